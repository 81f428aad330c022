/*
 * A thread that downloads one task to a file. It opens the url, asks for the rest of the file when
 * resuming, and chooses from the status whether to append, restart or fail. It then streams the
 * body to path while updating the task's counters, and saves the task through the manager now and
 * then. At the end it sets the final status and hands the task to the manager. setManager must be
 * called before start, since run calls the manager without a check. cancel ends the loop early,
 * and a cancelled run returns without any final update.
 */
package app.filesafe;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one task's url into path, continuing from the bytes already there when resume is set.
 * Progress goes to the manager (persistTask); the end sets the task's status to 3 (done) or 2
 * (failed, the error code in attempts: -3054 not found, -3055 refused, -2052 broken off).
 */
public class DownloadWorker<T extends DownloadTask> extends Thread {
    public static final int ERR_NOT_FOUND = -3054, ERR_REFUSED = -3055, ERR_IO = -2052;
    private final T task;
    private final boolean resume;
    private final String path;
    private TaskManagerBinder<T> manager;
    private volatile boolean cancelled;

    public DownloadWorker(T task, boolean resume, String path) {
        super("DownloadWorker");
        this.task = task;
        this.resume = resume;
        this.path = path;
    }

    public void setManager(TaskManagerBinder<T> manager) {
        this.manager = manager;
    }

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        int err = 0;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(task.url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            // A Range header is sent only when resuming with bytes already counted.
            long from = resume ? task.downloadedBytes : 0;
            if (from > 0) c.setRequestProperty("Range", "bytes=" + from + "-");
            int status = c.getResponseCode();
            // 206 means the server honoured the range, so the new bytes are appended after the
            // existing ones.
            if (status == HttpURLConnection.HTTP_PARTIAL) {
                task.resumable = true;
            } else if (status == HttpURLConnection.HTTP_OK) {
                // A 200 is the whole body even if a range was asked for, so the count restarts and
                // the file is overwritten.
                from = 0;
            } else {
                // Any other status fails: 404 maps to not found, and everything else, for example
                // 500, to refused (-3055).
                err = status == HttpURLConnection.HTTP_NOT_FOUND ? ERR_NOT_FOUND : ERR_REFUSED;
            }
            if (err == 0) {
                long len = c.getContentLengthLong();
                // An unknown length is kept as -1. Otherwise the total is the offset plus the
                // remaining length: from 1000 with 4000 left gives 5000.
                task.totalBytes = len < 0 ? -1 : from + len;
                task.mimeType = c.getContentType() == null ? "" : c.getContentType();
                task.downloadedBytes = from;
                long last = 0;
                // The file is opened in append mode only when continuing from a positive offset.
                try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(path, from > 0)) {
                    byte[] buf = new byte[16384];
                    // The loop ends on cancel or when a read returns no bytes.
                    for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                        task.downloadedBytes += n;
                        // Progress is updated only when the total is known.
                        if (task.totalBytes > 0) task.progress = (float) task.downloadedBytes / task.totalBytes;
                        long now = System.currentTimeMillis();
                        // The task is saved at most about every 500 ms. Because last starts at 0,
                        // the first chunk is always saved.
                        if (now - last > 500) {
                            last = now;
                            manager.persistTask(task);
                        }
                    }
                }
                // With an unknown length, the bytes actually received become the total.
                if (task.totalBytes < 0) task.totalBytes = task.downloadedBytes;
            }
        } catch (TaskException e) {
            // A TaskException carries its own error code.
            err = e.code;
        } catch (IOException e) {
            err = ERR_IO;
        } finally {
            if (c != null) c.disconnect();
        }
        // A cancelled task gets no final status and is not dispatched.
        if (cancelled) return;
        // The attempts field holds the error code, and 0 on success.
        task.attempts = err;
        if (err == 0) {
            task.progress = 1f;
            task.status = 3;
        } else {
            // Only failures raise the retry count.
            task.retryCount++;
            task.status = 2;
        }
        manager.dispatchSingle(task);
    }
}
