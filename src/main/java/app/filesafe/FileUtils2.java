package app.filesafe;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies an asset into a directory under the same name; false when the asset is missing. */
public class FileUtils2 {
    public static boolean copyFromAssets(Context context, String name, String dir) {
        File out = new File(dir, name);
        try (InputStream in = context.getAssets().open(name); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            out.delete();
            return false;
        }
    }
}
