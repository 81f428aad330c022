/*
 * Holds call-related string keys and two integer code groups, both built as 0xD90000 plus a small
 * offset.
 */
package app.filesafe;

public class CallConstants {

    /**
     * Private base shared by CallCodes and CallStateCodes; no offset exceeds 16, so codes span
     * 0xD90001 to 0xD90010.
     */
    private static final int BASE_ID = 0xd90000;

    /**
     * Each key is its exact string text, so editing a value changes the key itself while renaming
     * the constant does not.
     */
    public final class CallKeys {
        public static final String IPCALL = "ipcall";
        public static final String AUTO = "auto";
        public static final String NUMBER = "number";
        public static final String AREA = "area";
        public static final String NONUMBER = "nonumber";
        public static final String NOAREA = "noarea";
        public static final String SELFNUM = "selfnum";
        public static final String ISFIRST = "isfirst";
        public static final String OPERATOR = "operator";
        public static final String AUTO_CACHE = "auto_cache";
        public static final String SET_SDK_FLAG = "set_sdk_flag";
    }

    /**
     * CODE_1 to CODE_6 have the same values as STATE_1 to STATE_6, so a value alone does not show
     * which group it belongs to.
     */
    public final class CallCodes {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
        public static final int CODE_3 = BASE_ID + 3;
        public static final int CODE_4 = BASE_ID + 4;
        public static final int CODE_5 = BASE_ID + 5;
        public static final int CODE_6 = BASE_ID + 6;
    }

    public final class CallPlaceholderA {
    }

    /**
     * Sixteen consecutive states at offsets 1 to 16; STATE_16 is 0xD90010.
     */
    public final class CallStateCodes {
        public static final int STATE_1 = BASE_ID + 1;
        public static final int STATE_2 = BASE_ID + 2;
        public static final int STATE_3 = BASE_ID + 3;
        public static final int STATE_4 = BASE_ID + 4;
        public static final int STATE_5 = BASE_ID + 5;
        public static final int STATE_6 = BASE_ID + 6;
        public static final int STATE_7 = BASE_ID + 7;
        public static final int STATE_8 = BASE_ID + 8;
        public static final int STATE_9 = BASE_ID + 9;
        public static final int STATE_10 = BASE_ID + 10;
        public static final int STATE_11 = BASE_ID + 11;
        public static final int STATE_12 = BASE_ID + 12;
        public static final int STATE_13 = BASE_ID + 13;
        public static final int STATE_14 = BASE_ID + 14;
        public static final int STATE_15 = BASE_ID + 15;
        public static final int STATE_16 = BASE_ID + 16;
    }

}
