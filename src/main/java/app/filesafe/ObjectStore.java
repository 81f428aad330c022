package app.filesafe;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Keeps one serializable object in a file of the app's files dir. */
public class ObjectStore {
    public static boolean save(Context context, Object obj, String fileName) {
        try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)))) {
            os.writeObject(obj);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The stored object, or null when the file is missing. */
    public static Object load(Context context, String fileName) throws IOException, ClassNotFoundException {
        File f = new File(context.getFilesDir(), fileName);
        if (!f.exists()) return null;
        try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(f))) {
            return is.readObject();
        }
    }
}
