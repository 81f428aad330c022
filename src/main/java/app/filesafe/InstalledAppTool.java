package app.filesafe;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.tmsecure.common.TMSApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed packages with their version codes and labels, read once from the PackageManager by
 * load(); the rubbish scan asks it who owns a folder and whether an APK is installed.
 */
public class InstalledAppTool {
    private final Map<String, PackageInfo> packages = new HashMap<String, PackageInfo>();
    private volatile boolean loaded;

    public void load() {
        Context ctx = TMSApplication.getApplicaionContext();
        List<PackageInfo> list = ctx.getPackageManager().getInstalledPackages(0);
        synchronized (packages) {
            packages.clear();
            for (PackageInfo info : list)
                packages.put(info.packageName, info);
        }
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void clear() {
        synchronized (packages) {
            packages.clear();
        }
        loaded = false;
    }

    public boolean isInstalled(String pkg) {
        synchronized (packages) {
            return packages.containsKey(pkg);
        }
    }

    /** -1 when not installed. */
    public int versionCode(String pkg) {
        synchronized (packages) {
            PackageInfo info = packages.get(pkg);
            return info == null ? -1 : info.versionCode;
        }
    }

    public String appName(String pkg) {
        PackageInfo info;
        synchronized (packages) {
            info = packages.get(pkg);
        }
        if (info == null || info.applicationInfo == null)
            return pkg;
        return String.valueOf(info.applicationInfo.loadLabel(TMSApplication.getApplicaionContext().getPackageManager()));
    }
}
