/*
 * Holds the changing state of one download in public fields that managers and workers read and
 * write directly; the class has no methods or checks.
 */
package app.filesafe;

/**
 * Generic download task information holder.
 */

public class DownloadTask {

    public static final int STATUS_NONE = -2;
    public static final int STATUS_WAITING = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_DONE = 4;

    public Priority priority = Priority.NORMAL;

    public float progress;

    public int status = STATUS_NONE;
    public int retryCount;

    public Thread worker;
    public boolean resumable = false;

    public long downloadedBytes;
    /**
     * -1 means the size is unknown; FileDownloadManager checks totalBytes > 0 before treating a
     * file as complete or computing progress.
     */
    public long totalBytes = -1;

    public String description = "";
    public String lastError;
    public String etag;

    public boolean ignoreExisting = false;

    public int errorCode = -1;
    public String mName;
    public String mimeType = "";
    public String saveDir;
    public String url;
    public String userAgent = "";

    public int attempts = 0;
    public boolean allowMobile = false;
}
