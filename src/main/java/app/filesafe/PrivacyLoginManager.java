/*
 * Chooses which login page to open from the stored file-safe password and the password type. It
 * can also send the user to the home screen through a standard home intent.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PrivacyLoginManager {
    private final String TAG = "PrivacyLoginManager";
    private Context mContext;
    private PrivacyPrefs privacyPrefs;

    public PrivacyLoginManager(Context context) {
        mContext = context;
        privacyPrefs = PrivacyPrefs.getInstance();
    }

    public void login(int loginType, Bundle bundle) {
        String log = "login: " + loginType;
        String fileSafePassword = privacyPrefs.getFileSafePassword();
        int passwordType = privacyPrefs.getPasswordType();
        // The plain login page opens only when a password is stored and the type is 0. Any other
        // combination, such as the default type 1, goes to the picture login with
        // PrivacyLoginConfig.loginType as the action.
        if (PrivacyLoginHelper.isNotEmpty(fileSafePassword) && passwordType == 0) {
            PrivacyLoginHelper.startLoginActivity(loginType, bundle);
        } else {
            PrivacyLoginHelper.startPicLogin(loginType, PrivacyLoginConfig.loginType, bundle);
        }
    }

    public void goHome() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // A failure to start the home screen is printed and otherwise ignored.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
