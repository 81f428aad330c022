/*
 * Turns a raw APN name into one of nine known lower-case APN keys, and sorts keys into "net" or
 * "wap" groups. Call findApnType first to normalize a name. isNetApn and isWapApn compare exactly,
 * so they only recognize keys that are already normalized.
 */
package app.filesafe;

import android.text.TextUtils;

import java.util.Arrays;

final class ApnUtils {

    static final String cmWap = "cmwap";
    static final String cmNet = "cmnet";

    static final String threeGWap = "3gwap";
    static final String threeGNet = "3gnet";

    static final String uniWap = "uniwap";
    static final String uniNet = "uninet";

    static final String ctWap = "ctwap";
    static final String ctNet = "ctnet";

    static final String defaultApn = "default";

    /**
     * Order matters, because findApnType returns the first prefix match. For example, "CMWAP:1"
     * lower-cases to "cmwap:1" and yields cmWap. "default" is in neither netApns nor wapApns, so
     * both checks return false for it.
     */
    private static final String[] allApns = new String[]{
            cmWap,
            cmNet,
            threeGWap,
            threeGNet,
            uniWap,
            uniNet,
            ctWap,
            ctNet,
            defaultApn
    };

    private static final String[] netApns = new String[]{
            cmNet,
            threeGNet,
            uniNet,
            ctNet
    };

    private static final String[] wapApns = new String[]{
            cmWap,
            threeGWap,
            uniWap,
            ctWap
    };

    public static String findApnType(String type) {
        if (!TextUtils.isEmpty(type)) {
            // Lower-casing lets "CTNET" match ctNet. A null or empty type skips the loop and
            // reaches the null return.
            type = type.toLowerCase();
            for (int i = 0; i < allApns.length; i++) {
                if (type.startsWith(allApns[i])) {
                    return allApns[i];
                }
            }
        }
        return null;
    }

    public static boolean isNetApn(String apn) {
        // Matching is exact and case-sensitive, so pass the output of findApnType rather than a
        // raw name. Null or empty input gives false, and so does isWapApn below.
        return !TextUtils.isEmpty(apn) ? Arrays.asList(netApns).contains(apn) : false;
    }

    public static boolean isWapApn(String apn) {
        return !TextUtils.isEmpty(apn) ? Arrays.asList(wapApns).contains(apn) : false;
    }

}
