/*
 * Wraps one HttpURLConnection. open sets 10 s connect and 20 s read timeouts, writeBody only
 * stores the body, prepare sets the content type and fixed-length streaming, and execute sends the
 * body and reads the answer into an AtomicReference. The calls must go in the order open,
 * setRequestMethod, writeBody, prepare, execute, close, because headers and streaming mode must be
 * set before execute connects. IO failures become HttpException: ERR_CONNECT while opening or
 * sending, ERR_READ while reading.
 */
package app.filesafe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/** Thin wrapper of HttpURLConnection: open, write the body, execute, read the answer. */
public class HttpConnection {
    /** Connect failed / no answer / HTTP status not 200. */
    public static final int ERR_CONNECT = -1052, ERR_READ = -2052, ERR_STATUS = -3000;
    private final HttpURLConnection conn;
    private byte[] body;

    private HttpConnection(HttpURLConnection conn) {
        this.conn = conn;
    }

    public static HttpConnection open(String url) throws HttpException {
        try {
            // openConnection does not connect yet; a malformed URL throws MalformedURLException,
            // an IOException, so it also maps to ERR_CONNECT.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            return new HttpConnection(c);
        } catch (IOException e) {
            throw new HttpException(ERR_CONNECT, e.getMessage());
        }
    }

    public void setRequestMethod(String method) throws HttpException {
        try {
            conn.setRequestMethod(method);
        } catch (IOException e) {
            throw new HttpException(ERR_CONNECT, e.getMessage());
        }
    }

    public void writeBody(byte[] body) {
        this.body = body;
    }

    public void prepare() {
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        if (body != null) {
            conn.setDoOutput(true);
            // Streams the body without buffering it and sends Content-Length equal to body.length.
            conn.setFixedLengthStreamingMode(body.length);
        }
    }

    /** Sends the request; 0 and the answer bytes in result when the server answers 200. */
    public int execute(boolean readAlways, AtomicReference<byte[]> result) throws HttpException {
        try {
            if (body != null) {
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
        } catch (IOException e) {
            throw new HttpException(ERR_CONNECT, e.getMessage());
        }
        try {
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && !readAlways) {
                // Without readAlways, any status other than 200 returns a negative code that
                // carries the status, for example 404 gives -3000 - 404 = -3404, and result is
                // left unset.
                return ERR_STATUS - status;
            }
            // With readAlways, a status of 400 or above reads getErrorStream, which can be null;
            // then an empty stream is read, so result gets an empty array and 0 is returned even
            // for a non-200 status.
            InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) in = new ByteArrayInputStream(new byte[0]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            result.set(out.toByteArray());
            return 0;
        } catch (IOException e) {
            throw new HttpException(ERR_READ, e.getMessage());
        }
    }

    public void close() {
        // Releases the connection; call it after execute, whether execute returned or threw.
        conn.disconnect();
    }
}
