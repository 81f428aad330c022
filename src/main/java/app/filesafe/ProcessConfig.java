/*
 * Groups process constants in nested holders. Only ProcessIds has a value, 0xdd0001, which differs
 * from AppLockConfig.ProcessIds, so references must name the outer class.
 */
package app.filesafe;

public class ProcessConfig {
    private static final int BASE_ID = 0xdd0000;

    public final class ProcessIds {
        public static final int PROCESS_IDS_1 = 0xdd0001;

        public ProcessIds() {
        }
    }

    public final class ProcessStates {
        public ProcessStates() {
        }
    }

    public final class ProcessTypes {
        public ProcessTypes() {
        }
    }

    public final class ProcessActions {
        public ProcessActions() {
        }
    }

}
