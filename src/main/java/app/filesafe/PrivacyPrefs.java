/*
 * Typed accessors over the host plugin's SharedPreferences: passwords, password type, safety
 * question, pattern display flags and the migration flag. init must be called with the host first,
 * because getInstance never creates an instance and returns null until then. Each setter commits
 * on its own, while copyFromDao gathers its writes into one commit.
 */
package app.filesafe;

import android.content.SharedPreferences;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.wesecure.dao.RecordManager;
import com.tencent.wesecure.dao.ServiceLocator;

/**
 * <ul>
 * This class manage access to xml config files using host's SharedPreferences
 * </ul>
 * 
 */
public class PrivacyPrefs {

    // single instace of PrivacyPref;
    private static volatile PrivacyPrefs instance = null;
    /**
     * Static, so the host set by the constructor is shared by every accessor. Each call fetches
     * the preferences from it afresh.
     */
    private static BasePlugin host;

    private final String privateSpacePasswordKey = "private_space_password";

    private PrivacyPrefs(BasePlugin host) {
        PrivacyPrefs.host = host;
    }

    public static void init(BasePlugin h) {
        // The double check makes concurrent callers build one instance. Later calls with another
        // host are ignored.
        if (instance == null) {
            synchronized (PrivacyPrefs.class) {
                if (instance == null) {
                    instance = new PrivacyPrefs(h);
                }
            }
        }
    }

    public static PrivacyPrefs getInstance() {
        if (instance == null) {
            synchronized (PrivacyPrefs.class) {
                if (instance == null) {
                    // Both paths return the current value, which stays null until init has run.
                    return instance;
                }
            }
        }
        return instance;
    }

    public String getFileSafePassword() {
        // An empty string means no password is stored.
        return host.getPreferences().getString("FileSafePassword", "");
    }

    public void setFileSafePassword(String value) {
        host.getPreferences().edit().putString("FileSafePassword", value).commit();
    }

    public void setPasswordType(int type) {
        host.getPreferences().edit().putInt("PrivacyPasswordType", type).commit();
    }

    public int getPasswordType() {
        // Defaults to 1 when never set, so an untouched install counts as type 1 in
        // isFileSafePasswordSet.
        return host.getPreferences().getInt("PrivacyPasswordType", 1);
    }

    /**
     * Set the default unlock way.
     */
    public void setLoginPasswordType(int type) {
        host.getPreferences().edit().putInt("PrivacyLoginPasswordType", type).commit();
    }

    public void setSafeQuestion(String question, String answer) {
        host.getPreferences().edit().putString("PrivacySafeQuestion", question).commit();
        host.getPreferences().edit().putString("PrivacySafeAnswer", answer).commit();
    }

    public String getSafeQuestion() {
        return host.getPreferences().getString("PrivacySafeQuestion", "");
    }

    public String getSafeAnswer() {
        return host.getPreferences().getString("PrivacySafeAnswer", "");
    }

    /**
     * Get the password of private space.
     * @return private space password, will return empty string if password not set 
     */
    public String getPrivateSpacePassword() {
        return host.getPreferences().getString(privateSpacePasswordKey, "");
    }

    public void setPrivateSpacePassword(String password) {
        host.getPreferences().edit().putString(privateSpacePasswordKey, password).commit();
    }

    public boolean isStealthPattern() {
        return host.getPreferences().getBoolean("PrivacyPasswordStealthPattern", false);
    }

    public boolean isInputVibrate() {
        return host.getPreferences().getBoolean("PrivacyPasswordInputVibrate", false);
    }

    public void setQqFirstSet(boolean isFirstSet) {
        host.getPreferences().edit().putBoolean("PrivacySafeQQFirstSet", isFirstSet).commit();
    }

    public boolean isTransDaoDone() {
        return host.getPreferences().getBoolean("is_trans_dao_done", false);
    }

    public void setTransDaoDone(boolean done) {
        host.getPreferences().edit().putBoolean("is_trans_dao_done", done).commit();
    }

    /** 从dao中取出各开关，存到pref中。 */
    public void copyFromDao() {
        RecordManager recordManager = ServiceLocator.getRecordManager();
        SharedPreferences.Editor editor = host.getPreferences().edit();
        
        // Overwrites these five keys with the record manager's values in one commit, whatever the
        // preferences held before.
        editor.putString("FileSafePassword", recordManager.getFileSafePassword());
        editor.putInt("PrivacyPasswordType", recordManager.getPasswordType());
        editor.putString("private_space_password", recordManager.getPrivateSpacePassword());
        editor.putBoolean("first_show_privacy_introduce", recordManager.isFirstShowPrivacyIntroduce());
        editor.putBoolean("PrivacySafeQQFirstSet", recordManager.isQqFirstSet());

        editor.commit();
    }
}
