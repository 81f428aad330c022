package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of the file safe on external storage. */
public class FileDeleter {

    /** {@code <sdcard>/Tencent/QQSecure}, the root of the old safe layout. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQSecure";
    }

    public static String getCacheRoot() {
        return StoragePaths2.APP_DATA_DIR;
    }

    /** 0 = usable, 1 = no card, 2 = no read/write access. */
    public static int getSdCardState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File root = Environment.getExternalStorageDirectory();
            return root.canRead() && root.canWrite() ? 0 : 2;
        }
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ? 2 : 1;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /** Null when the file is missing or cannot be decoded. */
    public static Drawable loadDrawable(String path) {
        if (!new File(path).exists())
            return null;
        return BitmapDrawable.createFromPath(path);
    }
}
