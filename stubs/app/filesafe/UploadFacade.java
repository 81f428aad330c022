// Stand-in for the crash-report SDK's event reporter: events go to files/crash/events.log, at once
// when realtime, otherwise kept until report().
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.TMSApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class UploadFacade {
    private static Context context;
    private static boolean debug;
    private static final ArrayList<String> pending = new ArrayList<String>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setLogFlags(boolean debugLog, boolean verbose) {
        debug = debugLog;
    }

    public static synchronized boolean sendData(String name, boolean success, long elapse, long size,
            Map<String, String> params, boolean realtime) {
        String line = System.currentTimeMillis() + "\t" + name + "\t" + success + "\t" + elapse + "\t" + size + "\t"
                + (params == null ? "" : params) + "\n";
        if (debug) android.util.Log.d("UploadFacade", line);
        pending.add(line);
        return !realtime || report();
    }

    /** Writes the kept events; true when all were written. */
    public static synchronized boolean report() {
        Context ctx = context != null ? context : TMSApplication.getApplicaionContext();
        StringBuilder sb = new StringBuilder();
        for (String s : pending) sb.append(s);
        boolean ok = CrashUploader.append(new File(CrashUploader.dir(ctx), "events.log"), sb.toString());
        if (ok) pending.clear();
        return ok;
    }
}
