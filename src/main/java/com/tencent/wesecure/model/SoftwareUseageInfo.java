package com.tencent.wesecure.model;

import java.util.Date;

/**
 * How an app was used: first and last use and how often it was opened. Stored as
 * "package|first ms|last ms|times". The last use stands under two names: the usage monitor
 * updates lastOpenTime and the lock list reads lastUsedDate; both start as the given last use,
 * and serialize stores lastOpenTime.
 */
public class SoftwareUseageInfo {
    public String packageName;
    public Date firstUsedDate;
    public Date lastUsedDate;
    public Date lastOpenTime;
    public int openTimes;

    public SoftwareUseageInfo(String packageName, Date firstUsedDate, Date lastUsedDate, int openTimes) {
        this.packageName = packageName;
        this.firstUsedDate = firstUsedDate;
        this.lastUsedDate = lastUsedDate;
        this.lastOpenTime = lastUsedDate;
        this.openTimes = openTimes;
    }

    public static String serialize(SoftwareUseageInfo info) {
        return info.packageName + "|" + info.firstUsedDate.getTime() + "|" + info.lastOpenTime.getTime() + "|" + info.openTimes;
    }

    /** null when the text is not in the stored form. */
    public static SoftwareUseageInfo parse(String text) {
        String[] v = text.split("\\|");
        try {
            return new SoftwareUseageInfo(v[0], new Date(Long.parseLong(v[1])), new Date(Long.parseLong(v[2])), Integer.parseInt(v[3]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
