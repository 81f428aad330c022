/*
 * Keeps running totals of bytes downloaded and uploaded over mobile networks in a PrefStore named
 * by TAG. Every method is synchronized on the class, so the read, add and write in each add call
 * cannot interleave with another call here.
 */
package app.filesafe;

public class MobileTrafficStats {

    private static final String MOBILE_DOWNLOAD_KEY = "mobile_download_bytes";
    private static final String MOBILE_UPLOAD_KEY = "mobile_upload_bytes";
    private static final String TAG = "networkload";
    private static PrefStore store;

    static {
        store = new PrefStore(TAG);
    }

    public static synchronized void addMobileDownloadBytes(long bytes) {
        // A missing total counts as 0; a stored 500 plus 200 writes 700.
        store.putLong(MOBILE_DOWNLOAD_KEY, store.getLong(MOBILE_DOWNLOAD_KEY, 0) + bytes, true);
    }

    public static synchronized void addMobileUploadBytes(long bytes) {
        store.putLong(MOBILE_UPLOAD_KEY, store.getLong(MOBILE_UPLOAD_KEY, 0) + bytes, true);
    }

    public static synchronized long getMobileDownloadBytes() {
        return store.getLong(MOBILE_DOWNLOAD_KEY, 0);
    }

    public static synchronized long getMobileUploadBytes() {
        return store.getLong(MOBILE_UPLOAD_KEY, 0);
    }

}
