/*
 * Splits a list page's loading into fetching entities (loadList) and turning them into rows
 * (buildItems), which SoftwareBaseListView.loadData calls in that order.
 */
package app.filesafe;

import java.util.List;

public interface SoftwareDataSource<T> {

	public List<T> loadList();
	public List<ListItem2> buildItems(List<T> entityList);
}
