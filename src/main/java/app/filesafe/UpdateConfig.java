/*
 * Groups update constants in nested holders. Only UpdateIds has values: 0x9d0001 to 0x9d0003, the
 * 0x9d0000 base plus offsets 1 to 3.
 */
package app.filesafe;

public class UpdateConfig {
    private static final int BASE_ID = 0x9d0000;

    public final class UpdateIds {
        public static final int UPDATE_IDS_1 = 0x9d0001;
        public static final int UPDATE_IDS_2 = 0x9d0002;
        public static final int UPDATE_IDS_3 = 0x9d0003;

        public UpdateIds() {
        }
    }

    public final class UpdateStates {
        public UpdateStates() {
        }
    }

    public final class UpdateActions {
        public UpdateActions() {
        }
    }

}
