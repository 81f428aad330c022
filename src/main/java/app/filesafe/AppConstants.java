/*
 * Groups space codes, status keys and notification constants into nested holder classes whose
 * fields are all compile-time constants. SpaceCodes and ErrorCodes add small offsets to one shared
 * base, 0x7A0000, while the notification groups use small plain numbers and string keys. javac
 * inlines such constants into each class that reads them, so a changed value reaches callers only
 * when they are recompiled. The nested classes are non-static inner classes, which may declare
 * these static fields because each is a constant expression.
 */
package app.filesafe;

public class AppConstants {

    /**
     * Private base for SpaceCodes and ErrorCodes; nested classes can read it because private
     * members are visible across the whole top-level class. No offset here exceeds 0x7FFF, so
     * every code lies between 0x7A0000 and 0x7AFFFF.
     */
    private static final int BASE_ID = 0x7A0000;

    /**
     * Values do not rise with the name numbers: SPACE_1 to SPACE_14 sit in a high block, for
     * example SPACE_1 is 0x7A0000 + 0x7004 = 0x7A7004, while SPACE_16 onward use low offsets 1 to
     * 0x10.
     */
    public final class SpaceCodes {
        public static final int SPACE_1 = BASE_ID + 0x7004;
        public static final int SPACE_2 = BASE_ID + 0x7005;
        public static final int SPACE_3 = BASE_ID + 0x7006;
        public static final int SPACE_4 = BASE_ID + 0x7007;
        public static final int SPACE_5 = BASE_ID + 0x7008;
        public static final int SPACE_6 = BASE_ID + 0x7009;
        public static final int SPACE_7 = BASE_ID + 0x700A;
        public static final int SPACE_8 = BASE_ID + 0x700B;
        public static final int SPACE_9 = BASE_ID + 0x700C;
        public static final int SPACE_10 = BASE_ID + 0x700D;
        public static final int SPACE_11 = BASE_ID + 0x7100;
        public static final int SPACE_12 = BASE_ID + 0x7101;
        public static final int SPACE_13 = BASE_ID + 0x7102;
        public static final int SPACE_14 = BASE_ID + 0x7103;
        public static final int SPACE_15 = BASE_ID + 0x7FFF;
        public static final int SPACE_16 = BASE_ID + 1;
        public static final int SPACE_17 = BASE_ID + 2;
        public static final int SPACE_18 = BASE_ID + 3;
        public static final int SPACE_19 = BASE_ID + 4;
        public static final int SPACE_20 = BASE_ID + 6;
        public static final int SPACE_21 = BASE_ID + 7;
        public static final int SPACE_22 = BASE_ID + 8;
        public static final int SPACE_23 = BASE_ID + 9;
        public static final int SPACE_24 = BASE_ID + 0x10;
        /**
         * SPACE_25 to SPACE_28 fill offsets 0x7000 to 0x7003 just below SPACE_1, so the high block
         * runs without gaps from 0x7000 to 0x700D.
         */
        public static final int SPACE_25 = BASE_ID + 0x7000;
        public static final int SPACE_26 = BASE_ID + 0x7001;
        public static final int SPACE_27 = BASE_ID + 0x7002;
        public static final int SPACE_28 = BASE_ID + 0x7003;
        /**
         * SPACE_29 takes offset 5, the gap between SPACE_19 at 4 and SPACE_20 at 6; a new code
         * must use an offset not already taken.
         */
        public static final int SPACE_29 = BASE_ID + 5;
    }

    public final class SpaceStatusKeys {
        public static final String KEY_SPACE_STATUS = "key_space_status";
        public static final String KEY_SAFE_STATUS = "key_safe_status";
        public static final String SHOW = "show";
        public static final String RISK_SOFTWARE_TITLE = "risk_software_title";
        public static final String RISK_SOFTWARE_CONTENT = "risk_software_content";
    }

    public final class ReservedSlotA {
    }

    public final class ReservedSlotB {
    }

    /**
     * The integer groups below reuse small values such as 1 and 2, so a number means something
     * only together with the group it came from.
     */
    public final class NotifyKeys {

        public final class ModeCodes {
            public static final int MODE_1 = 1;
            public static final int MODE_2 = 2;
        }

        public static final String FROM_NT = "from.nt";
        public static final String TO_ANTIVIRUS = "to.antivirus";

        public final class FixKeys {
            public static final String FIX_NT = "fix_nt";
        }

        public final class IntentKeys {
            public static final String INTENT = "intent";
            public static final String TITLE = "title";
            public static final String TYPE = "type";
            public static final String AVAIL = "avail";
        }

        /**
         * NONE takes the fifth slot, so the type numbering runs 1 to 7 without a gap.
         */
        public final class TypeCodes {
            public static final int TYPE_1 = 1;
            public static final int TYPE_2 = 2;
            public static final int TYPE_3 = 3;
            public static final int TYPE_4 = 4;
            public static final int NONE = 5;
            public static final int TYPE_6 = 6;
            public static final int TYPE_7 = 7;
        }

        public final class LevelCodes {
            public static final int LEVEL_1 = 1;
            public static final int LEVEL_3 = 3;
        }

        /**
         * ACTION_UNKNOWN is -1, outside the range 1 to 3 used by the other actions.
         */
        public final class ActionCodes {
            public static final int ACTION_1 = 1;
            public static final int ACTION_2 = 2;
            public static final int ACTION_3 = 3;
            public static final int ACTION_UNKNOWN = -1;
        }

        public final class StateCodes {
            public static final int STATE_1 = 1;
            public static final int STATE_2 = 2;
            public static final int STATE_0 = 0;
        }

        public final class NotifyExtras {
            public static final String STATE = "state";
            public static final String PKG_NAME = "pkg.name";
            public static final String RUN_TYPE = "run.type";
            public static final String NEED_SCAN = "need.scan";
            public static final String SOURCE = "source";
            public static final String ACTION_PASS = "action.pass";
            public static final String IS_WARN = "is.warn";
            public static final String WARN_NUM = "warn.num";
            public static final String WARN_TYPE = "warn.type";
            public static final String NOTIFICATION = "notification";
            public static final String IS_SHOW_TIME = "is.show.time";
            public static final String PENDING_FLAG = "pending.flag";
            public static final String PENDING_TYPE = "pending.type";
            public static final String JUMP_TYPE = "jump.type";
            public static final String JUMP_DEST = "jump.dest";
            public static final String NT_INTENT = "nt.intent";
            public static final String CONTENT = "content";
            public static final String TITLE_LEFT = "title.left";
            public static final String LEFT_IMG_URI = "left.img.uri";
            public static final String ICON_STR = "icon.str";
            public static final String NT_ID = "nt.id";
            public static final String TICKER_TEXT = "ticker.text";
            public static final String PROGRESS = "progress";
        }

        public final class ResultCodes {
            public static final int RESULT_0 = 0;
            public static final int RESULT_1 = 1;
            public static final int RESULT_2 = 2;
            public static final int RESULT_3 = 3;
        }

        /**
         * ErrorCodes redeclares a private BASE_ID copied from the outer one, so ERROR_1 to ERROR_4
         * are 0x7A0001 to 0x7A0004, the same numbers as SPACE_16 to SPACE_19; the two groups
         * cannot be told apart by value.
         */
        public final class ErrorCodes {
            private static final int BASE_ID = AppConstants.BASE_ID;
            public static final int ERROR_1 = BASE_ID + 1;
            public static final int ERROR_2 = BASE_ID + 2;
            public static final int ERROR_3 = BASE_ID + 3;
            public static final int ERROR_4 = BASE_ID + 4;
        }
    }

}
