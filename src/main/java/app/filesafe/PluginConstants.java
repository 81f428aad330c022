/*
 * Holds String keys, a version number and several int code tables, all compile-time constants
 * inlined into their readers. The tables use plain absolute values with no shared base, so values
 * repeat across classes: PluginStates and PluginLevels both run from 0 to 3. The outer class is
 * final, but its public inner classes are read as PluginConstants.PluginCodes.PLUGIN_CODE_0
 * without any instance.
 */
package app.filesafe;

/**
 * 插件相关常量
 *
 */
public final class PluginConstants {

    /**
     * Key literals are short lower-case words, except "pluginId", which is camel case; string
     * matching is case-sensitive, so each spelling must match exactly.
     */
    public static final String PLUGIN_RET = "ret";

    public static final String PLUGIN_PIVID = "pivid";

    public static final String PLUGIN_PHN = "phn";

    public static final String PLUGIN_FADE_IN_OUT = "fade_in_out";
    /**
     * 桌面窗口的类型。
     */
    public static final String PLUGIN_KEY_DESKTOP_WINDOW_TYPE = "key_desktop_window_type";

    /**
     * An int constant, so every class that reads it gets 16 compiled in and must be recompiled to
     * see a new value.
     */
    public static final int PLUGIN_VERSION = 16;

    public static final String PLUGIN_ID = "pluginId";

    public static final String PLUGIN_TODO = "todo";

    public final class PluginTypes {
        /**
         * Values run from 1 to 4 with no zero entry, unlike PluginStates and PluginLevels, which
         * start at 0.
         */
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
    }

    public final class PluginStates {
        /**
         * STATE_0 is 0, the default of an int field, so an int field never assigned already reads
         * as STATE_0.
         */
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
    }

    public final class PluginCodes {
        /**
         * Each name ends in the decimal form of its value: 0x0e is 14 and 0x11a is 282, giving
         * PLUGIN_CODE_14 and PLUGIN_CODE_282.
         */
        public static final int PLUGIN_CODE_0 = 0;
        public static final int PLUGIN_CODE_3 = 3;
        public static final int PLUGIN_CODE_4 = 4;
        public static final int PLUGIN_CODE_5 = 5;
        public static final int PLUGIN_CODE_6 = 6;
        public static final int PLUGIN_CODE_7 = 7;
        public static final int PLUGIN_CODE_8 = 8;
        public static final int PLUGIN_CODE_9 = 9;
        /**
         * From here the literals are hex, and values ascend down the list from 0 to 0x10ff; keep
         * new entries in order and check each decimal suffix against its hex value.
         */
        public static final int PLUGIN_CODE_14 = 0x0e;
        public static final int PLUGIN_CODE_15 = 0x0f;
        public static final int PLUGIN_CODE_16 = 0x10;
        public static final int PLUGIN_CODE_21 = 0x15;
        public static final int PLUGIN_CODE_22 = 0x16;
        public static final int PLUGIN_CODE_23 = 0x17;
        public static final int PLUGIN_CODE_24 = 0x18;
        public static final int PLUGIN_CODE_25 = 0x19;
        public static final int PLUGIN_CODE_32 = 0x20;
        public static final int PLUGIN_CODE_33 = 0x21;
        /**
         * 0xff = 255 is the last one-byte value, and the next entries begin at 0x100 = 256.
         */
        public static final int PLUGIN_CODE_255 = 0xff;
        public static final int PLUGIN_CODE_256 = 0x100;
        public static final int PLUGIN_CODE_257 = 0x101;
        public static final int PLUGIN_CODE_258 = 0x102;
        public static final int PLUGIN_CODE_259 = 0x103;
        public static final int PLUGIN_CODE_260 = 0x104;
        public static final int PLUGIN_CODE_262 = 0x106;
        public static final int PLUGIN_CODE_263 = 0x107;
        public static final int PLUGIN_CODE_264 = 0x108;
        public static final int PLUGIN_CODE_265 = 0x109;
        /**
         * The run from 0x110 to 0x122 is contiguous, covering 272 through 290.
         */
        public static final int PLUGIN_CODE_272 = 0x110;
        public static final int PLUGIN_CODE_273 = 0x111;
        public static final int PLUGIN_CODE_274 = 0x112;
        public static final int PLUGIN_CODE_275 = 0x113;
        public static final int PLUGIN_CODE_276 = 0x114;
        public static final int PLUGIN_CODE_277 = 0x115;
        public static final int PLUGIN_CODE_278 = 0x116;
        public static final int PLUGIN_CODE_279 = 0x117;
        public static final int PLUGIN_CODE_280 = 0x118;
        public static final int PLUGIN_CODE_281 = 0x119;
        public static final int PLUGIN_CODE_282 = 0x11a;
        public static final int PLUGIN_CODE_283 = 0x11b;
        public static final int PLUGIN_CODE_284 = 0x11c;
        public static final int PLUGIN_CODE_285 = 0x11d;
        public static final int PLUGIN_CODE_286 = 0x11e;
        public static final int PLUGIN_CODE_287 = 0x11f;
        public static final int PLUGIN_CODE_288 = 0x120;
        public static final int PLUGIN_CODE_289 = 0x121;
        public static final int PLUGIN_CODE_290 = 0x122;
        public static final int PLUGIN_CODE_511 = 0x1ff;
        /**
         * 0x1000 = 4096 and 0x10ff = 4096 + 255 = 4351 bound the highest run.
         */
        public static final int PLUGIN_CODE_4096 = 0x1000;
        public static final int PLUGIN_CODE_4097 = 0x1001;
        public static final int PLUGIN_CODE_4098 = 0x1002;
        public static final int PLUGIN_CODE_4351 = 0x10ff;
    }

    public final class PluginEmpty {

    }

    public final class PluginWindowIds {
        /**
         * Each name ends in its own decimal value, but the list is not in numeric order (1113 and
         * 10000 come before 115), so scan every entry for a clash before adding one.
         */
        public static final int WINDOW_1113 = 1113;
        public static final int WINDOW_8888 = 8888;
        public static final int WINDOW_9999 = 9999;
        public static final int WINDOW_10000 = 10000;
        public static final int WINDOW_115 = 115;
        public static final int WINDOW_121 = 121;
        public static final int WINDOW_122 = 122;
        public static final int WINDOW_119 = 119;
        public static final int WINDOW_123 = 123;
        public static final int WINDOW_131 = 131;
        public static final int WINDOW_132 = 132;
        public static final int WINDOW_133 = 133;
        public static final int WINDOW_134 = 134;
        public static final int WINDOW_135 = 135;
        public static final int WINDOW_136 = 136;
        public static final int WINDOW_137 = 137;
        public static final int WINDOW_138 = 138;
        public static final int WINDOW_139 = 139;
        public static final int WINDOW_140 = 140;
        public static final int WINDOW_141 = 141;
        public static final int WINDOW_142 = 142;
        public static final int WINDOW_145 = 145;
        public static final int WINDOW_146 = 146;
        public static final int WINDOW_147 = 147;
        public static final int WINDOW_148 = 148;
        public static final int WINDOW_149 = 149;
        public static final int WINDOW_150 = 150;
        public static final int WINDOW_125 = 125;
        public static final int WINDOW_126 = 126;
        public static final int WINDOW_151 = 151;
        public static final int WINDOW_153 = 153;
        public static final int WINDOW_155 = 155;
        public static final int WINDOW_157 = 157;
        public static final int WINDOW_160 = 160;
        public static final int WINDOW_161 = 161;
        public static final int WINDOW_163 = 163;
        /**
         * From 203 to 229 only odd values appear, followed by 230.
         */
        public static final int WINDOW_203 = 203;
        public static final int WINDOW_205 = 205;
        public static final int WINDOW_207 = 207;
        public static final int WINDOW_209 = 209;
        public static final int WINDOW_213 = 213;
        public static final int WINDOW_215 = 215;
        public static final int WINDOW_217 = 217;
        public static final int WINDOW_219 = 219;
        public static final int WINDOW_221 = 221;
        public static final int WINDOW_223 = 223;
        public static final int WINDOW_225 = 225;
        public static final int WINDOW_227 = 227;
        public static final int WINDOW_229 = 229;
        public static final int WINDOW_230 = 230;
    }

    public final class PluginFlags {
        /**
         * A single flag of value 1, equal to PluginTypes.TYPE_1 and PluginStates.STATE_1.
         */
        public static final int FLAG_1 = 1;
    }

    public final class PluginLevels {
        /**
         * Levels 0 to 3 share their values with PluginStates, so a level and a state cannot be
         * told apart by number.
         */
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
    }
}
