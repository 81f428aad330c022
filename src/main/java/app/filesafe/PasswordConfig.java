/*
 * Holds password constants: ID and code groups on the 0x7b0000 base, string keys, plain
 * small-number result and mode values, and several empty holders. The ID and code groups share
 * values; for example, 0x7b0003 is both PASSWORD_IDS_1 and PASSWORD_CODES_2, so a value is
 * meaningful only together with its group.
 */
package app.filesafe;

public class PasswordConfig {
    private static final int BASE_ID = 0x7b0000;

    /**
     * Offsets are 0x03, 0x04, 0x08, 0x10, 0x11 and 0x12. So 0x7b0010 is offset 16, not 10.
     */
    public final class PasswordIds {
        public static final int PASSWORD_IDS_1 = 0x7b0003;
        public static final int PASSWORD_IDS_2 = 0x7b0004;
        public static final int PASSWORD_IDS_3 = 0x7b0008;
        public static final int PASSWORD_IDS_4 = 0x7b0010;
        public static final int PASSWORD_IDS_5 = 0x7b0011;
        public static final int PASSWORD_IDS_6 = 0x7b0012;

        public PasswordIds() {
        }
    }

    public final class PasswordCodes {
        public static final int PASSWORD_CODES_1 = 0x7b0001;
        public static final int PASSWORD_CODES_2 = 0x7b0003;
        public static final int PASSWORD_CODES_3 = 0x7b0004;
        public static final int PASSWORD_CODES_4 = 0x7b0005;
        public static final int PASSWORD_CODES_5 = 0x7b0007;
        public static final int PASSWORD_CODES_6 = 0x7b0008;
        public static final int PASSWORD_CODES_7 = 0x7b0010;
        public static final int PASSWORD_CODES_8 = 0x7b0012;
        public static final int PASSWORD_CODES_9 = 0x7b0013;

        public PasswordCodes() {
        }
    }

    public final class PasswordKeys {
        public static final String KEY_APP_UNLOCK_PACKAGENAME = "key_app_unlock_packagename";
        public static final String KEY_COMPARE_SD_PHONE_PSW = "key_compare_sd_phone_psw";
        public static final String KEY_GET_FILE_SAFE_PSW = "key_get_file_safe_psw";
        public static final String KEY_GET_PASSWORD_PROTECT_QUESTION = "key_get_password_protect_question";
        public static final String KEY_GET_SD_PSW = "key_get_sd_psw";
        /**
         * The value ends in a capital T ("key_login_Type"), unlike the other keys, and string
         * lookups must use it exactly.
         */
        public static final String KEY_LOGIN_TYPE = "key_login_Type";
        public static final String KEY_PASSWORD_PATH = "key_password_path";
        public static final String KEY_PASSWORD_VERIFY_RESULT = "key_password_verify_result";
        public static final String KEY_PASSWORD_VERIFY_TIPS = "key_password_verify_tips";
        public static final String KEY_VERIFY_RESULT = "key_verify_result";

        public PasswordKeys() {
        }
    }

    /**
     * These values are not offsets from the base, and suffixes do not follow value order.
     * RESULTS_10 and _11 are 1 and 2, RESULTS_1 is 3, and RESULTS_9 is 0xFFFFFFFF, which as a Java
     * int is -1.
     */
    public final class PasswordResults {
        public static final int PASSWORD_RESULTS_1 = 0x00000003;
        public static final int PASSWORD_RESULTS_10 = 0x00000001;
        public static final int PASSWORD_RESULTS_11 = 0x00000002;
        public static final int PASSWORD_RESULTS_2 = 0x00000004;
        public static final int PASSWORD_RESULTS_3 = 0x00000006;
        public static final int PASSWORD_RESULTS_4 = 0x00000008;
        public static final int PASSWORD_RESULTS_5 = 0x00000009;
        public static final int PASSWORD_RESULTS_6 = 0x0000000a;
        public static final int PASSWORD_RESULTS_7 = 0x0000000b;
        public static final int PASSWORD_RESULTS_8 = 0x0000000c;
        public static final int PASSWORD_RESULTS_9 = 0xFFFFFFFF;

        public PasswordResults() {
        }
    }

    public final class PasswordTypes {
        public PasswordTypes() {
        }
    }

    public final class PasswordFlags {
        public PasswordFlags() {
        }
    }

    public final class PasswordActions {
        public PasswordActions() {
        }
    }

    /**
     * Four consecutive values, 0 to 3, independent of the base.
     */
    public final class PasswordModes {
        public static final int PASSWORD_MODES_1 = 0x00000000;
        public static final int PASSWORD_MODES_2 = 0x00000001;
        public static final int PASSWORD_MODES_3 = 0x00000002;
        public static final int PASSWORD_MODES_4 = 0x00000003;

        public PasswordModes() {
        }
    }

}
