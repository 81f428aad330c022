package com.tencent.wesecure.plugin.deepclean.model;

import com.tencent.wesecure.model.ApkPackageInfo;

/**
 * An APK file found on the SD card. Status 1 selected, 0 not, 2 cleaned. State: 2 installed,
 * 9 older than the installed version, 12 duplicate, 6 hidden (own package), 0 not installed.
 */
public class APKModel {
    private final String path;
    private ApkPackageInfo apkInfo;
    private int apkState;
    private int status;

    public APKModel(String path, ApkPackageInfo apkInfo, int apkState, int status) {
        this.path = path;
        this.apkInfo = apkInfo;
        this.apkState = apkState;
        this.status = status;
    }

    public long getSize() { return apkInfo == null ? 0 : apkInfo.getSize(); }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public ApkPackageInfo getApkInfo() { return apkInfo; }
    public void setApkInfo(ApkPackageInfo apkInfo) { this.apkInfo = apkInfo; }
    public String getPath() { return path; }
    public int getApkState() { return apkState; }
}
