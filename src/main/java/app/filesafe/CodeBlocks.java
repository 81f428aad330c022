/*
 * Defines int codes in one numeric block: each BlockCodes constant ORs a small offset into the
 * private base 9043968 (0x8A0000), so the codes run from 0x8A0001 to 0x8A0013, while EmptyCodes
 * declares nothing.
 */
package app.filesafe;

public class CodeBlocks {

    public final class BlockCodes {
        /**
         * The base's low 16 bits are zero, so OR acts as addition: 9043968 | 0x01 = 9043969.
         */
        public static final int BLOCK_1 = BLOCK_BASE | 0x01;
        public static final int BLOCK_2 = BLOCK_BASE | 0x02;
        public static final int BLOCK_3 = BLOCK_BASE | 0x03;
        public static final int BLOCK_4 = BLOCK_BASE | 0x04;
        public static final int BLOCK_5 = BLOCK_BASE | 0x05;
        public static final int BLOCK_6 = BLOCK_BASE | 0x06;
        public static final int BLOCK_7 = BLOCK_BASE | 0x07;
        public static final int BLOCK_8 = BLOCK_BASE | 0x08;
        public static final int BLOCK_9 = BLOCK_BASE | 0x0a;
        public static final int BLOCK_10 = BLOCK_BASE | 0x0b;
        public static final int BLOCK_11 = BLOCK_BASE | 0x0c;
        public static final int BLOCK_12 = BLOCK_BASE | 0x0d;
        public static final int BLOCK_13 = BLOCK_BASE | 0x0e;
        public static final int BLOCK_14 = BLOCK_BASE | 0x0f;
        public static final int BLOCK_15 = BLOCK_BASE | 0x10;
        public static final int BLOCK_16 = BLOCK_BASE | 0x11;
        public static final int BLOCK_17 = BLOCK_BASE | 0x12;
        public static final int BLOCK_18 = BLOCK_BASE | 0x13;
    }

    public final class EmptyCodes {
    }

    /**
     * Being a literal keeps every BLOCK_n a compile-time constant, so the values are inlined into
     * any class that reads them and a change needs those classes recompiled.
     */
    private static final int BLOCK_BASE = 9043968;
}
