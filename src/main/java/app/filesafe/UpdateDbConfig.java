/*
 * Collects update-related constants: ID, code and state groups on the 0x9b0000 base, which overlap
 * at 0x9b0001 and 0x9b0002, along with field names, request keys and two key strings.
 */
package app.filesafe;

public class UpdateDbConfig {
    private static final int BASE_ID = 0x9b0000;

    public final class UpdateDbIds {
        public static final int UPDATE_DB_IDS_1 = 0x9b0001;
        /**
         * Private copy equal to the outer base; it hides the outer field inside UpdateDbIds.
         */
        private static final int BASE_ID = 0x9b0000;

        public UpdateDbIds() {
        }
    }

    public final class UpdateDbCodes {
        public static final int UPDATE_DB_CODES_1 = 0x9b0001;
        public static final int UPDATE_DB_CODES_2 = 0x9b0002;

        public UpdateDbCodes() {
        }
    }

    public final class UpdateDbStates {
        /**
         * Three consecutive states at offsets 1 to 3. The first two equal the two codes above.
         */
        public static final int UPDATE_DB_STATES_1 = 0x9b0001;
        public static final int UPDATE_DB_STATES_2 = 0x9b0002;
        public static final int UPDATE_DB_STATES_3 = 0x9b0003;

        public UpdateDbStates() {
        }
    }

    public final class UpdateDbActions {
        public UpdateDbActions() {
        }
    }

    /**
     * Values mostly equal the constant name in lower case, but ID is "_id" with a leading
     * underscore. R_-prefixed names pair with unprefixed ones as separate strings: R_SIZE and
     * SIZE, R_VERSION and VERSION, R_VERSION_CODE and VERSION_CODE.
     */
    public final class UpdateDbFields {
        public static final String APK_PATH = "apk_path";
        public static final String APP_NAME = "app_name";
        public static final String ID = "_id";
        public static final String IS_SYSTEM = "is_system";
        /**
         * The value is "pkg_ame", so lookups must use exactly that string.
         */
        public static final String PKG_AME = "pkg_ame";
        public static final String R_FILE_URL = "r_file_url";
        public static final String R_ICON_URL = "r_icon_url";
        public static final String R_NEW_FEATURE = "r_new_feature";
        public static final String R_PUBLISH_TIME = "r_publish_time";
        public static final String R_SIZE = "r_size";
        public static final String R_SOURCE = "r_source";
        public static final String R_VERSION = "r_version";
        public static final String R_VERSION_CODE = "r_version_code";
        public static final String SIZE = "size";
        public static final String VERSION = "version";
        public static final String VERSION_CODE = "version_code";

        public UpdateDbFields() {
        }
    }

    public final class UpdateDbRequestKeys {
        public static final String KEY_FROM_NOTIFICATION = "key_from_notification";
        public static final String KEY_REQ_AVAIL_UPDATE_COUNT = "key_req_avail_update_count";

        public UpdateDbRequestKeys() {
        }
    }

    public final class UpdateDbKeys {
        public static final String AVAIL_UPDATE_SOFTWARE_DB = "avail_update_software_db";
        public static final String IGNORE_UPDATE_SOFTWARE_DB = "ignore_update_software_db";

        public UpdateDbKeys() {
        }
    }

}
