/*
 * Defines int codes from the private base 13303808 (0xCB0000) and one String key; ToolCodesAlt,
 * ToolStates and ToolIds all start at offset 0x01, so TOOL_ALT_1, TOOL_STATE_1 and TOOL_ID_1 each
 * equal 13303809.
 */
package app.filesafe;

public class ToolCodes {

    public final class ToolCodesAlt {
        public static final int TOOL_ALT_1 = TOOL_BASE | 0x01;
        public static final int TOOL_ALT_2 = TOOL_BASE | 0x02;
    }

    public final class ToolStates {
        public static final int TOOL_STATE_1 = TOOL_BASE | 0x01;
        public static final int TOOL_STATE_2 = TOOL_BASE | 0x02;
        public static final int TOOL_STATE_3 = TOOL_BASE | 0x03;
    }

    public final class CheckSwitchKeys {
        /**
         * Its literal, "is_checkswitch_on", differs from the field name, so search by value when
         * tracing its uses.
         */
        public static final String CHECK_SWITCH_ON_KEY = "is_checkswitch_on";
    }

    public final class ToolIds {
        public static final int TOOL_ID_1 = TOOL_BASE | 0x01;
    }

    public final class ToolEmptyA {

    }

    public final class ToolEmptyB {

    }

    private static final int TOOL_BASE = 13303808;
}
