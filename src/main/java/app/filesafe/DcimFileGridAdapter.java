/*
 * Shows photos grouped into time buckets as list rows that each hold a fixed number of thumbnail
 * cells, with a date header on the first row of each bucket. refreshCache(true) lays the buckets
 * out by giving each a starting row offset and a page count. The row lookups in getView, getItemAt
 * and getRowItemCount binary-search those offsets to map a list row back to a bucket and a row
 * inside it. Thumbnails arrive through the base scanner: onItemLoaded stores the bitmap on the
 * photo, and onImageResult and recycleItem find the visible ImageView by the photo tag that
 * bindBucket sets and clears. Items are keyed by their status field.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DcimFileGridAdapter
  extends BaseListScanAdapter
{
  /**
   * Buckets in display order; each bucket's offset and pageCount are only valid after
   * refreshCache(true) has run with the current column count.
   */
  private List<TimelineManager.TimeGroup> buckets;
  private View.OnClickListener checkboxClickListener;
  private GridConfig gridConfig;
  private View.OnClickListener itemClickListener;
  private ListView listView;
  /**
   * Starting list row of each bucket, parallel to buckets and ascending, so findBucketIndex can
   * binary-search it. It stays null until the first refreshCache(true).
   */
  private int[] rowOffsets;
  /**
   * Number of list rows across all buckets. It stays -1 until refreshCache(true) computes it, and
   * getCount returns it unchanged.
   */
  private int totalCount;
  
  public DcimFileGridAdapter(Context context, ListView listView, List<TimelineManager.TimeGroup> buckets, int columns, View.OnClickListener checkboxClickListener, View.OnClickListener itemClickListener)
  {
    this.buckets = buckets;
    this.listView = listView;
    this.loadingDrawable = PluginSession.getInstance().getDrawable(R.drawable.filesafe_loadingbitmap);
    this.emptyDrawable = PluginSession.getInstance().getDrawable(R.drawable.content_privacy_image_thumbnail_none);
    setPreloadStep(columns);
    this.checkboxClickListener = checkboxClickListener;
    this.itemClickListener = itemClickListener;
    // Marks the layout as not yet computed; refreshCache(true) must run before rows are requested.
    this.totalCount = -1;
    this.gridConfig = new GridConfig();
    // init writes through the outer gridConfig field, so the object must be assigned on the line
    // above before init is called.
    this.gridConfig.init(columns);
  }
  
  /**
   * Maps a list row to the index of the bucket containing it. For example, with rowOffsets [0, 3,
   * 5] and row 4, binarySearch returns -(2)-1 = -3 and the method returns 3 - 2 = 1. Row 3 is an
   * exact hit and also returns 1.
   */
  private int findBucketIndex(int row)
  {
    int found = Arrays.binarySearch(this.rowOffsets, row);
    // A miss yields the insertion point; the bucket is the one starting just before it.
    return found < 0 ? -found - 2 : found;
  }
  
  private PhotoFileInfo getBucketItem(TimelineManager.TimeGroup bucket, int rowInBucket, int column)
  {
    // Items are stored row-major within a bucket. For example, with 4 columns, row 2 and column 1
    // give index 9.
    int index = this.gridConfig.columns * rowInBucket + column;
    return bucket.items.get(index);
  }
  
  private int getRowItemCount(TimelineManager.TimeGroup bucket, int rowInBucket)
  {
    // Every row except the bucket's last is full; the last row holds the remainder. For example,
    // with 7 items, 3 columns and pageCount 3, row 2 holds 7 - 3*2 = 1 item.
    return rowInBucket < bucket.pageCount - 1 ? this.gridConfig.columns : bucket.items.size() - this.gridConfig.columns * rowInBucket;
  }
  
  @Override
  protected BaseThumbnailLoader createScanner()
  {
    return createFileThumbnailLoader();
  }
  
  protected FileThumbnailLoader createFileThumbnailLoader()
  {
    return new FileThumbnailLoader();
  }
  
  @Override
  protected KeyedItem createRequest(ExtendedFileInfo info)
  {
    // Wraps the photo's single path and the info itself into the request object handed to the
    // thumbnail loader.
    FileSelectItem selectItem = new FileSelectItem();
    PhotoFileInfo photo = (PhotoFileInfo) info;
    ArrayList<String> paths = new ArrayList<>();
    paths.add(photo.getPath());
    selectItem.setPaths(paths);
    selectItem.setFileInfo(info);
    return selectItem;
  }
  
  /**
   * Returns the first bucket holding an item whose status equals the photo's, or null if no bucket
   * matches. It runs a linear scan over every item of every bucket.
   */
  public TimelineManager.TimeGroup findBucketOf(PhotoFileInfo photo)
  {
    Iterator<TimelineManager.TimeGroup> bucketIterator = this.buckets.iterator();
    while (bucketIterator.hasNext())
    {
      TimelineManager.TimeGroup bucket = bucketIterator.next();
      Iterator<PhotoFileInfo> itemIterator = bucket.items.iterator();
      while (itemIterator.hasNext()) {
        if (photo.status == itemIterator.next().status) {
          return bucket;
        }
      }
    }
    return null;
  }
  
  @Override
  protected void fillPosition(ItemPosition position)
  {
    // Linear search by key. A match at bucket index 5 with 3 columns gives row bucket.offset + 1
    // and column 2.
    for (TimelineManager.TimeGroup bucket : this.buckets)
    {
      int index = 0;
      for (PhotoFileInfo photo : bucket.items)
      {
        if (photo.status == position.key)
        {
          int rowInBucket = index / this.gridConfig.columns;
          position.row = bucket.offset + rowInBucket;
          position.column = index % this.gridConfig.columns;
          return;
        }
        index++;
      }
    }
    // A row of -1 signals that no item carries this key.
    position.row = -1;
    String message = "onKey2ItemDispPositionInfo error: none matches: key=" + position.key;
  }
  
  @Override
  public int getCount()
  {
    return this.totalCount;
  }
  
  @Override
  public Object getItem(int position)
  {
    if (this.buckets == null) {
      return null;
    }
    int bucketIndex = findBucketIndex(position);
    // Returns, boxed, the in-bucket index of the first item on this row. For example, row 4 of a
    // bucket starting at row 3, with 4 columns, gives 4. It is not the photo itself.
    return Integer.valueOf((position - this.buckets.get(bucketIndex).offset) * this.gridConfig.columns);
  }
  
  @Override
  protected ExtendedFileInfo getItemAt(ItemPosition position)
  {
    int bucketIndex = findBucketIndex(position.row);
    TimelineManager.TimeGroup bucket = this.buckets.get(bucketIndex);
    return getBucketItem(bucket, position.row - bucket.offset, position.column);
  }
  
  @Override
  protected int getItemKey(ExtendedFileInfo info)
  {
    // The photo's status serves as its key everywhere: in fillPosition, findBucketOf and the
    // cached-bitmap lookup.
    return ((PhotoFileInfo) info).status;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  protected int getRowItemCount(int row)
  {
    // Translates a global list row into a row inside its bucket before counting items.
    int bucketIndex = findBucketIndex(row);
    TimelineManager.TimeGroup bucket = this.buckets.get(bucketIndex);
    return getRowItemCount(bucket, row - bucket.offset);
  }
  
  @Override
  public int getViewTypeCount()
  {
    // Every row, including each bucket's first, uses the same layout; the header is shown or
    // hidden inside the row by bindBucket.
    return 1;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TimelineManager.TimeGroup bucket = this.buckets.get(findBucketIndex(position));
    BucketHeaderHolder holder;
    if (convertView == null)
    {
      holder = new BucketHeaderHolder();
      convertView = this.gridConfig.inflateRow(parent);
      holder.container = (RelativeLayout) convertView;
      holder.dateContainer = (LinearLayout) PluginSession.findView(convertView, R.id.bucket_date_container);
      holder.dateText = (TextView) PluginSession.findView(convertView, R.id.bucket_date_textview);
      holder.checkBox = (QCheckBox) PluginSession.findView(convertView, R.id.bucket_checkbox);
      holder.divider = (ImageView) PluginSession.findView(convertView, R.id.divider);
      // The checkbox tag carries the bucket so the shared checkbox listener knows which bucket was
      // toggled.
      holder.checkBox.setTag(bucket);
      holder.checkBox.setOnClickListener(this.checkboxClickListener);
      convertView.setTag(holder);
    }
    else
    {
      holder = (BucketHeaderHolder) convertView.getTag();
      // Recycled rows can move to another bucket, so the tag must be refreshed on every bind and
      // not only at creation.
      holder.checkBox.setTag(bucket);
    }
    this.gridConfig.bindBucket(position, convertView, holder, bucket);
    return convertView;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    return 0;
  }
  
  @Override
  protected boolean isReady()
  {
    // Returns true when the layout has not been computed or there are no buckets.
    return (this.totalCount == -1) || (this.buckets == null) || (this.buckets.isEmpty());
  }
  
  @Override
  protected boolean isValidItem(ExtendedFileInfo info)
  {
    PhotoFileInfo photo = (PhotoFileInfo) info;
    // Reports the item as needing a load only when it is neither hidden nor encrypted and has no
    // usable thumbnail, meaning the bitmap is missing or recycled.
    if (!photo.hidden && !photo.encrypted && (photo.thumbnail == null || photo.thumbnail.getBitmap() == null || photo.thumbnail.getBitmap().isRecycled()))
    {
      BitmapDrawable cached = getCachedBitmap(photo.status);
      if (cached != null && cached.getBitmap() != null) {
        cached.getBitmap().isRecycled();
      }
      return true;
    }
    return false;
  }
  
  @Override
  protected void onImageResult(FileSelectItem selectItem, boolean success)
  {
    BitmapDrawable drawable = (BitmapDrawable) selectItem.getDrawable();
    // Results are applied only after a successful load and while no scan is running.
    if (success && !isScanning())
    {
      // Finds the cell by the photo tag set in bindBucket. If the row has scrolled away or was
      // rebound, the lookup returns null and the result is dropped.
      ImageView imageView = (ImageView) this.listView.findViewWithTag(selectItem.getFileInfo());
      if (imageView != null)
      {
        if (drawable != null)
        {
          imageView.setImageDrawable(drawable);
        }
        else
        {
          // With no drawable, the cell falls back to the placeholder style also used for encrypted
          // photos: an empty image, an album background and the file name without its extension.
          imageView.setImageDrawable(this.emptyDrawable);
          ThumbnailHolder holder = (ThumbnailHolder) ((View) imageView.getParent()).getTag();
          holder.titleContainer.setBackgroundDrawable(PluginSession.getInstance().getDrawable(R.drawable.filesafe_folder_album_normal));
          holder.titleText.setText(FileUtils.getFileNameWithoutExtension(selectItem.getFileInfo().getPath()));
          holder.titleText.setVisibility(0);
        }
      }
    }
  }
  
  @Override
  protected void onItemLoaded(ExtendedFileInfo info, BitmapDrawable thumbnail)
  {
    ((PhotoFileInfo) info).thumbnail = thumbnail;
  }
  
  @Override
  protected void recycleItem(ExtendedFileInfo info)
  {
    PhotoFileInfo photo = (PhotoFileInfo) info;
    // Dropping the reference makes the next bind show the placeholder instead of a recycled
    // bitmap.
    photo.thumbnail = null;
    ImageView imageView = (ImageView) this.listView.findViewWithTag(photo);
    if (imageView != null)
    {
      if (photo.encrypted)
      {
        imageView.setImageDrawable(this.emptyDrawable);
        ThumbnailHolder holder = (ThumbnailHolder) ((View) imageView.getParent()).getTag();
        holder.titleContainer.setBackgroundDrawable(PluginSession.getInstance().getDrawable(R.drawable.filesafe_folder_album_normal));
        holder.titleText.setText(FileUtils.getFileNameWithoutExtension(info.getPath()));
        holder.titleText.setVisibility(0);
      }
      else
      {
        imageView.setImageDrawable(this.loadingDrawable);
      }
    }
  }
  
  @Override
  public void refreshCache(boolean rebuild)
  {
    // When rebuild is true, the layout is recomputed before the base class refresh runs. For
    // example, page counts 2, 1 and 3 give offsets 0, 2 and 3 and a totalCount of 6.
    if (rebuild)
    {
      this.rowOffsets = new int[this.buckets.size()];
      int offset = 0;
      for (int i = 0; i < this.buckets.size(); i++)
      {
        TimelineManager.TimeGroup bucket = this.buckets.get(i);
        // Page counts depend on the column count, so they are recomputed here.
        bucket.computePages(this.gridConfig.columns);
        bucket.offset = offset;
        this.rowOffsets[i] = offset;
        offset += bucket.pageCount;
      }
      this.totalCount = offset;
    }
    super.refreshCache(rebuild);
  }
  
  @Override
  protected void updateItemView(ExtendedFileInfo info, boolean encrypted, boolean hidden)
  {
    PhotoFileInfo photo = (PhotoFileInfo) info;
    // Stores the flags on the photo. The next bindBucket and isValidItem calls read them to choose
    // between a placeholder and a thumbnail load.
    photo.encrypted = encrypted;
    photo.hidden = hidden;
  }
  
  /**
   * Views of a row's date header and divider, kept as the tag of the row view.
   */
  public class BucketHeaderHolder
  {
    QCheckBox checkBox;
    RelativeLayout container;
    LinearLayout dateContainer;
    TextView dateText;
    ImageView divider;
  }
  
  public class GridConfig
  {
    public int columns;
    public int headerWidth;
    public int itemHeight;
    public int itemMarginLeft;
    public int itemWidth;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    
    public GridConfig() {}
    
    /**
     * Uses indexOf, so the cost is linear in the number of buckets and the check relies on the
     * bucket's equality.
     */
    private boolean isLastBucket(TimelineManager.TimeGroup bucket)
    {
      return DcimFileGridAdapter.this.buckets.indexOf(bucket) == DcimFileGridAdapter.this.buckets.size() - 1;
    }
    
    private boolean isLastInBucket(int row, TimelineManager.TimeGroup bucket)
    {
      return row == bucket.offset + bucket.pageCount - 1;
    }
    
    public void bindBucket(int row, View rowView, DcimFileGridAdapter.BucketHeaderHolder header, TimelineManager.TimeGroup bucket)
    {
      int rowInBucket = row - bucket.offset;
      int itemCount = DcimFileGridAdapter.this.getRowItemCount(bucket, rowInBucket);
      // Only the last row of a bucket that has a bucket after it shows the divider, and that row
      // drops its bottom padding. Visibility values 0, 4 and 8 are VISIBLE, INVISIBLE and GONE.
      if (isLastInBucket(row, bucket) && !isLastBucket(bucket))
      {
        header.divider.setVisibility(0);
        header.container.setPadding(this.paddingLeft, 0, this.paddingRight, 0);
      }
      else
      {
        header.divider.setVisibility(8);
        header.container.setPadding(this.paddingLeft, 0, this.paddingRight, this.paddingBottom);
      }
      // Only a bucket's first row shows the date. Other rows use INVISIBLE rather than GONE, so
      // the header keeps its width and the cells stay aligned.
      if (row == bucket.offset)
      {
        header.dateContainer.setVisibility(0);
        header.checkBox.setChecked(bucket.selected);
        if (bucket.expanded)
        {
          SpannableString text = new SpannableString(bucket.dayPart);
          int length = bucket.dayPart.length();
          // 1 is Typeface.BOLD and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
          text.setSpan(new StyleSpan(1), 0, length, 33);
          text.setSpan(new ForegroundColorSpan(PluginSession.getInstance().getColor(R.color.black)), 0, length, 33);
          header.dateText.setText(text);
        }
        else
        {
          String dayLine = bucket.dayPart + "\n";
          int dayLength = dayLine.length();
          String dateLine = bucket.yearPart + "-" + bucket.monthPart;
          int dateLength = dateLine.length();
          SpannableString text = new SpannableString(dayLine + dateLine);
          text.setSpan(new StyleSpan(1), 0, dayLength, 33);
          text.setSpan(new RelativeSizeSpan(1.5F), 0, dayLength, 33);
          // The size spans multiply, so the day line is drawn at 1.5 × 0.78 = 1.17 of the base
          // size and the year-month line at 0.78.
          text.setSpan(new RelativeSizeSpan(0.78F), 0, dayLength + dateLength, 33);
          text.setSpan(new ForegroundColorSpan(PluginSession.getInstance().getColor(R.color.balck_alpha75)), 0, dayLength, 33);
          text.setSpan(new ForegroundColorSpan(PluginSession.getInstance().getColor(R.color.balck_alpha75)), dayLength, dayLength + dateLength, 33);
          header.dateText.setText(text);
        }
      }
      else
      {
        header.dateContainer.setVisibility(4);
      }
      RelativeLayout thumbContainer = (RelativeLayout) PluginSession.findView(rowView, R.id.thumb_container);
      for (int column = 0; column < this.columns; column++)
      {
        // Cells are found by the ids assigned in inflateRow, column plus 10000.
        FrameLayout cell = (FrameLayout) PluginSession.findView(thumbContainer, column + 10000);
        DcimFileGridAdapter.ThumbnailHolder holder = (DcimFileGridAdapter.ThumbnailHolder) cell.getTag();
        // Cells past this row's item count are hidden. Their tag is cleared so that late async
        // results cannot be drawn into them.
        if (column < itemCount)
        {
          cell.setVisibility(0);
          PhotoFileInfo photo = DcimFileGridAdapter.this.getBucketItem(bucket, rowInBucket, column);
          holder.item = photo;
          holder.selectCheckBox.setChecked(photo.checked);
          // This tag is what onImageResult and recycleItem match on to find the cell for a photo.
          holder.thumbnail.setTag(photo);
          // Resets the title styling left over from a recycled cell before the branches below pick
          // what to show.
          holder.titleContainer.setBackgroundDrawable(null);
          holder.titleText.setVisibility(4);
          Drawable frame = PluginSession.getInstance().getDrawable(photo.checked ? R.drawable.filesafe_image_selected : R.drawable.filesafe_image_unselected);
          holder.selectedFrame.setBackgroundDrawable(frame);
          BitmapDrawable thumbnail = photo.thumbnail;
          // Order of preference: a cached, unrecycled bitmap; then the named placeholder for
          // encrypted photos; then the loading drawable until the loader delivers.
          if (thumbnail != null && !thumbnail.getBitmap().isRecycled())
          {
            holder.thumbnail.setImageDrawable(thumbnail);
          }
          else if (photo.encrypted)
          {
            holder.titleContainer.setBackgroundDrawable(PluginSession.getInstance().getDrawable(R.drawable.filesafe_folder_album_normal));
            holder.thumbnail.setImageDrawable(DcimFileGridAdapter.this.emptyDrawable);
            holder.titleText.setText(FileUtils.getFileNameWithoutExtension(photo.getPath()));
            holder.titleText.setVisibility(0);
          }
          else
          {
            holder.thumbnail.setImageDrawable(DcimFileGridAdapter.this.loadingDrawable);
          }
        }
        else
        {
          cell.setVisibility(4);
          holder.thumbnail.setTag(null);
        }
      }
    }
    
    public View inflateRow(ViewGroup parent)
    {
      RelativeLayout rowLayout = (RelativeLayout) PluginSession.getInstance().inflate(R.layout.list_item_filesafe_dcim_file, parent, false);
      // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, so the row itself never hands focus to its
      // cells.
      rowLayout.setDescendantFocusability(393216);
      LinearLayout dateContainer = (LinearLayout) PluginSession.findView(rowLayout, R.id.bucket_date_container);
      RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) dateContainer.getLayoutParams();
      headerParams.width = DcimFileGridAdapter.this.gridConfig.headerWidth;
      headerParams.height = DcimFileGridAdapter.this.gridConfig.itemHeight;
      dateContainer.setLayoutParams(headerParams);
      RelativeLayout thumbContainer = (RelativeLayout) PluginSession.findView(rowLayout, R.id.thumb_container);
      View previousCell = null;
      int column = 0;
      while (column < this.columns)
      {
        // One cell is built per column. The holders are created once here and reused by every
        // later bindBucket on this row.
        FrameLayout cell = (FrameLayout) PluginSession.findView(PluginSession.getInstance().inflate(R.layout.list_item_filesafe_scan_file, thumbContainer), R.id.item_framelayout);
        // Cells get fixed ids so bindBucket can look them up by column.
        cell.setId(column + 10000);
        DcimFileGridAdapter.ThumbnailHolder holder = new DcimFileGridAdapter.ThumbnailHolder();
        holder.selectCheckBox = (QCheckBox) PluginSession.findView(cell, R.id.select_checkbox);
        holder.thumbnail = (ImageView) PluginSession.findView(cell, R.id.thumbnail);
        holder.selectedFrame = (ImageView) PluginSession.findView(cell, R.id.selected_frame);
        holder.titleText = (TextView) PluginSession.findView(cell, R.id.title);
        holder.titleContainer = (RelativeLayout) PluginSession.findView(cell, R.id.title_container);
        ViewGroup.LayoutParams cellParams = cell.getLayoutParams();
        cellParams.width = this.itemWidth;
        cellParams.height = this.itemHeight;
        cell.setLayoutParams(cellParams);
        ViewGroup.LayoutParams thumbnailParams = holder.thumbnail.getLayoutParams();
        thumbnailParams.width = this.itemWidth;
        thumbnailParams.height = this.itemHeight;
        holder.thumbnail.setLayoutParams(thumbnailParams);
        ViewGroup.LayoutParams titleParams = holder.titleContainer.getLayoutParams();
        titleParams.width = this.itemWidth;
        holder.titleContainer.setLayoutParams(titleParams);
        ViewGroup.LayoutParams frameParams = holder.selectedFrame.getLayoutParams();
        frameParams.width = this.itemWidth;
        frameParams.height = this.itemHeight;
        holder.selectedFrame.setLayoutParams(frameParams);
        // The checkbox takes no touches, so taps land on the cell and reach the shared item click
        // listener.
        holder.selectCheckBox.setFocusable(false);
        holder.selectCheckBox.setFocusableInTouchMode(false);
        holder.selectCheckBox.setClickable(false);
        cell.setFocusable(true);
        cell.setFocusableInTouchMode(true);
        cell.setClickable(true);
        cell.setOnClickListener(DcimFileGridAdapter.this.itemClickListener);
        // 1 is RelativeLayout.RIGHT_OF. Each cell after the first is placed right of its neighbour
        // with the horizontal gap as its left margin, which forms one row.
        if (previousCell != null)
        {
          RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) cell.getLayoutParams();
          relativeParams.addRule(1, previousCell.getId());
          relativeParams.setMargins(this.itemMarginLeft, 0, 0, 0);
          cell.setLayoutParams(relativeParams);
        }
        cell.setTag(holder);
        column++;
        previousCell = cell;
      }
      return rowLayout;
    }
    
    /**
     * Copies cell size, spacing, padding and header width from
     * FileSafeConstants.thumbnailInfoWithHeader. These values feed both inflateRow and bindBucket.
     */
    public void init(int columns)
    {
      DcimFileGridAdapter.this.gridConfig.columns = columns;
      DcimFileGridAdapter.this.gridConfig.itemWidth = FileSafeConstants.thumbnailInfoWithHeader.width;
      DcimFileGridAdapter.this.gridConfig.itemHeight = FileSafeConstants.thumbnailInfoWithHeader.height;
      DcimFileGridAdapter.this.gridConfig.itemMarginLeft = FileSafeConstants.thumbnailInfoWithHeader.hSpace;
      DcimFileGridAdapter.this.gridConfig.paddingBottom = FileSafeConstants.thumbnailInfoWithHeader.vSpace;
      DcimFileGridAdapter.this.gridConfig.paddingLeft = FileSafeConstants.thumbnailInfoWithHeader.leftBlank;
      DcimFileGridAdapter.this.gridConfig.paddingRight = FileSafeConstants.thumbnailInfoWithHeader.rightBlank;
      DcimFileGridAdapter.this.gridConfig.headerWidth = FileSafeConstants.thumbnailInfoWithHeader.headerWidth;
    }
  }
  
  /**
   * Views of a single cell, kept as the cell's tag. bindBucket sets item to the photo currently
   * shown in the cell.
   */
  public class ThumbnailHolder
  {
    public PhotoFileInfo item;
    ImageView selectedFrame;
    QCheckBox selectCheckBox;
    ImageView thumbnail;
    RelativeLayout titleContainer;
    TextView titleText;
  }
}
