/*
 * Loads a drawable for a key through the given IconCache and hands it to the callback once it
 * arrives. The key also serves as the image URL, and the load is queued with priority 0.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

import com.tencent.wesecure.model.ImageItem;
import com.tencent.wesecure.model.LoadItem;

public class IconLoader {

	public static void loadIcon(final String key,final IconCallback callback,final IconCache imageLoader){
		// Without both a callback and a cache nothing is queued, so the caller then never hears
		// back.
		if(callback == null || imageLoader == null){
			return;
		}
		ImageItem model = new ImageItem();
		model.setType(2);
		model.setKey(key);
		model.setUrl(key);
		model.setPriority(0);
		model.setCategory(new LoadTask.ItemLoadListener() {
			
			@Override
			public void onItemLoaded(LoadItem iItem) {
				ImageItem item = (ImageItem)iItem;
				Drawable drawable = item.getDrawable();
				callback.onIconLoaded(drawable);
			}

		});
		imageLoader.load(model);
	}
	
	public interface IconCallback{
		
		void onIconLoaded(Drawable icon);
		
	}
}
