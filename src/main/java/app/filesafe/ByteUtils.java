/*
 * Converts between bytes, hex text and big-endian ints, and passes dp-to-pixel conversion on to
 * BitmapUtils.
 */
package app.filesafe;

import android.content.Context;

public class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lowercase hex, two digits per byte; null gives null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null)
            return null;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 15 masks off the sign-extended bits of the shift; example: byte -1 gives "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 15];
            out[i * 2 + 1] = HEX[bytes[i] & 15];
        }
        return new String(out);
    }

    /** Big-endian int from the first four bytes. */
    public static int bytesToInt(byte[] b) {
        // Needs at least four bytes; & 255 keeps negative bytes from spreading sign bits, so {0,
        // 0, 1, 2} gives 258.
        return ((b[0] & 255) << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8) | (b[3] & 255);
    }

    public static byte[] intToBytes(int v) {
        return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
    }

    public static int dipToPx(Context context, float dip) {
        // Both names call the same conversion.
        return BitmapUtils.dpToPx(context, dip);
    }

    public static int dpToPx(Context context, float dp) {
        return BitmapUtils.dpToPx(context, dp);
    }
}
