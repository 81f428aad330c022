/*
 * Exercises the virus scanner plugin, id 133, under Robolectric. setUp writes a local virus base
 * file and installs three packages before starting the back engine. Tests then drive scans through
 * async and synchronous plugin requests and check VirusRecord and the results page. They also
 * check the desktop risk dialog, the alarm-driven background check and base updates served by
 * CloudStandInServer. idle drains every looper, and await polls a condition while idling between
 * tries.
 */
package app.filesafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.DeskTopActivity;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanTest {
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Written before the engine starts. The first line is the base version; each following row
        // is pipe-separated, starting with a level of 1 or 2 and holding the package name in the
        // fourth field.
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "qv_base.amf"))) {
            w.write("20261216\n1|0|1001|com.bad.app||Trojan.Fake|Sends paid SMS\n2|0|2001|com.risky.app||Risk.Ad|Shows ads\n"
                    + "1|0|1002|com.bad.two||Trojan.Two|Reads SMS\n");
        }
        // Of the base's packages, only com.bad.app (level 1) and com.risky.app (level 2) are
        // installed here; com.bad.two is installed later by one test.
        install("com.bad.app");
        install("com.good.app");
        install("com.risky.app");
        BackEngine.ensureStarted();
        idle();
    }

    @After
    public void stop() {
        BackEngine.stopEngine();
        ForeController.detachActivity(ForeController.getActivity());
    }

    /**
     * Registers a minimal package with only its name and an ApplicationInfo.
     */
    private void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private static void idle() {
        // Drains every looper, not only the main one.
        for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep and an idle between tries, then asserts the
     * condition.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    /**
     * Depth-first search for the first TextView whose text contains the given fragment; returns
     * null if none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static Bundle call(int todo, Bundle in) {
        Bundle out = new Bundle();
        in.putInt("todo", todo);
        // Sends to plugin 133 and requires a return of 0.
        assertEquals(0, PluginManager.getInstance().sendRequest(-1, 133, 0, in, out));
        return out;
    }

    /**
     * Returns at once with a thread-safe list that fills with each reply message's what code, so
     * callers must await the events they need.
     */
    private List<Integer> scan(int mode) {
        final List<Integer> events = new CopyOnWriteArrayList<Integer>();
        PluginCallback page = new PluginCallback() {
            public boolean handleMessage(Message msg) {
                events.add(msg.what);
                return true;
            }
        };
        Bundle in = new Bundle();
        in.putInt("todo", 8716302);
        in.putInt("scan_mode", mode);
        page.setRequestData(in);
        // A risky setting (USB debugging) is a result without a group; it must not break the scan.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // Sent asynchronously; replies reach page's handleMessage.
        PluginManager.getInstance().sendAsyncRequest(133, -1, 1, page);
        return events;
    }

    @Test
    public void quickScanFindsVirusAndReportsProgressToPage() throws Exception {
        List<Integer> events = scan(1);
        // Message 8716292 is awaited first; 8716290 and 8716291 must also have arrived by then.
        await(() -> events.contains(8716292));
        assertNotNull(VirusRecord.getInstance().get("special_1"));
        assertTrue(events.contains(8716290) && events.contains(8716291));
        Bundle info = call(8716296, new Bundle());
        // One danger and one caution count, matching the installed level-1 and level-2 packages.
        assertEquals(1, info.getInt("scan_danger_count"));
        assertEquals(1, info.getInt("scan_cation_count"));
        Bundle level = new Bundle();
        level.putString("pkgName", "com.bad.app");
        // com.bad.app's safe level is 1, the same as the first field of its base row.
        assertEquals(1, call(8716310, level).getInt("safe_level"));
    }

    @Test
    public void fullScanFindsAVirusApkFileOnTheStorage() throws Exception {
        Properties p = new Properties();
        // The test resource config names an APK file, which is copied onto the card.
        p.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/copy.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File(p.getProperty("android_resource_apk")).toPath(), apk.toPath());
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "qv_base.amf"), true)) {
            // Appends one more level-1 row to the base that setUp wrote.
            w.write("1|0|1004|com.tencent.wesecure||Trojan.Copy|A copy with a payload\n");
        }
        // the mode is stored before the scan starts, as the scan tab does
        Bundle mode = new Bundle();
        mode.putInt("scan_mode", 2);
        call(8716308, mode);
        List<Integer> events = scan(2);
        // The result for the APK is recorded under the copied file's path.
        await(() -> events.contains(8716292) && VirusRecord.getInstance().get(apk.getPath()) != null);
    }

    @Test
    public void backgroundScanShowsRiskDialogOnDesktop() throws Exception {
        // Clears the last scan time and the stored records, then installs com.bad.two so two
        // level-1 packages are present.
        ScanSettings.getInstance().setLastScanTime(-1);
        VirusRecord.getInstance().clear();
        install("com.bad.two");
        call(8716291, new Bundle());
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && DeskTopActivity.class.getName().equals(next.getComponent().getClassName())
                    && VirusRecord.getInstance().get("com.bad.app") != null;
        });
        DeskTopActivity desk = Robolectric.buildActivity(DeskTopActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The dialog is the first view in the desktop activity's window manager.
        View dialog = ((ShadowWindowManagerImpl) Shadow.extract(desk.getWindowManager())).getViews().get(0);
        View details = find(dialog, "View details");
        // Two viruses: com.bad.app and com.bad.two.
        assertNotNull(find(dialog, "Auto scan found 2 viruses"));
        details.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        StandardActivity page = Robolectric.buildActivity(StandardActivity.class, list).setup().get();
        await(() -> find(page.getWindow().getDecorView(), "com.bad.two") != null);
    }

    /**
     * Finds the row by text, climbs to its first clickable ancestor, taps it, then taps the named
     * button in the latest dialog.
     */
    private static void tap(View root, String row, String button) {
        View v = find(root, row);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        idle();
    }

    /** Scans, opens the results list and waits for its rows. */
    private org.robolectric.android.controller.ActivityController<StandardActivity> openResults() throws Exception {
        List<Integer> events = scan(1);
        await(() -> events.contains(8716292));
        // Plugin intent 8716289 opens the results list, built from the next started intent.
        VirusKillerPlugin.getInstance().startPluginIntent(new PluginIntent(8716289), false);
        org.robolectric.android.controller.ActivityController<StandardActivity> list =
                Robolectric.buildActivity(StandardActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await(() -> find(list.get().getWindow().getDecorView(), "com.risky.app") != null);
        return list;
    }

    @Test
    public void detailIgnoreAndUninstallMarkTheirRows() throws Exception {
        StandardActivity page = openResults().get();
        View root = page.getWindow().getDecorView();
        tap(root, "com.risky.app", "Ignore");
        assertNotNull(find(root, "Ignored"));
        // Ignoring stores the package in IgnoredVirusRecord and relabels its row.
        assertNotNull(IgnoredVirusRecord.getInstance().get("com.risky.app"));
        tap(root, "com.bad.app", "Clear");
        // Clear starts an uninstall request for a result rather than removing the package itself.
        assertEquals(Intent.ACTION_DELETE, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app.getPackageManager()).deletePackage("com.bad.app");
        // The row shows Cleared only after the package is deleted and the removal broadcast
        // arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad.app")));
        await(() -> find(root, "Cleared") != null);
    }

    /** Clear is tapped, another detail opened and closed, and the app is removed only afterwards. */
    @Test
    public void appRemovedAfterItsDetailWasLeftKeepsTheListOpen() throws Exception {
        StandardActivity page = openResults().get();
        View root = page.getWindow().getDecorView();
        tap(root, "com.bad.app", "Clear");
        View other = find(root, "com.risky.app");
        while (!other.isClickable()) other = (View) other.getParent();
        other.performClick();
        idle();
        // The other detail is cancelled before the package removal is broadcast.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        shadowOf(app.getPackageManager()).deletePackage("com.bad.app");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad.app")));
        idle();
        // The removal must neither finish the list nor drop the other row.
        assertTrue(!page.isFinishing() && find(root, "com.risky.app") != null);
    }

    @Test
    public void detailsAskedForWhileTheListIsOpenAreShown() throws Exception {
        org.robolectric.android.controller.ActivityController<StandardActivity> list = openResults();
        // No dialog is open before the new intent arrives.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A new intent tagged from 8716292 with a serialized record of com.risky.app must open
        // that record's detail dialog.
        list.newIntent(new Intent(list.get().getIntent()).putExtra("from", 8716292)
                .putExtra("record", RecordCodec.serialize(VirusRecord.getInstance().get("com.risky.app"))));
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ignore") != null);
    }

    @Test
    public void hostTimerRunsTheBackgroundCheckWhichFindsANewerBase() throws Exception {
        CloudStandInServer cloud = new CloudStandInServer(app);
        cloud.start();
        try {
            cloud.putFile("qv_base.amf", "20261217\n".getBytes(), 20261217);
            // The update check reads its URL from the "qscanner" preferences.
            app.getSharedPreferences("qscanner", 0).edit().putString("update_url", cloud.baseUrl() + "/qscanner/update").commit();
            ScanSettings.getInstance().setLastScanTime(System.currentTimeMillis());
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // After 12 hours the next scheduled alarm is due; firing it runs the check, which must
            // find the newer base on the server.
            ShadowSystemClock.advanceBy(Duration.ofHours(12));
            assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime <= SystemClock.elapsedRealtime());
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            await(() -> ScanSettings.getInstance().isNeedUpdate());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void newPackageIsScannedAndItsRiskShownOnDesktop() throws Exception {
        VirusRecord.getInstance().clear();
        StatReporter.getInstance().clearActionStats();
        // Three additions, including one package not installed at all.
        for (String pkg : new String[] {"com.good.app", "com.new.app", "com.bad.app"})
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && DeskTopActivity.class.getName().equals(next.getComponent().getClassName())
                    && VirusRecord.getInstance().get("com.bad.app") != null;
        });
        int scans = 0;
        for (ReportItem r : StatReporter.getInstance().collectActionStats())
            if (r.id == 26753) scans += Integer.parseInt(r.count);
        assertEquals(3, scans);
    }

    @Test
    public void virusBaseUpdateFromCloudReplacesTheLocalBase() throws Exception {
        CloudStandInServer cloud = new CloudStandInServer(app);
        cloud.start();
        try {
            cloud.putFile("qv_base.amf", "20261217\n1|0|1003|com.good.app||Spy.New|Uploads contacts\n".getBytes(), 20261217);
            HostConfEntry base = new HostConfEntry();
            base.name = "qv_base.amf";
            base.url = cloud.baseUrl() + "/files/qv_base.amf";
            Bundle in = new Bundle();
            in.putSerializable("instr.key", new ArrayList<HostConfEntry>(Collections.singletonList(base)));
            call(7536899, in);
            // The base version reported by request 8716294 must become the server's version, and
            // the update flag must clear with a recorded update time.
            await(() -> "20261217".equals(call(8716294, new Bundle()).getString("virusbase_ver")));
            await(() -> !ScanSettings.getInstance().isNeedUpdate() && ScanSettings.getInstance().getLastUpdateTime() > 0);
        } finally {
            cloud.stop();
        }
    }
}
