/*
 * Holds String literals in four inner classes and int codes in three more, all compile-time
 * constants inlined into whatever reads them. The int classes ColorEggIds, ColorEggCodes and
 * ColorEggStates all OR offsets into the single private base 7929856 (0x790000), so their ranges
 * overlap rather than split the block between them.
 */
package app.filesafe;

/**
 * 常量相关
 *
 */
public class ColorEggConstants {

    /**
     * Literal values are lower_snake_case, and several repeat across classes, such as
     * ColorEggFields.URL and ColorEggExtraKeys.URL, both "url", so equal strings cannot tell the
     * two apart.
     */
    public final class ColorEggFields {
        public static final String URL = "url";
        public static final String ID = "id";
        public static final String TIPS_ID = "tips_id";
        public static final String VALUE_N = "value_n";
        public static final String BITMAP_URL = "bitmap_url";
        public static final String IS_HAS_BITMAP = "is_has_bitmap";
        public static final String TOAST = "toast";
        public static final String IS_SHARE_WEIBO = "is_share_weibo";
        public static final String WEIBO_SHARE_WORDING = "weibo_share_wording";
        public static final String WEIBO_SHARE_CONTENT = "weibo_share_content";
        public static final String GET_PRIZE_URL = "get_prize_url";
        public static final String CHECK_URL = "check_url";
        public static final String END_TIME = "end_time";
        public static final String PRIZE_ID = "prize_id";
        public static final String IS_HAD_SHOW = "is_had_show";
        public static final String TRACK = "track";

    }

    public final class ColorEggExtraKeys {
        public static final String URL = "url";
        public static final String MSG = "msg";
        public static final String COUNT = "count";
        public static final String SHARE_MSG = "share_msg";
        public static final String RAM = "ram";
        public static final String KEY_FROM_PLUGIN_ID = "key_from_plugin_id";
        /**
         * Unlike the lower-case literals around them, these three values are upper case and equal
         * their field names, so a case-sensitive comparison with a lower-case spelling will not
         * match.
         */
        public static final String VIEW_ID_KEY = "VIEW_ID_KEY";
        public static final String DESK_ASSISTANT_SWITCH = "DESK_ASSISTANT_SWITCH";
        public static final String SHOW_LOCATION_SWITCH = "SHOW_LOCATION_SWITCH";
        public static final String ACTIVITYID = "activityid";
    }

    public final class ColorEggConfigKeys {
        /**
         * All four values end in "_config" and differ from every string in the other inner classes
         * here.
         */
        public static final String NORMAL_COLOR_EGG_CONFIG = "normal_color_egg_config";
        public static final String LOTTERY_COLOR_EGG_CONFIG = "lottery_color_egg_config";
        public static final String COLOR_EGG_ACTIVITY_CONFIG = "color_egg_activity_config";
        public static final String SWITCH_POSITION_CONFIG = "switch_position_config";
    }

    public final class ColorEggIds {
        /**
         * Example: 7929856 | 0x01 = 7929857, which is also COLOR_EGG_CODE_1 and
         * ColorEggStates.STATE_1.
         */
        public static final int COLOR_EGG_ID_1 = COLOR_EGG_BASE | 0x01;
        public static final int COLOR_EGG_ID_2 = COLOR_EGG_BASE | 0x02;
        public static final int COLOR_EGG_ID_3 = COLOR_EGG_BASE | 0x03;
    }

    public final class ColorEggCodes {
        public static final int COLOR_EGG_CODE_1 = COLOR_EGG_BASE | 0x01;
        public static final int COLOR_EGG_CODE_2 = COLOR_EGG_BASE | 0x02;
        public static final int COLOR_EGG_CODE_3 = COLOR_EGG_BASE | 0x03;
        public static final int COLOR_EGG_CODE_4 = COLOR_EGG_BASE | 0x04;
        public static final int COLOR_EGG_CODE_5 = COLOR_EGG_BASE | 0x05;
        public static final int COLOR_EGG_CODE_6 = COLOR_EGG_BASE | 0x06;
    }

    public final class ColorEggStates {
        /**
         * Offsets run from 0x01 to 0x09 without gaps, the widest range on this base, so STATE_9 =
         * 7929865.
         */
        public static final int STATE_1 = COLOR_EGG_BASE | 0x01;
        public static final int STATE_2 = COLOR_EGG_BASE | 0x02;
        public static final int STATE_3 = COLOR_EGG_BASE | 0x03;
        public static final int STATE_4 = COLOR_EGG_BASE | 0x04;
        public static final int STATE_5 = COLOR_EGG_BASE | 0x05;
        public static final int STATE_6 = COLOR_EGG_BASE | 0x06;
        public static final int STATE_7 = COLOR_EGG_BASE | 0x07;
        public static final int STATE_8 = COLOR_EGG_BASE | 0x08;
        public static final int STATE_9 = COLOR_EGG_BASE | 0x09;
    }

    /**
     * Its low 16 bits are zero (121 × 65536), so ORing an offset below 0x10000 adds it without
     * touching the base bits.
     */
    private final static int COLOR_EGG_BASE = 7929856;
}
