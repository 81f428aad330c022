/*
 * Holds white-list constants as three integer groups (keys, states and IDs), all starting at
 * 0xdf0001, so the same value appears in each. The action holder is empty.
 */
package app.filesafe;

public class WhiteListConfig {
    private static final int BASE_ID = 0xdf0000;

    public final class WhiteListKeys {
        public static final int WHITE_LIST_KEYS_1 = 0xdf0001;
        public static final int WHITE_LIST_KEYS_2 = 0xdf0002;
        public static final int WHITE_LIST_KEYS_3 = 0xdf0003;

        public WhiteListKeys() {
        }
    }

    public final class WhiteListStates {
        public static final int WHITE_LIST_STATES_1 = 0xdf0001;
        public static final int WHITE_LIST_STATES_2 = 0xdf0002;
        public static final int WHITE_LIST_STATES_3 = 0xdf0003;

        public WhiteListStates() {
        }
    }

    public final class WhiteListActions {
        public WhiteListActions() {
        }
    }

    public final class WhiteListIds {
        public static final int WHITE_LIST_IDS_1 = 0xdf0001;
        /**
         * Private copy equal to the outer 0xdf0000; it hides the outer field inside WhiteListIds.
         */
        private static final int BASE_ID = 0xdf0000;

        public WhiteListIds() {
        }
    }

}
