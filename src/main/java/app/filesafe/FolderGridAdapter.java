/*
 * Supplies the cells of a folder grid, each showing the folder's last path segment, its file
 * count, a shared folder icon and a thumbnail or placeholder. It plugs into BaseScanAdapter's
 * thumbnail loading through its overrides. A folder is keyed by its status field, and fillPosition
 * maps a key back to a row. getView tags each thumbnail view with its FolderFileInfo, so loaded or
 * recycled thumbnails can later be pushed to the right cell with gridView.findViewWithTag. A
 * loaded drawable is kept on the item by onItemLoaded, so the next getView shows it.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.model.KeyedItem;
import com.tencent.wesecure.plugin.privacyspace.model.ExtendedFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.plugin.privacyspace.model.FileSelectItem;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;

import java.util.List;

public class FolderGridAdapter extends BaseScanAdapter {	
	/**
	 * Row positions in this list are the positions the grid, getItemAt and fillPosition all use.
	 */
	private List<FolderFileInfo> items;
	/**
	 * Kept only to find a cell's thumbnail view by its tag outside getView.
	 */
	private GridView gridView;
	private Drawable folderIcon;
	
	public FolderGridAdapter(final Context context, final GridView gridView
			, final List<FolderFileInfo> items, final int scanType) {
		super();
		
		this.items = items;
		this.gridView = gridView;
		// loadingDrawable and emptyDrawable are inherited fields. They serve as placeholders for
		// unencrypted and encrypted folders that have no live thumbnail.
		loadingDrawable = PluginSession.getInstance().getDrawable(R.drawable.filesafe_loadingbitmap);
		emptyDrawable = PluginSession.getInstance().getDrawable(R.drawable.content_privacy_image_thumbnail_none);
		folderIcon = PluginSession.getInstance().getDrawable(R.drawable.filesafe_folder_icon_normal);	
		setPreloadStep(scanType);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return (position >= 0 && position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder viewHolder = null;
		
		if (convertView == null) {
			// Sizing happens only when a cell is first inflated, because a reused convertView
			// already carries these layout params.
			convertView = PluginSession.getInstance().inflate(R.layout.list_item_filesafe_scan_folder, parent, false);
			viewHolder = new FolderViewHolder();
			viewHolder.thumbnail = (ImageView)PluginSession.findView(convertView, R.id.thumbnail);
			viewHolder.folderIconView = (ImageView)PluginSession.findView(convertView, R.id.folder_icon);
			viewHolder.titleView = (TextView)PluginSession.findView(convertView, R.id.title);		
			viewHolder.countsView = (TextView)PluginSession.findView(convertView, R.id.counts);	
			viewHolder.titleContainer = (RelativeLayout)PluginSession.findView(convertView, R.id.title_container);

			convertView.setTag(viewHolder);
			//set folder grid item's layout param
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			// The cell and its thumbnail both take the size in FileSafeConstants.thumbnailInfo.
			// The title container takes only its width, so the text spans the cell.
			params.width = FileSafeConstants.thumbnailInfo.width;
			params.height = FileSafeConstants.thumbnailInfo.height;
			convertView.setLayoutParams(params);
			//set folder thumbnail image's layout param
			params = viewHolder.thumbnail.getLayoutParams();
			params.width = FileSafeConstants.thumbnailInfo.width;
			params.height = FileSafeConstants.thumbnailInfo.height;
			viewHolder.thumbnail.setLayoutParams(params);
			//set folder thumbnail's text container layout param
			params = viewHolder.titleContainer.getLayoutParams();
			params.width = FileSafeConstants.thumbnailInfo.width;
			viewHolder.titleContainer.setLayoutParams(params);
		} else {
			viewHolder = (FolderViewHolder)convertView.getTag();
		}
		
		final FolderFileInfo item = items.get(position);
		// Takes the text after the last slash, e.g. "/sdcard/DCIM" gives "DCIM". A path with no
		// slash gives -1 + 1 = 0, so the whole path is shown.
		final int index = item.getPath().lastIndexOf("/");
		final String title = item.getPath().substring(index + 1);		
		viewHolder.titleView.setText(title);
		viewHolder.countsView.setText(Integer.toString(item.getFileCount()));
		// The item itself is the tag, so recycleItem and onImageResult can locate this view from
		// the FolderFileInfo alone.
		viewHolder.thumbnail.setTag(item);

		viewHolder.folderIconView.setImageDrawable(folderIcon);
		final BitmapDrawable thumbDrawable = item.thumbnail;
		// A drawable whose bitmap was recycled is treated as absent and replaced by a placeholder.
		if (thumbDrawable != null && !thumbDrawable.getBitmap().isRecycled()) {				
			viewHolder.thumbnail.setImageDrawable(thumbDrawable);
		} else {
			if (item.encrypted) {
				viewHolder.thumbnail.setImageDrawable(emptyDrawable);					
			} else {
				viewHolder.thumbnail.setImageDrawable(loadingDrawable);
			}
		} 
		
		return convertView;
	}
	
	private class FolderViewHolder {
		ImageView thumbnail;
		ImageView folderIconView;
		TextView titleView;
		TextView countsView;
		RelativeLayout titleContainer;
	}

	@Override
	protected BaseThumbnailLoader createScanner() {
		return new FolderThumbnailLoader();
	}

	@Override
	protected boolean isReady() {
		return items == null || items.isEmpty();
	}	
	
	@Override
	public void setScanning(boolean scroll) {
		super.setScanning(scroll);
	}
	
	/**
	 * Items are keyed by status. fillPosition returns the first row with a matching status, so two
	 * items sharing a status resolve to the earlier one.
	 */
	@Override
	protected int getItemKey(ExtendedFileInfo info) {
		return ((FolderFileInfo)info).status;
	}
	@Override
	protected void onItemLoaded(ExtendedFileInfo info, BitmapDrawable drawable) {
		((FolderFileInfo)info).thumbnail = drawable;
	}
	
	@Override
	protected ExtendedFileInfo getItemAt(ItemPosition itemPosition) {
		// A row of -1 is the no-match result of fillPosition.
		return itemPosition.row == -1 ? null : items.get(itemPosition.row);
	}
	
	@Override
	protected boolean isValidItem(ExtendedFileInfo info) {

		final FolderFileInfo finfo = (FolderFileInfo)info;
		// Only folders that are neither hidden nor encrypted, and whose thumbnail is missing, has
		// no bitmap or has a recycled bitmap, ask for a thumbnail.
		boolean needsThumb = !finfo.hidden && !finfo.encrypted
				&& (finfo.thumbnail == null
				|| finfo.thumbnail.getBitmap() == null
				|| finfo.thumbnail.getBitmap().isRecycled());
		if (needsThumb) {
			BitmapDrawable image = getCachedBitmap(finfo.status);
			if (image != null && image.getBitmap() != null) {
				image.getBitmap().isRecycled();
			}
		}
		return needsThumb;

	}
	
	/**
	 * Only the flags are stored. getView and recycleItem read them to choose between emptyDrawable
	 * and loadingDrawable.
	 */
	@Override
	protected void updateItemView(ExtendedFileInfo info
			, boolean encrypted, boolean hidden) {
		final FolderFileInfo finfo = (FolderFileInfo)info;
		finfo.encrypted = encrypted;
		finfo.hidden = hidden;
	}
	
	@Override
	protected void recycleItem(ExtendedFileInfo info) {
		FolderFileInfo finfo = (FolderFileInfo)info;
		// Dropping the drawable makes the next getView pick a placeholder. A cell that is visible
		// right now gets its placeholder at once through the tag lookup.
		finfo.thumbnail = null;
		final ImageView imageView = (ImageView)gridView.findViewWithTag(finfo);		
		if (imageView != null) {
			if (finfo.encrypted) {
				imageView.setImageDrawable(emptyDrawable);					
			} else {
				imageView.setImageDrawable(loadingDrawable);
			}
		}
	}
	
	@Override
	protected void fillPosition(ItemPosition itemPosition) {
		int pos = 0;
		
		for (FolderFileInfo info : items) {
			if (info.status == itemPosition.key) {
				String msg = itemPosition + " --- " + pos;
			}
			pos++;
		}	
		
		pos = 0;
		
		// Linear scan that stops at the first item whose status equals the key.
		for (FolderFileInfo info : items) {
			if (info.status == itemPosition.key) {
				itemPosition.row = pos;
				return;
			}
			pos++;
		}
		
		// When nothing matches, the row is set to -1, which getItemAt turns into null.
		itemPosition.row = -1;
		String msg = "onKey2ItemDispPositionInfo error: none matches: key=" + itemPosition.key;
	}
	
	@Override
	protected KeyedItem createRequest(ExtendedFileInfo info) {
		// The request carries the folder's child paths and the folder info, which onImageResult
		// later uses to find the tagged view.
		FileSelectItem item = new FileSelectItem();
		item.setPaths(((FolderFileInfo)info).childPaths);
		item.setFileInfo(info);
		return item;
	}
	
	@Override
	protected void onImageResult(FileSelectItem item, boolean scan) {
		BitmapDrawable image = (BitmapDrawable)item.getDrawable();
		// The view is touched only for a scan result that arrives while scanning is off. A null
		// image shows emptyDrawable. The drawable is not stored on the item here.
		if (scan && !isScanning()) {
			final ImageView imageView = (ImageView)gridView.findViewWithTag(item.getFileInfo());
			if (imageView != null) {
				if (image != null) {
					imageView.setImageDrawable(image);
				} else {
					imageView.setImageDrawable(emptyDrawable);					
				}
			}
			
		}
		
	}

}
