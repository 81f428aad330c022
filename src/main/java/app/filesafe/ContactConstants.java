/*
 * Defines two contact codes, 0xD70001 and 0xD70002, from a private base of 0xD70000.
 */
package app.filesafe;

public class ContactConstants {

    private static final int BASE_ID = 0xd70000;

    public final class ContactCodes {
        public static final int CODE_1 = BASE_ID + 1;
        public static final int CODE_2 = BASE_ID + 2;
    }

    public final class ContactPlaceholderA {
    }

    public final class ContactPlaceholderB {
    }

}
