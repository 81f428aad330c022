/*
 * Lists one gallery directory at a time into a folder item, using a map of excluded directories
 * that relaxes the hiding rules. A caller checks a directory with acceptFile, which records its
 * folder name, then builds or updates the item. Each builder clears subDirs and lists the
 * directory one level deep, collecting matching file paths and queuing subdirectories.
 * takeFoundFiles then hands back that same subDirs list and marks a visited excluded directory so
 * it is not accepted again.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/*
 * Support excluded paths
 */
class ExcludingFileScanner extends BaseFolderScanner implements ScanResultHolder {

	/**
	 * Maps the absolute path of each excluded directory to true once takeFoundFiles has run for
	 * it; the map passed to setExcludedPaths is held, not copied, so those marks land in the
	 * caller's map.
	 */
	private HashMap<String, Boolean> excludedPaths;

	private GalleryFolderDao store;

	protected boolean collectFiles;

	protected LinkedList<File> foundDirs;

	public ExcludingFileScanner(Context context, int mediaType,
			boolean collectFiles) {
		super(context, mediaType);
		excludedPaths = new HashMap<String, Boolean>();
		store = new GalleryFolderDao();
		this.collectFiles = collectFiles;
		subDirs = new LinkedList<File>();
		if (this.collectFiles) {
			foundDirs = new LinkedList<File>();
		}
	}

	public void setExcludedPaths(HashMap<String, Boolean> excludedPaths) {
		this.excludedPaths = excludedPaths;
	}

	private boolean isExcluded(File file) {
		String absPath = file.getAbsolutePath();
		return excludedPaths.containsKey(absPath);
	}

	private boolean isUnderExcludedPath(File file) {
		String tested = file.getAbsolutePath();
		for (String path : excludedPaths.keySet()) {
			// The separator keeps siblings apart: with "/sdcard/DCIM" excluded, "/sdcard/DCIM/a"
			// matches but "/sdcard/DCIM2" does not.
			if (tested.startsWith(path + File.separator)) {
				return true;
			}
		}
		return false;
	}

	private boolean hasNoMediaFile(File file) {
		return (new File(file, ".nomedia")).exists();
	}

	@Override
	public boolean acceptFile(File file, boolean isContentUri,
			String folderName) {
		// Excluded directories pass until they are marked visited; other directories fail when
		// hidden or holding a .nomedia file, unless they lie under an excluded path.
		if (isExcluded(file)) {
			String absPath = file.getAbsolutePath();
			if (excludedPaths.get(absPath)) {
				return false;
			}
		} else {
			if (!isUnderExcludedPath(file)
					&& (file.isHidden() || hasNoMediaFile(file))) {
				return false;
			}
		}
		// createFolderItem stores this as the item's file name, so acceptFile must run first.
		currentFolder = folderName;
		return true;
	}

	private void collectFile(File file, ArrayList<String> output) {
		int currType = FileUtils.getFileType(file);
		if (currType == mediaType && file.length() != 0) {
			output.add(file.getAbsolutePath());
			if (collectFiles) {
				foundDirs.addFirst(file);
			}
		}
	}

	private void scanDirectory(File dir, LinkedList<File> fifoQ,
			ArrayList<String> output) {
		File allFiles[] = dir.listFiles();
		if (allFiles == null) {
			return;
		}
		for (int i = 0; i < allFiles.length; i++) {
			if (allFiles[i].isHidden()) {
				continue;
			}
			if (allFiles[i].isDirectory()) {
				// Subdirectories are queued, not recursed into; hidden ones were skipped above and
				// never reach the queue.
				fifoQ.addFirst(allFiles[i]);
			} else {
				collectFile(allFiles[i], output);
			}
		}
	}

	private void setCameraFlag(File src, FolderFileInfo item) {
		// childCount holds a camera flag rather than a count: it is 1 only for a folder named
		// Camera, in any letter case, lying under an excluded path.
		boolean isCamera = isUnderExcludedPath(src)
				&& src.getName().equalsIgnoreCase("Camera");
		item.childCount = isCamera ? 1 : 0;
	}

	private void setExcludedFlag(File src, FolderFileInfo item) {
		item.expanded = isExcluded(src) || isUnderExcludedPath(src);
	}

	@Override
	public BaseFileInfo createFolderItem(File file) {
		subDirs.clear();
		FolderFileInfo item = new FolderFileInfo();
		ArrayList<String> allPaths = new ArrayList<String>();
		// scan the directory
		scanDirectory(file, subDirs, allPaths);
		item.setPath(file.getAbsolutePath());
		item.setFileType(mediaType);
		item.setLastModifyTime(file.lastModified());
		item.setFileName(currentFolder);
		item.setRemark("");
		item.setSize(file.length());
		item.status= item.hashCode();
		item.childPaths = allPaths;
		item.setFileCount(allPaths.size());
		setCameraFlag(file, item);
		setExcludedFlag(file, item);
		return item;
	}

	@Override
	public BaseFileInfo updateFolderItem(BaseFileInfo item, File file) {
		subDirs.clear();
		ArrayList<String> allPaths = new ArrayList<String>();
		// scan the directory
		scanDirectory(file, subDirs, allPaths);
		// Only the child paths and the two flags change; count, time, size and remark keep the
		// values the item already had.
		FolderFileInfo folderItem = (FolderFileInfo) item;
		folderItem.childPaths = allPaths;
		setCameraFlag(file, folderItem);
		setExcludedFlag(file, folderItem);
		return folderItem;
	}

	@Override
	public BaseFileInfo refreshFolderItem(BaseFileInfo folderItem, File file) {
		subDirs.clear();
		ArrayList<String> allPaths = new ArrayList<String>();
		// scan the directory
		scanDirectory(file, subDirs, allPaths);
		FolderFileInfo folder = (FolderFileInfo) folderItem;
		folder.setLastModifyTime(file.lastModified());
		folder.setRemark("");
		folder.setSize(file.length());
		folder.childPaths = allPaths;
		folder.setFileCount(allPaths.size());
		setCameraFlag(file, folder);
		setExcludedFlag(file, folder);
		// Of the three builders, only this one writes the item back to the store, matched by path
		// and media type.
		store.updateByPathAndType(folder, folder.getPath(), mediaType);
		return folder;
	}

	/*
	 * an excluded directory is marked once visited, so it is not accepted
	 * again
	 */
	public LinkedList<File> takeFoundFiles(File currentDir) {
		if (isExcluded(currentDir)) {
			String absPath = currentDir.getAbsolutePath();
			excludedPaths.put(absPath, true);
		}
		if (collectFiles) {
			subDirs.addAll(foundDirs);
			foundDirs.clear();
		}
		// The caller gets subDirs itself, which the next build clears, so its contents must be
		// copied out first.
		return subDirs;
	}
}
