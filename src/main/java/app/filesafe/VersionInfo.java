package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.TMSApplication;

/** The installed product's version name, "" when the package manager does not know it. */
public class VersionInfo {
    private static final VersionInfo instance = new VersionInfo();

    public static VersionInfo getInstance() {
        return instance;
    }

    public String getVersionName() {
        Context ctx = TMSApplication.getApplicaionContext();
        try {
            String v = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
