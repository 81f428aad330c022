/*
 * Collects the string field keys for software entries, the cache keys for software lists, and ten
 * integer codes built from 0x970000. The field keys are camelCase strings that match their
 * constant names. All values are compile-time constants, so editing a string changes the key
 * itself, while renaming a constant does not.
 */
package app.filesafe;

public class SoftwareConstants {

    /**
     * Private base; CODE_1 to CODE_10 add offsets 1 to 10, giving 0x970001 to 0x97000A.
     */
    private static final int BASE_ID = 0x970000;

    /**
     * Each value is the constant name in camelCase, for example APP_PATH is "appPath" and CERT_MD5
     * is "certMD5", so the key can be found from the field name.
     */
    public final class SoftwareFieldKeys {
        public static final String ID = "id";
        public static final String VERSION = "version";
        public static final String VERSION_CODE = "versionCode";
        public static final String APP_PATH = "appPath";
        public static final String SIZE = "size";
        public static final String IS_SYS_APP = "isSysApp";
        public static final String CERT_MD5 = "certMD5";
        public static final String IS_APK = "isApk";
        public static final String CACHE_SIZE = "cacheSize";
        public static final String RAM_SIZE = "ramSize";
        public static final String LAST_MODIFIED = "lastModified";
        public static final String BOOT_RECEIVER = "bootReceiver";
        public static final String AUTO_START_ENABLED = "autoStartEnabled";
        public static final String VERSION_TYPE = "versionType";
        public static final String VERSION_LABEL = "versionLabel";
        public static final String SCORE = "score";
        public static final String FILE_URL = "fileUrl";
        public static final String NEED_UPDATE = "needUpdate";
        public static final String LOGO_URL = "logoUrl";
        public static final String DOWNLOAD_COUNT = "downloadCount";
        public static final String DOWNLOAD_SIZE = "downloadSize";
        public static final String IS_DOWNLOAD_TYPE = "isDownloadType";
        public static final String SOFTWARE_STYLE = "softwareStyle";
        public static final String NEW_VERSION = "newVersion";
        public static final String NEW_VERSION_CODE = "newVersionCode";
        public static final String REC_PIC_URL = "recPicUrl";
        public static final String SAFE_TYPE = "safeType";
        public static final String REC_INFO = "recInfo";
        /**
         * PKG_NAME here is "pkgName", while TrafficConstants uses "pkg_name" and CacheTableKeys
         * uses "pkgname", so these keys are not interchangeable.
         */
        public static final String PKG_NAME = "pkgName";
        public static final String APP_NAME = "appName";
        public static final String APP_ICON = "appIcon";
        public static final String BROWSER_URL = "browserUrl";
        public static final String SOFTWARE_SOURCE = "softwareSource";
        public static final String SOFTWARE_SOURCE_URL = "softwareSourceUrl";
        /**
         * The CTY_ keys form one group sharing the "cty" prefix, from ctyId to ctyRank.
         */
        public static final String CTY_ID = "ctyId";
        public static final String CTY_NAME = "ctyName";
        public static final String CTY_ICON = "ctyIcon";
        public static final String CTY_COUNT = "ctyCount";
        public static final String CTY_CONTENT = "ctyContent";
        public static final String CTY_DESCRIPT = "ctyDescript";
        public static final String CTY_SIGN = "ctySign";
        public static final String CTY_STATE = "ctyState";
        public static final String CTY_TIME = "ctyTime";
        public static final String CTY_TYPE = "ctyType";
        public static final String CTY_RANK = "ctyRank";
        public static final String ITEM_TYPE = "itemType";
        public static final String IS_FREE = "isFree";
        public static final String DESCRIBE = "describe";
        public static final String EXPIRATION_TIME = "expirationTime";
        public static final String EXPIRATION_DAY = "expirationDay";
        public static final String BODY = "body";
        public static final String COMPANY = "company";
    }

    /**
     * Cache keys are lowercase with underscores, most starting with sw_cache_; numbered pairs such
     * as sw_cache_cty_1 and sw_cache_cty_2 are two distinct keys sharing one stem.
     */
    public final class SoftwareCacheKeys {
        public static final String SW_CACHE_DAYCHOICE_1 = "sw_cache_daychoice_1";
        public static final String SW_CACHE_NSYINS_1 = "sw_cache_nsyins_1";
        public static final String SW_CACHE_NEWPRODUCT_1 = "sw_cache_newproduct_1";
        public static final String SW_CACHE_CTY_1 = "sw_cache_cty_1";
        public static final String SW_CACHE_CTY_2 = "sw_cache_cty_2";
        public static final String SW_CACHE_CTY_WEEK = "sw_cache_cty_week";
        public static final String SW_CACHE_SPECIALSUBJECT_1 = "sw_cache_specialsubject_1";
        public static final String SW_CACHE_SPECIALSUBJECT_2 = "sw_cache_specialsubject_2";
        public static final String SW_CACHE_MYSOFTWARE_1 = "sw_cache_mysoftware_1";
        public static final String SW_CACHE_MYSOFTWARE_UPDATE_1 = "sw_cache_mysoftware_update_1";
        /**
         * The game keys put game_ between sw_ and cache_, so they never equal the plain
         * sw_cache_cty_ keys.
         */
        public static final String SW_GAME_CACHE_CTY_1 = "sw_game_cache_cty_1";
        public static final String SW_GAME_CACHE_CTY_2 = "sw_game_cache_cty_2";
        public static final String SW_CACHE_RANKING = "sw_cache_ranking";
        /**
         * SOFTWARE_SEARCH_HISTORY is the one key here without the sw_ prefix.
         */
        public static final String SOFTWARE_SEARCH_HISTORY = "software_search_history";
    }

    /**
     * Ten consecutive codes; callers get these numbers inlined at compile time.
     */
    public final class SoftwareCodes {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
        public static final int CODE_3 = BASE_ID + 3;
        public static final int CODE_4 = BASE_ID + 4;
        public static final int CODE_5 = BASE_ID + 5;
        public static final int CODE_6 = BASE_ID + 6;
        public static final int CODE_7 = BASE_ID + 7;
        public static final int CODE_8 = BASE_ID + 8;
        public static final int CODE_9 = BASE_ID + 9;
        public static final int CODE_10 = BASE_ID + 10;
    }

}
