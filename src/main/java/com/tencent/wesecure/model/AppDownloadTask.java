/*
 * Describes one download and the app it belongs to, and can be passed through a Parcel. The
 * constructor derives the file name and the task id from the package name and version code. The
 * shorter constructor assumes an apk. writeToParcel and CREATOR must keep the same field order,
 * because createFromParcel feeds the reads straight into the full constructor and sets the
 * remaining fields afterwards.
 */
package com.tencent.wesecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.filesafe.DownloadTask;

/**
 * A download of an app (file type 0, an apk), a plugin jar (1) or a patch (2), with what is known
 * of the app. The file is named after the package and version code.
 */
public class AppDownloadTask extends DownloadTask implements Parcelable {
    public int taskId;
    public AppInfo appInfo;
    public int sourceType;
    public int mPos;
    private int fileType;
    /**
     * This is set when the object is built, so a task read from a Parcel gets a new start time.
     */
    private long startTime = System.currentTimeMillis();

    public AppDownloadTask(String packageName, String url, String appName, String versionName, int versionCode, String signature) {
        this(packageName, url, appName, versionName, versionCode, signature, 0);
    }

    public AppDownloadTask(String packageName, String url, String appName, String versionName, int versionCode, String signature, int fileType) {
        this.url = url;
        this.fileType = fileType;
        // pluginId starts at 0 here; only CREATOR sets it afterwards.
        appInfo = new AppInfo(packageName, appName, versionName, versionCode, signature, 0);
        // For example, package a.b, version 3 and type 1 give a.b_3.jar; any type other than 1 or
        // 2 gives .apk.
        mName = packageName + "_" + versionCode + (fileType == 1 ? ".jar" : fileType == 2 ? ".patch" : ".apk");
        // The id is the hash of the joined text, for example "a.b" and 3 hash "a.b3"; the file
        // type plays no part.
        taskId = (packageName + versionCode).hashCode();
    }

    public String getAppName() {
        return appInfo.getAppName();
    }

    public int getFileType() {
        return fileType;
    }

    public long getStartTime() {
        return startTime;
    }

    /** What is known of the app being downloaded; pluginId is set for plugin jars. */
    public static class AppInfo {
        private final String packageName, appName, versionName, signature;
        private final int versionCode;
        private int pluginId;

        public AppInfo(String packageName, String appName, String versionName, int versionCode, String signature, int pluginId) {
            this.packageName = packageName;
            this.appName = appName;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.signature = signature;
            this.pluginId = pluginId;
        }

        public String getPackageName() { return packageName; }
        public String getAppName() { return appName; }
        public String getVersionName() { return versionName; }
        public int getVersionCode() { return versionCode; }
        public String getSignature() { return signature; }
        public int getPluginId() { return pluginId; }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(appInfo.packageName);
        p.writeString(url);
        p.writeString(appInfo.appName);
        p.writeString(appInfo.versionName);
        p.writeInt(appInfo.versionCode);
        p.writeString(appInfo.signature);
        p.writeInt(fileType);
        p.writeInt(appInfo.pluginId);
        p.writeInt(sourceType);
        p.writeInt(mPos);
    }

    public static final Creator<AppDownloadTask> CREATOR = new Creator<AppDownloadTask>() {
        public AppDownloadTask createFromParcel(Parcel p) {
            // Java evaluates arguments left to right, so the reads follow the write order:
            // package, url, name, version name, version code, signature, file type.
            AppDownloadTask t = new AppDownloadTask(p.readString(), p.readString(), p.readString(), p.readString(), p.readInt(), p.readString(), p.readInt());
            // The constructor always gives pluginId 0, so the parceled value is set afterwards.
            t.appInfo.pluginId = p.readInt();
            t.sourceType = p.readInt();
            t.mPos = p.readInt();
            return t;
        }

        public AppDownloadTask[] newArray(int n) {
            return new AppDownloadTask[n];
        }
    };
}
