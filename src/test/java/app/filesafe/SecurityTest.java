/*
 * Robolectric tests drive the boost, white-list and app-lock features through their plugin pages.
 * Helpers install fake packages, publish fake running processes and top tasks to the shadow
 * ActivityManager, start BackEngine, then open plugin views in StandardActivity hosts and find
 * buttons and rows by their text. Background work is pumped by idling every shadow looper, and
 * await keeps polling with idles until a condition holds. The controller is released before each
 * test, and the engine and fore activity are torn down after it, so tests share no running state.
 */
package app.filesafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.DesktopManager;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.PluginManager;
import com.tencent.wesecure.uilib.components.QButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Application context from Robolectric, set anew in start before each test.
     */
    private Context app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Runs before any test touches the lock controller, so lock data left by an earlier test
        // is released first.
        SoftLockDataController.release();
    }

    @After
    public void stop() {
        // The engine is stopped and the current fore activity detached, so the next test's
        // ensureStarted and open begin from a fresh engine.
        BackEngine.stopEngine();
        ForeController.detachActivity(ForeController.getActivity());
    }

    /**
     * Every looper is idled, not only the main one, so messages posted to worker loopers run as
     * well as main-thread ones.
     */
    private static void idle() {
        for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
    }

    /**
     * Checks the condition before each wait, so a condition that is already true returns at once.
     * Otherwise it waits up to 1000 rounds of 10 ms plus an idle, about 10 s, then asserts once
     * more so a timeout fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    /**
     * The application name is set to the package name. With launcher true it also adds the
     * activity pkg + ".Main" with a MAIN/LAUNCHER filter. For example, install("com.example.bank",
     * true) yields the component com.example.bank.Main, which is the title the lock-list tests
     * look for.
     */
    private void install(String pkg, boolean launcher) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
        if (launcher) {
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
        }
    }

    private ActivityManager am() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Depth-first search for the first Button whose text starts with the prefix. For example,
     * "Stop apps(" matches both "Stop apps(2)" and "Stop apps(1)", and the result is null once no
     * such button is left.
     */
    private static Button button(View v, String prefix) {
        if (v instanceof Button && ((Button) v).getText().toString().startsWith(prefix)) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), prefix);
            if (b != null) return b;
        }
        return null;
    }

    /**
     * The plugin is expected to start an activity. Its recorded intent is then used to build a
     * StandardActivity through setup (create, start, resume), so the page is laid out before the
     * test reads it.
     */
    private StandardActivity open(BasePlugin plugin, int viewId) {
        plugin.startPluginIntent(new PluginIntent(viewId), false);
        Intent started = shadowOf((android.app.Application) app).getNextStartedActivity();
        return Robolectric.buildActivity(StandardActivity.class, started).setup().get();
    }

    /**
     * Finds the TextView whose text equals the title, but returns the list row that holds it. At
     * the ListView level the matching child i is returned in place of the TextView, so
     * performClick hits the whole row. With no ListView above it, the TextView itself comes back.
     */
    private static View row(View v, String title) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(title)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return v instanceof ListView ? ((ViewGroup) v).getChildAt(i) : r;
        }
        return null;
    }

    /**
     * Each call replaces the whole process list. Packages get pids 4000, 4001, … in order, so
     * run("a", "b") reports a as 4000 and b as 4001. A second call with more packages shows the
     * engine a new set.
     */
    private void run(String... pkgs) {
        ArrayList<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (String pkg : pkgs) {
            install(pkg, true);
            list.add(new ActivityManager.RunningAppProcessInfo(pkg, 4000 + list.size(), new String[] {pkg}));
        }
        shadowOf(am()).setProcesses(list);
        BackEngine.ensureStarted();
        idle();
    }

    @Test
    public void boostPageStopsCheckedAppAndLearnsUncheckedOneIntoWhiteList() throws Exception {
        run("com.example.game", "com.example.chat");
        // Opens the boost page. Both running apps start checked, which the button label counts.
        final StandardActivity host = open(ProcessKillPlugin.getInstance(), 9633793);
        await(() -> button(host.getWindow().getDecorView(), "Stop apps(2)") != null);
        // Clicking the chat row unchecks it, so the count in the label drops from 2 to 1.
        row(host.getWindow().getDecorView(), "com.example.chat").performClick();
        button(host.getWindow().getDecorView(), "Stop apps(1)").performClick();
        // The shadow records the package last passed to killBackgroundProcesses. The game, still
        // checked, is expected to be stopped.
        await(() -> "com.example.game".equals(shadowOf(am()).getBackgroundPackage()));
        await(() -> button(host.getWindow().getDecorView(), "Stop apps(") == null);
        // The unchecked chat app is expected on the white-list page, and the stopped game is
        // expected to be absent.
        final StandardActivity white = open(ProcessKillPlugin.getInstance(), 9633794);
        await(() -> row(white.getWindow().getDecorView(), "com.example.chat") != null);
        assertEquals(null, row(white.getWindow().getDecorView(), "com.example.game"));
    }

    /** Plugin 148 reads the running apps at each call: an app started after the first ask is listed and killed. */
    @Test
    public void appStartedAfterTheFirstAskIsListedAndKilled() throws Exception {
        run("com.example.game");
        Bundle in = new Bundle();
        in.putInt("todo", 9699332);
        // The first request sees only the game, and its reply bundle is discarded.
        PluginManager.getInstance().sendRequest(-1, 148, 0, in, new Bundle());
        // Republishes the process list with a late app added after that first request.
        run("com.example.game", "com.example.late");
        Bundle out = new Bundle();
        in.putInt("todo", 9699329);
        PluginManager.getInstance().sendRequest(-1, 148, 0, in, out);
        // Two entries mean the list was read again, not kept from the first call.
        assertEquals(2, out.getParcelableArrayList("running_processes_list").size());
        // The callback only carries the request data, and its handler accepts every message.
        com.tencent.pluginsdk.PluginCallback boost = new com.tencent.pluginsdk.PluginCallback() {
            public boolean handleMessage(android.os.Message msg) {
                return true;
            }
        };
        in.putInt("todo", 9699330);
        boost.setRequestData(in);
        PluginManager.getInstance().sendAsyncRequest(148, -1, 1, boost);
        // Passes once the late app is the last package the shadow saw killed.
        await(() -> "com.example.late".equals(shadowOf(am()).getBackgroundPackage()));
    }

    @Test
    public void boostTabClosesTheRunningAppsAndSaysHowMany() throws Exception {
        // Places a 10-byte file under external storage. mkdirs is called first because Files.write
        // fails when the parent directory is missing.
        File log = new File(Environment.getExternalStorageDirectory(), "app/run.log");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), new byte[10]);
        run("com.example.maps", "com.example.music");
        final StandardActivity main = open(UpdatePlugin.getInstance(), 7798794);
        main.findViewById(R.id.btn_boost_start).performClick();
        // Two running apps give the text "2 apps closed".
        await(() -> "2 apps closed".equals(((TextView) main.findViewById(R.id.tv_kill_process_info)).getText().toString()));
        await(() -> ((TextView) main.findViewById(R.id.tv_clean_rubbish_info)).getText().toString().startsWith("Junk cleaned"));
        // The expected free space is computed the same way the page is assumed to show it:
        // external available size plus mounted storage, split by SizeFormatter. Only element 0 is
        // compared.
        String[] free = SizeFormatter.splitSize(StorageUtil.getExternalAvailableSize() + StorageUtil.getAvailableMountedStorage(), false);
        assertEquals(free[0], ((TextView) main.findViewById(R.id.tv_sdcard_used_value)).getText().toString());
    }

    /** A boost 20 days ago shows in red; after a new boost "just now" is no longer red. */
    @Test
    public void lastBoostTextLeavesItsRedAfterANewBoost() throws Exception {
        run("com.example.maps");
        // Backdates the stored last boost by 20 days before the page opens.
        UpdatePrefs.getInstance().setLastBoostTimestamp(System.currentTimeMillis() - Duration.ofDays(20).toMillis());
        final StandardActivity main = open(UpdatePlugin.getInstance(), 7798794);
        final TextView last = (TextView) main.findViewById(R.id.tvLastScan);
        await(() -> last.getText().toString().equals("Last boost: 20 days ago"));
        assertEquals(android.graphics.Color.RED, last.getCurrentTextColor());
        main.findViewById(R.id.btn_boost_start).performClick();
        // The boost is expected to overwrite the timestamp, so the label becomes "just now".
        await(() -> last.getText().toString().equals("Last boost: just now"));
        assertTrue(last.getCurrentTextColor() != android.graphics.Color.RED);
    }

    @Test
    public void whiteListRowRemoveButtonTakesTheAppOff() throws Exception {
        install("com.example.chat", true);
        BackEngine.ensureStarted();
        idle();
        Bundle add = new Bundle();
        add.putString("pkgname", "com.example.chat");
        add.putBoolean("is_user_whitelist_app", true);
        add.putInt("todo", 9699343);
        // Adds the chat app to the user white list through the plugin call, before the page opens.
        ProcessKillPlugin.getInstance().callPlugin(148, add, new Bundle());
        final StandardActivity white = open(ProcessKillPlugin.getInstance(), 9633794);
        await(() -> row(white.getWindow().getDecorView(), "com.example.chat") != null);
        View remove = row(white.getWindow().getDecorView(), "com.example.chat");
        while (!(remove instanceof QButton)) remove = ((ViewGroup) remove).getChildAt(((ViewGroup) remove).getChildCount() - 1);
        // The button height is expected to equal 24 dp converted to pixels for this display.
        assertEquals(BitmapUtils.dpToPx(app, 24f), remove.getLayoutParams().height);
        remove.performClick();
        await(() -> row(white.getWindow().getDecorView(), "com.example.chat") == null);
        // Removal must reach WhitelistManager, not just the list view.
        assertTrue(!WhitelistManager.getInstance().isUserWhitelistApp("com.example.chat"));
    }

    @Test
    public void lockedAppShowsPatternPadUntilUnlockedAndAgainOnReturn() throws Exception {
        // Initialises the controller and stores one locked app before the engine starts.
        SoftLockDataController.getInstance().initialize();
        SoftLockDataController.getInstance().insertLocked(Collections.singletonList(new LockedApp("com.example.bank", "Bank")));
        BackEngine.ensureStarted();
        idle();
        // Turns the lock option on, so the monitor reacts to top-task changes.
        lockSwitch();
        top("com.example.bank");
        assertEquals(Collections.singletonList("com.example.bank"), padsOpened());
        // Reports a successful unlock of type 6 for the bank, the same type padsOpened filters on.
        LoginResultSender.sendLoginSuccessRequest(6, "com.example.bank");
        idle();
        // While the app stays on top after unlocking, no new pad is expected.
        top("com.example.bank");
        assertEquals(0, padsOpened().size());
        // Leaving for another app and coming back is expected to ask for the pattern again.
        top("com.example.home");
        top("com.example.bank");
        assertEquals(Collections.singletonList("com.example.bank"), padsOpened());
    }

    @Test
    public void lockListToggleStoresAppAndArmsTheMonitor() throws Exception {
        install("com.example.bank", true);
        BackEngine.ensureStarted();
        idle();
        lockSwitch();
        final StandardActivity host = open(SoftLockPlugin.getInstance(), 13434881);
        // Rows are titled with the launcher activity name that install registers.
        await(() -> row(host.getWindow().getDecorView(), "com.example.bank.Main") != null);
        View lock = row(host.getWindow().getDecorView(), "com.example.bank.Main");
        while (!(lock instanceof QButton)) lock = ((ViewGroup) lock).getChildAt(((ViewGroup) lock).getChildCount() - 1);
        lock.performClick();
        // The click is expected to store the app at once, with no await.
        assertEquals("com.example.bank", SoftLockDataController.getInstance().getAllLocked().get(0).packageName);
        // The monitor's map must also hold the app, so locking takes effect without a restart.
        assertTrue(SoftwareLockMonitor.getInstance().getLockedApps().containsKey("com.example.bank"));
    }

    @Test
    public void lockListOrdersAppsByTheUseThePollerRecords() throws Exception {
        install("com.example.chat", true);
        install("com.example.game", true);
        BackEngine.ensureStarted();
        idle();
        top("com.example.chat");
        // The 5 ms gap gives the two foreground records different times.
        Thread.sleep(5);
        top("com.example.game");
        final StandardActivity host = open(SoftLockPlugin.getInstance(), 13434881);
        await(() -> row(host.getWindow().getDecorView(), "com.example.chat.Main") != null);
        View game = row(host.getWindow().getDecorView(), "com.example.game.Main");
        View chat = row(host.getWindow().getDecorView(), "com.example.chat.Main");
        // The game, on top last, is expected above the chat app, compared by index within each
        // row's parent.
        assertTrue(((ViewGroup) game.getParent()).indexOfChild(game) < ((ViewGroup) chat.getParent()).indexOfChild(chat));
    }

    /** On a new install the privacy space shows the app-lock switch on; taps turn it off and on. */
    @Test
    public void privacySpaceShowsTheLockSwitchOnAndTapsTurnItOffAndOn() throws Exception {
        BackEngine.ensureStarted();
        idle();
        // Opens the privacy space with no lock data set up, the state of a new install.
        StandardActivity space = open(FileSafePlugin.getInstance(), 8847361);
        idle();
        View lock = space.findViewById(com.tencent.wesecure.R.id.img_applock_switch_setting);
        // a shape with no size would measure 1 px, too small to see or tap
        assertTrue(lock.getWidth() > 1 && lock.getHeight() > 1);
        // The lock switch is expected on by default.
        assertTrue(SoftLockDataController.getInstance().isOpen());
        lock.performClick();
        assertFalse(SoftLockDataController.getInstance().isOpen());
        lock.performClick();
        assertTrue(SoftLockDataController.getInstance().isOpen());
    }

    /**
     * Sends plugin 205 a request that sets the software lock option to true. The reply bundle is
     * discarded.
     */
    private static void lockSwitch() {
        Bundle on = new Bundle();
        on.putInt("todo", 13434882);
        on.putBoolean("software_lock_option", true);
        PluginManager.getInstance().sendRequest(-1, 205, 0, on, new Bundle());
    }

    /**
     * Publishes a single running task with pkg.Main on top. It then advances the main looper clock
     * by 600 ms so polls scheduled in that window run, and idles all loopers.
     */
    private void top(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(am()).setTasks(Collections.singletonList(task));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idle();
    }

    /** The app-unlock pads plugin 123 opened since the last call, by locked package. */
    private List<String> padsOpened() {
        List<String> pads = new ArrayList<String>();
        // Drains every recorded start, so the next call sees only newer ones. Intents whose login
        // type is not 6 are consumed but dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getIntExtra("key_login_Type", 0) == 6) pads.add(i.getStringExtra("key_app_unlock_packagename"));
        return pads;
    }
}
