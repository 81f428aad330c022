/*
 * Groups SIM constants in nested holders. Only SimIds has a value: 0x950001, the 0x950000 base
 * plus one.
 */
package app.filesafe;

public class SimConfig {
    private static final int BASE_ID = 0x950000;

    public final class SimIds {
        public static final int SIM_IDS_1 = 0x950001;

        public SimIds() {
        }
    }

    public final class SimStates {
        public SimStates() {
        }
    }

    public final class SimActions {
        public SimActions() {
        }
    }

}
