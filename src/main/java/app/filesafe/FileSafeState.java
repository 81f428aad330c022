/*
 * Single shared holder of the SharedPreferences file file_safe_state. Each setter commits one key
 * at once, and each boolean getter reads its key with false as the default. attach opens the
 * preferences up front; otherwise prefs() opens them from the plugin's application context on
 * first use. Some keys are shared: safe_lock is read by isPasswordSet, safe_mode by
 * isPrivacyPasswordSet, and setDirty, setLockRequired and isLockPending all use the dirty key.
 */
package app.filesafe;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.pluginsdk.BasePlugin;

/** The file safe's stored state: set-up done, verification flags, pending changes, scan record. */
public class FileSafeState {
    /**
     * Created eagerly when the class loads, so get never returns null.
     */
    private static final FileSafeState instance = new FileSafeState();
    private SharedPreferences prefs;

    static FileSafeState get() {
        return instance;
    }

    public static void attach(BasePlugin plugin) {
        instance.prefs = BasePlugin.getApplicationContext().getSharedPreferences("file_safe_state", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        if (prefs == null)
            prefs = BasePlugin.getApplicationContext().getSharedPreferences("file_safe_state", Context.MODE_PRIVATE);
        return prefs;
    }

    private void put(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        prefs().edit().putBoolean(key, value).commit();
    }

    /** True once the safe was set up (old data migrated) on every storage root. */
    public boolean isInitialized() {
        return prefs().getBoolean("initialized", false);
    }

    public void setInitialized(boolean done) {
        put("initialized", done);
    }

    public boolean isPasswordSet() {
        // Reads the flag written by setSafeLockEnabled.
        return prefs().getBoolean("safe_lock", false);
    }

    public void setSafeLockEnabled(boolean enabled) {
        put("safe_lock", enabled);
    }

    public boolean isPrivacyPasswordSet() {
        // Reads the flag written by setSafeModeEnabled.
        return prefs().getBoolean("safe_mode", false);
    }

    public void setSafeModeEnabled(boolean enabled) {
        put("safe_mode", enabled);
    }

    /** Files were added to or removed from the safe since the last check. */
    public void setDirty(boolean dirty) {
        put("dirty", dirty);
    }

    public boolean isLockPending() {
        // Reads the same dirty key that setDirty and setLockRequired write.
        return prefs().getBoolean("dirty", false);
    }

    public void setLockRequired(boolean required) {
        setDirty(required);
    }

    public void setRecordTime(long time) {
        prefs().edit().putLong("record_time", time).commit();
    }

    public void setScanning(boolean scanning) {
        put("scanning", scanning);
    }

    public void setRecordStatus(int status) {
        prefs().edit().putInt("record_status", status).commit();
    }

    public void setAutoScan(boolean auto) {
        put("auto_scan", auto);
    }
}
