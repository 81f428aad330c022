/*
 * Groups app-lock constants in nested holders. Only ProcessIds has values: 0xdb0001 to 0xdb0003,
 * which are the 0xdb0000 base plus offsets 1 to 3.
 */
package app.filesafe;

public class AppLockConfig {
    private static final int BASE_ID = 0xdb0000;

    public final class ProcessIds {
        public static final int PROCESS_IDS_1 = 0xdb0001;
        public static final int PROCESS_IDS_2 = 0xdb0002;
        public static final int PROCESS_IDS_3 = 0xdb0003;

        public ProcessIds() {
        }
    }

    public final class LockStates {
        public LockStates() {
        }
    }

    public final class LockActions {
        public LockActions() {
        }
    }

}
