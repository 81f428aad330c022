/*
 * Gathers software-info constants: ID and state groups on the 0x990000 base, field names, and one
 * key string. The groups overlap, since 0x990001 and 0x990002 are values in both SoftwareInfoIds
 * and SoftwareInfoStates.
 */
package app.filesafe;

public class SoftwareInfoConfig {
    private static final int BASE_ID = 0x990000;

    public final class SoftwareInfoIds {
        public static final int SOFTWARE_INFO_IDS_1 = 0x990001;
        public static final int SOFTWARE_INFO_IDS_2 = 0x990002;

        public SoftwareInfoIds() {
        }
    }

    public final class SoftwareInfoFields {
        public static final String APP_NAME = "app_name";
        public static final String ID = "id";
        public static final String PACKAGE_NAME = "package_name";
        /**
         * The value is "softare_type", matching the constant name letter for letter, so lookups
         * must use this spelling.
         */
        public static final String SOFTARE_TYPE = "softare_type";
        public static final String VERSION_NAME = "version_name";

        public SoftwareInfoFields() {
        }
    }

    public final class SoftwareInfoStates {
        public static final int SOFTWARE_INFO_STATES_1 = 0x990001;
        public static final int SOFTWARE_INFO_STATES_2 = 0x990002;
        public static final int SOFTWARE_INFO_STATES_3 = 0x990003;

        public SoftwareInfoStates() {
        }
    }

    public final class SoftwareInfoActions {
        public SoftwareInfoActions() {
        }
    }

    public final class SoftwareInfoKeys {
        public static final String SW_SYSTEM_SOFTWARE_INFO = "sw_system_software_info";

        public SoftwareInfoKeys() {
        }
    }

}
