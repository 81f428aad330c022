/*
 * Holds four IDs on the 0x8c0000 base, three plain mode values, and setting key strings.
 */
package app.filesafe;

public class TmsConfig {
    private static final int BASE_ID = 0x8c0000;

    public final class TmsIds {
        public static final int TMS_IDS_1 = 0x8c0001;
        public static final int TMS_IDS_2 = 0x8c0002;
        public static final int TMS_IDS_3 = 0x8c0003;
        public static final int TMS_IDS_4 = 0x8c0004;

        public TmsIds() {
        }
    }

    public final class TmsModes {
        /**
         * Modes start at 1, not 0, and are not offsets from the base.
         */
        public static final int TMS_MODES_1 = 0x00000001;
        public static final int TMS_MODES_2 = 0x00000002;
        public static final int TMS_MODES_3 = 0x00000003;

        public TmsModes() {
        }
    }

    public final class TmsSettingKeys {
        /**
         * Same "enable_flag" string as BrowserConfig.BrowserSettingKeys.ENABLE_FLAG.
         */
        public static final String ENABLE_FLAG = "enable_flag";
        public static final String TMS_SETTING_KEY = "tms_setting_key";
        public static final String TMS_SETTING_VALUE = "tms_setting_value";

        public TmsSettingKeys() {
        }
    }

}
