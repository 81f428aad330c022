/*
 * Collects int codes and dotted String keys. InstructionCodes, InstructionIdsAlt and
 * InstructionIds OR offsets into the private base 7536640 (0x730000), and several inner classes
 * are empty.
 */
package app.filesafe;

public class InstructionKeys {

    public final class InstructionCodes {
        /**
         * Offsets reach 0x2f0, still under 0x10000, so OR adds without disturbing the base:
         * INSTR_CODE_1 = 7536641 and INSTR_CODE_16 = 7536640 + 752 = 7537392.
         */
        public static final int INSTR_CODE_1 = INSTR_BASE | 0x01;
        public static final int INSTR_CODE_2 = INSTR_BASE | 0x02;
        public static final int INSTR_CODE_3 = INSTR_BASE | 0x03;
        public static final int INSTR_CODE_4 = INSTR_BASE | 0x04;
        public static final int INSTR_CODE_5 = INSTR_BASE | 0x06;
        public static final int INSTR_CODE_6 = INSTR_BASE | 0x05;
        public static final int INSTR_CODE_7 = INSTR_BASE | 0x08;
        /**
         * A second run of offsets starts at 0x101: 7536640 | 0x101 = 7536897.
         */
        public static final int INSTR_CODE_8 = INSTR_BASE | 0x101;
        public static final int INSTR_CODE_9 = INSTR_BASE | 0x102;
        public static final int INSTR_CODE_10 = INSTR_BASE | 0x103;
        public static final int INSTR_CODE_11 = INSTR_BASE | 0x104;
        public static final int INSTR_CODE_12 = INSTR_BASE | 0x105;
        public static final int INSTR_CODE_13 = INSTR_BASE | 0x106;
        public static final int INSTR_CODE_14 = INSTR_BASE | 0x1fe;
        public static final int INSTR_CODE_15 = INSTR_BASE | 0x1ff;
        public static final int INSTR_CODE_16 = INSTR_BASE | 0x02f0;
    }

    public final class InstructionEmptyA {

    }

    public final class KeyNames {
        /**
         * Values are short dotted strings that share no literal with the top-level keys below.
         */
        public static final String KEY_T = "k.t";
        public static final String KEY_M = "k.m";
        public static final String KEY_L = "k.l";
    }

    public final class InstructionEmptyG {

    }

    public final class InstructionIdsAlt {
        /**
         * INSTR_ALT_1, INSTR_ID_1 and INSTR_CODE_1 are all 7536641, so code must know which class
         * a value came from.
         */
        public static final int INSTR_ALT_1 = INSTR_BASE | 0x01;
    }

    public final class InstructionIds {
        public static final int INSTR_ID_1 = INSTR_BASE | 0x01;
    }

    public final class InstructionEmptyB {

    }

    /**
     * These top-level keys are read as InstructionKeys.INSTR_TYPE and so on; each literal is
     * distinct, and most use an "instr." prefix.
     */
    public static final String INSTR_TYPE = "instr.type";
    public static final String INSTR_KEY = "instr.key";
    public static final String INSTR_ID = "instr.id";
    public static final String INSTR_IDX = "instr.idx";
    public static final String INSTR_SEQID = "instr.seqid";
    public static final String INSTR_ATYPE = "instr.atype";
    public static final String INSTR_ATION = "instr.ation";
    public static final String INSTR_PHASE = "instr.phase";
    public static final String INSTR_RESULT = "instr.result";
    public static final String INSTR_EDTM = "instr.edtm";
    public static final String CONF_LIST = "conf.list";
    public static final String EXTRA_DATA_1 = "extra.data.1";
    public static final String CMD_FLAG = "cmd.flag";
    public static final String NOT_ID = "not.id";
    public static final String SF_UP_RT = "sf.up.rt";
    public static final String TASK_KEY = "task.key";
    public static final String INSTR_RET = "instr.ret";

    /**
     * 7536640 is 115 × 65536, which keeps its low 16 bits clear for the offsets above.
     */
    private static final int INSTR_BASE = 7536640;
}
