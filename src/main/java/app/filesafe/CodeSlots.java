/*
 * Two slot codes are built by ORing 0x01 and 0x02 into the base 13959168 (0xD50000), giving
 * 13959169 and 13959170, beside two empty inner classes.
 */
package app.filesafe;

public class CodeSlots {

    public final class SlotCodes {
        public static final int SLOT_1 = SLOT_BASE | 0x01;
        public static final int SLOT_2 = SLOT_BASE | 0x02;
    }

    public final class SlotEmptyA {

    }

    public final class SlotEmptyB {

    }

    private static final int SLOT_BASE = 13959168;
}
