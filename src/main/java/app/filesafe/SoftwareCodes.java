/*
 * Collects int codes and String keys whose literals name package, version, download and display
 * fields. SoftwareIds, SoftwareFlags and SoftwareStates all OR offsets into the private base
 * 10551296 (0xA10000), so their values overlap. Every field is a compile-time constant, inlined
 * into whatever reads it.
 */
package app.filesafe;

public class SoftwareCodes {

    public final class SoftwareIds {
        /**
         * Example: 10551296 | 0x01 = 10551297, which SoftwareFlags.FLAG_ONE and
         * SoftwareStates.STATE_1 also equal.
         */
        public static final int SOFTWARE_ID_1 = SOFTWARE_BASE | 0x01;
        public static final int SOFTWARE_ID_2 = SOFTWARE_BASE | 0x02;
        public static final int SOFTWARE_ID_3 = SOFTWARE_BASE | 0x03;
        public static final int SOFTWARE_ID_4 = SOFTWARE_BASE | 0x04;
        public static final int SOFTWARE_ID_5 = SOFTWARE_BASE | 0x05;
    }

    public final class SoftwareFlags {
        private static final int FLAG_BASE = SOFTWARE_BASE;
        /**
         * Built from SOFTWARE_BASE directly, so its value is the same as SOFTWARE_ID_1.
         */
        public static final int FLAG_ONE = SOFTWARE_BASE | 0x01;
    }

    public final class SoftwareEmpty {

    }

    public final class SoftwareStates {
        /**
         * States 1 to 5 use the same offsets as SOFTWARE_ID_1 to SOFTWARE_ID_5, so STATE_n equals
         * SOFTWARE_ID_n for each n.
         */
        public static final int STATE_1 = SOFTWARE_BASE | 0x01;
        public static final int STATE_2 = SOFTWARE_BASE | 0x02;
        public static final int STATE_3 = SOFTWARE_BASE | 0x03;
        public static final int STATE_4 = SOFTWARE_BASE | 0x04;
        public static final int STATE_5 = SOFTWARE_BASE | 0x05;
    }

    public final class ToolGroupKeys {
        /**
         * Literal values equal the lower-case field names.
         */
        public static final String NEW_TOOLS = "new_tools";
        public static final String TOOLS_GROUP = "tools_group";
        public static final String LOCAL_TOOLS = "local_tools";
    }

    public final class SoftwareKeys {
        /**
         * Each value is its field name in lower case, except UPDATE_TYPE, which is "updateType";
         * matching is case-sensitive, so that one entry cannot be derived from its field name.
         */
        public static final String GROUP_ID = "group_id";
        public static final String PKG_TYPE = "pkg_type";
        public static final String PKG_SIZE = "pkg_size";
        public static final String PKG_NAME = "pkg_name";
        public static final String VER_NAME = "ver_name";
        public static final String PI_NAME = "pi_name";
        public static final String PI_SUMMARY = "pi_summary";
        public static final String DOWNLOAD_URL = "download_url";
        public static final String ICON_URL = "icon_url";
        public static final String IMG_URLS = "img_urls";
        public static final String BIG_IMG_URLS = "big_img_urls";
        public static final String MD5 = "md5";
        public static final String MARK_HOT = "mark_hot";
        public static final String ROOT_REQ = "root_req";
        public static final String DEPENDENCE = "dependence";
        public static final String UPDATE_TYPE = "updateType";
        public static final String PI_ID = "pi_id";
        public static final String PI_VER = "pi_ver";
        public static final String PI_FEATURE = "pi_feature";
        public static final String PI_SUMMARY_BEFORE = "pi_summary_before";
        public static final String STATE = "state";
        public static final String PRIORITY = "priority";
        public static final String IS_NEW = "is_new";
        public static final String LOSE = "lose";
        public static final String NEED_REFRESH_ICON = "need_refresh_icon";
        public static final String HAS_NEW_VER = "has_new_ver";
        public static final String SHOW_NEW_VER = "show_new_ver";
        public static final String COMPATIBILITY = "compatibility";
        /**
         * Same literal as SoftwareExtraKeys.DOWNLOAD_NUM, so the two constants are interchangeable
         * wherever only the string matters.
         */
        public static final String DOWNLOAD_NUM = "download_num";
        public static final String GROUP_NAME = "group_name";
    }

    public final class SoftwareExtraKeys {
        /**
         * Every value here is its field name in lower case, so DOWNLOADURL gives "downloadurl"
         * with no underscore, next to "new_download_url".
         */
        public static final String EXTRA_KEY_STRING = "extra_key_string";
        public static final String EXTRA_KEY_BOOLEAN = "extra_key_boolean";
        public static final String ID = "id";
        public static final String PKG = "pkg";
        public static final String VERSION_CODE = "version_code";
        public static final String VERSION_NAME = "version_name";
        public static final String FEATURE = "feature";
        public static final String SUMMARY_BEFORE = "summary_before";
        public static final String SIZE = "size";
        public static final String DOWNLOAD_NUM = "download_num";
        public static final String DOWNLOADURL = "downloadurl";
        public static final String SHOW_NEW = "show_new";
        /**
         * Most NEW_ keys put new_ before a plain key above; for example, version_code becomes
         * new_version_code.
         */
        public static final String NEW_VERSION_CODE = "new_version_code";
        public static final String NEW_VERSION_NAME = "new_version_name";
        public static final String NEW_FEATURE = "new_feature";
        public static final String NEW_SUMMARY_BEFORE = "new_summary_before";
        public static final String NEW_SIZE = "new_size";
        public static final String NEW_DOWNLOAD_NUM = "new_download_num";
        public static final String NEW_DOWNLOAD_URL = "new_download_url";
        public static final String NEW_ICON_URL = "new_icon_url";
        public static final String NEED_UPDATE_NOW = "need_update_now";
    }

    /**
     * 10551296 is 161 × 65536, so offsets below 0x10000 leave the base bits intact.
     */
    private static final int SOFTWARE_BASE = 10551296;
}
