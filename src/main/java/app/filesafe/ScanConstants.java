/*
 * Defines six scan codes, 0x27100001 to 0x27100006, as offsets from a private base of 0x27100000,
 * just above the NetworkConstants range.
 */
package app.filesafe;

public class ScanConstants {

    private static final int BASE_ID = 0x27100000;

    public final class ScanCodes {
        public static final int SCAN_1 = BASE_ID + 1;
        public static final int SCAN_2 = BASE_ID + 2;
        public static final int SCAN_3 = BASE_ID + 3;
        public static final int SCAN_4 = BASE_ID + 4;
        public static final int SCAN_5 = BASE_ID + 5;
        public static final int SCAN_6 = BASE_ID + 6;
    }

}
