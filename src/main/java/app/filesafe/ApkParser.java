/*
 * Turns an APK path into an ApkPackageInfo by asking PackageManager to read the archive, then
 * fills in the package, version, file size, label and, on request, the icon.
 */
package app.filesafe;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.model.ApkPackageInfo;

import java.io.File;

/** Reads an APK file's package, label, version and (if asked) icon; null when it cannot be parsed. */
public class ApkParser {
    public static ApkPackageInfo parse(String path, boolean loadIcon) {
        PackageManager pm = TMSApplication.getApplicaionContext().getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
        if (pi == null)
            return null;
        ApkPackageInfo info = new ApkPackageInfo();
        info.packageName = pi.packageName;
        info.version = pi.versionName;
        info.versionCode = pi.versionCode;
        info.size = new File(path).length();
        // The package name is the label whenever the archive has no applicationInfo.
        info.appName = pi.packageName;
        ApplicationInfo ai = pi.applicationInfo;
        if (ai != null) {
            // Pointing both source paths at the archive makes loadLabel and loadIcon read
            // resources from this file.
            ai.sourceDir = path;
            ai.publicSourceDir = path;
            info.appName = String.valueOf(ai.loadLabel(pm));
            if (loadIcon)
                info.icon = ai.loadIcon(pm);
        }
        return info;
    }
}
