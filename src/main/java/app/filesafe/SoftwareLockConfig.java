/*
 * Collects software-lock constants: ID and code groups on the 0xcd0000 base, name strings grouped
 * as a table, option keys, and a state group that uses plain numbers instead of the base.
 * SOFTWARE_LOCK_IDS_1 and SOFTWARE_LOCK_CODES_1 share 0xcd0001.
 */
package app.filesafe;

public class SoftwareLockConfig {
    private static final int BASE_ID = 0xcd0000;

    public final class SoftwareLockIds {
        public static final int SOFTWARE_LOCK_IDS_1 = 0xcd0001;

        public SoftwareLockIds() {
        }
    }

    public final class SoftwareLockTable {
        /**
         * "app_name" is the same string as SoftwareInfoConfig.SoftwareInfoFields.APP_NAME and
         * UpdateDbConfig.UpdateDbFields.APP_NAME.
         */
        public static final String APP_NAME = "app_name";
        public static final String LAST_USE_TIME = "last_use_time";
        public static final String PKG_NAME = "pkg_name";
        public static final String SOFTWARE_LOCK_TABLE = "software_lock_table";

        public SoftwareLockTable() {
        }
    }

    public final class SoftwareLockActions {
        public SoftwareLockActions() {
        }
    }

    /**
     * STATES_1 is 0, and STATES_2 to _7 run from 0x65 to 0x6a, which is 101 to 106, so 1 to 100
     * are not used by this group.
     */
    public final class SoftwareLockStates {
        public static final int SOFTWARE_LOCK_STATES_1 = 0x00000000;
        public static final int SOFTWARE_LOCK_STATES_2 = 0x00000065;
        public static final int SOFTWARE_LOCK_STATES_3 = 0x00000066;
        public static final int SOFTWARE_LOCK_STATES_4 = 0x00000067;
        public static final int SOFTWARE_LOCK_STATES_5 = 0x00000068;
        public static final int SOFTWARE_LOCK_STATES_6 = 0x00000069;
        public static final int SOFTWARE_LOCK_STATES_7 = 0x0000006a;

        public SoftwareLockStates() {
        }
    }

    public final class SoftwareLockCodes {
        /**
         * Eight consecutive codes, 0xcd0001 to 0xcd0008, at offsets 1 to 8.
         */
        public static final int SOFTWARE_LOCK_CODES_1 = 0xcd0001;
        public static final int SOFTWARE_LOCK_CODES_2 = 0xcd0002;
        public static final int SOFTWARE_LOCK_CODES_3 = 0xcd0003;
        public static final int SOFTWARE_LOCK_CODES_4 = 0xcd0004;
        public static final int SOFTWARE_LOCK_CODES_5 = 0xcd0005;
        public static final int SOFTWARE_LOCK_CODES_6 = 0xcd0006;
        public static final int SOFTWARE_LOCK_CODES_7 = 0xcd0007;
        public static final int SOFTWARE_LOCK_CODES_8 = 0xcd0008;

        public SoftwareLockCodes() {
        }
    }

    /**
     * Values mix camelCase ("getSoftWareLockItems") and snake_case ("software_lock_mode") and are
     * matched as exact strings.
     */
    public final class SoftwareLockKeys {
        public static final String GET_SOFT_WARE_LOCK_ITEMS = "getSoftWareLockItems";
        public static final String GET_SOFT_WARE_LOCK_NUM = "getSoftWareLockNum";
        public static final String LIST_APP_NAME = "list_app_name";
        public static final String LIST_PKG_NAME = "list_pkg_name";
        public static final String LOCK_SOFTWARE_CHANGED_KEY = "lock_software_changed_key";
        public static final String SOFTWARE_LOCK_MODE = "software_lock_mode";
        public static final String SOFTWARE_LOCK_OPTION = "software_lock_option";
        public static final String SOFTWARE_LOCK_OPTION_FILE = "software_lock_option_file";

        public SoftwareLockKeys() {
        }
    }

}
