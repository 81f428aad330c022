package app.filesafe;

import java.util.List;

/**
 * SoftwareBaseListView.doAsyncTask passes the list from loadData to buildItems.
 */
public interface SoftwareDataSource<T> {

	public List<T> loadData();
	public List<ItemData> buildItems(List<T> entityList);
}
