package app.filesafe;

import com.tencent.wesecure.model.ApkPackageInfo;

/** AppInfo (installed package) to the list model; system apps come out excluded. Null in, null out. */
public final class PackageInfoConverter {
    public static ApkPackageInfo convert(AppInfo info, boolean withIcon) {
        if (info == null)
            return null;
        ApkPackageInfo pkg = new ApkPackageInfo();
        pkg.packageName = info.getPackageName();
        pkg.appName = info.getAppName();
        pkg.version = info.getVersion();
        if (withIcon)
            pkg.icon = info.getIcon();
        pkg.excluded = info.isSystemApp();
        return pkg;
    }
}
