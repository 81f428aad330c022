/*
 * Holds network state, request and result codes as offsets from 0x270F0000, plus two string keys.
 */
package app.filesafe;

public class NetworkConstants {

    /**
     * Private base; the highest offset used, 33, keeps every code below 0x27100000, where
     * ScanConstants starts its range.
     */
    private static final int BASE_ID = 0x270F0000;

    public final class NetworkPlaceholderA {
    }

    public final class NetworkStateCodes {
        /**
         * NetworkStateCodes shadows the base with its own private copy of the same value, so
         * STATE_1 is still 0x270F0001; NetworkRequestCodes reads the outer field directly and gets
         * the same numbers.
         */
        private static final int BASE_ID = NetworkConstants.BASE_ID;
        public static final int STATE_1 = BASE_ID + 1;
        public static final int STATE_2 = BASE_ID + 2;
        public static final int STATE_3 = BASE_ID + 3;
        public static final int STATE_4 = BASE_ID + 4;
        public static final int STATE_5 = BASE_ID + 5;
    }

    public final class NetworkTestKeys {
        public static final String HELLO = "hello";
        public static final String TEST = "test";
    }

    public final class NetworkRequestCodes {
        public static final int REQUEST_1 = BASE_ID + 1;
        public static final int REQUEST_2 = BASE_ID + 2;
    }

    public final class NetworkPlaceholderD {
    }

    /**
     * Offsets come in three runs, 1 to 8, 16 to 27 and 32 to 33; for example RESULT_9 is
     * 0x270F0010 and RESULT_21 is 0x270F0020, leaving offsets 9 to 15 and 28 to 31 unused.
     */
    public final class NetworkResultCodes {
        public static final int RESULT_1 = BASE_ID + 1;
        public static final int RESULT_2 = BASE_ID + 2;
        public static final int RESULT_3 = BASE_ID + 3;
        public static final int RESULT_4 = BASE_ID + 4;
        public static final int RESULT_5 = BASE_ID + 5;
        public static final int RESULT_6 = BASE_ID + 6;
        public static final int RESULT_7 = BASE_ID + 7;
        public static final int RESULT_8 = BASE_ID + 8;
        public static final int RESULT_9 = BASE_ID + 16;
        public static final int RESULT_10 = BASE_ID + 17;
        public static final int RESULT_11 = BASE_ID + 18;
        public static final int RESULT_12 = BASE_ID + 19;
        public static final int RESULT_13 = BASE_ID + 20;
        public static final int RESULT_14 = BASE_ID + 21;
        public static final int RESULT_15 = BASE_ID + 22;
        public static final int RESULT_16 = BASE_ID + 23;
        public static final int RESULT_17 = BASE_ID + 24;
        public static final int RESULT_18 = BASE_ID + 25;
        public static final int RESULT_19 = BASE_ID + 26;
        public static final int RESULT_20 = BASE_ID + 27;
        public static final int RESULT_21 = BASE_ID + 32;
        public static final int RESULT_22 = BASE_ID + 33;
    }

}
