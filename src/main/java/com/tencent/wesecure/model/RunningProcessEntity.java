/*
 * Carries one running app between components through a Parcel. The private constructor reads the
 * fields in the order writeToParcel writes them, so the two must change together.
 */
package com.tencent.wesecure.model;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One running app: its package (processInfo), label, memory in bytes and start time in ms.
 */
public class RunningProcessEntity implements Parcelable {
    public ApplicationInfo processInfo;
    public String appName;
    public long memorySize;
    public long time;

    public RunningProcessEntity() {
    }

    private RunningProcessEntity(Parcel in) {
        // ApplicationInfo's class loader lets the nested parcelable be rebuilt; it was written
        // with writeParcelable, so a null written there reads back as null.
        processInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        appName = in.readString();
        memorySize = in.readLong();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(processInfo, flags);
        out.writeString(appName);
        out.writeLong(memorySize);
        out.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunningProcessEntity> CREATOR = new Creator<RunningProcessEntity>() {
        public RunningProcessEntity createFromParcel(Parcel in) {
            return new RunningProcessEntity(in);
        }

        public RunningProcessEntity[] newArray(int size) {
            return new RunningProcessEntity[size];
        }
    };
}
