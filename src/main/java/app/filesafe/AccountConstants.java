/*
 * Holds nine plain integer account codes, 1 to 9, as compile-time constants; unlike most other
 * groups here they add no base offset, so the same small numbers appear elsewhere.
 */
package app.filesafe;

public final class AccountConstants {

    public final class AccountCodes {
        public static final int ACCOUNT_1 = 1;
        public static final int ACCOUNT_2 = 2;
        public static final int ACCOUNT_3 = 3;
        public static final int ACCOUNT_4 = 4;
        public static final int ACCOUNT_5 = 5;
        public static final int ACCOUNT_6 = 6;
        public static final int ACCOUNT_7 = 7;
        public static final int ACCOUNT_8 = 8;
        public static final int ACCOUNT_9 = 9;
    }

}
