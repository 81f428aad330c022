/*
 * Loads thumbnails for encrypted files into a list adapter lazily, in batches, around the rows the
 * user can see. Scroll callbacks record the visible range and a wider preload range. A handler
 * then picks the next selectable items, visible rows first, and hands them to the loader until the
 * pending count reaches the batch size. Each finished load is kept in a bounded bitmap map paired
 * with a position list that stays sorted, and entries are evicted from the far side of the scroll.
 * The next batch is requested when pending loads drop to a threshold; startLoading must run before
 * any batch, because loadItem uses the loader.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tencent.wesecure.model.KeyedItem;
import com.tencent.wesecure.model.LoadItem;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseEncryptedAdapter<ItemType> extends BaseAdapter implements
        AbsListView.OnScrollListener {
    /**
     * Upper bound on cached bitmaps; once the sorted position list holds this many, one entry is
     * evicted before another is stored.
     */
    protected static final int MAX_CACHE_NUM = 60;
    private EncryptedFileThumbnailLoader loader;
    /**
     * Most loads allowed in flight at once; the handler's batch loop stops queueing when
     * pendingCount reaches it. setPageSize replaces it.
     */
    private int mBatchSize;
    /**
     * Rows currently on screen plus the last scroll direction, rewritten on every onScroll.
     */
    private VisibleScope mCurrent = new VisibleScope();
    /**
     * Preload range: the visible rows widened by a margin on each side and clamped to the list;
     * finished loads outside it are recycled, not cached.
     */
    private VisibleScope mTarget = new VisibleScope();
    /**
     * Positions of cached bitmaps, sorted by list position so evictEntry can binary-search it and
     * pickEvictionCandidate can take either end; it holds one entry per bitmapCache entry.
     */
    private final LinkedList<ItemPosition> cachedPositions =
            new LinkedList<ItemPosition>();
    private final HashMap<Integer, BitmapDrawable> bitmapCache =
            new HashMap<Integer, BitmapDrawable>(MAX_CACHE_NUM);
    /**
     * When pendingCount falls to this value or below after a load finishes, another batch is
     * requested.
     */
    private int mMinPending = 0;
    /**
     * Loads handed to the loader and not yet reported back; raised in loadItem, lowered in the
     * listener.
     */
    private int pendingCount = 0;
    private static final int LOAD_ITEMS = 1;
    protected Drawable placeholderDrawable;
    protected Drawable errorDrawable;
    /**
     * While set, finished bitmaps are recycled instead of cached, and no new batch is queued.
     */
    private boolean loading;
    private int pageSize;

    /**
     * Message 3 starts a batch only when nothing is pending, so repeated refresh requests don't
     * stack batches; message 1 fills the batch and returns once no selectable item remains in the
     * preload range.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                    if (pendingCount == 0) {
                        mHandler.sendEmptyMessage(LOAD_ITEMS);
                    }
                    break;
                case 1: {
                    if (!isLoading()) {
                        // pendingCount only grows when the loader accepts a task, so this loop
                        // ends once the batch is full or no item is left.
                        while (pendingCount < mBatchSize) {
                            ItemType nextItem = findNextItem();
                            if (nextItem != null) {
                                loadItem(nextItem);
                            } else {
                                return;
                            }
                        }
                    }
                    break;
                }
                default: {
                }
            }
        }
    };

    /**
     * Called when a queued task finishes, with the decoded drawable on the item; decides whether
     * to keep the bitmap, refreshes the row and keeps batches going.
     */
    private LoadTask.ItemLoadListener taskListener =
            new LoadTask.ItemLoadListener() {
                @Override
                public void onItemLoaded(LoadItem task) {
                    FileCryptItem cryptItem = (FileCryptItem) task;
                    Bitmap tempBitmap = null;
                    BitmapDrawable drawable = (BitmapDrawable) cryptItem.getDrawable();
                    if (drawable != null) {
                        tempBitmap = drawable.getBitmap();
                    }
                    // A missing bitmap counts as a failed load and reaches updateItemView as
                    // failedToLoad.
                    boolean success = tempBitmap != null;
                    boolean finished = true;
                    FileCryptInfo fileCryptInfo = cryptItem.getCryptInfo();
                    final int key = getItemKey((ItemType) fileCryptInfo);
                    ItemPosition finishedItemPosition = createPosition(key);
                    String msg = "onTaskFinish:" + cryptItem.getKey() + ","
                            + finishedItemPosition.toString();
                    // While loading is set the bitmap is recycled at once, so no image from that
                    // phase reaches the cache.
                    if (isLoading()) {
                        if (tempBitmap != null) {
                            tempBitmap.recycle();
                            CrashLogCollector
                                    .addLogEntry("BaseEncryptedAdapter-3");
                        }
                        updateItemView((ItemType) fileCryptInfo, !success, false);
                    } else {
                        // The do-while(false) lets each break skip the caching step while still
                        // reaching the view update and onTaskDone below.
                        do {
                            finished = false;
                            // results outside the preload range are dropped
                            if (finishedItemPosition.position < mTarget.scopeStart
                                    || finishedItemPosition.position > mTarget.scopeEnd) {
                                if (tempBitmap != null) {
                                    tempBitmap.recycle();
                                    CrashLogCollector
                                            .addLogEntry("BaseEncryptedAdapter-4");
                                }
                                break;
                            }
                            // Here finished means the row is on screen now, and it is passed to
                            // onTaskDone as showing. Example: visible 10..19, preload 5..24; a
                            // result at 22 is cached but reported as not showing.
                            finished = finishedItemPosition.position >= mCurrent.scopeStart
                                    && finishedItemPosition.position <= mCurrent.scopeEnd;
                            if (tempBitmap == null) {
                                break;
                            }
                            // Makes room first so the cache never grows past MAX_CACHE_NUM
                            // entries.
                            if (cachedPositions.size() >= MAX_CACHE_NUM) {
                                ItemPosition evictPosition = pickEvictionCandidate();
                                evictEntry(evictPosition);
                            }
                            if (bitmapCache.size() != cachedPositions.size()) {
                                HashMap<Integer, BitmapDrawable> tempMap = bitmapCache;
                                LinkedList<ItemPosition> tempList = cachedPositions;
                            }
                            cacheItem((ItemType) fileCryptInfo, finishedItemPosition, drawable);
                        } while (false);
                        updateItemView((ItemType) fileCryptInfo, !success, false);
                        onTaskDone(cryptItem, finished);
                    }
                    // Counted down on every path, recycled and failed results included, so the
                    // batch loop can resume.
                    pendingCount--;
                    if (pendingCount <= mMinPending) {
                        mHandler.sendEmptyMessage(LOAD_ITEMS);
                    }
                }
            };
    private int lastTotalCount = 0;
    private boolean refreshPending = true;

    /**
     * Walks positions from start to end inclusive and returns the first item that exists and is
     * selectable; an empty range (start greater than end) returns null at once. One ItemPosition
     * is reused for every probe.
     */
    private ItemType findItemInRange(int start, int end) {
        ItemPosition next = new ItemPosition(-1);
        for (int position = start; position <= end; position++) {
            next.position = position;
            ItemType item = getItemAt(next);
            if (item != null && isSelectable(item)) {
                next.key = getItemKey(item);
                String msg = "selecteItem:" + next.toString();
                return item;
            }
        }
        return null;
    }

    /**
     * Priority is the visible rows, then the preload rows above them, then the preload rows below.
     * Example: visible 10..19 with target 5..24 searches 10..19, then 5..9, then 20..24.
     */
    private ItemType findNextItem() {
        ItemType item;
        item = findItemInRange(mCurrent.scopeStart, mCurrent.scopeEnd);
        if (item == null) {
            item = findItemInRange(mTarget.scopeStart,
                    mCurrent.scopeStart - 1);
            if (item == null) {
                item = findItemInRange(mCurrent.scopeEnd + 1,
                        mTarget.scopeEnd);
            }
        }
        return item;
    }

    protected BitmapDrawable getCachedDrawable(int key) {
        return bitmapCache.get(key);
    }

    /**
     * Skips bitmaps that are already recycled, so the same drawable can be passed here more than
     * once.
     */
    private void recycleDrawable(BitmapDrawable drawable) {
        if (drawable != null) {
            final Bitmap tempbitmap = drawable.getBitmap();
            if (tempbitmap != null && !tempbitmap.isRecycled()) {
                tempbitmap.recycle();
                CrashLogCollector.addLogEntry("BaseEncryptedAdapter-1");
            }
        }
    }

    /**
     * With destroyItems, each cached item is released through the subclass before the bitmaps are
     * recycled; the map and the position list are emptied together so they stay paired.
     */
    public void clearCache(boolean destroyItems) {
        if (destroyItems) {
            for (Integer key : bitmapCache.keySet()) {
                releaseItem(getItemAt(createPosition(key)));
            }
        }
        for (BitmapDrawable drawable : bitmapCache.values()) {
            recycleDrawable(drawable);
        }
        bitmapCache.clear();
        cachedPositions.clear();
    }

    /**
     * With shrink, refreshes each cached position through fillPosition and drops entries it marks
     * with -1, recycling their bitmaps. Walking backward keeps the remaining indexes valid during
     * removal, and the re-sort is needed because positions may have moved. The view is refreshed
     * either way.
     */
    public void trimCache(boolean shrink) {
        if (shrink) {
            for (int i = cachedPositions.size() - 1; i >= 0; i--) {
                ItemPosition position = cachedPositions.get(i);
                fillPosition(position);
                if (position.position == -1) {
                    cachedPositions.remove(i);
                    recycleDrawable(getCachedDrawable(position.key));
                    bitmapCache.remove(Integer.valueOf(position.key));
                }
            }
            Collections.sort(cachedPositions);
        }
        notifyDataSetChanged();
    }

    public BaseEncryptedAdapter(int batchSize) {
        mBatchSize = batchSize;
    }

    /**
     * Creates a new loader on each call; it must exist before the batch loop reaches loadItem.
     */
    public void startLoading() {
        loader = createLoader();
        if (loader != null) {
            loader.onStart();
        }
    }

    /**
     * Recycles and drops every cached bitmap without releasing items, stops the loader, and clears
     * queued handler messages so no batch starts after stopping.
     */
    public void stopLoading() {
        clearCache(false);
        if (loader != null) {
            loader.onStop();
        }
        mHandler.removeMessages(3);
        mHandler.removeMessages(LOAD_ITEMS);
        mHandler.removeMessages(2);
    }

    private ItemPosition createPosition(int key) {
        ItemPosition result = new ItemPosition(key);
        fillPosition(result);
        return result;
    }

    /**
     * Re-sorting after each insert keeps the list ordered by position for binary search and for
     * eviction from either end.
     */
    private void cacheItem(ItemType item, ItemPosition position,
                           BitmapDrawable drawable) {
        cachedPositions.add(position);
        Collections.sort(cachedPositions);
        showItemImage(item, drawable);
        BitmapDrawable old = bitmapCache.put(getItemKey(item), drawable);
        if(null != old && null != old.getBitmap()) {
            old.getBitmap().isRecycled();
        }
    }

    // evicts from the side the list is scrolling away from
    private ItemPosition pickEvictionCandidate() {
        // When the list is still, the end farther from the visible rows is evicted. Example:
        // visible 30..39, cached 5..70, start gap 25, end gap 31, so the entry at 70 goes.
        ItemPosition evictFirst = cachedPositions.getFirst();
        ItemPosition evictLast = cachedPositions.getLast();
        ItemPosition evictTarget;
        if (mCurrent.direction == 1) {
            evictTarget = evictFirst;
        } else if (mCurrent.direction == -1) {
            evictTarget = evictLast;
        } else {
            int startGap = mCurrent.scopeStart - evictFirst.position;
            int endGap = evictLast.position - mCurrent.scopeEnd;
            evictTarget = startGap > endGap ? evictFirst : evictLast;
        }
        return evictTarget;
    }

    /**
     * Finds the entry by binary search on list position, then releases the item and recycles and
     * removes its bitmap by key; if no cached entry has that position, nothing is removed.
     */
    private void evictEntry(ItemPosition evictTarget) {
        ItemType item = getItemAt(evictTarget);
        int index = Collections.binarySearch(cachedPositions, evictTarget);
        if (index >= 0) {
            cachedPositions.remove(index);
            releaseItem(item);
            int key = getItemKey(item);
            BitmapDrawable cachedBitmap = bitmapCache.get(key);
            if(cachedBitmap != null && cachedBitmap.getBitmap() != null && !cachedBitmap.getBitmap().isRecycled()) {
                cachedBitmap.getBitmap().recycle();
                CrashLogCollector.addLogEntry("BaseEncryptedAdapter-2");
            }
            bitmapCache.remove(Integer.valueOf(key));
        } else {
            String msg = "removeOldKey failed:mCacheSortedPositionLink.remove("
                    + evictTarget + ")";

        }
    }

    /**
     * The task is keyed by the item key as a string and carries taskListener, so its result comes
     * back to this adapter; only a task the loader accepts marks the row as loading and counts as
     * pending.
     */
    private void loadItem(ItemType item) {
        KeyedItem task = createTask(item);
        task.setKey(Integer.toString(getItemKey(item)));
        task.setCategory(taskListener);
        if (loader.addTask(task)) {
            updateItemView(item, false, true);
            pendingCount++;
        }
    }

    /**
     * Ignores calls with no visible rows, and a change in total count flags a refresh. Direction
     * becomes 0 when the visible range is unchanged, 1 when neither end moved up, and -1
     * otherwise.
     */
    public void onScroll(AbsListView absListView, int top, int visible,
                         int total) {
        if (visible == 0) {
            return;
        }
        if (lastTotalCount != total) {
            lastTotalCount = total;
            refreshPending = true;
        }
        final int bottom = top + visible - 1;
        if (top >= mCurrent.scopeStart && bottom >= mCurrent.scopeEnd) {
            if (top <= mCurrent.scopeStart && bottom <= mCurrent.scopeEnd) {
                mCurrent.direction = 0;
            } else {
                mCurrent.direction = 1;
            }
        } else {
            mCurrent.direction = -1;
        }
        mCurrent.scopeStart = top;
        mCurrent.scopeEnd = bottom;
        // The margin is half the visible rows rounded up to whole pages, times the page size;
        // setPageSize must have set a positive value first. Example: 7 visible, pageSize 4:
        // (7+3)/4 = 2, /2 = 1, margin 4, so rows 10..16 give a preload range of 6..20.
        int margin = (visible + pageSize - 1) / pageSize / 2 * pageSize;
        mTarget.scopeStart = Math.max(0, top - margin);
        mTarget.scopeEnd = Math.min(total - 1, bottom + margin);
        // Only the first scroll after a refresh flag sends message 3, and that message starts a
        // batch only if nothing is pending.
        if (refreshPending) {
            mHandler.sendEmptyMessage(3);
            refreshPending = false;
        }
    }

    /**
     * State 2 leaves the flag clear; any other state sends message 3 when canLoad returns false,
     * then clears the flag.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 2) {
            refreshPending = false;
        } else {
            refreshPending = true;
        }
        if (refreshPending) {
            if (!canLoad()) {
                mHandler.sendEmptyMessage(3);
            }
            refreshPending = false;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {

        this.loading = loading;
    }

    /**
     * Requests a batch unless loading is set or canLoad returns true; the handler ignores the
     * request while loads are pending.
     */
    public void ensureLoaded() {
        if (!loading && !canLoad()) {
            mHandler.sendEmptyMessage(3);
        }
    }

    protected abstract boolean canLoad();

    protected abstract EncryptedFileThumbnailLoader createLoader();

    protected abstract void onTaskDone(FileCryptItem task, boolean showing);

    protected abstract void showItemImage(ItemType item, BitmapDrawable drawable);

    protected abstract void updateItemView(ItemType item, boolean failedToLoad, boolean loading);

    protected abstract ItemType getItemAt(ItemPosition position);

    protected abstract void fillPosition(ItemPosition position);

    protected abstract boolean isSelectable(ItemType item);

    protected abstract int getItemKey(ItemType item);

    protected abstract void releaseItem(ItemType item);

    protected abstract KeyedItem createTask(ItemType item);

    /**
     * The page size sets both the preload margin unit and the batch size.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.mBatchSize = pageSize;
    }

    /**
     * Inclusive range of list positions with a direction of -1, 0 or 1, as set by onScroll.
     */
    private class VisibleScope {
        int direction;
        int scopeStart;
        int scopeEnd;

        VisibleScope() {
        }

        public String toString() {
            String directionStr;
            if (direction == -1) {
                directionStr = "Up";
            } else if (direction == 1) {
                directionStr = "Down";
            } else {
                directionStr = "Still";
            }
            return "Scope:[" + scopeStart + ',' + scopeEnd + "],Direction:" + directionStr;
        }
    }

    /**
     * Pairs an item key with its list position. Sorting and binary search compare by position
     * alone, so two keys at the same position compare equal.
     */
    public class ItemPosition implements Comparable<ItemPosition> {
        public int key;
        public int position;

        public ItemPosition(int key) {
            super();
            this.key = key;
        }

        public int comparePosition(ItemPosition position) {
            int ret;
            if (this.position < position.position) {
                ret = -1;
            } else {
                ret = this.position > position.position ? 1 : 0;
            }
            return ret;
        }

        public int compareTo(ItemPosition obj) {
            return comparePosition(obj);
        }

        public String toString() {
            return "ItemPosition:[" + position + "], key=" + key;
        }
    }
}
