// Stand-in for the qscanner engine's base updater (outside code). XE lists the engine's conf
// files (the virus base) with version and MD5; the check (a) reads "fileName|version|url" lines
// from the address in prefs "qscanner"/"update_url" (by default the local cloud stand-in) and
// returns the newer files of the feature; the updates (a, b) are downloaded into files/ by the
// SDK's update manager.
package pelmelix.fg.module.qscanner;

import android.content.Context;

import com.tencent.tmsecure.module.update.CheckResult;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.tmsecure.module.update.c;
import com.tencent.tmsecure.module.update.g;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.filesafe.ConfEntry;
import app.filesafe.HostConfEntry;

public class a {
    private static a instance;
    private final Context context;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a bg(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new a(context);
        return instance;
    }

    public ArrayList<ConfEntry> XE() {
        ArrayList<ConfEntry> list = new ArrayList<ConfEntry>();
        ConfEntry e = new ConfEntry();
        e.name = com.tencent.tmsecure.module.update.f.eZ(2);
        e.version = version();
        e.checksum = md5(new File(context.getFilesDir(), e.name));
        list.add(e);
        return list;
    }

    public void a(int feature, com.tencent.tmsecure.module.update.a listener) {
        listener.pQ();
        String url = context.getSharedPreferences("qscanner", 0).getString("update_url", "http://localhost:8780/qscanner/update");
        CheckResult result = new CheckResult();
        result.biC = new ArrayList<UpdateInfo>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
            for (String s; (s = r.readLine()) != null; ) {
                String[] v = s.split("\\|");
                int flag = com.tencent.tmsecure.module.update.f.fE(v[0]);
                if (v.length < 3 || (flag & feature) == 0 || Integer.parseInt(v[1]) <= version()) continue;
                UpdateInfo info = new UpdateInfo();
                info.bjF = v[0];
                info.bjE = flag;
                info.h = v[2];
                result.biC.add(info);
            }
        } catch (Exception e) {
            listener.eY(g.ERR_NETWORK);
        }
        listener.a(result);
    }

    public boolean a(List<UpdateInfo> list, c listener) {
        return com.tencent.tmsecure.common.h.f(g.class).a(list, listener);
    }

    public boolean b(ArrayList<HostConfEntry> entries, c listener) {
        List<UpdateInfo> list = new ArrayList<UpdateInfo>();
        for (HostConfEntry e : entries) {
            UpdateInfo info = new UpdateInfo();
            info.bjF = e.getFileName();
            info.bjE = com.tencent.tmsecure.module.update.f.fE(e.getFileName());
            info.h = e.getUrl();
            info.bjG = e;
            list.add(info);
        }
        return a(list, listener);
    }

    private int version() {
        try {
            return Integer.parseInt(h.bj(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
