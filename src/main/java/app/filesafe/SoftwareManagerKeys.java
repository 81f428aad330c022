/*
 * Defines int space codes, states and ids from the private base 9502720 (0x910000), plus a set of
 * String keys. The three int classes overlap: SpaceStates and SpaceIds start at offset 0x01 and
 * SpaceCodes at 0x02, so SPACE_CODE_1 equals SPACE_STATE_2. All values are compile-time constants
 * inlined into their readers.
 */
package app.filesafe;

public class SoftwareManagerKeys {

    public final class SpaceCodes {
        /**
         * Example: 9502720 | 0x02 = 9502722; the last entry, SPACE_CODE_22, is 9502720 | 0x23 =
         * 9502755.
         */
        public static final int SPACE_CODE_1 = SOFTWARE_MANAGER_BASE | 0x02;
        public static final int SPACE_CODE_2 = SOFTWARE_MANAGER_BASE | 0x03;
        public static final int SPACE_CODE_3 = SOFTWARE_MANAGER_BASE | 0x04;
        public static final int SPACE_CODE_4 = SOFTWARE_MANAGER_BASE | 0x05;
        public static final int SPACE_CODE_5 = SOFTWARE_MANAGER_BASE | 0x06;
        public static final int SPACE_CODE_6 = SOFTWARE_MANAGER_BASE | 0x07;
        public static final int SPACE_CODE_7 = SOFTWARE_MANAGER_BASE | 0x08;
        public static final int SPACE_CODE_8 = SOFTWARE_MANAGER_BASE | 0x09;
        public static final int SPACE_CODE_9 = SOFTWARE_MANAGER_BASE | 0x10;
        public static final int SPACE_CODE_10 = SOFTWARE_MANAGER_BASE | 0x11;
        public static final int SPACE_CODE_11 = SOFTWARE_MANAGER_BASE | 0x12;
        public static final int SPACE_CODE_12 = SOFTWARE_MANAGER_BASE | 0x13;
        public static final int SPACE_CODE_13 = SOFTWARE_MANAGER_BASE | 0x14;
        public static final int SPACE_CODE_14 = SOFTWARE_MANAGER_BASE | 0x15;
        public static final int SPACE_CODE_15 = SOFTWARE_MANAGER_BASE | 0x16;
        public static final int SPACE_CODE_16 = SOFTWARE_MANAGER_BASE | 0x17;
        public static final int SPACE_CODE_17 = SOFTWARE_MANAGER_BASE | 0x18;
        public static final int SPACE_CODE_18 = SOFTWARE_MANAGER_BASE | 0x19;
        public static final int SPACE_CODE_19 = SOFTWARE_MANAGER_BASE | 0x20;
        public static final int SPACE_CODE_20 = SOFTWARE_MANAGER_BASE | 0x21;
        public static final int SPACE_CODE_21 = SOFTWARE_MANAGER_BASE | 0x22;
        public static final int SPACE_CODE_22 = SOFTWARE_MANAGER_BASE | 0x23;
    }

    public final class SpaceStates {
        /**
         * Offsets run from 0x01 to 0x06, so SPACE_STATE_2 to SPACE_STATE_6 numerically equal
         * SPACE_CODE_1 to SPACE_CODE_5.
         */
        public static final int SPACE_STATE_1 = SOFTWARE_MANAGER_BASE | 0x01;
        public static final int SPACE_STATE_2 = SOFTWARE_MANAGER_BASE | 0x02;
        public static final int SPACE_STATE_3 = SOFTWARE_MANAGER_BASE | 0x03;
        public static final int SPACE_STATE_4 = SOFTWARE_MANAGER_BASE | 0x04;
        public static final int SPACE_STATE_5 = SOFTWARE_MANAGER_BASE | 0x05;
        public static final int SPACE_STATE_6 = SOFTWARE_MANAGER_BASE | 0x06;
    }

    public final class SpaceIds {
        /**
         * Same value as SPACE_STATE_1, 9502721.
         */
        public static final int SPACE_ID_1 = SOFTWARE_MANAGER_BASE | 0x01;
    }

    public final class SoftwareEmptyA {

    }

    /**
     * This literal is camel case and matches the text of a type-style name, while all the other
     * keys here are lower_snake_case.
     */
    public static final String SOFTWARE_MANAGER_IMPL = "SoftwareManagerImpl";
    public static final String FIRST_ENTER_TIME = "first_enter_time";
    public static final String LAST_CLEAN_TIME = "last_clean_time";
    /**
     * SPACE_INFO and SPACE_INFO_2 differ only by the _2 suffix, so a slip between them still
     * yields a valid key.
     */
    public static final String SPACE_INFO = "space_info";
    public static final String SPACE_INFO_2 = "space_info_2";
    public static final String APK_NAME = "apk_name";
    public static final String APP_NAME = "app_name";
    public static final String RUBBISH_SIZE = "rubbish_size";
    public static final String TRUE_OR_FALSE = "true_or_false";

    /**
     * 9502720 is 145 × 65536, and each holder in this package uses a different multiple of 65536,
     * so with offsets below 0x10000 codes from different holders never collide.
     */
    private static final int SOFTWARE_MANAGER_BASE = 9502720;
}
