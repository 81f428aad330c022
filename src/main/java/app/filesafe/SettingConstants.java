/*
 * Defines one setting code, 0x22B80001, from a private base of 0x22B80000.
 */
package app.filesafe;

public class SettingConstants {

    private static final int BASE_ID = 0x22b80000;

    public final class SettingPlaceholderA {
    }

    public final class SettingCodes {
        public static final int CODE_1 = BASE_ID + 1;
    }

    public final class SettingPlaceholderB {
    }

}
