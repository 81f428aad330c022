/*
 * Builds a timeline of photo items grouped by day while a background gallery scan runs, and relays
 * progress to listeners. startScan starts one FileSafeGalleryScanner bound to the handler; message
 * 1000 carries a batch whose photo items are placed into day groups and counted, and message 1001
 * marks the scan finished. Groups run latest day first, and items within a group stay in
 * TakenTimeComparator order. reset stops the scanner and drops listeners but keeps the groups and
 * the item count.
 */
package app.filesafe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.TakenTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimelineManager {
	private ArrayList<TimeGroup> groups;
	private List<ScanDataSource.DataListener> listeners;
	private Context mContext;
	private boolean scanFinished;
	private FileSafeGalleryScanner scanner;
	private int itemCount;
	private int mediaType;
	private long startTime;
	private ArrayList<String> scanRoots;
	private Handler handler = new Handler() {
		private TakenTimeComparator comparator = new TakenTimeComparator();

		private void addToGroup(TimeGroup group, PhotoFileInfo item) {
			// Compute pagination position
			if (group.itemsInPage % 3 == 0) {
				group.pageCount++;
			}
			// Sort items in group
			int pos = Collections.binarySearch(group.items, item, comparator);
			// An equal key is inserted at the found index; otherwise -pos - 1 is the insertion
			// point.
			if (pos >= 0) {
				group.items.add(pos, item);
			} else {
				group.items.add(-pos - 1, item);
			}
			group.itemsInPage++;
			itemCount++;
		}

		private TimeGroup findOrCreateGroup(long aTime) {
			int pos = 0;
			// Group by taken time, latest first
			for (TimeGroup tg : groups) {
				// Groups are ordered latest first, so the walk stops at the first group that
				// starts earlier and the new group goes before it. For example, groups for day 5
				// and day 3 and an item taken on day 4 give pos 1, between them.
				if (DateUtils.isSameDateMillis(tg.periodStart, aTime)) {
					// found group
					return tg;
				} else if (tg.periodStart < aTime) {
					// A group that start earlier
					break;
				}
				pos++;
			}
			// create and add new group
			TimeGroup ret = new TimeGroup(aTime, startTime);
			groups.add(pos, ret);
			return ret;
		}

		private void addItems(List<? extends BaseFileInfo> list) {
			for (BaseFileInfo item : list) {
				// could be folder when refreshing
				if (item instanceof FolderFileInfo) {
					FolderFileInfo folderItem = (FolderFileInfo) item;
					String TAG = "Folder item:" + folderItem.getPath();
					continue;
				}
				if (item instanceof PhotoFileInfo) {
					PhotoFileInfo imageItem = (PhotoFileInfo) item;
					TimeGroup parent = findOrCreateGroup(imageItem
							.getTakenTime());
					addToGroup(parent, imageItem);
				}
			}
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				List<? extends BaseFileInfo> items = (List<? extends BaseFileInfo>) msg.obj;
				addItems(items);
				notifyDataSetChanged();
				break;
			case 1001:
				scanFinished = true;
				notifyScanEnd();
				break;
			}
		}

	};

	public TimelineManager(Context aContext, int aMediaType,
			ArrayList<String> aScanRoots) {
		mContext = aContext;
		mediaType = aMediaType;
		scanRoots = aScanRoots;
		startTime = System.currentTimeMillis();
		initData();
	}

	private void initData() {
		groups = new ArrayList<TimeGroup>();
		listeners = new ArrayList<ScanDataSource.DataListener>();
	}

	public List<TimeGroup> getGroups() {
		return groups;
	}

	public int getFileCount() {
		return itemCount;
	}

	public void notifyDataSetChanged() {
		synchronized (listeners) {
			for (ScanDataSource.DataListener l : listeners) {
				l.onDataSetChanged();
			}
		}
	}

	public void notifyScanEnd() {
		synchronized (listeners) {
			for (ScanDataSource.DataListener l : listeners) {
				l.onScanFinished();
			}
		}
	}

	public void addListener(ScanDataSource.DataListener aListener) {
		synchronized (listeners) {
			listeners.add(aListener);
		}
	}

	public boolean removeListener(ScanDataSource.DataListener aListener) {
		synchronized (listeners) {
			// A listener that was never added counts as removed.
			return listeners.contains(aListener) ? listeners.remove(aListener)
					: true;
		}
	}

	public void startScan() {
		// Later calls do nothing until reset clears the scanner.
		if (scanner == null) {
			scanner = new FileSafeGalleryScanner(mContext, mediaType,
					scanRoots, handler);
			scanner.start();
		}
	}

	public void pauseScan() {
		if (scanner != null && !scanFinished) {
			scanner.pause();
		}
	}

	public void resumeScan() {
		if (scanner != null && !scanFinished) {
			scanner.resume();
		}
	}

	public boolean isScanFinished() {
		return scanFinished;
	}

	public void reset() {
		if (scanner != null) {
			scanner.stop();
			scanner.release();
			scanner = null;
		}
		scanFinished = false;
		listeners.clear();
	}

	/**
	 * Holds one day's photos; periodStart is the taken time of the item that created the group,
	 * not the start of that day.
	 */
	public static class TimeGroup {
		public String periodText;

		public long periodStart;

		public ArrayList<PhotoFileInfo> items;

		public int offset;

		public int pageCount;

		public int itemsInPage;

		public String yearPart;

		public String monthPart;

		public String dayPart;

		public boolean expanded;
		
		public boolean selected;
		
		public TimeGroup(long aPeriodStart, long startTime) {
			items = new ArrayList<PhotoFileInfo>();
			offset = 0;
			pageCount = 0;
			itemsInPage = 0;
			periodStart = aPeriodStart;
			periodText = DateUtils.formatDate(aPeriodStart);
			// The formatted text must split on "-" into at least three parts, read as year, month
			// and day; fewer parts throw ArrayIndexOutOfBoundsException.
			String[] split = periodText.split("\\-");
			yearPart = split[0];
			monthPart = split[1];
			dayPart = split[2];
			expanded = false;
			selected = false;
		}

		public void computePages(int pageSize) {
			computePageCount(pageSize);
			// itemsInPage becomes the group's full size; when items is null both it and pageCount
			// stay 0.
			itemsInPage = 0;
			if (items != null) {
				itemsInPage = items.size();
			}
		}

		private void computePageCount(int pageSize) {
			if (items == null) {
				pageCount = 0;
			} else {
				// This is ceiling division, so 7 items with a page size of 3 give (7 + 2) / 3 = 3
				// pages; pageSize must be positive.
				pageCount = (items.size() + pageSize - 1) / pageSize;
			}
		}
	}
}
