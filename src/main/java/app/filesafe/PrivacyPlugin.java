/*
 * Process-wide plugin object created lazily by getInstance without locking. release drops the
 * reference, so the next getInstance builds a new one.
 */
package app.filesafe;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.LoginCallback;

public class PrivacyPlugin extends BasePlugin {

    private static PrivacyPlugin instance;

    public static PrivacyPlugin getInstance() {
        if (instance == null)
            instance = new PrivacyPlugin();
        return instance;
    }

    private PrivacyPlugin() {

    }

    @Override
    public void setLoginCallback(LoginCallback loginCallBack) {
        super.setLoginCallback(loginCallBack);
    }

    public static void release() {
        instance = null;
    }

}
