package app.filesafe;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.pluginsdk.PluginContext;

/**
 * Remembers risky apps whose warning the user dismissed (from the virus scan, source 1), so they
 * can be reminded of later. Handling the risk, or removing the app, forgets it.
 */
public class ReminderManager {
    private static ReminderManager instance;
    private final SharedPreferences prefs;

    private ReminderManager() {
        prefs = PluginContext.getApplicationContext().getSharedPreferences("desk_reminder", 0);
    }

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void onActionPassed(String pkgName, int source) {
        if (pkgName != null) {
            prefs.edit().remove(pkgName).commit();
        }
    }

    public void onActionDenied(String pkgName, int source) {
        if (pkgName != null) {
            prefs.edit().putInt(pkgName, source).commit();
        }
    }

    /** Event 264 (added) or 265 (removed) with the package in "ret"; a removed app needs no reminder. */
    public void onPackageChanged(Bundle in) {
        String pkgName = in.getString("ret");
        if (in.getInt("todo") == 265 && pkgName != null) {
            prefs.edit().remove(pkgName).commit();
        }
    }
}
