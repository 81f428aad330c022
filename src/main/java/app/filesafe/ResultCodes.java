/*
 * Holds three String keys and nine int result codes; the codes OR offsets 0x01 to 0x09 into the
 * private base 15007744 (0xE50000).
 */
package app.filesafe;

public class ResultCodes {

    public final class ResultKeys {
        /**
         * URL and ID share their literals "url" and "id" with fields in ColorEggConstants and
         * SoftwareCodes.
         */
        public static final String URL = "url";
        public static final String RESULT = "result";
        public static final String ID = "id";
    }

    public final class ResultIds {
        /**
         * Example: 15007744 | 0x01 = 15007745, up to RESULT_ID_9 = 15007753.
         */
        public static final int RESULT_ID_1 = RESULT_BASE | 0x01;
        public static final int RESULT_ID_2 = RESULT_BASE | 0x02;
        public static final int RESULT_ID_3 = RESULT_BASE | 0x03;
        public static final int RESULT_ID_4 = RESULT_BASE | 0x04;
        public static final int RESULT_ID_5 = RESULT_BASE | 0x05;
        public static final int RESULT_ID_6 = RESULT_BASE | 0x06;
        public static final int RESULT_ID_7 = RESULT_BASE | 0x07;
        public static final int RESULT_ID_8 = RESULT_BASE | 0x08;
        public static final int RESULT_ID_9 = RESULT_BASE | 0x09;
    }

    public final class ResultEmpty {

    }

    private static final int RESULT_BASE = 15007744;
}
