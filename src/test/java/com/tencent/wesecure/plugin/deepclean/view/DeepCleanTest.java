/*
 * Robolectric tests that drive the deep-clean plugin (id 145) through PluginManager requests and
 * through its pages, checking which files on the emulated external storage are deleted and what
 * sizes the pages report. Each test first sets up files, installed packages or
 * DeepCleanDataManager lists, then starts a page or sends a request, and repeatedly idles the main
 * and BackEngine loopers until the expected state appears. The engine is started before each test
 * and stopped afterwards, and the current foreground activity is detached, so no page or queued
 * work carries over into the next test. The data manager lists set here are read by the pages that
 * open.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;
import com.tencent.wesecure.plugin.deepclean.service.DeepCleanDataManager;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.DeskTopActivity;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.PluginManager;
import com.tencent.wesecure.uilib.components.item.QDLCheckItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.filesafe.ApkParser;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {
    /**
     * The Robolectric application, used for package manager shadows, broadcasts and reading
     * started activities.
     */
    private Application app;
    /**
     * Emulated external storage root; every test file is created under it.
     */
    private File root;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // The engine must be running before any plugin request or page open, and its queued
        // start-up work is drained here.
        BackEngine.ensureStarted();
        idle();
    }

    @After
    public void stop() {
        BackEngine.stopEngine();
        // Detaches whatever activity is in front, so a page opened in one test is not seen by the
        // next.
        ForeController.detachActivity(ForeController.getActivity());
    }

    /**
     * Drains the main looper and any looper whose thread is named "BackEngine". Loopers are idled
     * one at a time, so a message posted to an already idled looper waits for the next call.
     */
    private static void idle() {
        for (Looper l : ShadowLooper.getAllLoopers())
            if (l == Looper.getMainLooper() || "BackEngine".equals(l.getThread().getName()))
                shadowOf(l).idle();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling before each sleep. The
     * final assert turns a timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(c.getAsBoolean());
    }

    /**
     * Creates missing parent folders, then writes size zero bytes, replacing any existing file.
     * Returns the file so it can be checked later.
     */
    private static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static Bundle todo(int todo) {
        Bundle b = new Bundle();
        b.putInt("todo", todo);
        return b;
    }

    /**
     * Starts the plugin page for viewId, then builds the StandardActivity from the intent that
     * start queued, because Robolectric does not launch activities itself. Finally it returns
     * plugin 145's foreground page. The cast is unchecked, so a wrong T fails only at the caller's
     * assignment.
     */
    private <T> T open(int viewId) throws Exception {
        PluginManager.getInstance().startPluginIntent(new PluginIntent(viewId), -1, false);
        Robolectric.buildActivity(StandardActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        @SuppressWarnings("unchecked")
        T page = (T) PluginManager.getInstance().getForegroundPage(145);
        return page;
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals text exactly. Returns
     * null if none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void boostScansThenCleansSelectedRubbish() throws Exception {
        // Five files in different places: the test expects the log, the cache and the unknown
        // package's folder to be removed, and the thumbnail, obb and media files to stay.
        File log = write(new File(root, "app/run.log"), 2000);
        File cache = write(new File(root, "Android/data/" + app.getPackageName() + "/cache/c.bin"), 3000);
        File gone = write(new File(root, "Android/data/com.gone.app/files/a.bin"), 4000);
        File thumb = write(new File(root, "Pictures/.thumbnails/t.jpg"), 500);
        File obb = write(new File(root, "Android/obb/com.old.game/main.obb"), 700);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        // Installing com.example.notes makes its Android/media folder belong to a present app.
        shadowOf(app.getPackageManager()).installPackage(notes);
        File media = write(new File(root, "Android/media/com.example.notes/m.jpg"), 300);
        // The callback adds bundles while the test streams over the list; CopyOnWriteArrayList
        // lets the stream iterate while adds happen.
        final List<Bundle> events = new CopyOnWriteArrayList<Bundle>();
        PluginManager pm = PluginManager.getInstance();
        pm.sendAsyncRequest(145, -1, 1, new PluginCallback() {
            public boolean handleMessage(Message m) {
                events.add(m.getData());
                return true;
            }
        });
        assertEquals(0, pm.sendRequest(-1, 145, 0, todo(9502729), new Bundle()));
        waitFor(() -> events.stream().anyMatch(b -> b.getInt("todo") == 9502752));
        // The check is on gone's grandparent, the whole Android/data/com.gone.app folder, not just
        // the file.
        assertFalse(log.exists() || cache.exists() || gone.getParentFile().getParentFile().exists());
        // A temp picture, an old game's obb and an app's media need the user's consent: they stay
        // and are the size left over.
        assertTrue(thumb.exists() && obb.exists() && media.exists());
        Bundle out = new Bundle();
        // The leftover total is the three kept files: 500 + 700 + 300 = 1500 bytes.
        pm.sendRequest(-1, 145, 0, todo(9502754), out);
        assertEquals(1500, out.getLong("TOTAL_RUBBISH_SIZE"));
        // Category sizes name their category, not the sub type (-1).
        assertTrue(events.stream().filter(b -> b.getInt("todo") == 9502740).allMatch(b -> b.getInt("TYPE") >= 0));
    }

    @Test
    public void overviewShowsFourRowsAndOpensTheSystemRubbishList() throws Exception {
        SystemRubbishTypeModel m = new SystemRubbishTypeModel();
        // 3 * 1024 * 1024 = 3145728 bytes, which row 0 should show as "3.00MB".
        m.size = 3 * 1024 * 1024;
        DeepCleanDataManager.getInstance().setSystemRubbishList(Arrays.asList(m));
        ManualCleanPage page = open(9502721);
        ListView list = (ListView) page.getContentView().findViewById(com.tencent.wesecure.R.id.main_list_view);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(withText(row, "3.00MB") != null);
        row.performClick();
        // The row click starts an activity whose pivid is 9502723, the id the next test opens for
        // the system rubbish list.
        assertEquals(9502723, shadowOf(app).getNextStartedActivity().getIntExtra("pivid", 0));
    }

    @Test
    public void systemRubbishListDeletesTheSelectedKind() throws Exception {
        File f = write(new File(root, "x/a.log"), 2000);
        SystemRubbishTypeModel m = new SystemRubbishTypeModel();
        m.mName = "App logs";
        m.files = new ArrayList<File>(Arrays.asList(f));
        m.size = 2000;
        // Status is set to 1 here; the wait below expects all 2000 bytes to count as selected once
        // the page loads.
        m.status = 1;
        m.rootDir = f.getParent();
        DeepCleanDataManager.getInstance().setSystemRubbishList(Arrays.asList(m));
        RubbishFileListPage page = open(9502723);
        // The selected size is filled in after the page opens, so it is polled rather than read at
        // once.
        waitFor(() -> page.selectedSize == 2000);
        page.oneKeyClean();
        // Cleaning has finished only when the group list is empty and the cleaning flag is false;
        // the result intent and the data manager list are checked after that.
        waitFor(() -> page.groupList.isEmpty() && !page.cleaning);
        assertFalse(f.exists());
        Intent result = shadowOf(page.getActivity()).getResultIntent();
        assertEquals(2000, result.getLongExtra("bundle_rubbish_deleted", 0));
        assertTrue(DeepCleanDataManager.getInstance().getSystemRubbishList().isEmpty());
    }

    @Test
    public void softwareCacheListDeletesTheSelectedFolders() throws Exception {
        File f = write(new File(root, "Android/data/" + app.getPackageName() + "/cache/d/b.bin"), 3000);
        SoftwareCacheModel m = new SoftwareCacheModel();
        m.packageName = app.getPackageName();
        m.mName = "Phone Security";
        // The model lists the cache folder, two levels above b.bin, so the whole folder is
        // expected to go.
        m.files.add(f.getParentFile().getParentFile());
        m.size = 3000;
        m.isCache = true;
        m.status = 1;
        m.rootDir = m.files.get(0).getPath();
        DeepCleanDataManager.getInstance().setCacheList(Arrays.asList(m));
        SoftwareCacheListPage page = open(9502724);
        waitFor(() -> page.selectedSize == 3000);
        page.oneKeyClean();
        // The folder's absence and the cleaning flag are both polled, because deletion finishes
        // after oneKeyClean returns.
        waitFor(() -> !m.files.get(0).exists() && !page.cleaning);
        assertEquals(3000, shadowOf(page.getActivity()).getResultIntent().getLongExtra("bundle_software_cache_deleted", 0));
    }

    @Test
    public void leftoversRowOpensTheirListWhereARowTicksByTap() throws Exception {
        File f = write(new File(root, "Android/data/com.gone.app/files/a.bin"), 3000);
        SoftwareCacheModel m = new SoftwareCacheModel();
        m.packageName = m.mName = "com.gone.app";
        // The status is left at its default here, and the asserts below expect 3000 bytes selected
        // only after the tap.
        m.files.add(f.getParentFile().getParentFile());
        m.size = 3000;
        m.rootDir = m.files.get(0).getPath();
        DeepCleanDataManager.getInstance().setSubCacheList(Arrays.asList(m));
        ManualCleanPage overview = open(9502721);
        ListView list = (ListView) overview.getContentView().findViewById(com.tencent.wesecure.R.id.main_list_view);
        // Row 2 of the overview is clicked without a parent click handler; the started intent must
        // carry pivid 9502726.
        list.getAdapter().getView(2, null, list).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(9502726, next.getIntExtra("pivid", 0));
        // The started intent is built by hand, and the page is fetched only after setup has
        // attached it as plugin 145's foreground page.
        StandardActivity a = Robolectric.buildActivity(StandardActivity.class, next).setup().get();
        SoftwareCacheListPage page = (SoftwareCacheListPage) PluginManager.getInstance().getForegroundPage(145);
        waitFor(() -> withText(a.getWindow().getDecorView(), "com.gone.app") != null);
        assertTrue(withText(a.getWindow().getDecorView(), "Uninstall leftovers") != null);
        View row = withText(a.getWindow().getDecorView(), "com.gone.app");
        // The text view itself is not clickable for selection; the walk goes up to the enclosing
        // QDLCheckItemView, whose click toggles the row.
        while (!(row instanceof QDLCheckItemView))
            row = (View) row.getParent();
        row.performClick();
        assertEquals(3000, page.selectedSize);
        page.oneKeyClean();
        waitFor(() -> !m.files.get(0).exists() && DeepCleanDataManager.getInstance().getSubCacheList().isEmpty());
    }

    @Test
    public void apkListDeletesCheckedApks() throws Exception {
        Properties p = new Properties();
        // The APK comes from the path in the test config, so ApkParser has a real package to read.
        p.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File apk = new File(root, "Download/old.apk");
        apk.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File(p.getProperty("android_resource_apk")).toPath(), apk.toPath());
        DeepCleanDataManager.getInstance().setApkList(Arrays.asList(
                new APKModel(apk.getPath(), ApkParser.parse(apk.getPath(), false), 2, 1)));
        ApkListPage page = open(9502722);
        // The page reports its selection through a result intent, so the test waits until one is
        // set. The selected byte count must then equal the APK file's length.
        waitFor(() -> shadowOf(page.getActivity()).getResultIntent() != null);
        assertEquals(apk.length(), shadowOf(page.getActivity()).getResultIntent().getLongExtra("bundle_selected", 0));
        page.oneKeyClean();
        waitFor(() -> !apk.exists() && DeepCleanDataManager.getInstance().getApkList().isEmpty());
    }

    @Test
    public void uninstallLeftoversArePromptedAndDeletedOnYes() throws Exception {
        File f = write(new File(root, "Android/data/com.gone.app/files/a.bin"), 3000);
        // 3000 + 1096 = 4096 bytes, which the prompt and toast show as "4.00KB".
        write(new File(root, "Android/data/com.gone.app/files/b/c.bin"), 1096);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.gone.app";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.nonLocalizedLabel = "Gone Game";
        shadowOf(app.getPackageManager()).installPackage(pi);
        // The app must first see the package as added, so that removing it below has a known
        // label, "Gone Game". It is idled twice so work one looper posts to another after that
        // looper was idled also runs.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.gone.app")));
        idle();
        idle();
        shadowOf(app.getPackageManager()).deletePackage("com.gone.app");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gone.app")));
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in next[0] and later polls skip the call.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DeskTopActivity.class.getName(), next[0].getComponent().getClassName());
        Activity desk = Robolectric.buildActivity(DeskTopActivity.class, next[0]).setup().get();
        // desktopView is a private field, read through reflection to reach the prompt's views.
        java.lang.reflect.Field view = DeskTopActivity.class.getDeclaredField("desktopView");
        view.setAccessible(true);
        assertTrue(withText((View) view.get(desk), "Gone Game left 4.00KB of files behind. Clean them now?") != null);
        withText((View) view.get(desk), "Clean").performClick();
        idle();
        assertFalse(f.exists() || new File(root, "Android/data/com.gone.app/files/b/c.bin").exists());
        assertEquals("4.00KB cleaned", ShadowToast.getTextOfLatestToast());
        // After Clean, both files are gone, the toast names the 4096 bytes, and the prompt
        // activity is finishing.
        assertTrue(desk.isFinishing());
    }

    @Test
    public void cleanOnTheFirstOfTwoPromptsDeletesOnlyTheFirstPackagesLeftovers() throws Exception {
        File first = write(new File(root, "Android/data/com.first.app/files/a.bin"), 1000);
        File second = write(new File(root, "Android/data/com.second.app/files/b.bin"), 2000);
        final List<Intent> desks = new ArrayList<Intent>();
        for (String pkg : new String[] {"com.first.app", "com.second.app"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
            // n is the number of prompt intents expected after this broadcast, so each removal is
            // waited on separately before the next is sent.
            final int n = desks.size() + 1;
            waitFor(() -> {
                Intent i = shadowOf(app).getNextStartedActivity();
                if (i != null) desks.add(i);
                return desks.size() == n;
            });
        }
        // Only the first prompt is built; its Clean must leave the second package's file in place.
        Activity desk = Robolectric.buildActivity(DeskTopActivity.class, desks.get(0)).setup().get();
        java.lang.reflect.Field view = DeskTopActivity.class.getDeclaredField("desktopView");
        view.setAccessible(true);
        withText((View) view.get(desk), "Clean").performClick();
        idle();
        assertFalse(first.exists());
        assertTrue(second.exists());
    }
}
