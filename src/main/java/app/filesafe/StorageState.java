package app.filesafe;

import android.os.Environment;

/** Whether the external storage is mounted for writing. */
public class StorageState {
    private static final StorageState instance = new StorageState();

    public static StorageState getInstance() {
        return instance;
    }

    public boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 1 when the external storage has room for needed more bytes, else 0. */
    public static int getSpaceFlag(long needed) {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= needed ? 1 : 0;
    }
}
