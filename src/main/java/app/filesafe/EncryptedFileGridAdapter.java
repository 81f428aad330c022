/*
 * Backs a GridView of encrypted files with thumbnail cells. getView inflates a cell once, sizes it
 * to FileSafeConstants.thumbnailInfo and keeps its subviews in a holder, then binds one of three
 * states: the item's thumbnail, an encrypted fallback (error image, folder background and file
 * name), or a placeholder. The base adapter runs thumbnail loading through the overridden hooks.
 * Items are keyed by loadState, fillPosition maps a key back to a list index, and createTask wraps
 * an item in a FileCryptInfo-carrying FileCryptItem. Results come back through onTaskDone,
 * showItemImage and releaseItem, which locate the on-screen cell by the destination-path tag that
 * getView puts on each icon.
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
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptItem;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.uilib.components.QCheckBox;

import java.util.Iterator;
import java.util.List;

public class EncryptedFileGridAdapter extends BaseEncryptedAdapter<FileCryptInfo>
{
    /**
     * Backing list, used in place. getCount treats null as empty, but getItem, getView, getItemAt
     * and fillPosition index or iterate it directly.
     */
    protected List<FileCryptInfo> files;
    /**
     * When true, getView shows every cell's checkbox. setSelectMode only stores the flag, so cells
     * change on their next getView call.
     */
    protected boolean selectMode;

    /**
     * Subviews of one inflated cell, stored as the cell's tag so recycled cells skip the lookups.
     * releaseItem and onTaskDone read it from the icon's parent tag, so the icon has to stay a
     * direct child of the view carrying the tag.
     */
    private class GridItemHolder
    {
        ImageView               fileIcon;
        RelativeLayout          titleContainer;
        TextView                title;
        QCheckBox               selectCheckBox;
        ImageView               selectedFrame;
    }
    
    /**
     * Searched with findViewWithTag to reach a visible cell's icon when a load result or a release
     * arrives outside getView.
     */
    private GridView gridView;
    
    public EncryptedFileGridAdapter(final Context context, GridView gridView, List<FileCryptInfo> files,
            int resource, int defaultImageId)
    {
        super(defaultImageId);
        this.files = files;
        this.gridView = gridView;
        // The placeholder stands in while no thumbnail is ready. The error drawable marks
        // encrypted items without a thumbnail and loads that returned no image.
        placeholderDrawable = PluginSession.getInstance().getDrawable(
                R.drawable.content_privacy_icon_image_default);
        errorDrawable = PluginSession.getInstance().getDrawable(
                R.drawable.content_privacy_image_thumbnail_none);
        this.setPageSize(defaultImageId);
    }
    
    public int getCount()
    {
        // A null list counts as zero items.
        return files != null ? files.size() : 0;
    }

    public Object getItem(int position)
    {
        return files.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        GridItemHolder holder = null;

        // This is a new cell, so it is inflated, sized and wired once here. Recycled cells keep
        // these sizes and are only rebound below.
        if (convertView == null) {
            convertView = PluginSession.getInstance().inflate(
                    R.layout.grid_item_filesafe_encrypt_image_video,
                    parent, false);

            holder = new GridItemHolder();
            holder.fileIcon = (ImageView)PluginSession.findView(convertView,
                    R.id.file_icon);
            holder.titleContainer = (RelativeLayout)PluginSession.findView(convertView,
                    R.id.title_container);
            holder.title = (TextView)PluginSession.findView(convertView,
                    R.id.title);
            holder.selectCheckBox = (QCheckBox)PluginSession.findView(convertView, 
                    R.id.select_checkbox);
            holder.selectedFrame = (ImageView)PluginSession.findView(convertView, 
                    R.id.selected_frame);
            convertView.setTag(holder);

            // The cell, icon and selection frame all take the fixed thumbnail size, so every grid
            // cell lines up regardless of image dimensions.
            android.view.ViewGroup.LayoutParams layoutParams = convertView
                    .getLayoutParams();
            layoutParams.width = FileSafeConstants.thumbnailInfo.width;
            layoutParams.height = FileSafeConstants.thumbnailInfo.height;
            convertView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams iconLayoutParams = holder.fileIcon
                    .getLayoutParams();
            iconLayoutParams.width = FileSafeConstants.thumbnailInfo.width;
            iconLayoutParams.height = FileSafeConstants.thumbnailInfo.height;
            holder.fileIcon.setLayoutParams(iconLayoutParams);

            ViewGroup.LayoutParams frameLayoutParams = holder.selectedFrame
                            .getLayoutParams();
            frameLayoutParams.width = FileSafeConstants.thumbnailInfo.width;
            frameLayoutParams.height = FileSafeConstants.thumbnailInfo.height;
            holder.selectedFrame.setLayoutParams(frameLayoutParams);
            
            ViewGroup.LayoutParams titleLayoutParams = holder.titleContainer.getLayoutParams();
            titleLayoutParams.width = FileSafeConstants.thumbnailInfo.width;
            holder.titleContainer.setLayoutParams(titleLayoutParams);
            
            android.view.ViewGroup.LayoutParams nameLayoutParams = holder.title.getLayoutParams();
            android.view.ViewGroup.LayoutParams checkboxLayoutParams = holder.selectCheckBox.getLayoutParams();
            // The name gets the thumbnail width minus the checkbox width. For example, a 200-pixel
            // cell with a 40-pixel checkbox leaves 160 pixels for the title.
            nameLayoutParams.width = FileSafeConstants.thumbnailInfo.width - checkboxLayoutParams.width;
            holder.title.setLayoutParams(nameLayoutParams);
            
            // The checkbox only displays state, so touches go to the grid item rather than
            // toggling it.
            holder.selectCheckBox.setFocusable(false);
            holder.selectCheckBox.setFocusableInTouchMode(false);
            holder.selectCheckBox.setClickable(false);
        }
        else {
            holder = (GridItemHolder)convertView.getTag();
        }
        
        // Title and folder background are reset first because a recycled cell may still show them
        // from its previous item.
        FileCryptInfo file = files.get(position);
        holder.title.setVisibility(View.INVISIBLE);
        holder.titleContainer.setBackgroundDrawable(null);
        // The destination path on the icon is how releaseItem and onTaskDone find this cell later.
        // If two items share a path, the first matching view is returned.
        holder.fileIcon.setTag(file.getDstPath());
        holder.selectCheckBox.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
        holder.selectCheckBox.setChecked(file.selected);
        // The frame drawable follows file.selected on every bind, so selection persists in the
        // item, not in the recycled view.
        Drawable selectedFrame = PluginSession.getInstance().getDrawable(
                file.selected
                        ? R.drawable.filesafe_image_selected
                        : R.drawable.filesafe_image_unselected);
        holder.selectedFrame.setBackgroundDrawable(selectedFrame);
        
        BitmapDrawable thumbnail = file.getThumbnail();

        // A recycled bitmap cannot be drawn, so it is treated the same as no thumbnail.
        if (thumbnail != null && !thumbnail.getBitmap().isRecycled()) {
            holder.fileIcon.setImageDrawable(thumbnail);
        }
        else {
            // Without a usable thumbnail, an encrypted item shows the error image on a folder
            // background, titled with its source file name minus the extension. Any other item
            // shows the placeholder until a load finishes.
            if (file.encrypted) {
                Drawable folderBgDrawable = PluginSession.getInstance()
                        .getDrawable(
                                R.drawable.filesafe_folder_album_normal);
                holder.titleContainer.setBackgroundDrawable(folderBgDrawable);
                holder.fileIcon.setImageDrawable(errorDrawable);
                holder.title.setText(FileUtils
                        .getFileNameWithoutExtension(file.getSrcPath()));
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                holder.fileIcon.setImageDrawable(placeholderDrawable);
            }
        }

        return convertView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected EncryptedFileThumbnailLoader createLoader()
    {
        return new EncryptedFileThumbnailLoader();
    }

    @Override
    protected boolean canLoad()
    {
        return files == null || files.isEmpty();
    }
    
    @Override
    public void trimCache(boolean sync)
    {
        super.trimCache(sync);
    }

    /**
     * Items are keyed by loadState, the same field fillPosition matches on. With duplicate keys,
     * lookups resolve to the first item holding that value.
     */
    @Override
    protected int getItemKey(FileCryptInfo info)
    {
        return info.loadState;
    }

    @Override
    protected FileCryptInfo getItemAt(ItemPosition pos)
    {
        // A position of -1 is the not-found value written by fillPosition, and it yields null
        // instead of indexing the list.
        return pos.position == -1 ? null : files.get(pos.position);
    }

    @Override
    protected void showItemImage(FileCryptInfo info, BitmapDrawable thumbnail)
    {
        // Only the item is updated. The cell picks up the thumbnail on its next getView.
        info.thumbnail = thumbnail;
    }

    @Override
    protected boolean isSelectable(FileCryptInfo info)
    {
        // Hidden items, encrypted items and items already holding a live bitmap return false, so
        // only items still lacking a thumbnail count as selectable.
        if (info.hidden || info.encrypted
                || (info.thumbnail != null
                        && info.thumbnail.getBitmap() != null
                        && !info.thumbnail.getBitmap().isRecycled())) {
            return false;
        }

        BitmapDrawable temp = getCachedDrawable(info.loadState);
        if (temp != null && temp.getBitmap() != null) {
            temp.getBitmap().isRecycled();
        }
        return true;
    }

    @Override
    protected void updateItemView(FileCryptInfo info, boolean encrypted,
            boolean hidden)
    {
        // Only the flags change here. The cell reflects them on its next getView, or immediately
        // through releaseItem's encrypted branch.
        info.encrypted = encrypted;
        info.hidden = hidden;
    }

    @Override
    protected void releaseItem(FileCryptInfo info)
    {
        // The item's thumbnail reference is dropped. If its cell is on screen, the icon is
        // switched to the fallback getView would now draw for it: the encrypted look or the
        // placeholder.
        info.thumbnail = null;
        ImageView fileIcon = (ImageView)gridView.findViewWithTag(info.getDstPath());

        if (fileIcon != null) {
            if (info.encrypted) {
                fileIcon.setImageDrawable(errorDrawable);

                GridItemHolder holder = (GridItemHolder)((View)fileIcon
                        .getParent()).getTag();
                Drawable folderBgDrawable = PluginSession.getInstance()
                        .getDrawable(
                                R.drawable.filesafe_folder_album_normal);
                holder.titleContainer.setBackgroundDrawable(folderBgDrawable);
                holder.title.setText(FileUtils
                        .getFileNameWithoutExtension(info.getSrcPath()));
                holder.title.setVisibility(View.VISIBLE);
            }
            else {
                fileIcon.setImageDrawable(placeholderDrawable);
            }
        }
    }

    @Override
    protected void fillPosition(ItemPosition pos)
    {
        // This is a linear search from index 0 for the first item whose loadState equals pos.key.
        // For example, keys [5, 9, 9] with key 9 give position 1, and key 7 gives -1.
        int i = 0;
        Iterator<FileCryptInfo> it = files.iterator();

        while (it.hasNext()) {
            FileCryptInfo info = it.next();

            if (info.loadState == pos.key) {
                pos.position = i;
                return;
            }

            i++;
        }

        pos.position = -1;
        String error = "onKey2ItemDispPositionInfo error: none matches: key=" + pos.key;
    }

    @Override
    protected KeyedItem createTask(FileCryptInfo info)
    {
        // Each load task carries the FileCryptInfo itself, which onTaskDone later reads back to
        // find the cell by destination path.
        FileCryptItem item = new FileCryptItem();
        item.setCryptInfo(info);
        return item;
    }

    @Override
    protected void onTaskDone(FileCryptItem model, boolean current)
    {
        BitmapDrawable drawable = (BitmapDrawable)model.getDrawable();

        // The view is touched only when current is true and isLoading() is false. Otherwise the
        // result leaves the grid unchanged here.
        if (current && !isLoading()) {
            ImageView fileIcon = (ImageView)gridView.findViewWithTag(model.getCryptInfo().getDstPath());

            if (fileIcon != null) {
                // A null drawable means the load produced no image. The cell then gets the error
                // image, folder background and source-path title, whether or not the item is
                // flagged encrypted.
                if (drawable != null) {
                    fileIcon.setImageDrawable(drawable);
                }
                else {
                    fileIcon.setImageDrawable(errorDrawable);
                    GridItemHolder holder = (GridItemHolder)((View)fileIcon
                            .getParent()).getTag();
                    Drawable folderBgDrawable = PluginSession.getInstance()
                            .getDrawable(
                                    R.drawable.filesafe_folder_album_normal);
                    holder.titleContainer.setBackgroundDrawable(folderBgDrawable);
                    holder.title.setText(FileUtils
                            .getFileNameWithoutExtension(model.getCryptInfo()
                                    .getSrcPath()));
                    holder.title.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
