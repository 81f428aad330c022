/*
 * Defines integer column, report, mark and field codes offset from 0x830000, record and table name
 * strings, source numbers and extra keys. Column, report and field codes all start at offset 1, so
 * values repeat across groups, while mark codes sit higher, at 0x831001 and up. Some nested
 * classes are static and some are inner classes; either way they hold only compile-time constants,
 * which javac copies into the classes that use them.
 */
package app.filesafe;

public class SpamConstants {

    /**
     * Private base; SpamFieldCodes copies it into its own field of the same name and value.
     */
    private static final int BASE_ID = 0x830000;

    /**
     * Twenty-three consecutive codes from 0x830001 to 0x830017, offset 23.
     */
    public final class SpamColumnCodes {
        public static final int COLUMN_1 = BASE_ID + 1;
        public static final int COLUMN_2 = BASE_ID + 2;
        public static final int COLUMN_3 = BASE_ID + 3;
        public static final int COLUMN_4 = BASE_ID + 4;
        public static final int COLUMN_5 = BASE_ID + 5;
        public static final int COLUMN_6 = BASE_ID + 6;
        public static final int COLUMN_7 = BASE_ID + 7;
        public static final int COLUMN_8 = BASE_ID + 8;
        public static final int COLUMN_9 = BASE_ID + 9;
        public static final int COLUMN_10 = BASE_ID + 10;
        public static final int COLUMN_11 = BASE_ID + 11;
        public static final int COLUMN_12 = BASE_ID + 12;
        public static final int COLUMN_13 = BASE_ID + 13;
        public static final int COLUMN_14 = BASE_ID + 14;
        public static final int COLUMN_15 = BASE_ID + 15;
        public static final int COLUMN_16 = BASE_ID + 16;
        public static final int COLUMN_17 = BASE_ID + 17;
        public static final int COLUMN_18 = BASE_ID + 18;
        public static final int COLUMN_19 = BASE_ID + 19;
        public static final int COLUMN_20 = BASE_ID + 20;
        public static final int COLUMN_21 = BASE_ID + 21;
        public static final int COLUMN_22 = BASE_ID + 22;
        public static final int COLUMN_23 = BASE_ID + 23;
    }

    /**
     * Record field names are lowercase with underscores; ID is "id", not the "_id" used in
     * CacheConstants.
     */
    public final class SpamRecordKeys {
        public static final String ID = "id";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String MARK_TYPE = "mark_type";
        public static final String REPORTED = "reported";
        public static final String VALUE = "value";
        public static final String HIT_TIME = "hit_time";
        public static final String FILE_STAMP = "file_stamp";
    }

    /**
     * mms_pdu and mms_parts also appear with a spam_ prefix as separate names, so each name must
     * be used exactly as written.
     */
    public final class SpamTableKeys {
        public static final String CALL_REPORT = "callreport";
        public static final String NUMBER_MARK = "numbermark";
        public static final String NUMBER_MARK_HIT = "number_mark_hit";
        public static final String REPORT_SMS_CALL = "report_sms_call";
        public static final String SMS_REPORT_V2 = "smsreport_v2";
        public static final String SPAM_CALL_LOG = "spam_calllog";
        public static final String SPAM_CONTACTS = "spam_contacts";
        public static final String SPAM_KEYWORD = "spam_keyword";
        public static final String SPAM_SMS_LOG = "spam_smslog";
        public static final String SPAM_MMS_PDU = "spam_mms_pdu";
        public static final String SPAM_MMS_PARTS = "spam_mms_parts";
        public static final String MMS_PDU = "mms_pdu";
        public static final String MMS_PARTS = "mms_parts";
    }

    /**
     * REPORT_1 and REPORT_2 equal COLUMN_1, COLUMN_2, FIELD_1 and FIELD_2 in value.
     */
    public static final class SpamReportCodes {
        public static final int REPORT_1 = BASE_ID + 1;
        public static final int REPORT_2 = BASE_ID + 2;
    }

    /**
     * These are written as literals: MARK_1 to MARK_6 are 0x830000 + 0x1001 to 0x1006 and MARK_7
     * to MARK_11 are 0x830000 + 0x1101 to 0x1105, so they never overlap the column codes, which
     * end at 0x830017.
     */
    public static final class SpamMarkCodes {
        public static final int MARK_1 = 0x831001;
        public static final int MARK_2 = 0x831002;
        public static final int MARK_3 = 0x831003;
        public static final int MARK_4 = 0x831004;
        public static final int MARK_5 = 0x831005;
        public static final int MARK_6 = 0x831006;
        public static final int MARK_7 = 0x831101;
        public static final int MARK_8 = 0x831102;
        public static final int MARK_9 = 0x831103;
        public static final int MARK_10 = 0x831104;
        public static final int MARK_11 = 0x831105;
    }

    /**
     * Plain source numbers 0 to 2, with no base.
     */
    public static final class SpamSourceCodes {
        public static final int SOURCE_0 = 0;
        public static final int SOURCE_1 = 1;
        public static final int SOURCE_2 = 2;
    }

    public final class SpamFieldCodes {
        private static final int BASE_ID = SpamConstants.BASE_ID;
        public static final int FIELD_1 = BASE_ID + 1;
        public static final int FIELD_2 = BASE_ID + 2;
        public static final int FIELD_3 = BASE_ID + 3;
        public static final int FIELD_4 = BASE_ID + 4;
        public static final int FIELD_5 = BASE_ID + 5;
    }

    /**
     * Keys mix dotted names such as report_sms.user_action, plain names such as num_unread, and
     * EXTRA_ keys that share one prefix ending in ".extra."; the exact text is the key.
     */
    public static final class SpamExtraKeys {
        public static final String REPORT_SMS_USER_ACTION = "report_sms.user_action";
        public static final String REPORT_SMS_IS_MANUAL = "report_sms.is_manual";
        public static final String REPORT_CALL_CALL_LOG = "report_call.call_log";
        public static final String NOTIFICATION_ID = "notification.id";
        /**
         * Same text as SpamRecordKeys.MARK_TYPE, "mark_type".
         */
        public static final String MARK_TYPE = "mark_type";
        public static final String EXTRA_CALLBACK_ADDED = "qqpimsecure.extra.callback_added";
        public static final String EXTRA_CACHED_CONTACT_SELECTION = "qqpimsecure.extra.cached_contact_selection";
        public static final String EXTRA_IS_BACKUP_BW = "qqpimsecure.extra.is_backup_bw";
        public static final String EXTRA_QQSYNC_ACCOUNT = "qqpimsecure.extra.qqsync.account";
        public static final String EXTRA_QQSYNC_LOGIN_KEY = "qqpimsecure.extra.qqsync.login_key";
        public static final String EXTRA_FOR_BLACKLIST = "qqpimsecure.extra.for_blacklist";
        public static final String NUM_UNREAD = "num_unread";
        public static final String TAB_INDEX = "tab.index";
        public static final String REPORT_SMS_SMS_LOG = "report_sms.sms_log";
        public static final String REPORT_SMS_MATCH_SYS_RESULT = "report_sms.match_sys_result";
        public static final String REPORT_SMS_BLOCKED = "report_sms.blocked";
        public static final String REPORT_SMS_IS_IMMEDIATE = "report_sms.is_immediate";
        public static final String EXTRA_ID = "qqpimsecure.extra.id";
    }

}
