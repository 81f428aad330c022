/*
 * Static file helpers: recursive delete and copy, a move that falls back from rename to
 * copy-then-delete, an in-place byte scramble of a file's head, path-splitting helpers, and a
 * mapping from extension to a numeric type code using string arrays from app resources.
 */
package app.filesafe;

import com.tencent.wesecure.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    /**
     * Children go first because File.delete fails on a non-empty directory; failed deletes are
     * ignored and not reported.
     */
    public static void deleteRecursively(File forDelete) {
        if (forDelete.isDirectory()) {
            File[] files = forDelete.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);                                                                                    // 递归删除下级文件或目录
                }
            }
        }
        forDelete.delete();                                                                                                         // 删除当前文件或目录
    }

    /**
     * A directory is created at dest and its entries are copied one by one with their results
     * ANDed, so one failure makes the result false without stopping the rest. An unreadable
     * listing returns false. A src that is neither a file nor a directory, such as a missing path,
     * returns true with nothing copied.
     */
    public static boolean copyRecursively(File src, File dest) {
        if (src.isFile()) {
            boolean result = false;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            try {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(dest);

                bis = new BufferedInputStream(fis);
                bos = new BufferedOutputStream(fos);

                byte[] input = new byte[8192];                                                                                      // 每次读写8K字节
                int size = 0;
                while ((size = bis.read(input)) != -1) {
                    bos.write(input, 0, size);
                }
                bos.flush();                                                                                                        // 至此已完成文件的复制

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                // The buffered streams are closed before the raw ones; if any close throws, the
                // remaining closes are skipped.
                try {
                    if (bis != null) bis.close();
                    if (bos != null) bos.close();
                    if (fis != null) fis.close();
                    if (fos != null) fos.close();
                } catch (Exception e) {
                }
            }
            return result;
        } else if (src.isDirectory()) {
            boolean result = true;
            File[] fileLists = src.listFiles();
            dest.mkdir();
            if (fileLists == null) {
                return false;
            }
            for (int i = 0; i < fileLists.length; i++) {
                result &= copyRecursively(fileLists[i].getAbsoluteFile(), new File(dest.getAbsoluteFile() + File.separator
                        + fileLists[i].getName()));                                                                                 // 递归复制下级文件或目录
            }
            return result;
        } else {
            return true;
        }
    }

    /**
     * The source is deleted only after a copy that reported full success, so a partial copy leaves
     * it in place.
     */
    public static boolean copyAndDelete(File src, File dest) throws Exception {
        if (copyRecursively(src, dest)) {
            deleteRecursively(src);
            return true;
        }
        return false;
    }

    /**
     * Returns false for a missing source. An existing dest is deleted first. renameTo can still
     * fail, for example across file systems or when dest was a non-empty directory, and then
     * copyAndDelete is tried.
     */
    public static boolean moveOrRename(File src, File dest) throws Exception {
        if (!src.exists()) {
            return false;
        }

        boolean result = false;
        if (dest.exists()) {
            dest.delete();																										// 直接删除目标文件
            result = src.renameTo(dest);
        } else {
            if (ensureParentDir(dest.getAbsolutePath())) {																		// 调用renameTo进行文件移动之前，
                result = src.renameTo(dest);																					// 先确保父目录结构存在
            }
        }

        if (!result) {
            result = copyAndDelete(src, dest);
        }
        return result;
    }

    /**
     * Reads up to the first 1024 bytes, looping because read may return fewer than asked, then
     * writes each byte back as 256 minus its value. Cast to byte this is negation mod 256: 0x01
     * becomes 0xFF and then back to 0x01, while 0x00 and 0x80 stay the same. A shorter file
     * changes only its own length and an empty file nothing; sync forces the bytes to disk before
     * true is returned.
     */
    public static boolean scrambleFile(File file) {
        boolean result = false;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "rw");
            rf.seek(0);
            byte[] input = new byte[1024];
            int size = 0;
            int current = 0;
            do {
                current = rf.read(input, size, 1024 - size);
                if (current != -1) {
                    size += current;
                }
            } while (current != -1 && size < 1024);

            // 文件开头最多1024字节逐字节取负后写回，再次调用即可还原
            for (int i = 0; i < size; i++) {
                input[i] = (byte)(256 - input[i]);
            }

            rf.seek(0);
            rf.write(input, 0, size);
            rf.getFD().sync();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Takes everything before the last separator, so the path must contain one. For example
     * "/a/b/c.txt" checks "/a/b" and creates it if needed, returning false if mkdirs fails.
     */
    private static boolean ensureParentDir(String path) {
        String parentPath = path.substring(0, path.lastIndexOf(File.separator));
        File parentFile = new File(parentPath);
        if (parentFile.exists() && parentFile.isDirectory()) {
            return true;
        } else {
            return parentFile.mkdirs();
        }
    }

    /**
     * Returns the last dot and what follows, lowercased, only when the dot comes after the last
     * separator. "/a/b.TAR.GZ" gives ".gz" and "/a.b/c" gives "".
     */
    public static String getFileExtension(String filepath) {
        int slashIndex = filepath.lastIndexOf(File.separator);
        int dotIndex = filepath.lastIndexOf(".");
        if (dotIndex <= slashIndex) {
            return "";
        } else {
            return filepath.substring(dotIndex).toLowerCase();
        }
    }

    /**
     * Uses the same dot rule. "/x/photo.JPG" gives "photo", while "/x/.hidden" gives the empty
     * string because the name starts with its dot.
     */
    public static String getFileNameWithoutExtension(String filepath) {
        int slashIndex = filepath.lastIndexOf(File.separator);
        int dotIndex = filepath.lastIndexOf(".");
        if (dotIndex <= slashIndex) {
            return filepath.substring(slashIndex + 1);
        } else {
            return filepath.substring(slashIndex + 1, dotIndex);
        }
    }

    public static String getFileName(String filepath) {
        int slashIndex = filepath.lastIndexOf(File.separator);
        return filepath.substring(slashIndex + 1);
    }

    /**
     * Compares the whole argument with each resource array in order and returns the first hit:
     * imageEnds 0, videoEnds 1, audioEnds 2, docEnds 3, epubEnds 4, archiveEnds 5. It returns 98
     * when the argument is empty and 100 when nothing matches. A full path matches only if an
     * array holds that exact string, so callers pass an extension, as the File overload does.
     */
    public static int getFileType(String filepath) {
        if (StringUtil.isEmpty(filepath)) {
            return 98;
        } else if (matchesAnyIgnoreCase(filepath, PluginSession.getInstance().getResources().getStringArray(R.array.imageEnds))) {
            return 0;
        } else if (matchesAnyIgnoreCase(filepath, PluginSession.getInstance().getResources().getStringArray(R.array.videoEnds))) {
            return 1;
        } else if (matchesAnyIgnoreCase(filepath, PluginSession.getInstance().getResources().getStringArray(R.array.audioEnds))) {
            return 2;
        } else if (matchesAnyIgnoreCase(filepath, PluginSession.getInstance().getResources().getStringArray(R.array.docEnds))) {
            return 3;
        } else if (matchesAnyIgnoreCase(filepath, PluginSession.getInstance().getResources().getStringArray(R.array.epubEnds))) {
            return 4;
        } else if (matchesAnyIgnoreCase(filepath, PluginSession.getInstance().getResources().getStringArray(R.array.archiveEnds))) {
            return 5;
        } else {
            return 100;
        }
    }

    /**
     * Directories get 99; other files are typed by getFileExtension, so a name without a dot after
     * the last separator passes the empty string.
     */
    public static int getFileType(File file) {
        if (file.isDirectory()) {
            return 99;
        } else {
            return getFileType(getFileExtension(file.getAbsolutePath()));
        }
    }

    /**
     * Matches by case-insensitive equality rather than by pattern and stops at the first hit; an
     * empty array gives false.
     */
    public static boolean matchesAnyIgnoreCase(String str, String[] regs) {
        boolean matches = false;
        for (String reg : regs) {
            if (str.equalsIgnoreCase(reg)) {
                matches = true;
                break;
            }
        }
        return matches;
    }
}
