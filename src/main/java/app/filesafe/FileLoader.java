/*
 * Lists the direct entries of one folder that pass the media filter, on a FileScanThread, and
 * collects them as PhotoFileInfo items for the picker. startScan builds the thread, which posts
 * batches as message 1000 and the end of the scan as 1001 to the handler. The handler appends each
 * batch to items and tells every listener of new data or of the finished scan. scanFinished gates
 * isSelectable, pauseScan and resumeScan, and reset tears the scan down so startScan can run
 * again.
 */
package app.filesafe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the files of one media type in one folder, in the background, for the file picker. */
public class FileLoader {
	private final Context mContext;
	private final int mediaType;
	private final String dir;
	private final List<PhotoFileInfo> items = new ArrayList<PhotoFileInfo>();
	private final List<ScanDataSource.DataListener> listeners = new ArrayList<ScanDataSource.DataListener>();
	private FileScanThread scanner;
	private boolean scanFinished;

	/**
	 * Created without a looper argument, so it runs on the looper of the thread that builds this
	 * FileLoader, and items is changed only there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000) {
				for (BaseFileInfo item : (List<BaseFileInfo>) msg.obj)
					items.add((PhotoFileInfo) item);
				synchronized (listeners) {
					for (ScanDataSource.DataListener l : listeners)
						l.onDataSetChanged();
				}
			} else if (msg.what == 1001) {
				scanFinished = true;
				synchronized (listeners) {
					for (ScanDataSource.DataListener l : listeners)
						l.onScanFinished();
				}
			}
		}
	};

	public FileLoader(Context context, int mediaType, String dir) {
		mContext = context;
		this.mediaType = mediaType;
		this.dir = dir;
	}

	public List<PhotoFileInfo> getItems() {
		return items;
	}

	/** Items can be picked once the folder was read completely. */
	public boolean isSelectable() {
		return scanFinished;
	}

	public void addListener(ScanDataSource.DataListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public boolean removeListener(ScanDataSource.DataListener listener) {
		synchronized (listeners) {
			return listeners.remove(listener);
		}
	}

	public void startScan() {
		// A second call while a scanner exists does nothing; reset sets scanner to null so a new
		// scan can start.
		if (scanner != null)
			return;
		final MediaFileScanner filter = new MediaFileScanner(mContext, mediaType);
		// The MD5 hex of the folder path is passed to the filter as the folder name.
		final String folderName = Md5Util.md5Hex(dir);
		scanner = new FileScanThread(mContext, "FileSafeFileLoaderThread", 200L, handler) {
			@Override
			protected void prepare() {
				// Only the folder's direct entries are queued. listFiles gives null when dir is
				// not a readable directory, which leaves the queue empty, so the scan ends at once
				// with message 1001.
				File[] files = new File(dir).listFiles();
				if (files != null)
					for (File f : files)
						dirQueue.add(f);
			}

			@Override
			protected boolean acceptFile(File file) {
				return filter.acceptFile(file, false, folderName);
			}

			@Override
			protected BaseFileInfo createItem(File file) {
				return filter.createFolderItem(file);
			}

			@Override
			protected BaseFileInfo updateItem(BaseFileInfo item, File file) {
				// Used when a cached item's last-modified time still matches the file; refreshItem
				// below is used when it differs.
				return filter.updateFolderItem(item, file);
			}

			@Override
			protected BaseFileInfo refreshItem(BaseFileInfo item, File file) {
				return filter.refreshFolderItem(item, file);
			}
		};
		scanner.start();
	}

	public void pauseScan() {
		// Does nothing before startScan or once message 1001 has arrived.
		if (scanner != null && !scanFinished)
			scanner.pause();
	}

	public void resumeScan() {
		if (scanner != null && !scanFinished)
			scanner.resume();
	}

	public void reset() {
		if (scanner != null) {
			// stop wakes a waiting scan and ends its loop, and release drops the handler so later
			// batches are not posted; removeCallbacksAndMessages then discards messages already
			// queued before items is cleared.
			scanner.stop();
			scanner.release();
			scanner = null;
		}
		handler.removeCallbacksAndMessages(null);
		items.clear();
		scanFinished = false;
		// Listeners are dropped as well, so callers must add them again after reset.
		listeners.clear();
	}
}
