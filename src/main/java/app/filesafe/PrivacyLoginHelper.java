/*
 * Static helpers for the pattern login. They build and launch the two login page intents, check
 * which passwords are stored in PrivacyPrefs, and turn a pattern path into the stored MD5 hex.
 * hashIntList and saveHashedList both join the decimal values of the cells with no separator
 * before hashing. The same path therefore gives the same hash in both.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.PluginIntent;

import java.util.LinkedList;

public class PrivacyLoginHelper {
    private static PluginIntent buildIntent(PluginIntent intent, int loginType, int action, Bundle bundle) {
        // A value of -1 leaves the extra out, both for the type and for the action.
        if (loginType != -1) {
            intent.putExtra("key_login_Type", loginType);
            switch (loginType) {
                case 6:
                    // Only type 6 copies the package name from bundle, so bundle must be non-null
                    // for that type.
                    intent.putExtra("key_app_unlock_packagename",
                            bundle.getString("key_app_unlock_packagename"));
                    break;
                default:
                    break;
            }
        }
        if (action != -1)
            intent.putExtra("action", action);

        intent.setLaunchFlags(3);
        intent.setFlags(0x800000);
        return intent;
    }

    public static void startPicLogin( int loginType,int action, Bundle bundle) {
        PluginIntent intent = buildIntent(new PluginIntent(8060932),
                loginType, action, bundle);
        // bundle must be non-null here whatever the type, since the picture paths are read from
        // it.
        intent.putExtra("keyPicPath", bundle.getStringArray("keyPicPath"));
        PasswordPlugin.getInstance().startPluginIntent(intent, false);
    }

    public static void startLoginActivity( int loginType, Bundle bundle) {
        // No action extra is added. bundle may be null unless loginType is 6.
        PluginIntent intent = buildIntent(new PluginIntent(8060931), loginType, -1, bundle);
        intent.putExtra("isNeedTransitionAnimation", false);
        PasswordPlugin.getInstance().startPluginIntent(intent, false);
    }

    public static void clearPassword() {
        PrivacyPrefs prefs = PrivacyPrefs.getInstance();
        
        // Writes only when a non-empty password is stored, which avoids a needless commit.
        if (isNotEmpty(prefs.getPrivateSpacePassword())) {
            prefs.setPrivateSpacePassword("");
        }
    }

    public static boolean hasPassword() {
        PrivacyPrefs prefs = PrivacyPrefs.getInstance();
        return isNotEmpty(prefs.getPrivateSpacePassword());
    }

    public static boolean isFileSafePasswordSet() {
        boolean isPasswordSet = false;
        PrivacyPrefs prefs = PrivacyPrefs.getInstance();
        
        int pwdType = prefs.getPasswordType();
        // Only type 1 counts. Under any other type, a stored FileSafePassword is reported as not
        // set.
        if (pwdType == 1) {
            isPasswordSet = isNotEmpty(prefs.getFileSafePassword());
        }
        
        return isPasswordSet;
    }

    /**
     * not null and not empty
     */
    public static boolean isNotEmpty(String value) {
        return value == null || value.equals("") ? false : true;
    }

    /**
     * null or empty
     */
    public static boolean isEmpty(String value) {
        return !isNotEmpty(value);
    }

    /**
     * A null or empty path gives "" without hashing. Otherwise the cells [3,0,12] give the MD5 hex
     * of "3012".
     */
    public static String hashIntList(LinkedList<Integer> list) {
        String str = "";
        if (list == null) {
            return str;
        } else if (list.size() <= 0) {
            return str;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            str = str + list.get(i).toString();
        }
        return Md5Utils.md5Hex(str);
    }

    /** Use MD5 to save password which user definition. */
    public static void saveHashedList(LinkedList<Integer> list) {
        // A null or empty path leaves the stored password unchanged.
        if (list == null) {
            return;
        } else if (list.size() <= 0) {
            return;
        }

        int size = list.size();
        int[] intArray = new int[size];
        for (int i = 0; i < size; i++) {
            intArray[i] = list.get(i);
        }
        String param = joinInts(intArray);
        String psw = Md5Utils.md5Hex(param);

        // Only the hash is saved. The password type is not changed here.
        PrivacyPrefs.getInstance().setFileSafePassword(psw);
    }

    private static String joinInts(int[] params) {
        StringBuffer buffer = new StringBuffer();
        if ((params == null) || (params.length == 0)) {
            return buffer.toString();
        }

        for (int i = 0; i < params.length; i++) {
            buffer.append(params[i]);
        }
        return buffer.toString();
    }

    public static boolean isEmptyOrEquals(String hash, String patternStr) {
        // True when no hash is stored, so a missing hash counts as a match for any input.
        // Otherwise the two strings must be equal.
        return isEmpty(hash) || hash.equals(patternStr);
    }
}
