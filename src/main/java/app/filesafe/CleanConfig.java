/*
 * Groups cleanup constants in nested holders. Only CleanIds has values: 0x930001 to 0x930003, the
 * 0x930000 base plus offsets 1 to 3.
 */
package app.filesafe;

public class CleanConfig {
    private static final int BASE_ID = 0x930000;

    public final class CleanIds {
        public static final int CLEAN_IDS_1 = 0x930001;
        public static final int CLEAN_IDS_2 = 0x930002;
        public static final int CLEAN_IDS_3 = 0x930003;

        public CleanIds() {
        }
    }

    public final class CleanStates {
        public CleanStates() {
        }
    }

    public final class CleanActions {
        public CleanActions() {
        }
    }

}
