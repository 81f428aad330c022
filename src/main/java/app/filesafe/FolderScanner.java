/*
 * Scans storage on a background scan thread and turns directories holding files of the chosen
 * media type into folder items kept in a store. prepare queues the roots and the DCIM directories
 * under them, loads cached folders keyed by path, then runs the scan loop. Each directory is
 * checked and built by an ExcludingFileScanner, and onFileScanned queues its subdirectories and
 * saves new items in batches. onFinish saves the rest and deletes cached folders still marked for
 * removal.
 */
package app.filesafe;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FolderScanner extends FileScanThread {

	private final static int BATCH_SIZE = 50;

	private ExcludingFileScanner fileFilter;

	private String currentFolder;

	private ArrayList<FolderFileInfo> pendingItems;

	private GalleryFolderDao store;

	private HashMap<String, ScanResultHolder.IndexedItem> resultMap;

	private ArrayList<String> scanRoots;

	private ArrayList<String> folderNames;

	public FolderScanner(Context context, int fileType,
			ArrayList<String> scanRoots, Handler handler) {
		super(context, "FileSafeGalleryFolderScanHandlerThread", 200, handler);
		store = new GalleryFolderDao();
		// This is a copy, so removing nested roots leaves the caller's list alone.
		this.scanRoots = new ArrayList<String>(scanRoots);
		pendingItems = new ArrayList<FolderFileInfo>();
		this.fileType = fileType;
		folderNames = new ArrayList<String>();
	}

	private void removeNestedRoots() {
		for (int i = 0; i < scanRoots.size(); i++) {
			String currRoot = scanRoots.get(i);
			boolean nested = false;
			for (String parentRoot : scanRoots) {
				// A root is dropped when another root is its parent, e.g. "/sdcard/Pictures"
				// beside "/sdcard". The separator keeps a root from matching itself, and i steps
				// back so the element shifted into slot i is checked too.
				if (currRoot.startsWith(parentRoot + File.separator)) {
					nested = true;
					break;
				}
			}
			if (nested) {
				scanRoots.remove(i);
				i--;
			}
		}
	}

	private void addDcimDirName() {
		String dcimDir = null;
		// DIRECTORY_DCIM is read by reflection from API level 8 on; a failed lookup is swallowed
		// and leaves no name, so nothing is excluded.
		if (Build.VERSION.SDK_INT >= 8) {
			try {
				Class envCls = Class.forName("android.os.Environment");
				dcimDir = (String) envCls.getField("DIRECTORY_DCIM").get(envCls);
			} catch (Exception e) {
			}
		}
		if (dcimDir != null) {
			String tsg = "dcimDir = " + dcimDir;
			folderNames.add(dcimDir);
		}
	}

	private void prepareScan() {
		// Unless the roots include the external root, nothing is queued and no filter is made.
		if (scanRoots.size() == 0) {
			return;
		}
		if (!scanRoots.contains(FileSafeConstants.externalRoot)) {
			return;
		}
		fileFilter = new ExcludingFileScanner(mContext, fileType, false);
		addDcimDirName();
		HashMap<String, Boolean> excludes = new HashMap<String, Boolean>();
		// Excludes are built from every root before nested roots are dropped, and each starts as
		// unvisited (false).
		for (String scanRoot : scanRoots) {
			for (String folderName : folderNames) {
				String exDir = scanRoot + File.separator + folderName;
				File exFile = new File(exDir);
				if (exFile.exists() && exFile.isDirectory()) {
					excludes.put(exDir, false);
					dirQueue.addFirst(exFile);
				}
			}
		}
		fileFilter.setExcludedPaths(excludes);
		removeNestedRoots();
		for (String scanRoot : scanRoots) {
			// Roots are added to the front after the DCIM folders, so they sit ahead of them in
			// dirQueue.
			dirQueue.addFirst(new File(scanRoot));
		}
	}

	private void loadCachedFolders() {
		resultMap = new HashMap<String, ScanResultHolder.IndexedItem>();
		// Init cached folder list
		List<FolderFileInfo> cachedFolders = store.findByType(fileType);
		if (cachedFolders != null) {
			for (FolderFileInfo item : cachedFolders) {
				item.status = item.hashCode();
				// Entries whose remove flag is still set when onFinish runs are deleted from the
				// store.
				ScanResultHolder.IndexedItem indexedItem = new ScanResultHolder.IndexedItem(item, true);
				resultMap.put(item.getPath(), indexedItem);
			}
		}
	}

	@Override
	protected void prepare() {
		long timeStart = System.currentTimeMillis();
		ToastHelper.showShortTextToast(mContext,
				PluginSession.getInstance().getString(R.string.scanning_sd_card));
		prepareScan();
		loadCachedFolders();
		// Run scan loop
		runScan(resultMap);
		long timeEnd = System.currentTimeMillis();
		long timeStamp = timeEnd - timeStart;
		String tsg = "Prepare Time:" + timeStamp;
	}

	@Override
	protected void onStart() {
		scanStartTime = System.currentTimeMillis();
	}

	@Override
	protected boolean acceptFile(File file) {
		if (file.isDirectory()) {
			// The folder name is Md5Util.md5Hex of the parent's path, which the built item stores
			// as its file name.
			currentFolder = Md5Util.md5Hex(file.getParentFile()
					.getAbsolutePath());
			return fileFilter.acceptFile(file, false, currentFolder);
		}
		return false;
	}

	@Override
	protected BaseFileInfo createItem(File file) {
		FolderFileInfo item = (FolderFileInfo) fileFilter.createFolderItem(file);
		// Items with no matching files are still queued for saving, though the scan loop gets null
		// for them.
		pendingItems.add(item);
		return (item.getFileCount() <= 0) ? null : item;
	}

	@Override
	protected BaseFileInfo updateItem(BaseFileInfo item, File file) {
		FolderFileInfo newItem = (FolderFileInfo) fileFilter.updateFolderItem(
				item, file);
		return (newItem.getFileCount() <= 0) ? null : newItem;
	}

	@Override
	protected BaseFileInfo refreshItem(BaseFileInfo folderItem, File file) {
		FolderFileInfo newItem = (FolderFileInfo) fileFilter
				.refreshFolderItem(folderItem, file);
		return (newItem.getFileCount() <= 0) ? null : newItem;
	}

	@Override
	protected void onFileScanned(File currentDir) {
		// collect subfolders
		LinkedList<File> foundDirs = fileFilter.takeFoundFiles(currentDir);
		// The list is copied out now because the filter clears and reuses it for the next
		// directory.
		dirQueue.addAll(foundDirs);
		// save items in batch
		if (pendingItems.size() >= BATCH_SIZE) {
			// The batch is cleared only after a successful insert, so a failed batch stays pending
			// and is retried later.
			if (store.insertFolders(pendingItems)) {
				pendingItems.clear();
			}
		}
	}

	@Override
	protected void onFinish() {
		long timeEnd = System.currentTimeMillis();
		long timeStamp = timeEnd - scanStartTime;
		String tsg = "Scan Time:" + timeStamp;
		ToastHelper.showShortTextToast(mContext,
				PluginSession.getInstance().getString(R.string.scan_sd_card_finish));
		store.insertFolders(pendingItems);
		pendingItems.clear();
		for (ScanResultHolder.IndexedItem folderItem : resultMap.values()) {
			if (!folderItem.remove) {
				continue;
			}
			FolderFileInfo item = (FolderFileInfo) folderItem.item;
			// delete folders still marked for removal
			store.deleteByPath(folderItem.item.getPath());
			// delete the cached file named by the remark
			if (item.getRemark() == null || item.getRemark().equals("")) {
				continue;
			}
			FileDeleter.deleteFile(getRootDir(fileType)
					+ item.getRemark());
		}
	}
}
