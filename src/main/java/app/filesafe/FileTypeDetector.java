/*
 * Reads the first three bytes of a file and reports TYPE_JPEG when they are FF D8 FF and
 * TYPE_UNKNOWN otherwise; it returns null when the file cannot be opened or read.
 */
package app.filesafe;

import java.io.FileInputStream;
import java.io.IOException;

/** Tells a file's format from its first bytes. */
public class FileTypeDetector {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JPEG = 31;

    public static class FileTypeInfo {
        public int type;
    }

    /** Null when the file cannot be read. */
    public static FileTypeInfo getFileTypeInfo(String path) {
        byte[] head = new byte[3];
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                // A short read zeroes the first byte so the JPEG test fails; for example, a
                // two-byte file holding FF D8 gives TYPE_UNKNOWN.
                if (in.read(head) < 3)
                    head[0] = 0;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        FileTypeInfo info = new FileTypeInfo();
        // The & 255 masks turn signed bytes into 0 to 255, so a byte of -1 compares equal to 0xFF.
        info.type = (head[0] & 255) == 0xFF && (head[1] & 255) == 0xD8 && (head[2] & 255) == 0xFF ? TYPE_JPEG : TYPE_UNKNOWN;
        return info;
    }
}
