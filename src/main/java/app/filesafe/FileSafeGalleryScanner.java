/*
 * Scans storage roots for gallery folders and media files and keeps a stored folder and file index
 * in step with what is on disk. prepare puts DCIM folders at the front of the scan queue and loads
 * the stored folders and files into folderIndex and fileIndex, keyed by path. During the scan,
 * directories go to folderScanner and files to fileScanner. New items collect in pending lists
 * that are written in batches of 50, and onFinish writes the rest and deletes stored entries still
 * flagged remove, along with their remark files. Entries link to their parent through a bucket id,
 * the MD5 hex of the parent folder's path.
 */
package app.filesafe;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FileSafeGalleryScanner extends FileScanThread {
    private GalleryFolderDao folderDao;
    private GalleryFileDao fileDao;
    /**
     * The list is copied in the constructor, so later changes to the caller's list do not reach
     * the scan.
     */
    private ArrayList<String> scanRoots;
    private ArrayList<FolderFileInfo> pendingFolders;
    private ArrayList<PhotoFileInfo> pendingFiles;
    private ExcludingFileScanner folderScanner;
    private MediaFileScanner fileScanner;
    /**
     * This is the bucket id of the last parent computed in acceptFile; a file reuses it when the
     * index is not updated.
     */
    private String parentPath;
    /**
     * These are stored entries keyed by path, built in prepare and read again in onFinish to
     * delete those still flagged remove.
     */
    private HashMap<String, ScanResultHolder.IndexedItem> folderIndex;
    private HashMap<String, ScanResultHolder.IndexedItem> fileIndex;

    public FileSafeGalleryScanner(Context context, int fileType, ArrayList<String> scanRoots, Handler callback) {
        super(context, "FileSafeGalleryPreferFolderScanHandlerThread", 200L, callback);
        folderDao = new GalleryFolderDao();
        fileDao = new GalleryFileDao();
        this.scanRoots = new ArrayList<String>(scanRoots);
        pendingFolders = new ArrayList<FolderFileInfo>();
        pendingFiles = new ArrayList<PhotoFileInfo>();
        this.fileType = fileType;
    }

    /**
     * Reads Environment.DIRECTORY_DCIM by reflection on API 8 and later, so the list holds that
     * one name, or is empty on older versions or when the lookup fails.
     */
    private List<String> getDcimDirs() {
        List<String> dcims = new ArrayList<String>();
        String tmpDcimName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                Class<?> envClass = Class.forName("android.os.Environment");
                Field nameField = envClass.getField("DIRECTORY_DCIM");
                tmpDcimName = (String)nameField.get(envClass);
            } catch (Exception e) {
                tmpDcimName = null;
            }
        }
        if (tmpDcimName != null) {
            String msg = "dcimDir = " + tmpDcimName;
            dcims.add(tmpDcimName);
        }
        return dcims;
    }

    /**
     * Runs only when the roots include FileSafeConstants.externalRoot; otherwise it returns before
     * creating folderScanner and fileScanner, which acceptFile and createItem use. Each existing
     * root plus DCIM directory, for example "/sdcard" with "DCIM" giving "/sdcard/DCIM", is pushed
     * to the front of dirQueue and recorded in the excluded-path map handed to folderScanner.
     */
    private void queuePreferredFolders() {
        if (scanRoots.size() == 0 || !scanRoots.contains(FileSafeConstants.externalRoot)) {
            return;
        }
        folderScanner = new ExcludingFileScanner(mContext, fileType, true);
        fileScanner = new MediaFileScanner(mContext, fileType);
        List<String> dcimNames = getDcimDirs();
        HashMap<String, Boolean> excludedPaths = new HashMap<String, Boolean>();
        for (String root : scanRoots) {
            for (String dcim : dcimNames) {
                String dcimPath = root + File.separator + dcim;
                File dcimDir = new File(dcimPath);
                if (dcimDir.exists() && dcimDir.isDirectory()) {
                    excludedPaths.put(dcimPath, false);
                    dirQueue.addFirst(dcimDir);
                }
            }
        }
        folderScanner.setExcludedPaths(excludedPaths);
    }

    /**
     * For each queued directory that has a stored folder entry, walks its stored subfolders by
     * looking up the bucket id of each folder's path. Children are appended to tempList and also
     * taken from its end, so the walk is depth-first. A folder reached twice keeps only its last
     * IndexedItem, since the map is keyed by path.
     */
    private void indexFolders() {
        folderIndex = new HashMap<String, ScanResultHolder.IndexedItem>();
        LinkedList<FolderFileInfo> tempList = new LinkedList<FolderFileInfo>();

        for (File dir : dirQueue) {
            String path = dir.getAbsolutePath();
            FolderFileInfo root = folderDao.findByPathAndType(path, fileType);
            if (root == null) {
                continue;
            }
            tempList.clear();
            tempList.addFirst(root);

            // Walk the stored sub-folders below each queued directory
            while (!tempList.isEmpty()) {
                FolderFileInfo folderFileInfo = tempList.removeLast();
                folderFileInfo.status = folderFileInfo.hashCode();
                ScanResultHolder.IndexedItem indexedItem = new ScanResultHolder.IndexedItem(folderFileInfo, true);
                folderIndex.put(folderFileInfo.getPath(), indexedItem);
                String bucketId = Md5Util.md5Hex(folderFileInfo.getPath());
                tempList.addAll(folderDao.findByBucketAndType(bucketId, fileType));
            }
        }
    }

    /**
     * Must run after indexFolders, because it reads folderIndex. For each indexed folder it loads
     * the stored files whose bucket is that folder's path hash, clears checked and sets status to
     * the hash code.
     */
    private void indexFiles() {
        fileIndex = new HashMap<String, ScanResultHolder.IndexedItem>();

        for (ScanResultHolder.IndexedItem indexItem : folderIndex.values()) {
            String bucketId = Md5Util.md5Hex(indexItem.item.getPath());

            for (PhotoFileInfo file : fileDao.findByBucket(bucketId, fileType)) {
                file.status = file.hashCode();
                file.checked = false;

                ScanResultHolder.IndexedItem item = new ScanResultHolder.IndexedItem(file, true);
                fileIndex.put(file.getPath(), item);
            }
        }
    }

    @Override
    protected void prepare() {
        long startTime = System.currentTimeMillis();
        ToastHelper.showShortTextToast(mContext,
                PluginSession.getInstance().getString(R.string.scanning_sd_card));

        // This order matters: indexFolders walks the dirQueue that queuePreferredFolders fills,
        // and indexFiles reads the folderIndex that indexFolders builds.
        queuePreferredFolders();
        indexFolders();
        indexFiles();

        String msg = "Prepare Time:" + (System.currentTimeMillis() - startTime);
    }

    @Override
    protected void onStart() {
        scanStartTime = System.currentTimeMillis();
    }

    /**
     * A directory's bucket id is recomputed from its parent every time, but a file's only when
     * shouldUpdateIndex is true; otherwise the file is matched with the bucket left by the
     * previous call.
     */
    @Override
    protected boolean acceptFile(File file) {
        boolean result = false;
        if (file.isDirectory()) {
            parentPath = Md5Util.md5Hex(file.getParentFile().getAbsolutePath());
            if (shouldUpdateIndex()) {
                updateIndex(folderIndex);
            }
            result = folderScanner.acceptFile(file, false, parentPath);
        } else {
            if (shouldUpdateIndex()) {
                parentPath = Md5Util.md5Hex(file.getParentFile().getAbsolutePath());
                String msg = file.getAbsolutePath() + "<-->" + parentPath;
                updateIndex(fileIndex);
            }
            result = fileScanner.acceptFile(file, false, parentPath);
        }
        return result;
    }

    /**
     * A new folder is queued for insertion even when it holds no files, but null is then returned
     * for it; files are always queued and returned.
     */
    @Override
    protected BaseFileInfo createItem(File file) {
        BaseFileInfo result = null;
        if (file.isDirectory()) {
            result = folderScanner.createFolderItem(file);
            pendingFolders.add((FolderFileInfo)result);
            if (((FolderFileInfo)result).getFileCount() <= 0) {
                result = null;
            }
        } else {
            result = fileScanner.createFolderItem(file);
            pendingFiles.add((PhotoFileInfo)result);
        }
        return result;
    }

    /**
     * Like refreshItem, this returns null for a folder whose file count is zero or below, and
     * passes files through unchanged from fileScanner.
     */
    @Override
    protected BaseFileInfo updateItem(BaseFileInfo item, File file) {
        BaseFileInfo result = null;
        if (file.isDirectory()) {
            result = folderScanner.updateFolderItem(item, file);
            if (((FolderFileInfo)result).getFileCount() <= 0) {
                result = null;
            }
        } else {
            result = fileScanner.updateFolderItem(item, file);
        }
        return result;
    }

    @Override
    protected BaseFileInfo refreshItem(BaseFileInfo item, File file) {
        BaseFileInfo result = null;
        if (file.isDirectory()) {
            result = folderScanner.refreshFolderItem(item, file);
            if (((FolderFileInfo)result).getFileCount() <= 0) {
                result = null;
            }
        } else {
            result = fileScanner.refreshFolderItem(item, file);
        }
        return result;
    }

    /**
     * The children of a scanned directory that folderScanner found are appended to dirQueue. Once
     * pending folders plus files reach 50, for example 30 and 20, both lists are inserted. Each
     * list is cleared only if its own insert succeeded, so a failed batch stays and is retried
     * together with later items.
     */
    @Override
    protected void onFileScanned(File file) {
        if (file.isDirectory()) {
            dirQueue.addAll(folderScanner.takeFoundFiles(file));
        }
        if (pendingFolders.size() + pendingFiles.size() >= 50) {
            if (folderDao.insertFolders(pendingFolders)) {
                pendingFolders.clear();
            }
            if (fileDao.insertFiles(pendingFiles)) {
                pendingFiles.clear();
            }
        }
    }

    @Override
    protected void onFinish() {
        String msg = "Scan Time:" + (System.currentTimeMillis() - scanStartTime);
        ToastHelper.showShortTextToast(mContext, PluginSession.getInstance().getString(R.string.scan_sd_card_finish));
        // The remaining items are written, and both lists are cleared whatever the insert results.
        folderDao.insertFolders(pendingFolders);
        pendingFolders.clear();
        fileDao.insertFiles(pendingFiles);
        pendingFiles.clear();

        // Drop stored entries still flagged for removal, together with their remark files
        for (ScanResultHolder.IndexedItem fileItem : fileIndex.values()) {
            if (fileItem.remove) {
                PhotoFileInfo file = (PhotoFileInfo)fileItem.item;
                fileDao.deleteByPath(file.getPath());
                // The remark names a file under getRootDir(fileType), which is deleted together
                // with the entry; a null or empty remark is skipped.
                if (file.getRemark() != null && !file.getRemark().equals("")) {
                    FileDeleter.deleteFile(
                            getRootDir(fileType) + file.getRemark());
                }
            }
        }

        for (ScanResultHolder.IndexedItem folderItem : folderIndex.values()) {
            if (folderItem.remove) {
                FolderFileInfo folder = (FolderFileInfo)folderItem.item;
                folderDao.deleteByPath(folderItem.item.getPath());
                if (folder.getRemark() != null && !folder.getRemark().equals("")) {
                    FileDeleter.deleteFile(
                            getRootDir(fileType) + folder.getRemark());
                }
            }
        }
    }
}
