// Stand-in for the qscanner scan engine (outside code). It scans the installed apps (type 0),
// APK files on external storage (type 1), system flaws (type 3) and risky settings (type 4), and
// matches apps and files against the signature base files/qv_base.amf (a new install starts from
// the one the app ships): first line the version,
// then one entry a line "level|type|malwareId|package|certMd5|name|description"; an empty cert
// matches any, "!md5" (the official cert) matches the other, re-signed copies.
// The cloud pass (type 2) posts "pkg|certMd5" lines to the address in prefs "qscanner"/"cloud_url"
// (by default the local cloud stand-in, as the app's "picloud" setting) and reads back entries in
// the base format; unreachable, it reports U(2, -1).
package pelmelix.fg.module.qscanner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.tencent.tmsecure.common.BaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class h extends BaseManager {
    public static final int ERR_NO_CLOUD = -1;
    private Context context;
    private volatile boolean canceled;
    private List<String[]> base = new ArrayList<String[]>();

    @Override
    public void init(Context context) {
        this.context = context;
        registerDelegate(this);
    }

    /** The version of the signature base, "0" when there is none. */
    public static String bj(Context ctx) {
        List<String> lines = read(base(ctx));
        return lines.isEmpty() ? "0" : lines.get(0).trim();
    }

    /** Opens a session: clears the cancel flag and loads the base. */
    public void XN() {
        canceled = false;
        base = new ArrayList<String[]>();
        List<String> lines = read(base(context));
        for (int i = 1; i < lines.size(); i++) {
            String[] e = lines.get(i).split("\\|", -1);
            if (e.length >= 7) base.add(e);
        }
    }

    /** files/qv_base.amf; on first use the app copies the base it ships in its assets there. */
    private static File base(Context ctx) {
        return new File(app.filesafe.ConfUpdateManager.getConfFilePath(ctx, 2));
    }

    public void XO() {
        base = new ArrayList<String[]>();
    }

    public void Xa() {
        canceled = true;
    }

    /** System flaws: 120001 exported MMS SmsReceiverService, 120002 old Samsung launcher (SDK <= 15). */
    public List<QScanResultEntity> c(f l) {
        List<QScanResultEntity> found = new ArrayList<QScanResultEntity>();
        l.kE(3);
        boolean sms = false;
        try {
            ServiceInfo si = context.getPackageManager().getServiceInfo(new android.content.ComponentName(
                    "com.android.mms", "com.android.mms.transaction.SmsReceiverService"), 0);
            sms = si.exported && si.permission == null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        boolean launcher = Build.VERSION.SDK_INT <= 15 && installed("com.sec.android.app.launcher");
        return check(3, l, found, new boolean[] {sms, launcher}, new int[] {120001, 120002},
                new String[] {"com.android.mms", "com.sec.android.app.launcher"},
                new String[] {"SMS receiver exposed|Other apps can forge incoming SMS",
                        "Launcher flaw|The launcher lets apps add shortcuts silently"}, 2);
    }

    /** Risky settings: 1 USB debugging on, 2 installs from unknown sources allowed. */
    public List<QScanResultEntity> d(f l) {
        List<QScanResultEntity> found = new ArrayList<QScanResultEntity>();
        l.kE(4);
        boolean adb = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
        boolean unknown = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0;
        return check(4, l, found, new boolean[] {adb, unknown}, new int[] {1, 2},
                new String[] {"com.android.settings", "com.android.settings"},
                new String[] {"USB debugging is on|A connected computer can read your data",
                        "Unknown sources allowed|Apps from outside the store can be installed"}, 3);
    }

    /** One entity per check, named after the package at fault. */
    private List<QScanResultEntity> check(int type, f l, List<QScanResultEntity> found, boolean[] hit, int[] ids,
            String[] pkgs, String[] texts, int level) {
        for (int i = 0; i < ids.length; i++) {
            if (canceled) {
                l.kB(type);
                return null;
            }
            QScanResultEntity e = new QScanResultEntity();
            e.bha = 3;
            e.packageName = pkgs[i];
            if (type == 3) e.chk = ids[i];
            else e.chj = ids[i];
            String[] t = texts[i].split("\\|");
            e.name = e.label = e.abg = t[0];
            e.chg = t[1];
            e.aF = hit[i] ? level : 0;
            if (type == 4) e.fixMode = 0;
            if (hit[i]) found.add(e);
            l.a(type, (i + 1) * 100 / ids.length, e);
        }
        l.b(type, found);
        return found;
    }

    /** Installed apps, type 0. */
    public List<QScanResultEntity> a(f l) {
        List<String> pkgs = new ArrayList<String>();
        for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) pkgs.add(p.packageName);
        return b(pkgs, l);
    }

    /** The given packages, type 0. */
    public List<QScanResultEntity> b(List<String> pkgs, f l) {
        List<QScanResultEntity> out = new ArrayList<QScanResultEntity>();
        l.kE(0);
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < pkgs.size(); i++) {
            if (canceled) {
                l.kB(0);
                return null;
            }
            try {
                QScanResultEntity e = entity(pm, pm.getPackageInfo(pkgs.get(i), PackageManager.GET_SIGNATURES), null);
                out.add(e);
                l.a(0, (i + 1) * 100 / pkgs.size(), e);
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        l.b(0, out);
        return out;
    }

    /** APK files on external storage, type 1. */
    public List<QScanResultEntity> b(f l) {
        List<File> apks = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), apks, 0);
        List<QScanResultEntity> out = new ArrayList<QScanResultEntity>();
        l.kE(1);
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < apks.size(); i++) {
            if (canceled) {
                l.kB(1);
                return null;
            }
            String path = apks.get(i).getAbsolutePath();
            PackageInfo p = pm.getPackageArchiveInfo(path, 0);
            if (p != null) p.signatures = signers(path);
            QScanResultEntity e = entity(pm, p, path);
            out.add(e);
            l.a(1, (i + 1) * 100 / apks.size(), e);
        }
        l.b(1, out);
        return out;
    }

    /** Cloud pass, type 2: the verdicts of the cloud replace the local ones. */
    public void a(List<QScanResultEntity> list, f l) {
        l.kE(2);
        String url = context.getSharedPreferences("qscanner", 0).getString("cloud_url", "http://localhost:8780/qscanner/cloud");
        if (url == null || list.isEmpty()) {
            if (url == null && !list.isEmpty()) l.U(2, ERR_NO_CLOUD);
            else l.b(2, list);
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            StringBuilder sb = new StringBuilder();
            for (QScanResultEntity e : list) sb.append(e.packageName).append('|').append(e.bgZ).append('\n');
            try (OutputStream os = c.getOutputStream()) {
                os.write(sb.toString().getBytes("UTF-8"));
            }
            List<String[]> verdicts = new ArrayList<String[]>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
                for (String s; (s = r.readLine()) != null; ) {
                    String[] v = s.split("\\|", -1);
                    if (v.length >= 7) verdicts.add(v);
                }
            }
            for (QScanResultEntity e : list) match(e, verdicts);
            l.b(2, list);
        } catch (Exception ex) {
            l.U(2, ERR_NO_CLOUD);
        }
    }

    private QScanResultEntity entity(PackageManager pm, PackageInfo p, String path) {
        QScanResultEntity e = new QScanResultEntity();
        e.bha = 2;
        e.afA = path;
        if (p != null) {
            ApplicationInfo ai = p.applicationInfo;
            e.packageName = p.packageName;
            e.S = p.versionName;
            e.versionCode = p.versionCode;
            if (ai != null) {
                if (path != null) ai.sourceDir = ai.publicSourceDir = path;
                e.abg = String.valueOf(ai.loadLabel(pm));
                if (path == null) {
                    e.afA = ai.sourceDir;
                    e.cho = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    e.bha = e.cho ? 1 : 0;
                }
            }
            if (p.signatures != null && p.signatures.length > 0) e.bgZ = md5(p.signatures[0].toByteArray());
        }
        if (e.afA != null) e.bv = (int) (new File(e.afA).length() / 1024);
        e.chn = e.afA != null && e.afA.startsWith("/system/");
        if (path != null) e.deleteMode = 0;
        match(e, base);
        return e;
    }

    private static void match(QScanResultEntity e, List<String[]> entries) {
        for (String[] b : entries) {
            boolean resigned = b[4].startsWith("!") && !b[4].substring(1).equalsIgnoreCase(e.bgZ);
            if (b[3].equals(e.packageName) && (b[4].length() == 0 || resigned || b[4].equalsIgnoreCase(e.bgZ))) {
                e.isRepackaged = e.isSignatureChanged = resigned;
                e.aF = Integer.parseInt(b[0]);
                e.type = Integer.parseInt(b[1]);
                e.chf = Integer.parseInt(b[2]);
                e.name = b[5];
                e.chg = b[6];
                return;
            }
        }
    }

    private boolean installed(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null || depth > 5 ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, out, depth + 1);
            else if (f.getName().toLowerCase().endsWith(".apk")) out.add(f);
        }
    }

    /** The APK's signing certificate, read from its jar signature (the host's archive parser gives none). */
    private static Signature[] signers(String path) {
        try (JarFile jar = new JarFile(path, true)) {
            JarEntry e = jar.getJarEntry("AndroidManifest.xml");
            try (InputStream in = jar.getInputStream(e)) {
                in.readAllBytes();
            }
            Certificate[] c = e.getCertificates();
            return c == null ? null : new Signature[] {new Signature(c[0].getEncoded())};
        } catch (Exception ex) {
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    static List<String> read(File file) {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String s; (s = r.readLine()) != null; ) lines.add(s);
        } catch (Exception e) {
        }
        return lines;
    }
}
