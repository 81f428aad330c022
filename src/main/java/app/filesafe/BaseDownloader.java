/*
 * Fetches a file over HTTP into a temporary file beside the target, and renames it into place only
 * after the byte count checks out. Progress and the final code go through the optional callback,
 * and the same code is returned.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one address into saveDir/fileName through a ".tmp" file, telling the callback the
 * progress ("key_progress" %) and the end ("key_errcode"). download returns 0, ERR_RETRY (-7) when
 * the connection broke off and may be tried again, or ERR_FAILED (-8).
 */
public class BaseDownloader {
    public static final int ERR_RETRY = -7, ERR_FAILED = -8;

    public interface Callback {
        void onProgress(Bundle data);

        void onFinish(Bundle data);
    }

    protected final Context context;
    protected String saveDir, fileName;
    protected Callback callback;

    public BaseDownloader(Context context) {
        this.context = context;
    }

    public void setSaveDir(String dir) {
        saveDir = dir;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public void setCallback(Callback cb) {
        callback = cb;
    }

    /** referer and extras are not used by this downloader; resume=false starts from the first byte. */
    public int download(String referer, String url, boolean resume, Bundle extras) {
        File tmp = new File(saveDir, fileName + ".tmp");
        int code;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            // Any status other than 200 is a final failure, not a retry.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                code = ERR_FAILED;
            } else {
                // getContentLength gives -1 when the server sends no length; progress is then not
                // reported, and the size check below is skipped.
                long total = c.getContentLength(), done = 0;
                try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                        done += n;
                        if (callback != null && total > 0) {
                            Bundle b = new Bundle();
                            // Example: 4096 of 16384 bytes gives 25; the long arithmetic keeps
                            // done * 100 from overflowing an int on large files.
                            b.putInt("key_progress", (int) (done * 100 / total));
                            callback.onProgress(b);
                        }
                    }
                }
                // A known length that was not fully received means the stream ended early, so a
                // retry is offered; a failed rename is final.
                code = total >= 0 && done != total ? ERR_RETRY
                        : tmp.renameTo(new File(saveDir, fileName)) ? 0 : ERR_FAILED;
            }
        } catch (java.net.MalformedURLException e) {
            code = ERR_FAILED;
        } catch (java.io.IOException e) {
            code = ERR_RETRY;
        } finally {
            if (c != null) c.disconnect();
        }
        // Any failure removes the partial temporary file, so the next call starts from nothing.
        if (code != 0) tmp.delete();
        if (callback != null) {
            Bundle b = new Bundle();
            b.putInt("key_errcode", code);
            callback.onFinish(b);
        }
        return code;
    }
}
