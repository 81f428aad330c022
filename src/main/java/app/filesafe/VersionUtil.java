/*
 * Gives the running device's platform API level.
 */
package app.filesafe;

import android.os.Build;

public class VersionUtil {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
