/*
 * Moves files into and out of an encrypted store. Each file is encrypted by FileCipher into a
 * .wefs directory under the storage root that holds it and is recorded in FileCryptDb and
 * FileSafeInfoDao, and every successful change sets the LockSettingsProvider dirty flag. Storage
 * roots come from the external storage directory plus filtered /proc/mounts entries, and
 * refreshStorageRoots caches them in FileSafeConstants.selectedPaths; with no matching root there,
 * getSafeDirFor returns null and addFileToSafe fails. The grid methods write thumbnail sizes that
 * saveThumb reads when it decodes a new thumbnail.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileSafeUtil {

    /**
     * 加密文件
     */
    public static boolean addFileToSafe(FileInfo fileInfo){
        // Returns false with no record written when the rename, the store directory, the
        // encryption or the database insert fails; fileInfo's path may be changed to the renamed
        // path.
        String filePath = fileInfo.getPath();

        //初始化数据库操作类
        FileSafeInfoDao fileSafeInfoDao = new FileSafeInfoDao();
        FileCryptDb fileCryptDb = new FileCryptDb();

        //如果已经存在加密文件的映射关系，需要修改保存名称
        FileCryptInfo mFileCryptInfo = fileCryptDb.findBySrcPath(filePath);
        // The stored name is the MD5 of the source path, so a second file at an already-mapped
        // path would collide with the existing entry. It is renamed first, for example a.jpg to
        // a_1700000000000.jpg. A path with no dot gets the suffix at its end.
        if (mFileCryptInfo != null && StringUtil.isNotEmpty(mFileCryptInfo.getSrcPath()))
        {
            long curTime = System.currentTimeMillis();
            int pos = filePath.lastIndexOf(".");
            if (pos == -1)
                pos = filePath.length();
            if (pos != -1)
            {
                String newFilePath = filePath.substring(0, pos) + "_" + curTime + filePath.substring(pos);
                File oldFile = new File(filePath);
                File newFile = new File(newFilePath);
                boolean isRenameOk =  oldFile.renameTo(newFile);
                if (isRenameOk)
                {
                    filePath = newFilePath;
                    // fileInfo is updated too, because the later steps read the path back from it.
                    fileInfo.setPath(filePath);
                }
                else
                {
                    return false;
                }
            }
        }

        FileCryptInfo info = new FileCryptInfo();
        //初始化加解密组件
        FileCipher fileCipher = new FileCipher();

        //获取加密存储目录
        final String baseDstDir = FileSafeUtil.getSafeDirFor(filePath);
        if (baseDstDir == null)
            return false;

        //生成加密存储路径
        final String name = Md5Util.md5Hex(filePath);
        // Example: with root /mnt/sdcard the encrypted copy is /mnt/sdcard/.wefs/ plus the MD5 hex
        // of the path, and its thumbnail has the same name plus _tmb.
        final String dstPath = baseDstDir + name;
        final String thumbPath = dstPath + "_tmb";

        //保存文件缩略图
        int fileType = fileInfo.getFileType();
        if (fileType == 0 || fileType == 1){
            // The name passed here puts the thumbnail exactly at thumbPath, which the failure
            // branches below delete.
            saveThumb(fileInfo, baseDstDir, name + "_tmb");
        }

        //加密文件
        int ret = fileCipher.encryptFile(fileInfo.getPath(), dstPath, fileInfo.getFileType());
        // Any nonzero result is failure; the thumbnail just written is removed so none is left
        // without a record.
        if (ret != 0){
            FileDeleter.deleteFile(thumbPath);
            return false;
        }

        info.srcPath = fileInfo.getPath();
        info.dstPath = dstPath;
        info.fileType = fileInfo.getFileType();
        info.status = 1;
        info.suffix = FileUtils.getFileExtension(info.srcPath);
        info.lastModifyTime = fileInfo.getLastModifyTime();
        info.takenTime = fileInfo.getTakenTime();
        info.encryptTime = System.currentTimeMillis();

        // A result of -1 means the mapping was not saved, so the encrypted copy is decrypted back
        // to the source path and the thumbnail removed to roll the add back.
        if (fileCryptDb.insert(info) == -1){
            fileCipher.decryptFile(dstPath, fileInfo.getPath(), fileInfo.getFileType());
            FileDeleter.deleteFile(thumbPath);
            return false;
        }else{
            // The second record is written only after the first succeeds, and its result is not
            // used.
            fileSafeInfoDao.insertInfo(info);
            //标记数据已变更
            LockSettingsProvider.getInstance().setDirty(true);
        }

        return true;
    }

    /**
     * 移出文件
     */
    public static boolean removeFileFromSafe(FileCryptInfo fileCryptInfo) {

        if (fileCryptInfo == null){
            return false;
        }

        boolean isSuccess =true;
        FileCipher fileCipher = new FileCipher();
        FileSafeInfoDao fileSafeInfoDao = new FileSafeInfoDao();
        FileCryptDb fileCryptDb = new FileCryptDb();

        int ret = fileCipher.decryptFile(fileCryptInfo.getDstPath(), fileCryptInfo.getSrcPath(), fileCryptInfo.getFileType());
        // Records and thumbnail are removed only when decryption back to the source returns 0; on
        // any other code everything stays, so the entry remains listed.
        if (ret == 0){
            fileCryptDb.deleteBySrcPath(fileCryptInfo.getSrcPath());
            final String thumbPath = fileCryptInfo.getDstPath() + "_tmb";
            FileDeleter.deleteFile(thumbPath);
            fileSafeInfoDao.deleteBySrcPath(fileCryptInfo.getSrcPath());
            LockSettingsProvider.getInstance().setDirty(true);
        }else{
            isSuccess=false;
        }

        return isSuccess;
    }

    /**
     * 删除文件
     */
    public static void removeFilesFromSafe(final List<FileCryptInfo> lst) {
        // A failed entry does not stop the rest, and the per-entry results are discarded.
        for (FileCryptInfo info : lst){
            deleteSafeFile(info);
        }
    }

    /**
     * Discards a stored file without decrypting it. Files on disk are deleted only when the
     * database reports exactly one row removed; zero or several rows return false.
     */
    public static boolean deleteSafeFile(FileCryptInfo info){
        FileSafeInfoDao fileSafeInfoDao = new FileSafeInfoDao();

        FileCryptDb fileCryptDb = new FileCryptDb();

        boolean bSuccess = (fileCryptDb.deleteBySrcPath(info.getSrcPath()) == 1);
        if (bSuccess)
        {
            final String dstPath = info.getDstPath();
            FileDeleter.deleteFile(dstPath);
            final String thumbPath = dstPath + "_tmb";
            FileDeleter.deleteFile(thumbPath);
            fileSafeInfoDao.deleteBySrcPath(info.getSrcPath());
            LockSettingsProvider.getInstance().setDirty(true);
        }

        return bSuccess;
    }

    /*
     * 检查ArrayList中是否包含了相同路径的对象
     */
    private static boolean containsPath(ArrayList<String> list, String path) {

        // A path counts as present if it equals an entry exactly or both resolve to the same
        // canonical path, such as /mnt/sdcard/ and /mnt/sdcard; an IOException while resolving
        // counts as different.
        boolean rst = false;

        for (String fileName : list) {

            // 判断两个字符串本身
            if (path.equals(fileName)) {

                rst = true;
                break;
            }

            // 判断两个字符串的规范化结果
            boolean samePath = false;
            try {
                String first = new File(fileName).getCanonicalPath();
                String second = new File(path).getCanonicalPath();
                if (first != null && second != null) {

                    samePath = first.equals(second);
                } else {

                    samePath = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                samePath = false;
            }
            if (samePath) {

                rst = true;
                break;
            }
        }
        return rst;
    }

    /**
     * 获取可用的存储根目录列表
     *
     * @return 可用的存储根目录列表
     */
    public static ArrayList<String> getStorageRoots() {

        // The primary external storage directory comes first when getSdCardState returns 0; mount
        // points from /proc/mounts follow in file order.
        final ArrayList<String> list = new ArrayList<String>();
        if (FileDeleter.getSdCardState() == 0) {

            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            if (rootPath != null)
                list.add(rootPath);
        }

        BufferedReader reader = null;
        try {

            reader = new BufferedReader(new FileReader("/proc/mounts"));
            String substr = "";

            // Each line is whitespace-separated device, mount point, file system type and further
            // fields, so tokens[1] is the mount point.
            while ((substr = reader.readLine()) != null) {

                // 只处理可能是外部存储的挂载项
                if (!substr.contains("vfat")
                        && !substr.contains("exfat")
                        && !substr.contains("/mnt")
                        && !substr.contains("fuse")) {
                    continue;
                }

                final String[] tokens = substr.split("\\s+");
                // A mount at exactly the external storage path is kept whatever its device, and
                // containsPath keeps it from duplicating the entry added above.
                if (tokens[1].equals(Environment.getExternalStorageDirectory()
                        .getPath())) {
                    //
                    // 检查路径是否已经在列表中
                    //
                    if (!containsPath(list, tokens[1]))
                        list.add(tokens[1]);
                    continue;
                }

                // Other mounts are kept only when backed by a vold block device and not a secure,
                // asec, obb, device-mapper or tmpfs mount.
                if (substr.contains("/dev/block/vold")) {
                    if (!substr.contains("/mnt/secure")
                            && !substr.contains("/mnt/asec")
                            && !substr.contains("/mnt/obb")
                            && !substr.contains("/dev/mapper")
                            && !substr.contains("tmpfs")) {

                        if (!containsPath(list, tokens[1]))
                            list.add(tokens[1]);
                    }
                }
            }

            // root目录名去掉最后的"/"
            trimTrailingSlashes(list);

        } catch (Exception e) {

            // Any failure, such as a line with a single field, ends parsing, and the roots found
            // so far are returned without trimming.
            e.printStackTrace();
        } finally {

            if (reader != null) {
                try {

                    reader.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    public static void refreshStorageRoots() {
        FileSafeConstants.selectedPaths =getStorageRoots();
    }

    /*
     * root目录名去掉最后的"/"
     */
    private static void trimTrailingSlashes(ArrayList<String> list) {

        // Strips every trailing slash, so /mnt/sdcard// becomes /mnt/sdcard and can match
        // File.getAbsolutePath in findMountRoot; a bare / becomes the empty string.
        if (null == list || list.size() <= 0)
            return;

        for (int i = 0; i < list.size(); ++i) {

            while (list.get(i).endsWith("/")) {

                list.set(i, list.get(i).substring(0, list.get(i).length() - 1));
            }
        }
    }

    private static String findMountRoot(String path, ArrayList<String> rootPaths) {

        if (null == rootPaths || rootPaths.size() == 0) {
            return null;
        }
        // Walks from the path up through its parents and returns the first existing directory that
        // matches a root, ignoring case, so the nearest root wins: for /mnt/sdcard/ext/a.jpg with
        // roots /mnt/sdcard and /mnt/sdcard/ext, the result is /mnt/sdcard/ext, as stored in the
        // list.
        File pathFile = new File(path);
        while (pathFile != null) {

            if (pathFile.isDirectory()) {

                for (String rootPath : rootPaths) {

                    if (rootPath.equalsIgnoreCase(pathFile.getAbsolutePath())) {

                        return rootPath;
                    }
                }
            }

            pathFile = pathFile.getParentFile();
        }

        return null;
    }

    public static String getSafeDirFor(String filePath) {

        String baseDstDir = null;
        if (FileSafeConstants.selectedPaths != null) {

            String fileBaseDir = findMountRoot(filePath,
                    FileSafeConstants.selectedPaths);
            if (fileBaseDir != null) {

                // The trailing slash lets addFileToSafe append the file name directly; the
                // directory is created on first use.
                baseDstDir = fileBaseDir + "/" + ".wefs" + "/";
                File baseDstDirFile = new File(baseDstDir);
                if (!baseDstDirFile.exists()) {
                    baseDstDirFile.mkdirs();
                }
            }
        }

        return baseDstDir;
    }

    /**
     * 向系统发出MEDIA_MOUNTED广播，促使media scanner刷新数据库中的数据
     *
     * @param context
     *            上下文
     */
    public static void notifyMediaMounted(Context context) {
        // The broadcast covers the whole external storage volume; send failures are printed and
        // swallowed.
        final Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.parse("file://"
                        + Environment.getExternalStorageDirectory()));
        if (null != intent) {
            try {
                context.sendBroadcast(intent);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * 向系统发出媒体扫描广播，扫描媒体文件
     *
     * @param context
     *            上下文
     * @param filePath
     *            文件路径
     */
    public static void scanMediaFile(Context context, String filePath) {
        // Only this one path is scanned, given as a file URI.
        final Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + filePath));
        if (null != intent) {

            try {
                context.sendBroadcast(intent);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * 根据密度计算格子之间的空隙
     */
    public static void computeGridSizes() {
        DisplayMetrics dm;

        dm = com.tencent.pluginsdk.PluginContext.getApplicationContext().getResources()
                .getDisplayMetrics();

        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);

        int firstTryHPadding = (int) (4 * dm.density);
        int firstTryVPadding = (int) (4 * dm.density);

        FileSafeConstants.thumbnailInfo.hSpace = firstTryHPadding;
        FileSafeConstants.thumbnailInfo.vSpace = firstTryVPadding;

        int tryHSpace = FileSafeConstants.thumbnailInfo.hSpace;
        // Up to three spacings are tried, base, base+1 and base+3 because the increments add up,
        // looking for a remaining width divisible by three; the third try is taken regardless. At
        // density 2 and width 720, padding and spacing are 8, 688 and 686 fail, 682 is taken,
        // giving 227-pixel cells and 23 blank pixels split 11 left and 12 right.
        for (int i = 0; i < 3; i++) {
            // 间距在每次尝试中累加
            tryHSpace += i;
            int widthLeft = screenWidth - firstTryHPadding * 2 - tryHSpace * 2;
            if (widthLeft % 3 != 0 && i != 2) {
                continue;
            }
            int correctWidth = widthLeft / 3;
            FileSafeConstants.thumbnailInfo.width = correctWidth;
            FileSafeConstants.thumbnailInfo.height = correctWidth;
            // Blank space is recomputed from the cell width, so the spacing tried only shapes the
            // width and hSpace keeps its first value.
            int blankLeft = screenWidth - firstTryHPadding * 2 - correctWidth * 3;
            if (blankLeft % 2 == 0) {
                FileSafeConstants.thumbnailInfo.leftBlank = blankLeft / 2;
                FileSafeConstants.thumbnailInfo.rightBlank = blankLeft / 2;
            } else {
                FileSafeConstants.thumbnailInfo.leftBlank = (blankLeft - 1) / 2;
                FileSafeConstants.thumbnailInfo.rightBlank = (blankLeft + 1) / 2;
            }
            break;
        }
        String msg = "screenWidth" + screenWidth;
        FileSafeConstants.thumbnailInfo.toString();

    }

    public static void computeGridSizesWithOffset() {

        final Context context = com.tencent.pluginsdk.PluginContext.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = Math.min(dm.widthPixels,
                dm.heightPixels);

        int hPadding = (int) (4 * dm.density);
        int vPadding = (int) (4 * dm.density);
        // A 74dp header column is taken off before the same search: at density 2 and width 720,
        // 572 remains, the first try leaves 540, which divides by three, so cells are 180 pixels
        // with 8 blank on each side.
        int HEADER_WIDTH = (int) (74 * dm.density);
        // 初始化宽度
        FileSafeConstants.thumbnailInfoWithHeader.hSpace = hPadding;
        FileSafeConstants.thumbnailInfoWithHeader.vSpace = vPadding;
        FileSafeConstants.thumbnailInfoWithHeader.headerWidth = HEADER_WIDTH;

        int widthWithoutHeader = screenWidth
                - FileSafeConstants.thumbnailInfoWithHeader.headerWidth;

        int hSpace = FileSafeConstants.thumbnailInfoWithHeader.hSpace;
        for (int i = 0; i < 3; i++) {
            // 间距在每次尝试中累加
            hSpace += i;
            int widthLeft = widthWithoutHeader - hPadding * 2 - hSpace * 2;
            if (widthLeft % 3 != 0 && i != 2) {
                continue;
            }
            int correctWidth = widthLeft / 3;
            FileSafeConstants.thumbnailInfoWithHeader.width = correctWidth;
            FileSafeConstants.thumbnailInfoWithHeader.height = correctWidth;
            int blankLeft = widthWithoutHeader - hPadding * 2 - correctWidth
                    * 3;
            if (blankLeft % 2 == 0) {
                FileSafeConstants.thumbnailInfoWithHeader.leftBlank = blankLeft / 2;
                FileSafeConstants.thumbnailInfoWithHeader.rightBlank = blankLeft / 2;
            } else {
                FileSafeConstants.thumbnailInfoWithHeader.leftBlank = (blankLeft - 1) / 2;
                FileSafeConstants.thumbnailInfoWithHeader.rightBlank = (blankLeft + 1) / 2;
            }
            break;
        }
        String msg = "screenWidth:" + screenWidth;
        FileSafeConstants.thumbnailInfoWithHeader.toString();

    }

    private static String getThumbDir(FileInfo fileInfo) {
        String ret = "";

        switch (fileInfo.getFileType()){
            case 0:
                ret = StoragePaths2.CACHE_IMAGE_THUMB_DIR + File.separator;
                break;
            case 1:
                ret = StoragePaths2.CACHE_VIDEO_THUMB_DIR + File.separator;
                break;

            default:
                break;
        }

        return ret;
    }

    private static String getThumbFileName(String path){
        // The cache file is found by the MD5 hex of the source path, so only an entry made for the
        // same path string matches.
        return Md5Util.md5Hex(path) + ".jpg.tmp";
    }

    private static void saveThumb(FileInfo fileInfo, String dir, String name){

        // Prefers moving a cached thumbnail into the store and scrambling it; a new one is decoded
        // when there is no cache file, the move fails or scrambling fails twice.
        String fileDir = getThumbDir(fileInfo);
        String fileName = getThumbFileName(fileInfo.getPath());

        File file = new File(fileDir, fileName);

        if (file.exists()){
            boolean ok = false;

            try {
                File dstFile = new File(new File(dir), name);
                ok = FileUtils.moveOrRename(file, dstFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ok){
                String msg = "Move thumb:" + file.getAbsolutePath() + " OK";
                if (FileUtils.scrambleFile(new File(dir, name)))
                    return;

                // Yields twice so other threads can run before the single retry of the scramble.
                Thread.yield();
                Thread.yield();

                if (FileUtils.scrambleFile(new File(dir, name)))
                    return;
            }
        }

        Bitmap bmp;
        if (fileInfo.getFileType() == 0) {
            // Type 0 is decoded as an image and any other type as a video frame, both sized from
            // thumbnailInfo, which holds useful sizes only after computeGridSizes has run.
            bmp = ThumbnailUtil.decodeThumbnail(fileInfo.getPath(), FileSafeConstants.thumbnailInfo.width, FileSafeConstants.thumbnailInfo.height);
        } else {
            bmp = ThumbnailUtil.extractVideoFrame(fileInfo.getPath(), FileSafeConstants.thumbnailInfo.width, FileSafeConstants.thumbnailInfo.height);
        }
        if (null != bmp) {
            // Since dir ends in a slash, concatenation gives the same path the move above used;
            // the bitmap is recycled once written.
            ThumbnailUtil.saveJpegToFile(bmp, dir + name);
            bmp.recycle();
            CrashLogCollector.addLogEntry("FileSafeUtil-2");
        } else {
            String msg = fileInfo.getPath() + ": bmp is null";
        }
    }
}
