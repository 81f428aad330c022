package app.filesafe;

/** Phone-number normalisation used for number-to-name lookups. */
public final class ConfigItem {
    private static final String[] COUNTRY_PREFIXES = {"+86", "0086"};

    /** Digits, '*', '+' and the separators " -()" only, with at least one digit or '*'. */
    public static boolean isPhoneNumber(String number) {
        return number != null && number.matches("[+]?[0-9*() \\-]*[0-9*][0-9*() \\-]*");
    }

    public static boolean hasPlusPrefix(String number) {
        return number != null && number.startsWith("+");
    }

    /** Drops separators and the China country prefix: "+86 138-0000" becomes "1380000". */
    public static String formatNumber(String number) {
        String n = number.replaceAll("[() \\-]", "");
        for (String prefix : COUNTRY_PREFIXES)
            if (n.startsWith(prefix))
                return n.substring(prefix.length());
        return n;
    }

    /** Keeps only the digits. */
    public static String trimNumber(String number) {
        return number.replaceAll("[^0-9]", "");
    }
}
