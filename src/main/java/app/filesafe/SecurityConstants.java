/*
 * Central table of integer codes and string keys on the 0x8e0000 base, grouped into holders for
 * results, services, screens, protection, notifications, alarms, privacy, settings and scan
 * status. The groups reuse the same range independently: 0x8e0001 is the first value of
 * ResultCodes, ServiceIds, ScreenIds, ProtectionIds, NotificationIds, AlarmIds and PrivacyIds at
 * once, so a value means nothing without its group. All values are literals rather than sums of
 * BASE_ID, and as compile-time constants they are inlined into every caller.
 */
package app.filesafe;

public final class SecurityConstants {
    /**
     * Public here, unlike the private base fields in the other config classes, so other code can
     * read 0x8e0000 directly.
     */
    public static final int BASE_ID = 0x8e0000;

    /**
     * Codes fall into three bands: 0x8e0001 to 0x8e0011, 0x8e1001 to 0x8e100e, and 0x8e2001 to
     * 0x8e2006. Each is the base plus 0x0000, 0x1000 or 0x2000, plus a small offset.
     */
    public final class ResultCodes {
        public static final int RESULT_CODES_1 = 0x8e0001;
        public static final int RESULT_CODES_2 = 0x8e0002;
        public static final int RESULT_CODES_3 = 0x8e0003;
        public static final int RESULT_CODES_4 = 0x8e0004;
        public static final int RESULT_CODES_5 = 0x8e0005;
        public static final int RESULT_CODES_6 = 0x8e0006;
        public static final int RESULT_CODES_7 = 0x8e0007;
        public static final int RESULT_CODES_8 = 0x8e0008;
        public static final int RESULT_CODES_9 = 0x8e0009;
        public static final int RESULT_CODES_10 = 0x8e000a;
        /**
         * 0x8e000b is skipped here: RESULT_CODES_10 is 0x8e000a and RESULT_CODES_11 is 0x8e000c.
         */
        public static final int RESULT_CODES_11 = 0x8e000c;
        public static final int RESULT_CODES_12 = 0x8e000d;
        public static final int RESULT_CODES_13 = 0x8e000e;
        public static final int RESULT_CODES_14 = 0x8e000f;
        public static final int RESULT_CODES_15 = 0x8e0010;
        public static final int RESULT_CODES_16 = 0x8e0011;
        public static final int RESULT_CODES_17 = 0x8e1001;
        public static final int RESULT_CODES_18 = 0x8e1002;
        public static final int RESULT_CODES_19 = 0x8e1003;
        public static final int RESULT_CODES_20 = 0x8e1004;
        public static final int RESULT_CODES_21 = 0x8e1005;
        public static final int RESULT_CODES_22 = 0x8e1006;
        public static final int RESULT_CODES_23 = 0x8e1007;
        /**
         * The band skips 0x8e1008 at this point; that value is declared last, as RESULT_CODES_36.
         */
        public static final int RESULT_CODES_24 = 0x8e1009;
        public static final int RESULT_CODES_25 = 0x8e100a;
        public static final int RESULT_CODES_26 = 0x8e100b;
        public static final int RESULT_CODES_27 = 0x8e100c;
        public static final int RESULT_CODES_28 = 0x8e100d;
        public static final int RESULT_CODES_29 = 0x8e100e;
        /**
         * The third band, 0x8e2001 to 0x8e2006, is contiguous.
         */
        public static final int RESULT_CODES_30 = 0x8e2001;
        public static final int RESULT_CODES_31 = 0x8e2002;
        public static final int RESULT_CODES_32 = 0x8e2003;
        public static final int RESULT_CODES_33 = 0x8e2004;
        public static final int RESULT_CODES_34 = 0x8e2005;
        public static final int RESULT_CODES_35 = 0x8e2006;
        public static final int RESULT_CODES_36 = 0x8e1008;

        public ResultCodes() {
        }
    }

    public final class ServiceIds {
        public static final int SERVICE_IDS_1 = 0x8e0001;
        public static final int SERVICE_IDS_2 = 0x8e0002;
        public static final int SERVICE_IDS_3 = 0x8e0003;

        public ServiceIds() {
        }
    }

    public final class ScreenIds {
        public static final int SCREEN_IDS_1 = 0x8e0001;
        public static final int SCREEN_IDS_2 = 0x8e0002;

        public ScreenIds() {
        }
    }

    public final class ProtectionIds {
        public static final int PROTECTION_IDS_1 = 0x8e0001;
        /**
         * Suffix 10 maps to 0x8e0010, which is offset 0x10 = 16, not 10, so offsets 0x0a to 0x0f
         * have no constant in this group.
         */
        public static final int PROTECTION_IDS_10 = 0x8e0010;
        public static final int PROTECTION_IDS_2 = 0x8e0002;
        public static final int PROTECTION_IDS_3 = 0x8e0003;
        public static final int PROTECTION_IDS_4 = 0x8e0004;
        public static final int PROTECTION_IDS_5 = 0x8e0005;
        public static final int PROTECTION_IDS_6 = 0x8e0006;
        public static final int PROTECTION_IDS_7 = 0x8e0007;
        public static final int PROTECTION_IDS_8 = 0x8e0008;
        public static final int PROTECTION_IDS_9 = 0x8e0009;

        public ProtectionIds() {
        }
    }

    /**
     * Suffixes read as hexadecimal digits: NOTIFICATION_IDS_10 is 0x8e0010 (offset 16) and
     * NOTIFICATION_IDS_42 is 0x8e0042 (offset 66). As a result, offsets 0x0a–0x0f, 0x1a–0x1f,
     * 0x2a–0x2f and 0x3a–0x3f have no constant. Declarations are sorted by name as text, not by
     * value.
     */
    public final class NotificationIds {
        public static final int NOTIFICATION_IDS_1 = 0x8e0001;
        public static final int NOTIFICATION_IDS_10 = 0x8e0010;
        public static final int NOTIFICATION_IDS_11 = 0x8e0011;
        public static final int NOTIFICATION_IDS_12 = 0x8e0012;
        public static final int NOTIFICATION_IDS_13 = 0x8e0013;
        public static final int NOTIFICATION_IDS_14 = 0x8e0014;
        public static final int NOTIFICATION_IDS_15 = 0x8e0015;
        public static final int NOTIFICATION_IDS_16 = 0x8e0016;
        public static final int NOTIFICATION_IDS_17 = 0x8e0017;
        public static final int NOTIFICATION_IDS_18 = 0x8e0018;
        public static final int NOTIFICATION_IDS_19 = 0x8e0019;
        public static final int NOTIFICATION_IDS_2 = 0x8e0002;
        public static final int NOTIFICATION_IDS_20 = 0x8e0020;
        public static final int NOTIFICATION_IDS_21 = 0x8e0021;
        public static final int NOTIFICATION_IDS_22 = 0x8e0022;
        public static final int NOTIFICATION_IDS_23 = 0x8e0023;
        public static final int NOTIFICATION_IDS_24 = 0x8e0024;
        public static final int NOTIFICATION_IDS_25 = 0x8e0025;
        public static final int NOTIFICATION_IDS_26 = 0x8e0026;
        public static final int NOTIFICATION_IDS_27 = 0x8e0027;
        public static final int NOTIFICATION_IDS_28 = 0x8e0028;
        public static final int NOTIFICATION_IDS_29 = 0x8e0029;
        public static final int NOTIFICATION_IDS_3 = 0x8e0003;
        public static final int NOTIFICATION_IDS_30 = 0x8e0030;
        public static final int NOTIFICATION_IDS_31 = 0x8e0031;
        public static final int NOTIFICATION_IDS_32 = 0x8e0032;
        public static final int NOTIFICATION_IDS_33 = 0x8e0033;
        public static final int NOTIFICATION_IDS_34 = 0x8e0034;
        public static final int NOTIFICATION_IDS_35 = 0x8e0035;
        public static final int NOTIFICATION_IDS_36 = 0x8e0036;
        public static final int NOTIFICATION_IDS_37 = 0x8e0037;
        public static final int NOTIFICATION_IDS_38 = 0x8e0038;
        public static final int NOTIFICATION_IDS_39 = 0x8e0039;
        public static final int NOTIFICATION_IDS_4 = 0x8e0004;
        public static final int NOTIFICATION_IDS_40 = 0x8e0040;
        public static final int NOTIFICATION_IDS_41 = 0x8e0041;
        public static final int NOTIFICATION_IDS_42 = 0x8e0042;
        public static final int NOTIFICATION_IDS_5 = 0x8e0005;
        public static final int NOTIFICATION_IDS_6 = 0x8e0006;
        public static final int NOTIFICATION_IDS_7 = 0x8e0007;
        public static final int NOTIFICATION_IDS_8 = 0x8e0008;
        public static final int NOTIFICATION_IDS_9 = 0x8e0009;

        public NotificationIds() {
        }
    }

    /**
     * Five consecutive IDs at offsets 1 to 5. They equal ServiceIds, ScreenIds and the first
     * ResultCodes values number for number.
     */
    public final class AlarmIds {
        public static final int ALARM_IDS_1 = 0x8e0001;
        public static final int ALARM_IDS_2 = 0x8e0002;
        public static final int ALARM_IDS_3 = 0x8e0003;
        public static final int ALARM_IDS_4 = 0x8e0004;
        public static final int ALARM_IDS_5 = 0x8e0005;

        public AlarmIds() {
        }
    }

    /**
     * Each value is an exact lookup string. Most are the constant name in lower snake case, but
     * several are camelCase, such as "isAllowNetwork" and "reRegisterSyncTask", so copy values
     * rather than rebuilding them from names.
     */
    public final class SettingKeys {
        public static final String FLOW_VIEW_STATUS = "flow_view_status";
        public static final String GPRS_EXCEED_RADIO = "gprs_exceed_radio";
        public static final String GPRS_IS_CLOSE = "gprs_is_close";
        public static final String HEALTH_CONTENT = "health_content";
        public static final String HEALTH_STATUS = "health_status";
        public static final String HEALTH_TITLE = "health_title";
        public static final String INTERVAL_ID = "interval_id";
        public static final String IS_ALLOW_NETWORK = "isAllowNetwork";
        public static final String IS_OPEN = "isOpen";
        public static final String IS_SHOW_NOTIFICATION = "isShowNotification";
        public static final String NETWORK_HAD_BEEN_ENTERED = "network_had_been_entered";
        public static final String PKG_NAMES = "pkgNames";
        public static final String RE_REGISTER_SYNC_TASK = "reRegisterSyncTask";
        public static final String SHOW_TIPS = "showTips";
        public static final String SMS_CODE = "sms_code";
        public static final String SMS_PORT = "sms_port";
        public static final String SYNC_STAUTS = "syncStauts";
        public static final String TRAFFIC_ENTITIES_STRINGS = "traffic_entities_strings";
        public static final String TRIGGER_TYPE = "triggerType";
        public static final String TYPE = "type";
        public static final String UID = "uid";
        public static final String USED_KS = "usedKs";
        public static final String DAO_FIELD_NAME = "dao_field_name";
        public static final String DAO_FUNCTION = "dao_function";
        public static final String DAO_NAME = "dao_name";
        public static final String DAO_SET_DATA_TYPE = "dao_set_data_type";
        public static final String DAO_SET_VALUE = "dao_set_value";
        public static final String WIFI_EXCEPTION_WARNING_LEVEL = "wifi_exception_warning_level";

        public SettingKeys() {
        }
    }

    /**
     * Has no explicit constructor, so the compiler supplies a default public one. Its private
     * BASE_ID equals the outer 0x8e0000 and hides the outer public field inside PrivacyIds.
     */
    public final class PrivacyIds {
        public static final int PRIVACY_IDS_1 = 0x8e0001;
        public static final int PRIVACY_IDS_2 = 0x8e0002;
        private static final int BASE_ID = 0x8e0000;
    }

    /**
     * Values form several short runs that restart at 0 or 1; for example, _10 to _14 are 0 to 4
     * and _22 to _24 are 1 to 3. So equal numbers occur under many names.
     */
    public final class ScanStatusCodes {
        public static final int SCAN_STATUS_CODES_1 = 0x00000004;
        public static final int SCAN_STATUS_CODES_10 = 0x00000000;
        public static final int SCAN_STATUS_CODES_11 = 0x00000001;
        public static final int SCAN_STATUS_CODES_12 = 0x00000002;
        public static final int SCAN_STATUS_CODES_13 = 0x00000003;
        public static final int SCAN_STATUS_CODES_14 = 0x00000004;
        public static final int SCAN_STATUS_CODES_15 = 0x00000000;
        public static final int SCAN_STATUS_CODES_16 = 0x00000001;
        /**
         * The only long in this group. Assigning it to an int needs an explicit cast, and -100
         * lies outside the non-negative range of the other codes.
         */
        public static final long SCAN_STATUS_CODES_17 = -100L;
        public static final int SCAN_STATUS_CODES_18 = 0x00000000;
        public static final int SCAN_STATUS_CODES_19 = 0x00000001;
        public static final int SCAN_STATUS_CODES_2 = 0x00000005;
        public static final int SCAN_STATUS_CODES_20 = 0x00000000;
        public static final int SCAN_STATUS_CODES_21 = 0x00000001;
        public static final int SCAN_STATUS_CODES_22 = 0x00000001;
        public static final int SCAN_STATUS_CODES_23 = 0x00000002;
        public static final int SCAN_STATUS_CODES_24 = 0x00000003;
        public static final int SCAN_STATUS_CODES_3 = 0x00000006;
        public static final int SCAN_STATUS_CODES_4 = 0x00000007;
        public static final int SCAN_STATUS_CODES_5 = 0x00000001;
        public static final int SCAN_STATUS_CODES_6 = 0x00000002;
        public static final int SCAN_STATUS_CODES_7 = 0x00000003;
        public static final int SCAN_STATUS_CODES_8 = 0x00000004;
        public static final int SCAN_STATUS_CODES_9 = 0x00000005;

        public ScanStatusCodes() {
        }
    }
}
