/*
 * Schedules thumbnail loads for a list whose rows each hold several items, and caches the results.
 * Scroll callbacks record the visible rows and a wider preload window, then post handler messages.
 * A load round searches the visible rows first, then the preload rows above and below, and submits
 * valid items to the loader until maxPending requests are in flight. Each finished load returns
 * through loadCallback, which recycles the bitmap while scanning or when its row has left the
 * preload window, and otherwise caches it. The cache pairs a key-to-drawable map with a position
 * list sorted by row then column, and evicts from one end of that list, chosen by scroll
 * direction, once 60 positions are held.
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
import com.tencent.wesecure.plugin.privacyspace.model.ExtendedFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSelectItem;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Subclasses supply the data side: item keys, mapping between keys and row/column positions, load
 * requests, the loader and view updates; this class owns the scheduling and the bitmap cache.
 */
public abstract class BaseListScanAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * 可见区域和预载区域描述
     */
    private class Scope {
        /**
         * Both bounds are inclusive row indices, since findItemInRange scans start through end;
         * direction is set by onScroll and read by pickEvictionCandidate.
         */
        int start;// 范围描述：开始位置指针，
        int end;  // 结束位置指针
        int direction;// 方向描述：-1向上，0停留, 1向下

        @Override
        public String toString() {
            String direct = (direction == -1) ? "Up" : (direction == 1) ? "Down" : "Still";
            return "Scope:[" + start + "," + end + "]," + "Direction:" + direct;
        }
    }

    /**
     * item在列表中的位置信息
     */
    public class ItemPosition implements Comparable<ItemPosition> {
        public int row;    // 所在行
        public int column; // 所在列
        public int key;    // 扫描ID

        /**
         * Ordering uses only row and column, never key, so the sort in putCache and the binary
         * search in removeCacheEntry match entries by position.
         */
        @Override
        public int compareTo(ItemPosition second) {
            return compareByPosition(second);
        }

        public ItemPosition(int k) {
            key = k;
        }

        /**
         * Row-major order, for example (2,0) < (2,3) < (3,0); equal row and column give 0.
         */
        public int compareByPosition(ItemPosition second) {
            if (row < second.row) {
                return -1;
            } else if (row > second.row) {
                return 1;
            } else {
                if (column < second.column) {
                    return -1;
                } else if (column > second.column) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

        @Override
        public String toString() {
            return "ItemPosition:[" + row + "," + column + "], key=" + key;
        }
    }

    /**
     * Null until startScanner assigns it.
     */
    private BaseThumbnailLoader scanner;

    private Scope visibleRange = new Scope(); // 当前可见区域描述

    private Scope preloadRange = new Scope(); // 预载区域描述

    // 预载缓存的按位置排序列表，用于确定缓存内容是否在预载范围
    private final LinkedList<ItemPosition> cacheList = new LinkedList<ItemPosition>();

    // 用于实际存储bitmap的缓存
    private final HashMap<Integer, BitmapDrawable> bitmapCache = new HashMap<Integer, BitmapDrawable>(60);

    /**
     * loadCallback posts a new load round once pendingCount falls to this value or below; at 0
     * that means after every in-flight request has returned.
     */
    private int minPending = 0;

    /**
     * Counts requests the loader accepted whose result has not yet come back through loadCallback.
     */
    private int pendingCount = 0;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter; load rounds are started through messages 1 and 3.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ExtendedFileInfo finfo;

            switch (msg.what) {
            // Each pass runs findNextItem again, so the search moves on only if isValidItem stops
            // accepting an item once it has been submitted; nothing is started while scanning.
            case 1: { // 加载下一项
                if (!isScanning()) {
                    while (pendingCount < maxPending && (finfo = findNextItem()) != null) {
                        loadItem(finfo);
                    }
                }
            }
                break;

            // Starts a round only when nothing is pending; otherwise the returning load that
            // brings pendingCount down to minPending posts message 1 itself.
            case 3: { // 滑动后更新
                if (pendingCount == 0) {
                    mHandler.sendEmptyMessage(1);
                }
            }
                break;

            default:
                break;
            }

        }

    };

    /**
     * Receives each request submitted by loadItem; the row is looked up afresh from the key
     * because the list may have scrolled or changed since submission.
     */
    private LoadTask.ItemLoadListener loadCallback = new LoadTask.ItemLoadListener() {
        @Override
        public void onItemLoaded(final LoadItem result) {
            Bitmap bm;
            boolean isPreferred = false;
            FileSelectItem request = (FileSelectItem) result;
            BitmapDrawable drawable = (BitmapDrawable) request.getDrawable();
            bm = drawable != null ? drawable.getBitmap() : null;

            final ExtendedFileInfo finfo = request.getFileInfo();
            final int key = getItemKey(finfo);
            ItemPosition position = obtainPosition(key);

            // While scanning nothing is cached and any bitmap is recycled at once; the view is
            // still updated, with useOriDrawable true only when the load produced no bitmap.
            if (isScanning()) {
                // 扫描时不缓存bitmap
                if (null != bm) {
                    bm.recycle();
                    CrashLogCollector.addLogEntry("BaseListScanAdapter-3");
                }
                updateItemView(finfo, null == bm, false);
            } else {
                // Results for rows outside the preload window are recycled instead of cached;
                // inside it, rows that are also visible are reported to onImageResult as
                // preferred.
                if (position.row >= preloadRange.start && // 判断结果是否在预载范围内
                        position.row <= preloadRange.end) {
                    if (position.row >= visibleRange.start && // 判断是否在当前可视范围内
                            position.row <= visibleRange.end) {
                        isPreferred = true;
                    }

                    if (null != bm) {
                        // One entry is evicted before inserting, so a full cache swaps an old
                        // entry for the new one.
                        if (cacheList.size() >= 60) { // 缓存已满
                            ItemPosition toRemove = pickEvictionCandidate();
                            removeCacheEntry(toRemove);
                        }
                        if (bitmapCache.size() != cacheList.size()) {
                            // 缓存与位置列表不一致
                            HashMap<Integer, BitmapDrawable> cache = bitmapCache;
                            LinkedList<ItemPosition> positions = cacheList;
                        }
                        putCache(finfo, position, drawable);
                    }
                } else {
                    if (null != bm) {
                        bm.recycle();
                        CrashLogCollector.addLogEntry("BaseListScanAdapter-4");
                    }
                }
                updateItemView(finfo, null == bm, false);
                onImageResult(request, isPreferred);
            }

            // Runs for every result, cached or not; with minPending at 0 the next round is posted
            // only after all outstanding requests have returned.
            pendingCount--;
            if (pendingCount <= minPending) {
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * fillPosition fills row and column for the key; refreshCache treats row -1 as an item that is
     * no longer present.
     */
    private ItemPosition obtainPosition(int key) {
        ItemPosition position = new ItemPosition(key);
        fillPosition(position);
        return position;
    }

    /*
     * 放入缓存
     */
    private void putCache(ExtendedFileInfo finfo, ItemPosition position, BitmapDrawable value) {
        // Re-sorting after each add keeps cacheList ordered, which both the binary search in
        // removeCacheEntry and the end-based choice in pickEvictionCandidate depend on.
        cacheList.add(position);
        Collections.sort(cacheList);
        onItemLoaded(finfo, value);
        BitmapDrawable oldEntry = bitmapCache.put(getItemKey(finfo), value);

        if (oldEntry != null) {
            if (oldEntry.getBitmap() != null) {
                oldEntry.getBitmap().isRecycled();
            }
        }

    }

    /*
     * 从现有缓存中选择一个用于清出
     */
    private ItemPosition pickEvictionCandidate() {
        // Called only when 60 positions are held. Scrolling down evicts the first position,
        // scrolling up the last; when still, the end farther outside the visible range goes, ties
        // going to the last. Example: visible rows 10..15, first cached row 4, last row 30: 10-4=6
        // <= 30-15=15, so row 30 is evicted.
        ItemPosition lastPosition;

        if (visibleRange.direction == 1) {
            lastPosition = cacheList.getFirst(); // 向下滑，去除头部的
        } else if (visibleRange.direction == -1) {
            lastPosition = cacheList.getLast(); // 向上滑，去除尾部的
        } else { // 延这个方向判断, 返回当前起始点较远的
            lastPosition = cacheList.getFirst();
            ItemPosition posLast = cacheList.getLast();
            if (visibleRange.start - lastPosition.row <= posLast.row - visibleRange.end) {
                lastPosition = posLast;
            }
        }

        return lastPosition;
    }

    /*
     * 清出原有缓存，先回收已有的bitmap，再移出，移出时会释放相应资源
     */
    private void removeCacheEntry(ItemPosition position) {
        // The file info is resolved from the position before anything is removed, and its key, not
        // position.key, selects the map entry; the binary search finds the list entry because
        // compareTo matches on row and column alone.
        int index;
        String log;
        ExtendedFileInfo finfo;

        finfo = getItemAt(position);

        index = Collections.binarySearch(cacheList, position);
        if (index >= 0) { // 去除已有的位置信息条目，回收已有图标
            cacheList.remove(index); // 去除列表中引用条目
            // ----- 清除已加载的资源
            recycleItem(finfo);
            final int key = getItemKey(finfo);

            // recycleItem has already let the subclass release its own resources; the bitmap is
            // then recycled unless already recycled, and the map entry dropped.
            BitmapDrawable oldBmDrawable = bitmapCache.get(key);
            if (null != oldBmDrawable) {
                if (oldBmDrawable.getBitmap() != null && !oldBmDrawable.getBitmap().isRecycled()) {
                	oldBmDrawable.getBitmap().recycle();
                    CrashLogCollector.addLogEntry("BaseListScanAdapter-2");
                }
            }
            bitmapCache.remove(key);
        } else {
            log = "removeOldKey failed:mCacheSortedPositionLink.remove(" + position + ")";
        }
    }

    /**
     * The argument is an item key as produced by getItemKey, not a list index.
     */
    protected BitmapDrawable getCachedBitmap(int index) {
        return bitmapCache.get(Integer.valueOf(index));
    }

    /**
     * Ignores null drawables, missing bitmaps and bitmaps already recycled, so releasing the same
     * drawable twice recycles it once.
     */
    private void recycleDrawable(BitmapDrawable dot) {
        Bitmap bitmap;
        if (null != dot 
        		&& (bitmap = dot.getBitmap()) != null 
        		&& !bitmap.isRecycled()) {
            bitmap.recycle();
            CrashLogCollector.addLogEntry("BaseListScanAdapter-1");
        }
    }

    /**
     * With forceRemove each cached key is mapped back to its item so the subclass can free
     * per-item resources first; either way every cached bitmap is recycled and both the map and
     * the position list end up empty.
     */
    public void releaseCache(boolean forceRemove) {
        if (forceRemove) {
            Iterator<Integer> itor = bitmapCache.keySet().iterator();
            while (itor.hasNext()) {
                int key = itor.next();
                ExtendedFileInfo finfo = getItemAt(obtainPosition(key));
                recycleItem(finfo);
            }
        }

        Collection<BitmapDrawable> drawables = bitmapCache.values();
        for (BitmapDrawable bd : drawables) {
            recycleDrawable(bd);
        }
        bitmapCache.clear();
        cacheList.clear();
    }

    public void refreshCache(boolean fillPosition) {
        if (fillPosition) { // 刷新位置缓存
            // Iterating from the end means removing index i shifts only entries already visited;
            // an entry whose position resolves to row -1 loses both its list slot and its bitmap.
            for (int i = cacheList.size() - 1; i >= 0; i--) {
                ItemPosition p = cacheList.get(i);
                fillPosition(p);
                if (p.row == -1) {
                    cacheList.remove(i);
                    recycleDrawable(getCachedBitmap(p.key));
                    bitmapCache.remove(p.key);
                }
            }
            // Rows may have moved relative to each other, so the list is re-sorted to restore the
            // order binary search needs.
            Collections.sort(cacheList);
        }
        notifyDataSetChanged();
    }


    /**
     * Rounding unit of the preload window and also the cap on pending requests; onScroll divides
     * by it, so setPreloadStep must set a nonzero value before the first scroll callback with
     * visible items.
     */
    private int preloadStep;

    /**
     * @param finfo：文件项
     * @return：文件项唯一标识
     */
    protected abstract int getItemKey(ExtendedFileInfo finfo);

    protected abstract KeyedItem createRequest(ExtendedFileInfo finfo);

    protected abstract BaseThumbnailLoader createScanner();

    /**
     * May return null for an empty slot; findItemInRange skips nulls.
     */
    protected abstract ExtendedFileInfo getItemAt(ItemPosition position);

    protected abstract boolean isValidItem(ExtendedFileInfo finfo);

    /**
     * 更新视图
     * @param finfo: 文件信息
     * @param useOriDrawable: 是否使用原图
     * @param isLoading
     */
    protected abstract void updateItemView(ExtendedFileInfo finfo, boolean useOriDrawable, boolean isLoading);

    /**
     * Must set row and column for position.key, or row -1 when the item is gone.
     */
    protected abstract void fillPosition(ItemPosition position);

    /**
     * When true, scroll-state changes and setScanning(false) post no update.
     */
    protected abstract boolean isReady();

    protected abstract void onImageResult(FileSelectItem result, boolean isPreferred);

    protected abstract void onItemLoaded(ExtendedFileInfo item, BitmapDrawable dbm);

    /**
     * 清理资源
     * @param item: 文件项
     */
    protected abstract void recycleItem(ExtendedFileInfo item);

    /**
     * Number of columns in the given row; findItemInRange visits columns 0 to count-1.
     */
    protected abstract int getRowItemCount(int row);

    protected Drawable emptyDrawable;
    protected Drawable loadingDrawable;

    /**
     * Item count from the previous onScroll; a change marks needsUpdate so a round covers the new
     * items.
     */
    private int lastTotalCount = 0;

    private boolean needsUpdate = true;

    /**
     * Scans row-major and returns the first valid item; a range with start above end, such as
     * preloadRange.start..visibleRange.start-1 when both starts are 0, returns null at once.
     */
    private ExtendedFileInfo findItemInRange(int start, int end) {
        ItemPosition position = new ItemPosition(-1);
        ExtendedFileInfo selectItem = null;

        for (int i = start; i <= end; i++) {
            int count = getRowItemCount(i);
            for (int j = 0; j < count; j++) {
                position.row = i;
                position.column = j;
                selectItem = getItemAt(position);
                if (null != selectItem && isValidItem(selectItem)) {
                    position.key = getItemKey(selectItem);
                    return selectItem;
                }
            }
        }

        return null;
    }

    /**
     * Default cap on in-flight requests, replaced by setPreloadStep.
     */
    private int maxPending = 6;

    // 先找可视范围，再找可视范围之前和之后的预载范围
    private ExtendedFileInfo findNextItem() {
        ExtendedFileInfo selectItem;

        selectItem = findItemInRange(visibleRange.start, visibleRange.end);

        if (selectItem == null) {
            selectItem = findItemInRange(preloadRange.start, visibleRange.start - 1);
            if (selectItem == null) {
                selectItem = findItemInRange(visibleRange.end + 1, preloadRange.end);
            }
        }

        return selectItem;
    }

    /**
     * The request carries the item key as a string and this adapter's callback; the loading view
     * and pendingCount change only if the loader accepts the task, so a rejected request is not
     * counted.
     */
    private void loadItem(final ExtendedFileInfo finfo) {
        KeyedItem request;

        request = createRequest(finfo);
        request.setKey(Integer.toString(getItemKey(finfo)));
        request.setCategory(loadCallback);

        if (scanner.addTask(request)) {
            updateItemView(finfo, false, true);
            pendingCount++;
        }
    }

    /**
     * Must run before any load round, since loadItem submits to the loader created here.
     */
    public void startScanner() {
        scanner = createScanner();
        if (null != scanner) {
            scanner.onStart();
        }
    }

    /**
     * Releases bitmaps without calling recycleItem, stops the loader, and drops any queued handler
     * messages.
     */
    public void stopScanner() {
        releaseCache(false);
        if (null != scanner) {
            scanner.onStop();
        }
        mHandler.removeMessages(3);
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount == 0) {
            return;
        }

        if (lastTotalCount != totalItemCount) {
            lastTotalCount = totalItemCount;
            needsUpdate = true;
        }

        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        // 更新滑动方向
        if (firstVisibleItem >= visibleRange.start && lastVisibleItem >= visibleRange.end) {
            if (firstVisibleItem > visibleRange.start || lastVisibleItem > visibleRange.end) {
                visibleRange.direction = 1; // down
            } else {
                // 范围相同
                visibleRange.direction = 0;
            }
        } else {
            visibleRange.direction = -1; // up
        }

        // 更新可视范围
        visibleRange.start = firstVisibleItem;
        visibleRange.end = lastVisibleItem;

        // 更新预读区域尺寸
        int preLoadSize = ((visibleItemCount + preloadStep - 1) / preloadStep / 2) * preloadStep;

        // 更新预读区域
        preloadRange.start = Math.max(0, firstVisibleItem - preLoadSize);
        // The margin is the visible count rounded up to whole steps, halved, times the step: with
        // 7 visible and step 3, (7+2)/3=3, 3/2=1, so 3 rows on each side, clamped to 0 and
        // totalItemCount-1.
        preloadRange.end = Math.min(totalItemCount - 1, lastVisibleItem + preLoadSize);

        // needsUpdate is set here only by a change in item count or its initial true, so ordinary
        // scrolling posts nothing and loading resumes from the scroll-state callback.
        if (needsUpdate) {
            mHandler.sendEmptyMessage(3);
            needsUpdate = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        needsUpdate = true;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            needsUpdate = false;
        }
        if (needsUpdate) {
            if (!isReady()) {
                mHandler.sendEmptyMessage(3);
            }
            needsUpdate = false;
        }
    }

    private boolean scanning;

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Turning scanning off posts an update so loading resumes, since message 1 starts nothing and
     * results are recycled while scanning is on.
     */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        if (!this.scanning && !isReady()) {
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * The pending cap follows the step, so one round keeps at most one step's worth of requests in
     * flight.
     */
    public void setPreloadStep(int preloadStep) {
        this.preloadStep = preloadStep;
        this.maxPending = this.preloadStep;
    }
}
