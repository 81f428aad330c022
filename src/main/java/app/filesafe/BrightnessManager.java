/*
 * Wraps the system brightness settings in one lazily created shared instance. Every call reads or
 * writes Settings.System through the given resolver, so writes need the app's permission to change
 * system settings.
 */
package app.filesafe;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/** Reads and writes the system screen brightness (0..255) and its automatic mode. */
public class BrightnessManager {
    private static BrightnessManager instance;

    public static synchronized BrightnessManager getInstance() {
        if (instance == null) {
            instance = new BrightnessManager();
        }
        return instance;
    }

    public int getBrightness(ContentResolver cr) {
        // 255, full brightness, is returned when the setting is absent.
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public void setBrightness(int brightness, ContentResolver cr) {
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public boolean isAutoBrightness(ContentResolver cr) {
        // An absent mode counts as 0, which is not automatic, so the answer is false.
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public void disableAutoBrightness(ContentResolver cr) {
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void restoreAutoBrightness(Context context) {
        // Always switches to automatic, whatever mode was set before disableAutoBrightness.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
}
