/*
 * Stores three shortcut strings in the plugin's SharedPreferences under one key per slot, with
 * indexes 0 to 2 selecting the slot.
 */
package app.filesafe;

import android.content.SharedPreferences;

import com.tencent.pluginsdk.BasePlugin;

/**
 * SharedPreferences wrapper for application shortcut settings.
 *
 */
public class ShortcutPrefs {
    private final String quickPanelKey = "enable_quick_panel";
    private final String guideKey = "have_guide_user";
    private final String shortcutKey1 = "app_short_cut_1";
    private final String shortcutKey2 = "app_short_cut_2";
    private final String shortcutKey3 = "app_short_cut_3";

    private SharedPreferences prefs;

    /**
     * Preferences are fetched once from the plugin, so every read and write on this instance goes
     * to that one preference store.
     */
    public ShortcutPrefs(BasePlugin pluginContext) {
        this.prefs = pluginContext.getPreferences();
    }

    public String getShortcut(int index) {
        // Indexes outside 0–2, or slots never set, yield the empty string.
        String str = "";
        switch (index) {
        case 0:
            str = this.prefs.getString(this.shortcutKey1, "");
            break;
        case 1:
            str = this.prefs.getString(this.shortcutKey2, "");
            break;
        case 2:
            str = this.prefs.getString(this.shortcutKey3, "");
            break;
        }
        return str;
    }

    public void setShortcut(int index, String shortcut) {
        SharedPreferences.Editor editor = this.prefs.edit();
        switch (index) {
        case 0:
            editor.putString(this.shortcutKey1, shortcut);
            break;
        case 1:
            editor.putString(this.shortcutKey2, shortcut);
            break;
        case 2:
            editor.putString(this.shortcutKey3, shortcut);
            break;
        }
        // commit writes synchronously; for an index outside 0–2 it commits an empty edit, so
        // nothing changes.
        editor.commit();
    }

}
