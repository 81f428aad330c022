/*
 * Bytes at logical positions below head.length come from the decrypted head. Positions past it map
 * into the file from offset 1024 until end. pos, which mark and reset move, is the only cursor,
 * and close releases the file.
 */
package app.filesafe;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Reads a file of the safe as plain data without changing it: the decrypted first part, then, for
 * files of 1 KB or more, the bytes from 1024 up to the appended tail. Supports mark and reset.
 */
public class SafeFileInputStream extends InputStream {
    private final byte[] head;
    private final RandomAccessFile file;
    private final long end;
    private long pos;
    private long mark;

    public SafeFileInputStream(String path) throws IOException {
        FileCipher cipher = new FileCipher();
        int ret = cipher.prepareDecrypt(path, 0);
        if (ret != 0)
            throw new IOException("cannot decrypt " + path + ": " + ret);
        head = cipher.getPlainData();
        FileCipher.FileHeader header = cipher.getHeader();
        file = new RandomAccessFile(path, "r");
        // end is the logical length. A small file is all head. Otherwise, with a 1024-byte head
        // and tailOffset 5000, end is 1024 + 5000 - 1024 = 5000.
        end = header.smallFlag == 1 ? head.length : head.length + header.tailOffset - 1024;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 255 : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (pos >= end)
            return -1;
        len = (int) Math.min(len, end - pos);
        if (pos < head.length) {
            // A read never spans head and file, so one that starts in the head stops at its end
            // and the next call continues from the file.
            len = Math.min(len, head.length - (int) pos);
            System.arraycopy(head, (int) pos, b, off, len);
        } else {
            // Logical position head.length maps to file offset 1024, the first byte after the
            // encrypted part.
            file.seek(1024 + pos - head.length);
            len = file.read(b, off, len);
            if (len < 0)
                return -1;
        }
        pos += len;
        return len;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int limit) {
        // The limit is ignored, because any earlier position can be restored from the head or the
        // random-access file.
        mark = pos;
    }

    @Override
    public synchronized void reset() {
        pos = mark;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
