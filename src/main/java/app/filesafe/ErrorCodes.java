/*
 * Defines negative result codes and sorts any code into an ErrorType. A remainder of -3 after
 * dividing by 100 means cancel; otherwise the thousands group decides whether the code is a
 * network error, and everything else is OTHER.
 */
package app.filesafe;

public class ErrorCodes {

    public static final int ERROR_NONE = 0;

    public static final int ERROR_CODE_MINUS_1 = -1;
    public static final int ERROR_CODE_MINUS_2 = -2;
    public static final int ERROR_CANCEL = -3;
    public static final int ERROR_CODE_MINUS_4 = -4;
    public static final int ERROR_CODE_MINUS_5 = -5;
    public static final int ERROR_CODE_MINUS_6 = -6;
    public static final int ERROR_CODE_MINUS_61 = -61;

    public static final int NETWORK_ERROR_GROUP_1 = -1000;
    public static final int NETWORK_ERROR_GROUP_2 = -2000;
    public static final int NETWORK_ERROR_GROUP_3 = -3000;
    public static final int NETWORK_ERROR_GROUP_4 = -4000;
    public static final int NETWORK_ERROR_GROUP_5 = -5000;
    public static final int NETWORK_ERROR_GROUP_6 = -6000;
    public static final int NETWORK_ERROR_GROUP_7 = -7000;

    public static final int ERROR_CODE_MINUS_51 = -51;
    public static final int ERROR_CODE_MINUS_52 = -52;
    public static final int ERROR_CODE_MINUS_53 = -53;
    public static final int ERROR_CODE_MINUS_54 = -54;
    public static final int ERROR_CODE_MINUS_55 = -55;
    public static final int ERROR_CODE_MINUS_56 = -56;
    public static final int ERROR_CODE_MINUS_57 = -57;
    public static final int ERROR_CODE_MINUS_58 = -58;
    public static final int ERROR_CODE_MINUS_59 = -59;

    public static final int ERROR_CODE_MINUS_60 = -60;

    /**
     * getErrorType returns these ordinals, so reordering the constants changes the ints callers
     * receive.
     */
    public static enum ErrorType {
        NETWORK, WUP, CANCEL, OTHER
    }

    public static ErrorType toErrorType(int err) {
        ErrorType t = ErrorType.OTHER;

        // Java's remainder keeps the dividend's sign, so err = -1003 gives -(1003 % 100) = -3 and
        // yields CANCEL. This check runs first, so -2003 is CANCEL rather than NETWORK. Any
        // positive code gets a positive value here and never matches.
        if (-(-err % 100) == ERROR_CANCEL) {
            t = ErrorType.CANCEL;
        } else {
            // the thousands part of the code selects the error group
            switch (-(-err / 1000 * 1000)) {
                // For err = -2051, 2051 / 1000 * 1000 = 2000, giving -2000 and NETWORK. Groups
                // -6000 and -7000, codes above -1000 such as -51, and positive codes all reach
                // default and stay OTHER.
                case NETWORK_ERROR_GROUP_1:
                case NETWORK_ERROR_GROUP_2:
                case NETWORK_ERROR_GROUP_3:
                case NETWORK_ERROR_GROUP_4:
                case NETWORK_ERROR_GROUP_5:
                    t = ErrorType.NETWORK;
                    break;
                default:
                    break;
            }
        }

        return t;
    }

    /** The int form of toErrorType: the ErrorType's ordinal, so 0 is NETWORK. */
    public static int getErrorType(int err) {
        return toErrorType(err).ordinal();
    }
}
