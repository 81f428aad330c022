package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.PluginIntent;

public class LoginResultSender {

    public static void sendLoginSuccessRequest(int loginType, Object obj) {
        String logStr = "sendLoginSuccessRequestToPlugin loginType:" + loginType;

        Bundle fromInfo = new Bundle();
        Bundle toInfo = new Bundle();

        fromInfo.putInt("todo", 8060933);
        fromInfo.putInt("key_login_Type", loginType);

        // Type 1 makes the call and then opens the same page as type 12, but without the type or
        // picture extras.
        if (loginType == 1) {

            PasswordPlugin.getInstance().callPlugin(119, fromInfo, toInfo);
            final PluginIntent mIntent = new PluginIntent(8847361);
            PasswordPlugin.getInstance().startPluginIntent(mIntent, false);

        } else if (loginType == 12) {
            final PluginIntent mIntent = new PluginIntent(8847361);
            mIntent.putExtra("key_login_Type", loginType);

            if (null != obj) {
                // obj must be a String[] here, or the cast throws ClassCastException. A null obj
                // skips the extra.
                mIntent.putExtra("keyPicPath", (String[]) obj);

            }
            PasswordPlugin.getInstance().startPluginIntent(mIntent, false);

        } else if (loginType == 10) {
            final PluginIntent mIntent = new PluginIntent(8060944);
            PasswordPlugin.getInstance().startPluginIntent(mIntent, false);

        } else if (loginType == 3) {
            PasswordPlugin.getInstance().callPlugin(135, fromInfo, toInfo);
        } else if (loginType == 6) {
            // For type 6, obj is cast to String, so any other type throws. A null obj is stored as
            // null.
            fromInfo.putString("key_app_unlock_packagename", (String) obj);
            PasswordPlugin.getInstance().requestAsync(205, fromInfo, toInfo);
        } else if (loginType == 8) {
            PasswordPlugin.getInstance().callPlugin(119, fromInfo, toInfo);
        }

    }

}
