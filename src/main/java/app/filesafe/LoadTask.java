package app.filesafe;

import com.tencent.wesecure.model.LoadItem;

/** Background loading of items. */
public class LoadTask {
	public interface ItemLoadListener {
		void onItemLoaded(LoadItem item);
	}
}
