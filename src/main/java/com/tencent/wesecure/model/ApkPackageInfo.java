package com.tencent.wesecure.model;

import android.graphics.drawable.Drawable;

/**
 * What is known of an app or an APK file: package, label, version, icon and size; excluded ones
 * (system apps) are never offered, enabled is the receiver switch state.
 */
public class ApkPackageInfo {
    public String packageName;
    public String appName;
    public String version;
    public int versionCode;
    public Drawable icon;
    public long size;
    public boolean excluded;
    private boolean enabled = true;

    public long getSize() { return size; }
    public Drawable getIcon() { return icon; }
    public String getAppName() { return appName; }
    public String getVersion() { return version; }
    public String getPackageName() { return packageName; }
    public boolean isExcluded() { return excluded; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
