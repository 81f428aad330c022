package app.filesafe;

/**
 * This class contains static utility methods for
 * {@link java.lang.String String}.
 */
public final class StringUtil {

    /**
     * Checks if a string is not empty.
     * <p>
     * The result is {@code true}, if the string is not {@code null} and its
     * length is not 0. Otherwise the result is {@code false}.
     * <p>
     * This method does not trim the string.
     * 
     * @param string the string to check
     * @return {@code true}, if the string is not {@code null} and its length is
     *         not 0, otherwise {@code false}
     */
    public static boolean isNotEmpty(String string) {
        // Whitespace-only strings count as not empty. Use this as the exact negation of isEmpty.
        return ((string != null) && (!string.equals("")));
    }

    /**
     * Checks if a string is empty.
     * <p>
     * The result is {@code true}, if the string is {@code null} or has the
     * length 0. Otherwise the result is {@code false}.
     * <p>
     * This method does not trim the string.
     * 
     * @param string the string to check
     * @return {@code true}, if the string is {@code null} or has the length 0,
     *         otherwise {@code false}
     */
    public static boolean isEmpty(String string) {
        // Returns the exact opposite of isNotEmpty for every input, null included.
        return ((string == null) || (string.equals("")));
    }

    public static String emptyIfNull(String string) {
        return string == null ? "" : string;
    }
}
