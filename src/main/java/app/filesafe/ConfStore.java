package app.filesafe;

import android.content.SharedPreferences;

/** Conf update state kept in the "picloud" preferences: the pending update's name. */
public class ConfStore {
    private static SharedPreferences prefs() {
        return PluginHub.getApplicationContext().getSharedPreferences(ServiceApi.PREFS, 0);
    }

    public static String getConfName() {
        return prefs().getString("conf.name", "");
    }

    public static void saveConfName(String name) {
        prefs().edit().putString("conf.name", name).commit();
    }
}
