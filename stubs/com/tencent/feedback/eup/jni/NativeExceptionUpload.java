// Stand-in for the crash-report SDK's native crash hook: keeps the native log mode that
// CrashUploader writes into each native crash record.
package com.tencent.feedback.eup.jni;

public class NativeExceptionUpload {
    private static int logMode;

    public static void setNativeLogMode(int mode) {
        logMode = mode;
    }

    public static int getNativeLogMode() {
        return logMode;
    }
}
