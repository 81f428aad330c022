/*
 * Fixed set of four levels, each with a code, an int value and a label. Lookups scan the LEVELS
 * table by label or by value and return null, or fail an enabled assert, when nothing matches.
 */
package app.filesafe;

public final class ScanLevel {
    public static final int CODE_COMMON = 2;
    public static final int CODE_DETAIL = 3;
    public static final int CODE_NONE = 0;
    public static final ScanLevel COMMON;
    public static final ScanLevel DETAIL;
    private static ScanLevel[] LEVELS = new ScanLevel[4];
    public static final ScanLevel NONE;
    public static final int CODE_SIMPLE = 1;
    public static final ScanLevel SIMPLE;
    private String label = new String();
    private int value;

    static {
        NONE = new ScanLevel(0, 0, "EAL_None");
        SIMPLE = new ScanLevel(1, 1, "EAL_Simple");
        COMMON = new ScanLevel(2, 2, "EAL_Common");
        DETAIL = new ScanLevel(3, 3, "EAL_Detail");
    }

    private ScanLevel(int code, int value, String label) {
        this.label = label;
        this.value = value;
        LEVELS[code] = this;
    }

    public static ScanLevel fromLabel(String label) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].toString().equals(label)) {
                return LEVELS[i];
            }
        }
        assert false;
        return null;
    }

    public static ScanLevel fromValue(int value) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].value() == value) {
                return LEVELS[i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return this.label;
    }

    public int value() {
        return this.value;
    }
}
