/*
 * Defines report type codes, field keys and two code groups as offsets from 0x840000, held in
 * static nested classes.
 */
package app.filesafe;

public class ReportConstants {

    private static final int BASE_ID = 0x840000;

    public static final class ReportTypeCodes {
        public static final int TYPE_1 = BASE_ID + 1;
        public static final int TYPE_2 = BASE_ID + 2;
        public static final int TYPE_3 = BASE_ID + 3;
    }

    public static final class ReportFieldKeys {
        public static final String MARK_NAME = "mark_name";
        public static final String TYPE = "type";
        public static final String INDEX = "index";
        public static final String NUMBER = "number";
    }

    public static final class ReportCodesA {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
        /**
         * CODE_3 has the same value as CODE_1, 0x840001, so the two cannot both be case labels in
         * one switch.
         */
        public static final int CODE_3 = BASE_ID + 1;
    }

    public static final class ReportCodesC {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
        public static final int CODE_3 = BASE_ID + 3;
        public static final int CODE_4 = BASE_ID + 4;
        public static final int CODE_5 = BASE_ID + 7;
        public static final int CODE_6 = BASE_ID + 8;
        /**
         * CODE_7 is written as a literal; it equals 0x840000 + 0x1000, well above the other
         * offsets.
         */
        public static final int CODE_7 = 0x841000;
    }

}
