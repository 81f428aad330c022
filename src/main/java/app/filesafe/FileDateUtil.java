/*
 * Finds when a file was taken, in epoch milliseconds, by trying three sources in turn: the
 * MediaStore DATE_TAKEN column of a row whose DATA equals the path, then the EXIF DateTime tag for
 * files whose detected type is 31, then the file's last-modified time. Each step treats 0 as "not
 * found", so a stored timestamp of exactly 0 also falls through to the next source. The static
 * blocks build the shared date parser and the cursor column index before any method runs.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class FileDateUtil {

    /**
     * Shared by every readExifDate call; it parses the EXIF pattern of colon-separated date, a
     * space, then time, and treats the value as UTC.
     */
    private static SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    final static String[] projection = new String[] { ImageColumns._ID,
            ImageColumns.DATA, ImageColumns.DATE_TAKEN,
            ImageColumns.DATE_MODIFIED };

    private static final int dateTakenIndex;

    private static int indexOfColumn(String column) {
        int index = 0;
        for (String column2 : projection) {

            if (column2.equals(column)) {
                return index;
            }
            index++;
        }

        return -1;
    }

    static {
        // This has to run after projection is assigned, and static initializers run in source
        // order; DATE_TAKEN is the third entry, so the index is 2.
        dateTakenIndex = indexOfColumn(ImageColumns.DATE_TAKEN);
    }

    private static long queryDateTakenFromMediaStore(ContentResolver resolver,
            String filePath) {

        long result = 0;
        String selection = ImageColumns.DATA + "=?";
        String[] selectionArgs = { filePath };
        Cursor cursor = null;
        try {
            cursor = Media.query(resolver, Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null);
            if (cursor != null) {
                // Only the first matching row is read; no row, or a null cursor, leaves 0, which
                // sends getDateTaken on to EXIF.
                if (cursor.moveToFirst()) {
                    result = cursor.getLong(dateTakenIndex);
                } else {
                    result = 0;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private static long readExifDate(ExifInterface ei) {

        long rst = 0;

        final String dateStr = ei.getAttribute(ExifInterface.TAG_DATETIME);
        if (dateStr != null) {

            ParsePosition pos = new ParsePosition(0);
            try {
                // The ParsePosition overload returns null instead of throwing on text that does
                // not match, which leaves the result at 0.
                Date date = dateFormat.parse(dateStr, pos);
                if (date != null)
                    rst = date.getTime();
            } catch (IllegalArgumentException ex) {

            }
        }

        return rst;
    }

    public static long getDateTaken(ContentResolver resolver,
            final String filePath) {

        long dateTake = 0;

        //
        // 到媒体库查找拍摄日期
        //
        dateTake = queryDateTakenFromMediaStore(resolver, filePath);
        if (0 == dateTake) {
            //
            // 从EXIF中读取拍摄日期信息
            //
            FileTypeDetector.FileTypeInfo fileTypeInfo = FileTypeDetector
                    .getFileTypeInfo(filePath);
            if (fileTypeInfo != null && fileTypeInfo.type == 31) {
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(filePath);
                } catch (IOException ex) {
                }

                if (ei != null) {
                    dateTake = readExifDate(ei);
                }
            }
        }

        // File.lastModified gives 0 for a missing file, so 0 can still be returned.
        if (dateTake == 0) {
            File file = new File(filePath);
            dateTake = file.lastModified();
        }

        return dateTake;
    }

}
