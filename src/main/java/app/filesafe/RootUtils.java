/*
 * There are three privilege checks: the system flag, an su binary on disk and the shell uid.
 * ComponentManager goes through the package manager, while runRootCommands writes its commands
 * into a single su process and reports its exit code.
 */
package app.filesafe;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.tmsecure.common.TMSApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.util.List;

/**
 * Privilege checks and privileged component switching: as a system app through the package
 * manager, otherwise through commands run under su.
 */
public final class RootUtils {

    public static final class ComponentManager {
        public boolean setComponentEnabled(String pkg, String cls, boolean enable) {
            try {
                // DONT_KILL_APP leaves the target app running, and a caller without the permission
                // gets a SecurityException, which is answered with false.
                TMSApplication.getApplicaionContext().getPackageManager().setComponentEnabledSetting(
                        new ComponentName(pkg, cls), enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
    }

    private static final ComponentManager componentManager = new ComponentManager();

    public static boolean isSystemApp() {
        Context ctx = TMSApplication.getApplicaionContext();
        // A null application context counts as not a system app.
        return ctx != null && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean hasRootAccess() {
        // Only checks that an su file exists in one of three directories; it does not test whether
        // su grants root.
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/"})
            if (new File(dir + "su").exists())
                return true;
        return false;
    }

    /** The shell user (adb) may run pm enable/disable. */
    public static boolean hasShellAccess() {
        return android.os.Process.myUid() == 2000;
    }

    public static ComponentManager getComponentManager() {
        return componentManager;
    }

    /** Runs the commands in one su shell; true when it exits with 0. */
    public static boolean runRootCommands(List<String> commands) {
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("su");
            DataOutputStream out = new DataOutputStream(p.getOutputStream());
            for (String cmd : commands)
                out.writeBytes(cmd + "\n");
            // The trailing exit ends the shell, which is what lets waitFor return.
            out.writeBytes("exit\n");
            out.flush();
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        } finally {
            // Streams are closed and the process destroyed on success and on failure; if exec
            // itself throws, p is still null and nothing is cleaned up.
            if (p != null) {
                try {
                    p.getOutputStream().close();
                    p.getInputStream().close();
                    p.getErrorStream().close();
                } catch (Exception ignored) {
                }
                p.destroy();
            }
        }
    }
}
