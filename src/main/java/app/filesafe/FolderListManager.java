/*
 * Keeps the folder list shown during a background folder scan and relays progress to listeners.
 * startScan starts one FolderScanner bound to the handler; message 1000 carries folder items that
 * are merged into folderItems, and message 1001 marks the scan finished. The list keeps the most
 * recently modified folder at index 0 and the rest in FileNameComparator order. reset stops and
 * drops the scanner and the listeners but keeps the folders already gathered.
 */
package app.filesafe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileNameComparator;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FolderListManager {
	private List<FolderFileInfo> folderItems;
	private List<ScanDataSource.DataListener> listeners;
	private Context mContext;
	private boolean scanFinished;
	private FolderScanner scanner;
	private int mediaType;
	private ArrayList<String> scanRoots;
	private boolean recentOnly;
	/**
	 * Built without a Looper argument, so handleMessage runs on the thread that created this
	 * manager, which is where batches are merged into folderItems.
	 */
	private Handler handler = new Handler() {
		private FileNameComparator comparator = new FileNameComparator();

		private void addFolder(FolderFileInfo item) {
			boolean isTouchedOver = item.expanded;
			// expanded is the excluded-path flag set by the folder scanner, so recent-only mode
			// leaves those folders out.
			if (recentOnly && isTouchedOver) {
				return;
			}
			if (folderItems.isEmpty()) {
				folderItems.add(item);
				return;
			}
			// 取出旧版本最新文件夹
			FolderFileInfo oldFirst = folderItems.remove(0);
			// 新的文件夹比之前的旧，插入到第二位
			FolderFileInfo secondFolder;
			FolderFileInfo newFirst;
			// The newer of the old head and the new item takes index 0, with a tie keeping the old
			// head: head A at time 5 and new D at time 9 put D first and send A into the sorted
			// rest.
			if (oldFirst.getLastModifyTime() >= item.getLastModifyTime()) {
				secondFolder = item;
				newFirst = oldFirst;
			} else {
				secondFolder = oldFirst;
				newFirst = item;
			}
			int pos = Collections.binarySearch(folderItems, secondFolder,
					comparator);
			// A miss returns -(insertion point) - 1, so -3 means index 2; the rest of the list
			// must already be in comparator order.
			if (pos < 0) {
				pos = -pos - 1;
			}
			// 插入原来的第二位
			folderItems.add(pos, secondFolder);
			// 插入第一位
			folderItems.add(0, newFirst);
		}

		private void addFolders(List<? extends BaseFileInfo> items) {
			for (BaseFileInfo item : items) {
				addFolder((FolderFileInfo) item);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				List<? extends BaseFileInfo> items = (List<? extends BaseFileInfo>) msg.obj;
				addFolders(items);
				notifyDataSetChanged();
				String TAG = "1-Size=" + folderItems.size();
				break;
			case 1001:
				scanFinished = true;
				notifyScanEnd();
				break;
			}
		}
	};

	public FolderListManager(Context aContext, int aMediaType,
			ArrayList<String> aScanRoots, boolean aRecentOnly) {
		mContext = aContext;
		initFolders();
		listeners = new ArrayList<ScanDataSource.DataListener>();
		mediaType = aMediaType;
		scanRoots = aScanRoots;
		recentOnly = aRecentOnly;
	}

	private void initFolders() {
		folderItems = new LinkedList<FolderFileInfo>();
	}

	public List<FolderFileInfo> getFolders() {
		return folderItems;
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
			scanner = new FolderScanner(mContext, mediaType, scanRoots, handler);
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

	public void reset() {
		if (scanner != null) {
			scanner.stop();
			scanner.release();
			scanner = null;
		}
		scanFinished = false;
		listeners.clear();
	}
}
