/*
 * Collects browser-related string keys and integer IDs in nested holders. The three integer groups
 * all start from the 0xe10000 base, so their values overlap.
 */
package app.filesafe;

public class BrowserConfig {
    private static final int BASE_ID = 0xe10000;

    public final class BrowserKeys {
        public static final String ENABLE = "enable";
        public static final String FUNCTION_SWITCH = "function_switch";
        public static final String IS_MEIZU_BROWSER = "is_meizu_browser";
        public static final String URL = "url";
        public static final String URL_ID = "url_id";

        public BrowserKeys() {
        }
    }

    public final class BrowserSwitchIds {
        /**
         * BROWSER_SWITCH_IDS_1, BROWSER_STATES_1 and BROWSER_IDS_1 all equal 0xe10001, so a value
         * alone does not show which group it came from.
         */
        public static final int BROWSER_SWITCH_IDS_1 = 0xe10001;

        public BrowserSwitchIds() {
        }
    }

    public final class BrowserStates {
        public static final int BROWSER_STATES_1 = 0xe10001;

        public BrowserStates() {
        }
    }

    public final class BrowserIds {
        public static final int BROWSER_IDS_1 = 0xe10001;
        public static final int BROWSER_IDS_2 = 0xe10002;
        public static final int BROWSER_IDS_3 = 0xe10003;

        public BrowserIds() {
        }
    }

    public final class BrowserSettingKeys {
        /**
         * Holds the same "enable_flag" string as TmsConfig.TmsSettingKeys.ENABLE_FLAG.
         */
        public static final String ENABLE_FLAG = "enable_flag";

        public BrowserSettingKeys() {
        }
    }

}
