/*
 * Holds traffic-related string keys, result numbers, type numbers and integer codes.
 * TrafficCodesE, TrafficCodesG and TrafficCodesF all add offsets to one public base, 0x8D0000, so
 * they share values such as 0x8D0001. TrafficResultCodes mixes ints and longs and reuses values
 * heavily, so many names hold the same number and a value alone does not identify its constant.
 */
package app.filesafe;

public final class TrafficConstants {

    /**
     * Public base, so classes outside this file can derive codes in the same 0x8D0000 range.
     */
    public static final int BASE_ID = 0x8D0000;

    /**
     * Field keys are lowercase with underscores; PKG_NAME is "pkg_name", unlike the "pkgName" and
     * "pkgname" keys in other files.
     */
    public final class TrafficFieldKeys {
        public static final String ID = "id";
        public static final String AREA_CODE = "area_code";
        public static final String TYPE = "type";
        public static final String TIMESTAMP = "timestamp";
        public static final String ERROR_CODE = "error_code";
        public static final String SIM_TYPE = "sim_type";
        public static final String QUERY_CODE = "query_code";
        public static final String SMS = "sms";
        public static final String TOTAL_SETTING = "total_setting";
        public static final String USED_SETTING = "used_setting";
        public static final String TRIGGER_TYPE = "trigger_type";
        public static final String FIX_TEMPLATE_TYPE = "fix_template_type";
        public static final String SOFTWARE_VERSION = "software_version";
        public static final String APP_NAME = "app_name";
        public static final String IS_SYS_APP = "is_sys_app";
        public static final String IS_ALLOW_NETWORK = "is_allow_network";
        public static final String VALUE_OLD = "value_old";
        public static final String VALUE_NEW = "value_new";
        public static final String UID = "uid";
        public static final String PKG_NAME = "pkg_name";
    }

    /**
     * Names are numbered, but values are neither unique nor ordered: 0 is held by RESULT_1,
     * RESULT_8, RESULT_19, RESULT_27, RESULT_30, RESULT_35, RESULT_40 and RESULT_46, and 2 by
     * RESULT_2, RESULT_21, RESULT_29 and RESULT_32, so constants sharing a value cannot be case
     * labels in one switch.
     */
    public final class TrafficResultCodes {
        public static final int RESULT_21 = 2;
        public static final int RESULT_20 = 1;
        public static final int RESULT_19 = 0;
        public static final int RESULT_18 = -61;
        public static final int RESULT_2 = 2;
        public static final int RESULT_1 = 0;
        /**
         * RESULT_41 to RESULT_44 run -21 to -24, and RESULT_47 to RESULT_50 below run -31 to -34.
         */
        public static final int RESULT_44 = -24;
        public static final int RESULT_43 = -23;
        public static final int RESULT_42 = -22;
        public static final int RESULT_41 = -21;
        public static final int RESULT_40 = 0;
        public static final int RESULT_39 = 200;
        public static final int RESULT_38 = 100;
        public static final int RESULT_37 = -100;
        public static final int RESULT_36 = -111;
        public static final int RESULT_35 = 0;
        public static final int RESULT_34 = 10;
        public static final int RESULT_33 = 9;
        public static final int RESULT_32 = 2;
        public static final int RESULT_31 = 1;
        public static final int RESULT_30 = 0;
        public static final int RESULT_29 = 2;
        public static final int RESULT_28 = 1;
        public static final int RESULT_27 = 0;
        public static final int RESULT_51 = 1;
        public static final int RESULT_50 = -34;
        public static final int RESULT_49 = -33;
        public static final int RESULT_48 = -32;
        public static final int RESULT_47 = -31;
        public static final int RESULT_46 = 0;
        public static final int RESULT_26 = 1;
        public static final int RESULT_45 = -29;
        /**
         * The literal has its upper 32 bits set, so the value is negative: -1702967296, the int
         * 0x9A7EC800 sign-extended to 64 bits.
         */
        public static final long RESULT_25 = 0xFFFFFFFF9A7EC800L;
        /**
         * RESULT_22 to RESULT_24 are long even though each fits in an int, so expressions that use
         * them are computed in 64-bit arithmetic.
         */
        public static final long RESULT_24 = 604800000L;
        public static final long RESULT_23 = 259200000L;
        public static final long RESULT_22 = 432000000L;
        /**
         * RESULT_9 to RESULT_17 form the consecutive run -51 to -59; RESULT_18 above is -61, and
         * RESULT_3 to RESULT_7 below use -41 to -46 with -45 skipped.
         */
        public static final int RESULT_17 = -59;
        public static final int RESULT_16 = -58;
        public static final int RESULT_15 = -57;
        public static final int RESULT_14 = -56;
        public static final int RESULT_13 = -55;
        public static final int RESULT_12 = -54;
        public static final int RESULT_11 = -53;
        public static final int RESULT_10 = -52;
        public static final int RESULT_9 = -51;
        public static final int RESULT_8 = 0;
        public static final int RESULT_7 = -46;
        public static final int RESULT_6 = -44;
        public static final int RESULT_5 = -43;
        public static final int RESULT_4 = -42;
        public static final int RESULT_3 = -41;
    }

    /**
     * Type numbers 0 to 3 are declared from highest to lowest, and the two network names that
     * follow are matched by exact text.
     */
    public static final int TRAFFIC_TYPE_3 = 3;
    public static final int TRAFFIC_TYPE_2 = 2;
    public static final int TRAFFIC_TYPE_1 = 1;
    public static final int TRAFFIC_TYPE_0 = 0;
    public static final String MOBILE = "mobile";
    public static final String WIFI = "wifi";

    public final class TrafficNetworkKeys {
        public static final String NETWORK_FILTER = "network_filter";
        public static final String NETWORK_K = "networK";
        public static final String OPERATOR_DATA_SYNC_RESULT = "operator_data_sync_result";
    }

    /**
     * Intent keys are lowercase with underscores; the exact text is the key.
     */
    public final class TrafficIntentKeys {
        public static final String LAST_OFF = "last_off";
        public static final String LAST_ON = "last_on";
        public static final String TOTAL_USED = "total_used";
        public static final String TRAFFIC_RESULT = "traffic_result";
        public static final String INTENT_TO = "intent_to";
        public static final String IS_FROM_NOTIFY = "is_from_notify";
        public static final String CONNECTIVITY_CHANGE = "connectivity_change";
        public static final String TRAFFIC_DOWNLOAD_AND_UPLOAD = "traffic_download_and_upload";
        public static final String IS_FROM_SCREEN_EXCEPTION = "is_from_screen_exception";
        public static final String IS_FROM_OUTERSPACE = "is_from_outerspace";
    }

    /**
     * CODE_1 and CODE_2 equal CODE_1 and CODE_2 of TrafficCodesG and TrafficCodesF, all 0x8D0001
     * and 0x8D0002.
     */
    public final class TrafficCodesE {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
    }

    public final class TrafficCodesG {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
        public static final int CODE_3 = BASE_ID + 3;
        public static final int CODE_4 = BASE_ID + 4;
        public static final int CODE_5 = BASE_ID + 5;
        public static final int CODE_6 = BASE_ID + 6;
        public static final int CODE_7 = BASE_ID + 7;
        public static final int CODE_8 = BASE_ID + 8;
        /**
         * CODE_9 jumps to offset 0x20, giving 0x8D0020, after CODE_8 at 0x8D0008.
         */
        public static final int CODE_9 = BASE_ID + 0x20;
    }

    public final class TrafficCodesF {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
        public static final int CODE_3 = BASE_ID + 3;
        public static final int CODE_4 = BASE_ID + 4;
        public static final int CODE_5 = BASE_ID + 5;
        public static final int CODE_6 = BASE_ID + 6;
        public static final int CODE_7 = BASE_ID + 7;
        public static final int CODE_8 = BASE_ID + 8;
        public static final int CODE_9 = BASE_ID + 9;
        public static final int CODE_10 = BASE_ID + 0xA;
        public static final int CODE_11 = BASE_ID + 0xB;
        public static final int CODE_12 = BASE_ID + 0xC;
        public static final int CODE_13 = BASE_ID + 0xD;
        /**
         * CODE_14 breaks the run with offset 0x100E, giving 0x8D100E rather than the next value in
         * sequence, 0x8D000E.
         */
        public static final int CODE_14 = BASE_ID + 0x100E;
    }

}
