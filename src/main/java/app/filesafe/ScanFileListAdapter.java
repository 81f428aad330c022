/*
 * Backs a GridView of scanned photo files waiting to be selected. getView inflates a cell once,
 * sizes it to FileSafeConstants.thumbnailInfo and keeps its subviews in a holder, then binds the
 * item's thumbnail, an encrypted fallback (empty image, folder background and name), or a loading
 * image. The base scan adapter drives thumbnail loading through the overridden hooks. Items are
 * keyed by status, fillPosition maps a key to a row, and createRequest builds a one-path
 * FileSelectItem. onImageResult and recycleItem find the visible cell by the PhotoFileInfo object
 * that getView sets as the thumbnail view's tag.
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
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;
import com.tencent.wesecure.uilib.components.QCheckBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanFileListAdapter extends BaseScanAdapter
{
    /**
     * Backing list, used in place. getCount treats null as empty, while getItem, getView,
     * getItemAt and fillPosition use it directly.
     */
    private List<PhotoFileInfo> scanFiles;
    /**
     * Searched with findViewWithTag to reach a cell's thumbnail when a result or a recycle arrives
     * outside getView.
     */
    private GridView gridView;
    public ScanFileListAdapter(final Context context, GridView gridView, List<PhotoFileInfo> scanFiles,
            int resource, int defaultImageId)
    {
        this.scanFiles = scanFiles;
        this.gridView = gridView;
        // The loading image shows until a thumbnail arrives. The empty image marks encrypted items
        // and loads that returned nothing.
        loadingDrawable = PluginSession.getInstance().getDrawable(R.drawable.filesafe_loadingbitmap);       
        emptyDrawable = PluginSession.getInstance().getDrawable(R.drawable.content_privacy_image_thumbnail_none);
        this.setPreloadStep(defaultImageId);
    }

    public int getCount()
    {
        // A null list counts as zero items.
        return scanFiles != null ? scanFiles.size() : 0;
    }

    public Object getItem(int position)
    {
        return scanFiles.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ScanItemHolder holder = null;

        // This is a new cell, so it is inflated, tagged with its holder and sized once. Recycled
        // cells reuse the holder and sizes.
        if (convertView == null) {
            convertView = PluginSession.getInstance().inflate(
                    R.layout.list_item_filesafe_scan_file,
                    parent, false);

            holder = new ScanItemHolder();
            convertView.setTag(holder);
            holder.thumbnail = (ImageView)PluginSession.findView(convertView,
                    R.id.thumbnail);
            holder.selectedFrame = (ImageView)PluginSession.findView(convertView,
                    R.id.selected_frame);
            holder.title = (TextView)PluginSession.findView(convertView,
                    R.id.title);           
            holder.selectCheckBox = (QCheckBox)PluginSession.findView(convertView, 
                    R.id.select_checkbox);
            holder.titleContainer = (RelativeLayout)PluginSession.findView(convertView, 
                    R.id.title_container);
            
            // Cell, thumbnail and selection frame all take the fixed thumbnail size so the grid
            // stays uniform.
            android.view.ViewGroup.LayoutParams layoutParams = convertView
                    .getLayoutParams();
            layoutParams.width = FileSafeConstants.thumbnailInfo.width;
            layoutParams.height = FileSafeConstants.thumbnailInfo.height;
            convertView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams iconLayoutParams = holder.thumbnail
                    .getLayoutParams();
            iconLayoutParams.width = FileSafeConstants.thumbnailInfo.width;
            iconLayoutParams.height = FileSafeConstants.thumbnailInfo.height;
            holder.thumbnail.setLayoutParams(iconLayoutParams);
            
            ViewGroup.LayoutParams frameLayoutParams = holder.selectedFrame
                    .getLayoutParams();
            frameLayoutParams.width = FileSafeConstants.thumbnailInfo.width;
            frameLayoutParams.height = FileSafeConstants.thumbnailInfo.height;
            holder.selectedFrame.setLayoutParams(frameLayoutParams);
            
            android.view.ViewGroup.LayoutParams titleLayoutParams = holder.titleContainer
                    .getLayoutParams();
            titleLayoutParams.width = FileSafeConstants.thumbnailInfo.width;
            holder.titleContainer.setLayoutParams(titleLayoutParams);
            
            android.view.ViewGroup.LayoutParams nameLayoutParams = holder.title.getLayoutParams();
            android.view.ViewGroup.LayoutParams checkboxLayoutParams = holder.selectCheckBox.getLayoutParams();
            // The title width is the thumbnail width less the checkbox width. For example, 200
            // minus 40 leaves 160 pixels.
            nameLayoutParams.width = FileSafeConstants.thumbnailInfo.width - checkboxLayoutParams.width;
            holder.title.setLayoutParams(nameLayoutParams);
            
            // The checkbox is display-only, so touches reach the grid item instead of toggling it.
            holder.selectCheckBox.setFocusable(false);
            holder.selectCheckBox.setFocusableInTouchMode(false);
            holder.selectCheckBox.setClickable(false);
        }
        else {
            holder = (ScanItemHolder)convertView.getTag();
        }

        PhotoFileInfo info = scanFiles.get(position);
        // Per-item decorations are cleared first because a recycled cell may carry the previous
        // item's title and folder background.
        holder.title.setVisibility(View.INVISIBLE);
        holder.titleContainer.setBackgroundDrawable(null);
        holder.selectCheckBox.setChecked(info.checked);
        // The item object itself is the tag. findViewWithTag compares tags with equals, so
        // PhotoFileInfo equality decides which cell a later result reaches.
        holder.thumbnail.setTag(info);
        // The selection frame is derived from info.checked on each bind, so selection lives in the
        // item rather than the view.
        Drawable selectedFrame = PluginSession.getInstance().getDrawable(
                info.checked
                        ? R.drawable.filesafe_image_selected
                        : R.drawable.filesafe_image_unselected);
        holder.selectedFrame.setBackgroundDrawable(selectedFrame);
        
        BitmapDrawable thumbnail = info.thumbnail;
        
        // A recycled bitmap cannot be drawn and is handled as if no thumbnail existed.
        if (thumbnail != null && !thumbnail.getBitmap().isRecycled()) {
            holder.thumbnail.setImageDrawable(thumbnail);
        }
        else {
            // Encrypted items without a thumbnail show the empty image on a folder background with
            // the file name minus the extension. Other items show the loading image.
            if (info.encrypted) {
                Drawable folderBgDrawable = PluginSession.getInstance().getDrawable(
                        R.drawable.filesafe_folder_album_normal);
                holder.titleContainer.setBackgroundDrawable(folderBgDrawable);
                holder.thumbnail.setImageDrawable(emptyDrawable);
                holder.title.setText(FileUtils
                        .getFileNameWithoutExtension(info.getPath()));
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                holder.thumbnail.setImageDrawable(loadingDrawable);
            }
        }

        return convertView;
    }
    
    private class ScanItemHolder
    {
        ImageView       thumbnail;
        ImageView       selectedFrame;
        RelativeLayout  titleContainer;
        TextView        title;
        QCheckBox       selectCheckBox;
    }

    @Override
    protected BaseThumbnailLoader createScanner()
    {
        return new FileThumbnailLoader();
    }

    @Override
    protected boolean isReady()
    {
        return scanFiles == null || scanFiles.isEmpty();
    }
    
    @Override
    public void releaseCache(boolean sync)
    {
        super.releaseCache(sync);
    }

    @Override
    protected int getItemKey(ExtendedFileInfo info)
    {
        // Items from the base are cast to PhotoFileInfo. Any other ExtendedFileInfo throws
        // ClassCastException here and in the other hooks. The status field is the key that
        // fillPosition matches.
        return ((PhotoFileInfo)info).status;
    }

    @Override
    protected ExtendedFileInfo getItemAt(ItemPosition pos)
    {
        // A row of -1 is fillPosition's not-found value and returns null rather than indexing the
        // list.
        return pos.row == -1 ? null : scanFiles.get(pos.row);
    }

    @Override
    protected void onItemLoaded(ExtendedFileInfo info, BitmapDrawable thumbnail)
    {
        ((PhotoFileInfo)info).thumbnail = thumbnail;
    }

    @Override
    protected boolean isValidItem(ExtendedFileInfo info)
    {
        PhotoFileInfo photo = (PhotoFileInfo)info;
        
        // Hidden or encrypted photos and photos already holding a live bitmap are rejected, so
        // only photos still needing a thumbnail are valid.
        if (photo.hidden
                || photo.encrypted
                || (photo.thumbnail != null
                        && photo.thumbnail.getBitmap() != null
                        && !photo.thumbnail.getBitmap().isRecycled())) {
            return false;
        }

        BitmapDrawable temp = getCachedBitmap(photo.status);
        if (temp != null && temp.getBitmap() != null) {
            temp.getBitmap().isRecycled();
        }
        return true;
    }

    @Override
    protected void updateItemView(ExtendedFileInfo info, boolean encrypted,
            boolean hidden)
    {
        PhotoFileInfo photo = (PhotoFileInfo)info;
        // Only the flags are stored. The cell shows them on its next getView or when recycleItem
        // runs.
        photo.encrypted = encrypted;
        photo.hidden = hidden;
    }

    @Override
    protected void recycleItem(ExtendedFileInfo info)
    {
        PhotoFileInfo photo = (PhotoFileInfo)info;
        // The photo's thumbnail reference is cleared. A visible cell is switched at once to the
        // fallback getView would now draw: the encrypted look or the loading image.
        photo.thumbnail = null;
        ImageView thumbnail = (ImageView)gridView.findViewWithTag(photo);

        if (thumbnail != null) {
            if (photo.encrypted) {
                thumbnail.setImageDrawable(emptyDrawable);
                ScanItemHolder holder = (ScanItemHolder)((View)thumbnail
                        .getParent()).getTag();
                Drawable folderBgDrawable = PluginSession.getInstance().getDrawable(
                        R.drawable.filesafe_folder_album_normal);
                holder.titleContainer.setBackgroundDrawable(folderBgDrawable);
                holder.title.setText(FileUtils
                        .getFileNameWithoutExtension(info.getPath()));
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                thumbnail.setImageDrawable(loadingDrawable);
            }
        }
    }

    @Override
    protected void fillPosition(ItemPosition pos)
    {
        // Linear scan from row 0 for the first photo whose status equals pos.key. For example,
        // statuses [2, 4, 4] with key 4 give row 1, and key 3 gives -1.
        int i = 0;
        Iterator<PhotoFileInfo> it = scanFiles.iterator();

        while (it.hasNext()) {
            PhotoFileInfo info = it.next();

            if (info.status == pos.key) {
                pos.row = i;
                return;
            }

            i++;
        }

        pos.row = -1;
        String error = "onKey2ItemDispPositionInfo error: none matches: key=" + pos.key;
    }

    @Override
    protected KeyedItem createRequest(ExtendedFileInfo info)
    {
        // The request lists exactly one path, the photo's own, and keeps the info so onImageResult
        // can find the cell through its tag.
        FileSelectItem item = new FileSelectItem();
        PhotoFileInfo photo = (PhotoFileInfo)info;
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getPath());
        item.setPaths(paths);
        item.setFileInfo(info);
        return item;
    }

    @Override
    protected void onImageResult(FileSelectItem model, boolean current)
    {
        BitmapDrawable drawable = (BitmapDrawable)model.getDrawable();

        // The cell is updated only when current is true and isScanning() is false. Otherwise the
        // result leaves the grid untouched here.
        if (current && !isScanning()) {
            ImageView thumbnail = (ImageView)gridView.findViewWithTag(model.getFileInfo());

            if (thumbnail != null) {
                // A null drawable means no image was produced. The cell then gets the empty image,
                // folder background and file-name title, regardless of the photo's encrypted flag.
                if (drawable != null) {
                    thumbnail.setImageDrawable(drawable);
                }
                else {
                    thumbnail.setImageDrawable(emptyDrawable);
                    ScanItemHolder holder = (ScanItemHolder)((View)thumbnail
                            .getParent()).getTag();
                    Drawable folderBgDrawable = PluginSession.getInstance()
                            .getDrawable(
                                    R.drawable.filesafe_folder_album_normal);
                    holder.titleContainer.setBackgroundDrawable(folderBgDrawable);
                    holder.title.setText(FileUtils
                            .getFileNameWithoutExtension(model.getFileInfo()
                                    .getPath()));
                    holder.title.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
