package app.filesafe;

import java.util.Locale;

/**
 * Byte counts as text: "512B", "1.50KB", "12.34MB". The flag asks for one decimal instead of two.
 */
public class SizeFormatter {
    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

    public static String formatSize(long size, boolean oneDecimal) {
        String[] parts = splitSize(size, oneDecimal);
        return parts[0] + parts[1];
    }

    /** List rows: whole bytes and kilobytes, decimals from a megabyte on. */
    public static String formatItemSize(long size, boolean oneDecimal) {
        return size < 1024L * 1024L ? formatSizeShort(size, false) + (size < 1024L ? "" : "B") : formatSize(size, oneDecimal);
    }

    /** Whole numbers with a one-letter unit: "12M". */
    public static String formatSizeShort(long size, boolean oneDecimal) {
        int unit = unitOf(size);
        String u = UNITS[unit];
        return Math.round(size / Math.pow(1024, unit)) + (unit == 0 ? u : u.substring(0, 1));
    }

    /** Number and unit apart: {"12.34", "MB"}. */
    public static String[] splitSize(long size, boolean oneDecimal) {
        int unit = unitOf(size);
        if (unit == 0)
            return new String[] { String.valueOf(size), UNITS[0] };
        String number = String.format(Locale.US, oneDecimal ? "%.1f" : "%.2f", size / Math.pow(1024, unit));
        return new String[] { number, UNITS[unit] };
    }

    private static int unitOf(long size) {
        int unit = 0;
        double v = Math.abs((double) size);
        while (v >= 1024 && unit < UNITS.length - 1) {
            v /= 1024;
            unit++;
        }
        return unit;
    }
}
