package app.filesafe;

/**
 * Installs without asking the user. That needs the system's install permission, which this app
 * does not hold, so no package can be installed silently and callers use the system installer.
 */
public class SilentInstaller {
    private static final SilentInstaller instance = new SilentInstaller();

    public static SilentInstaller getInstance() {
        return instance;
    }

    public boolean canInstall(String packageName) {
        return PluginContext.getApplicationContext().checkCallingOrSelfPermission(
                "android.permission.INSTALL_PACKAGES") == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public boolean install(String path, String packageName, int versionCode) {
        return false;
    }
}
