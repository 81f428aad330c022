/*
 * Gathers an action string, five AdScanStat key strings and several int code sets. NotifyStates
 * and NotifyActions are plain 1 to 3, while NotifyIds and NotifyIdsAlt OR offsets into the private
 * base 14876672 (0xE30000).
 */
package app.filesafe;

/**
 * 常量相关
 *
 */
public class NotifyConstants {

    /**
     * A compile-time constant, so it is inlined into every class that uses it, and a change needs
     * them all recompiled.
     */
    public static final String ACTION_NOTIFICATION_EVENT = "com.tencent.wesecure.action_notification_event";

    public final class AdScanStat {
        public static final String AD_SCAN_STAT_KEY = "ad_scan_stat";
        public static final String AD_SCAN_TYPE = "ad_scan_type";
        public static final String MALWARE_ID = "malware_id";
        public static final String AD_SCAN_RESULT_PKG = "ad_scan_result_pkg";
        public static final String AD_SCAN_RESULT_DESC = "ad_scan_result_desc";
    }

    public final class NotifyStates {
        /**
         * NotifyStates and NotifyActions hold the same values 1, 2 and 3, so a value does not
         * reveal which set it belongs to.
         */
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
    }

    public final class NotifyActions {
        public static final int ACTION_1 = 1;
        public static final int ACTION_2 = 2;
        public static final int ACTION_3 = 3;
    }

    /**
     * Its low 16 bits are zero (227 × 65536), so NOTIFY_ID_1 = 14876672 | 0x01 = 14876673.
     */
    private static final int BASE_CODE = 14876672;

    public final class NotifyIds {
        public static final int NOTIFY_ID_1 = BASE_CODE | 0x01;
        public static final int NOTIFY_ID_2 = BASE_CODE | 0x02;
        public static final int NOTIFY_ID_3 = BASE_CODE | 0x03;
        public static final int NOTIFY_ID_4 = BASE_CODE | 0x04;
        public static final int NOTIFY_ID_5 = BASE_CODE | 0x05;
    }

    public final class NotifyIdsAlt {
        /**
         * These repeat NotifyIds: NOTIFY_ALT_1 to NOTIFY_ALT_4 equal NOTIFY_ID_1 to NOTIFY_ID_4.
         */
        public static final int NOTIFY_ALT_1 = BASE_CODE | 0x1;
        public static final int NOTIFY_ALT_2 = BASE_CODE | 0x2;
        public static final int NOTIFY_ALT_3 = BASE_CODE | 0x3;
        public static final int NOTIFY_ALT_4 = BASE_CODE | 0x4;
    }
}
