/*
 * Three inner classes draw codes from the same private base 8978432 (0x890000) by ORing in offsets
 * from 0x01 to 0x08.
 */
package app.filesafe;

public class CodeRanges {

    public final class CodeGroupA {
        /**
         * The groups overlap: GROUP_A_1, GROUP_B_1 and GROUP_C_1 all equal 8978432 | 0x01 =
         * 8978433, so a value alone does not tell which group it came from.
         */
        public static final int GROUP_A_1 = CODE_BASE | 0x01;
        public static final int GROUP_A_2 = CODE_BASE | 0x02;
        public static final int GROUP_A_3 = CODE_BASE | 0x03;
    }

    public final class CodeGroupB {
        public static final int GROUP_B_1 = CODE_BASE | 0x01;
        public static final int GROUP_B_2 = CODE_BASE | 0x2;
    }

    public final class CodeGroupC {
        public static final int GROUP_C_1 = CODE_BASE | 0x01;
        public static final int GROUP_C_2 = CODE_BASE | 0x02;
        public static final int GROUP_C_3 = CODE_BASE | 0x03;
        public static final int GROUP_C_4 = CODE_BASE | 0x04;
        public static final int GROUP_C_5 = CODE_BASE | 0x05;
        public static final int GROUP_C_6 = CODE_BASE | 0x06;
        public static final int GROUP_C_7 = CODE_BASE | 0x07;
        public static final int GROUP_C_8 = CODE_BASE | 0x08;
    }

    private static final int CODE_BASE = 8978432;
}
