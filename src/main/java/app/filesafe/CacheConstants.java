/*
 * Collects column codes, extra keys, table column names and state and type codes, with each
 * integer group built as 0x770000 plus an offset. Column, state and type codes all start at offset
 * 1, so the same number appears in several groups and only the group gives it meaning.
 */
package app.filesafe;

public class CacheConstants {

    /**
     * Shared base; CacheColumnCodes copies it into its own private field of the same name, which
     * yields the same value, 0x770001 for COLUMN_1.
     */
    private static final int BASE_ID = 0x770000;

    public final class CacheColumnCodes {
        private static final int BASE_ID = CacheConstants.BASE_ID;

        public static final int COLUMN_1 = BASE_ID + 1;
    }

    public final class CacheExtraKeys {
        public static final String EXTRA_TITLE = "extra_title";
        public static final String DEFAULT_TAB = "default_tab";
        public static final String TIME = "time";
        public static final String EXTRA_URL = "extra_url";
        public static final String VIRUS_TEXT = "virus_text";
        public static final String NETWORK_TEXT = "network_text";
        public static final String PRIVACE_TEXT = "privace_text";
        public static final String SPACE_TEXT = "space_text";
        public static final String PICKPROOF_TEXT = "pickproof_text";
        public static final String IS_FORM_PHONE_CHECK = "is_form_phone_check";
        public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
    }

    public final class CacheTempKeys {
        public static final String CACHE_TEMP = "cache_temp";
    }

    /**
     * Plain kind numbers 0 to 3, declared from highest to lowest, with no base offset.
     */
    public static final int KIND_3 = 3;
    public static final int KIND_2 = 2;
    public static final int KIND_1 = 1;
    public static final int KIND_0 = 0;

    public final class VirusNotifyKeys {
        public static final String NOTIFY_TYPE_REFRESH_VIRUS = "NOTIFY_TYPE_REFRESH_VIRUS";
    }

    /**
     * ID uses "_id", the column name Android's CursorAdapter requires for row identity.
     */
    public final class CacheTableKeys {
        public static final String ID = "_id";
        public static final String CACHE_SIZE = "cachesize";
        public static final String CACHE_TIMES = "cachetimes";
        public static final String PKG_NAME = "pkgname";
    }

    /**
     * Offsets 0x51 and 0x52 give 0x770051 and 0x770052, clear of the state and type ranges.
     */
    public final class CacheCodes {
        public static final int CODE_1 = BASE_ID + 0x51;
        public static final int CODE_2 = BASE_ID + 0x52;
    }

    /**
     * STATE_11 and STATE_12 jump to offsets 0x100 and 0x101, giving 0x770100 and 0x770101, after
     * STATE_10 at 0x77000A.
     */
    public final class CacheStateCodes {
        public static final int STATE_1 = BASE_ID + 1;
        public static final int STATE_2 = BASE_ID + 2;
        public static final int STATE_3 = BASE_ID + 3;
        public static final int STATE_4 = BASE_ID + 4;
        public static final int STATE_5 = BASE_ID + 5;
        public static final int STATE_6 = BASE_ID + 6;
        public static final int STATE_7 = BASE_ID + 7;
        public static final int STATE_8 = BASE_ID + 8;
        public static final int STATE_9 = BASE_ID + 9;
        public static final int STATE_10 = BASE_ID + 0xA;
        public static final int STATE_11 = BASE_ID + 0x100;
        public static final int STATE_12 = BASE_ID + 0x101;
    }

    public final class CacheTypeCodes {
        public static final int TYPE_1 = BASE_ID + 1;
        public static final int TYPE_2 = BASE_ID + 2;
        public static final int TYPE_3 = BASE_ID + 3;
        public static final int TYPE_4 = BASE_ID + 4;
        public static final int TYPE_5 = BASE_ID + 5;
        public static final int TYPE_6 = BASE_ID + 6;
        public static final int TYPE_7 = BASE_ID + 7;
        public static final int TYPE_8 = BASE_ID + 8;
        public static final int TYPE_9 = BASE_ID + 9;
    }

}
