/*
 * Presents a PaneDataSource to a pane view. Counts, items and stable ids come straight from the
 * data source. insertPane turns a flat item position into a pane number and a grid cell inside
 * that pane, then asks the GridCellMapper for the cell's bounds. Any change in the data source
 * triggers notifyDataSetChanged, and so does swapping the enabled checker.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.wesecure.plugin.ud.deskassistant.customview.Pane;

public class PaneAdapter extends BaseAdapter implements com.tencent.wesecure.plugin.ud.deskassistant.customview.PaneAdapter {
	
	protected Context mContext;
	protected PaneDataSource dataSource;
	
	private GridCellMapper layout;
	private boolean mirrored;
	private int paneOffset;
	private ItemEnabledChecker enabledChecker;
	
	public PaneAdapter(GridCellMapper layout,
			PaneDataSource dataSource, Context context) {
		this.layout = layout;
		this.dataSource = dataSource;
		this.mContext = context;
		// Without this listener the view would not refresh after pickUp, movePickedTo or
		// settlePane, because the drag controller reports those changes through notifyObservers.
		this.dataSource.addChangeListener(new PaneDataSource.DataChangeListener() {
			@Override
			public void onChanged() {
				PaneAdapter.this.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public int getCount() {
		return dataSource.getItemCount();
	}
	
	@Override
	public Object getItem(int position) {
		return dataSource.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item must be an IdentifiedItem, or this cast throws ClassCastException.
		IdentifiedItem item = (IdentifiedItem) dataSource.getItem(position);
		return item.getId();
	}

	/**
	 * These scratch objects are shared by every insertPane call, so insertPane must not run
	 * concurrently.
	 */
	private int tempPosition[] = new int[2];
	private GridCell tempCell = new GridCell();
	@Override
	public void insertPane(int position, Pane pane) {
		dataSource.getItemPaneAndIndex(position, tempPosition);
		final int index = tempPosition[1];
		if (!mirrored) {
			// With 4 columns, index 6 gives column 2 and row 1; when mirrored, the column becomes
			// 4 - 2 - 1 = 1.
			tempCell.column = index % layout.getColumnCount();
		} else {
			tempCell.column = layout.getColumnCount()
					- (index % layout.getColumnCount()) - 1;
		}
		tempCell.row = index / layout.getColumnCount();
		tempCell.columnSpan = 1;
		tempCell.rowSpan = 1;
		layout.mapCellToRect(tempCell, pane.bounds);
		pane.index = tempPosition[0] + paneOffset;
		
	}

	@Override
	public int getNumberOfPanes() {
		return dataSource.getNumberOfPanes();
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// With no checker set, every position counts as enabled.
		return this.enabledChecker != null ? this.enabledChecker.isEnabled(position)
				: true;
	}
	
	@Override
	public boolean isPaneDraggable(int pane) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	public void setEnabledChecker(ItemEnabledChecker enabledChecker) {
		this.enabledChecker = enabledChecker;
		notifyDataSetChanged();
	}

	public interface ItemEnabledChecker {

        /**
         * Returns true if the specified adapter item is enabled.
         *
         * @param position Index of the item
         * @return True if the item is enabled, false otherwise.
         */
		boolean isEnabled(int position);
	}
}
