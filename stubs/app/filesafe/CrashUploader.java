// Stand-in for the crash-report SDK: Java crashes and collected native tombstones are written as
// records to files/crash/ (no upload); DB-abnormal lines are counted and moved to the event log.
package app.filesafe;

import android.content.Context;

import com.tencent.feedback.eup.jni.NativeExceptionUpload;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashUploader {
    private static File dir;

    static File dir(Context ctx) {
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "crash");
            dir.mkdirs();
        }
        return dir;
    }

    static boolean append(File f, String text) {
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void startCrashReport(Context ctx, final CrashReportCallback callback, UploadCallback upload,
            boolean enabled, Object strategy) {
        final File d = dir(ctx);
        final Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
        // Installed once: a later start finds its own handler in place and keeps it.
        if (prev instanceof Recorder) return;
        Thread.setDefaultUncaughtExceptionHandler(new Recorder() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (!callback.shouldIgnoreCrash(t, e)) {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    append(new File(d, "java_" + System.currentTimeMillis() + ".txt"), t.getName() + "\n" + sw
                            + "\n" + callback.getAttachmentText() + "\n");
                    callback.onCrash(t, e);
                }
                if (prev != null) prev.uncaughtException(t, e);
            }
        });
    }

    private interface Recorder extends Thread.UncaughtExceptionHandler {
    }

    /** Moves the tombstones found in tombDir into the crash folder as native crash records. */
    public static void startNativeCrashReport(Context ctx, String tombDir, boolean enabled) {
        File[] tombs = new File(tombDir).listFiles();
        if (!enabled || tombs == null) return;
        for (File f : tombs) {
            f.renameTo(new File(dir(ctx), "native_" + NativeExceptionUpload.getNativeLogMode() + "_" + f.getName()));
        }
    }

    public static int getDbAbnormalCount(Context ctx) {
        try {
            return java.nio.file.Files.readAllLines(new File(dir(ctx), "db_abnormal.log").toPath()).size();
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean reportDbAbnormal() {
        File f = new File(dir, "db_abnormal.log");
        try {
            String text = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
            return append(new File(dir, "events.log"), text) && f.delete();
        } catch (IOException e) {
            return false;
        }
    }
}
