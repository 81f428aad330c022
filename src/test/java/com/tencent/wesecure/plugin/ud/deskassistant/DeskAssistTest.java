package com.tencent.wesecure.plugin.ud.deskassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.plugin.deskassistant.model.ProcessReplies;
import com.tencent.wesecure.plugin.deskassistant.model.SafeStatus;
import com.tencent.wesecure.plugin.ud.deskassistant.customview.PaneView;
import com.tencent.wesecure.plugin.ud.deskassistant.window.MiniWindow;
import com.tencent.wesecure.plugin.ud.deskassistant.window.RocketWindowController;
import com.tencent.wesecure.plugin.ud.deskassistant.window.WhirlPoolView;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.DeskTopActivity;
import com.tencent.wesecure.server.fore.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.filesafe.BrightnessToggle;
import app.filesafe.ColorEggDayInfo;
import app.filesafe.GpsToggle;
import app.filesafe.ImageCache;
import app.filesafe.LotteryColorEggs;
import app.filesafe.LotteryPrize;
import app.filesafe.MobileDataToggle;
import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeskAssistantPlugin2;
import app.filesafe.DeskAssistantSettings;
import app.filesafe.PluginSingleton;
import app.filesafe.RotationToggle;
import app.filesafe.SoundToggle;
import app.filesafe.StoragePaths2;
import app.filesafe.SwitchItemStore;
import app.filesafe.WifiToggle;

@RunWith(RobolectricTestRunner.class)
public class DeskAssistTest {
    /**
     * Set anew in start, so every helper that asks it for a system service sees this test's fakes.
     */
    private Application app;

    // singletons keep the application they were made with; each test starts and ends without them
    private static void resetSingletons() throws Exception {
        // Each of the three classes must declare a static field named instance. A renamed field
        // makes getDeclaredField throw NoSuchFieldException, which fails start or stop. set(null,
        // null) works only because the field is static.
        for (Class<?> c : new Class<?>[] { DeskAssistantSettings.class, DeskAssistanceManager.class, RocketWindowController.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void start() throws Exception {
        // Runs before the application is fetched, so no object held over from the previous test is
        // reused in this one.
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The engine is started and every looper drained before the attach, so the engine's
        // startup messages have run when plugin 122 is attached.
        BackEngine.ensureStarted();
        idle();
        PluginSingleton.getInstance().attach(new PluginContext(122));
        // plugin 122 sets up on a worker thread (importing settings on first install); wait for it
        Field state = BasePlugin.class.getDeclaredField("loadState");
        state.setAccessible(true);
        BasePlugin pi = PluginManager.getInstance().getPlugin(122);
        // Integer.valueOf(3).equals stays false for null or any other value. The loop stops
        // silently after 1000 rounds of 20 ms, about 20 s, so a plugin that never reaches 3 shows
        // up later as failed assertions, not here.
        for (int i = 0; i < 1000 && !Integer.valueOf(3).equals(state.get(pi)); i++) {
            Thread.sleep(20);
            // Main-thread work posted by the worker as it finishes only runs when the main looper
            // is idled, so each round idles it.
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void stop() throws Exception {
        // The engine is stopped before the singletons are cleared, so nothing the engine still
        // runs can rebuild them with this test's application afterwards.
        BackEngine.stopEngine();
        resetSingletons();
    }

    private static void idle() {
        // Drains every looper Robolectric knows, background ones included, one after another. Work
        // posted to a looper that was already drained in this pass waits for the next call.
        for (Looper l : ShadowLooper.getAllLoopers())
            shadowOf(l).idle();
    }

    private static int send(int pid, int todo, Bundle in, Bundle out) {
        in.putInt("todo", todo);
        return PluginManager.getInstance().sendRequest(-1, pid, 0, in, out);
    }

    private List<View> windows() {
        // The shadow lists the added views in the order they were added. The tests rely on that
        // order: index 0 is the ring, 1 the whirlpool and 2 the panel.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void plugin121StoresTheWindowSwitchAndUnknownSafeState() {
        Bundle in = new Bundle(), out = new Bundle();
        in.putBoolean("DESK_ASSISTANT_SWITCH", false);
        assertEquals(0, send(121, 7929859, in, out));
        assertEquals(0, send(121, 7929858, new Bundle(), out));
        // The default is true, so the assertion passes only if a stored false was written to out.
        assertFalse(out.getBoolean("DESK_ASSISTANT_SWITCH", true));
        // without the virus plugin's answer the state is 3, and it is stored
        assertEquals(3, DeskAssistantPlugin2.querySafeStatus().state);
        assertEquals(3, DeskAssistantSettings.getInstance().getLastSafeStatus());
        assertEquals(-9, send(121, 1, new Bundle(), out));
    }

    @Test
    public void plugin122ShowsTheRocketOverlayAndItsPanel() throws Exception {
        // the switch as Settings writes it through plugin 121, which asks 122 to show the window
        Bundle on = new Bundle();
        on.putBoolean("DESK_ASSISTANT_SWITCH", true);
        // Switches the window on through plugin 121, as the Settings path does.
        send(121, 7929859, on, new Bundle());
        // the window shows 3 s after the plugin is ready
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The overlay is the only window at this point.
        assertTrue(RocketWindowController.getInstance() != null && windows().size() == 1);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, lp.type);
        assertEquals(-4, send(122, 7537392, new Bundle(), new Bundle()));
        DeskAssistanceManager.getInstance().show();
        // show adds two windows to the ring's one, and the panel is the last of them.
        assertEquals(3, windows().size());
        View panel = windows().get(2);
        // Gives the panel real bounds before the grid and its cells are queried.
        layOut(panel);
        PaneView grid = panel.findViewById(com.tencent.wesecure.R.id.da_swtich_paneview);
        assertEquals(8, grid.getChildCount());
        // a tap on the first cell, the sound switch, cycles the ringer
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set to normal first so the result is known: the sound toggle cycles silent, vibrate,
        // normal, so one tap from normal gives silent.
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        grid.getChildAt(0).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        DeskAssistanceManager.getInstance().hide(false);
        // hide(false) takes both panel windows away and leaves only the ring.
        assertEquals(1, windows().size());
        // threats found by the scan (plugin 121's status) raise the warning notification
        SafeStatus st = new SafeStatus();
        st.state = 5;
        st.dangerCount = 2;
        Bundle in = new Bundle();
        in.putParcelable("key_safe_status", st);
        send(122, 7995397, in, new Bundle());
        ShadowLooper.idleMainLooper();
        // Joins the tickers of all posted notifications, so the check does not depend on which id
        // carries the warning.
        String text = "";
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            text += n.tickerText;
        // With dangerCount 2, the ticker must contain the count as shown.
        assertTrue(text.contains("2 security threats"));
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, and meta state is 0. x and y are taken in v's own
        // coordinates because the event goes straight to v.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void layOut(View panel) {
        // Width is exactly 1080 and height at most 1920, so the panel takes its own content
        // height. Layout then places it at the origin with that size.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
    }

    private static float[] centre(View grid, View cell) {
        // Grid offset plus cell midpoint gives a point in the grid parent's coordinates. For
        // example, a grid at (0, 200) and a cell spanning 0..270 by 0..300 give (135, 350). The
        // test feeds these points to the transfer view, so it relies on both sharing that space.
        return new float[] { grid.getLeft() + (cell.getLeft() + cell.getRight()) / 2f, grid.getTop() + (cell.getTop() + cell.getBottom()) / 2f };
    }

    /** A long press picks a switch up; dragged over another cell and let go there, it takes that place. */
    @Test
    public void switchDraggedInThePanelTakesItsNewPlaceAndNoneIsLost() throws Exception {
        Bundle on = new Bundle();
        on.putBoolean("DESK_ASSISTANT_SWITCH", true);
        send(121, 7929859, on, new Bundle());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        DeskAssistanceManager.getInstance().show();
        View panel = windows().get(2);
        layOut(panel);
        PaneView grid = panel.findViewById(com.tencent.wesecure.R.id.da_swtich_paneview);
        // The transfer view, not the grid, receives the drag's touch events.
        View tv = panel.findViewById(com.tencent.wesecure.R.id.da_switch_transferview);
        float[] from = centre(grid, grid.getChildAt(0)), to = centre(grid, grid.getChildAt(5));
        // Holds the press past the long-press timeout plus 100 ms, so the long press fires and
        // picks the switch up before any move.
        touch(tv, MotionEvent.ACTION_DOWN, from[0], from[1]);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 10; i++) {
            // Ten even steps from the first cell to the sixth; step 5 lands on the midpoint.
            touch(tv, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10);
            // Each move is followed by a draw into an off-screen bitmap of tv's size. createBitmap
            // rejects a zero width or height, so tv must already be laid out.
            tv.draw(new Canvas(Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        touch(tv, MotionEvent.ACTION_UP, to[0], to[1]);
        // Lets the work posted after the drop run before the grid is laid out again and read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layOut(panel);
        assertEquals(8, grid.getChildCount());
        // The sound switch started at index 0 and was dropped at index 5. Cells 1 to 5 moved one
        // place left, so the Wi-Fi switch, formerly at 1, is now first.
        assertTrue(grid.getChildAt(0).getTag() instanceof WifiToggle);
        assertTrue(grid.getChildAt(5).getTag() instanceof SoundToggle);
    }

    @Test
    public void ringKeepsItsSizeAfterADragAndComesBackWithItsSoundAfterABoost() throws Exception {
        // Collects every MediaPlayer made during the test; the final check expects exactly one.
        List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
        // Every data source reports a 300 ms duration and no preparation delay, so playback in the
        // shadow can prepare and finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Bundle on = new Bundle();
        on.putBoolean("DESK_ASSISTANT_SWITCH", true);
        send(121, 7929859, on, new Bundle());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        View ring = windows().get(0);
        // The expected ring side is 52 dp in pixels, for example 52 at density 1.0 or 104 at
        // density 2.0.
        int size = Math.round(52 * app.getResources().getDisplayMetrics().density);
        // a drag that misses the whirlpool: the ring slides back to the edge
        touch(ring, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ring, MotionEvent.ACTION_MOVE, 60, 10);
        touch(ring, MotionEvent.ACTION_MOVE, 100, 10);
        touch(ring, MotionEvent.ACTION_UP, 100, 10);
        // Three seconds of main-looper time lets the ring's slide back to the edge finish before
        // its size is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(size, ring.getWidth());
        assertEquals(size, ring.getHeight());
        // dropped into the whirlpool, the rocket flies, the clean runs and the ring comes back
        touch(ring, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ring, MotionEvent.ACTION_MOVE, 60, 10);
        // After the first move the main looper is idled, so the whirlpool window exists at index 1
        // before its position is read.
        ShadowLooper.idleMainLooper();
        WindowManager.LayoutParams pool = ((WhirlPoolView) windows().get(1)).getParamXY();
        // The drop point comes from the whirlpool's window position. With the pool at (400, 1500)
        // and a 52 px ring, the point is (424, 1556.8).
        touch(ring, MotionEvent.ACTION_MOVE, pool.x + 24, pool.y + 10 + ring.getHeight() * 0.9f);
        touch(ring, MotionEvent.ACTION_UP, pool.x + 24, pool.y + 10 + ring.getHeight() * 0.9f);
        View ringView = ring.findViewById(com.tencent.wesecure.R.id.ring_veiw_frame_layout);
        // The clean runs off the main thread, so this waits in real time, up to 200 rounds of 50
        // ms. Each round drains all loopers and stops once the ring's frame is visible again.
        for (int i = 0; i < 200 && ringView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ring.isShown() && ringView.isShown());
        // Exactly one player was created, so the boost played its sound once.
        assertEquals(1, players.size());
    }

    private Notification notice(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with that id is posted.
        return shadowOf(nm).getNotification(id);
    }

    private static void safeStatus(int state, int threats) {
        SafeStatus st = new SafeStatus();
        st.state = state;
        st.dangerCount = threats;
        Bundle in = new Bundle();
        in.putParcelable("key_safe_status", st);
        send(122, 7995397, in, new Bundle());
        // Three seconds of main-looper time let plugin 122 post or cancel notifications for the
        // new status.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void safeStatusAfterAThreatRemovesTheThreatNoticeAndKeepsTheFixedOne() {
        safeStatus(5, 1);
        // 122 << 16 is 7995392, the id under which the threat notice must appear for state 5.
        assertTrue(notice(122 << 16) != null);
        // Kept so the final check can compare this notification's ticker after the clear status.
        Notification fixed = notice(7995394);
        safeStatus(1, 0);
        // State 1 with no threats must cancel the threat notice.
        assertEquals(null, notice(122 << 16));
        assertEquals(fixed.tickerText, notice(7995394).tickerText);
    }

    @Test
    public void safeStatusesSentBeforeReadyEndWithTheLatest() throws Exception {
        Field state = BasePlugin.class.getDeclaredField("loadState");
        state.setAccessible(true);
        BasePlugin pi = PluginManager.getInstance().getPlugin(122);
        // loadState 2 is below the 3 that start waits for; the test relies on this meaning plugin
        // 122 is not ready yet.
        state.set(pi, 2);
        for (int[] s : new int[][] {{5, 1}, {1, 0}}) {
            SafeStatus st = new SafeStatus();
            st.state = s[0];
            st.dangerCount = s[1];
            Bundle in = new Bundle();
            in.putParcelable("key_safe_status", st);
            send(122, 7995397, in, new Bundle());
        }
        // Drains the requests' main-thread work while the plugin still counts as not ready.
        ShadowLooper.idleMainLooper();
        state.set(pi, 3);
        // Once the plugin counts as ready again, only the later clear status may count, so no
        // threat notice remains.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, notice(122 << 16));
    }

    @Test
    public void colourEggInstructionIsStoredAndDeletedById() {
        LotteryColorEggs egg = new LotteryColorEggs();
        egg.setPrize(new LotteryPrize());
        // The activity id links this egg to the later delete request, which names act1, not egg7.
        egg.setId("act1");
        Bundle in = new Bundle();
        in.putInt("instr.type", 401);
        in.putString("instr.id", "egg7");
        // The expiry is in seconds: the current time divided by 1000, plus 3600, one hour ahead.
        in.putLong("instr.edtm", System.currentTimeMillis() / 1000 + 3600);
        in.putSerializable("instr.key", egg);
        assertEquals(0, send(122, 7536897, in, new Bundle()));
        ImageCache cache = ImageCache.getInstance(app);
        // The stored image is keyed by the instruction id.
        assertTrue(cache.hasImage("egg7"));
        Bundle del = new Bundle();
        del.putString("activityid", "act1");
        send(122, 7995400, del, new Bundle());
        // Deleting by the egg's activity id removes the image stored under the instruction id
        // egg7.
        assertFalse(cache.hasImage("egg7"));
    }

    /** A day egg the cloud sent, whose picture is on disk, plays in its slot after a boost and offers its share dialog. */
    @Test
    public void dayEggPlaysAfterABoostAndOffersItsShareDialog() throws Exception {
        ColorEggDayInfo day = new ColorEggDayInfo();
        day.description = "http://127.0.0.1/egg.png";
        day.category = "2";
        day.order = 3;
        day.checked = true;
        day.argument = "Share it?";
        Bundle in = new Bundle();
        in.putInt("instr.type", 318);
        in.putLong("instr.edtm", System.currentTimeMillis() / 1000 + 3600);
        in.putSerializable("instr.key", day);
        send(122, 7536897, in, new Bundle());
        // The shadow environment must report external storage as mounted for the egg image
        // directory to be used.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The file name is the description's hashCode plus ".png.temp". A negative hash keeps its
        // sign, giving for example "-12345.png.temp".
        java.io.File img = new java.io.File(StoragePaths2.HIDDEN_CACHE_CE_IMAGE_DIR, day.description.hashCode() + ".png.temp");
        img.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(img)) {
            // A valid 8 by 8 PNG is enough for the image to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle on = new Bundle();
        on.putBoolean("DESK_ASSISTANT_SWITCH", true);
        send(121, 7929859, on, new Bundle());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // the boost closed three apps
        ((MiniWindow) windows().get(0)).startColorEggAnimation(3, 0, true);
        // Polls up to 100 rounds of 100 ms real time, each advancing the main looper by 500 ms,
        // until an activity start is queued.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        Intent share = shadowOf(app).getNextStartedActivity();
        // The started share activity carries the pivid and the day egg's argument as its message.
        assertEquals(7929859, share.getIntExtra("pivid", 0));
        assertEquals("Share it?", share.getStringExtra("msg"));
    }

    @Test
    public void whiteListTipsDialogOpensAsDesktopView() {
        DeskAssistantPlugin2.getInstance().showDesktopView(7929857, new Bundle());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Builds the host activity from the intent that showDesktopView queued. A host that is not
        // finishing after setup means the view was created.
        DeskTopActivity host = Robolectric.buildActivity(DeskTopActivity.class, started).setup().get();
        assertFalse(host.isFinishing());
    }

    @Test
    public void gpsToggleOpensLocationSettings() {
        new GpsToggle(new ImageView(app), app).toggle();
        // The GPS toggle does not switch anything itself; it only starts the location settings
        // screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void soundToggleCyclesSilentVibrateNormal() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SoundToggle t = new SoundToggle(new ImageView(app), app);
        // From silent, the toggles step through vibrate and normal, and the third toggle returns
        // to silent.
        t.toggle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        t.toggle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        // Reaching normal also writes vibrate_when_ringing as 1.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "vibrate_when_ringing", 0));
        t.toggle();
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
    }

    @Test
    public void wifiRotationAndDataTogglesFlipTheDevice() {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(false);
        new WifiToggle(new ImageView(app), app).toggle();
        assertTrue(wm.isWifiEnabled());
        ContentResolver cr = app.getContentResolver();
        // Rotation starts at 0, so one toggle must write 1.
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
        new RotationToggle(new ImageView(app), app).toggle();
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The current data state is read first, so the check holds whichever state the shadow
        // starts in.
        boolean data = tm.isDataEnabled();
        new MobileDataToggle(new ImageView(app), app).toggle();
        assertEquals(!data, tm.isDataEnabled());
    }

    @Test
    public void brightnessLeavesAutoAt35ThenStepsUpAndBackToAuto() {
        ContentResolver cr = app.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        // The toggle writes the chosen level into these static window params, so both must be set
        // before it is built.
        DeskAssistanceManager.windowParams = new WindowManager.LayoutParams();
        DeskAssistanceManager.windowView = new View(app);
        BrightnessToggle t = new BrightnessToggle(new ImageView(app), app);
        // Starting in automatic mode, the toggle steps to 35, 120, 240 and then 100.
        int[] levels = { 35, 120, 240, 100 };
        for (int level : levels) {
            t.toggle();
            assertEquals(level, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        }
        // After the fourth step, the mode is automatic again.
        assertEquals(1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        // The window brightness is the last level over 255, 100 / 255 ≈ 0.392.
        assertEquals(100 / 255f, DeskAssistanceManager.windowParams.screenBrightness, 0.01f);
    }

    @Test
    public void switchStoreFillsPanesInOrder() {
        // Four items per pane: six items fill two panes, four and then two.
        SwitchItemStore store = new SwitchItemStore(4);
        for (int i = 0; i < 6; i++)
            store.addLast(i);
        assertEquals(2, store.getPaneCount());
        store.locate(5);
        assertEquals(1, store.getLocatedPane());
        // Item 5 is sixth in flat order, so it sits at pane 1, index 1 (5 = 4 × 1 + 1).
        assertEquals(1, store.getLocatedIndex());
        store.insertAt(0, 0, 9);
        // Inserting 9 at the front of pane 0 grows that pane to five items, 9, 0, 1, 2, 3, instead
        // of pushing 3 onto pane 1.
        assertEquals(3, store.getAt(0, 4));
        assertEquals(7, store.size());
    }

    @Test
    public void cleanRepliesReportTheTotalsAtTheEnd() {
        final long[] got = new long[2];
        ProcessReplies.CleanCallback cb = new ProcessReplies.CleanCallback() {
            @Override
            public void onEstimateComplete(int count, long memory) {
                got[0] = count;
                got[1] = memory;
            }
        };
        cb.handleMessage(Message.obtain(null, 2));
        // arg1 carries the count (3) and arg2 the memory (4096).
        cb.handleMessage(Message.obtain(null, 1, 3, 4096));
        // Nothing is reported until the what 3 message arrives.
        assertEquals(0, got[0]);
        cb.handleMessage(Message.obtain(null, 3));
        assertEquals(3, got[0]);
        assertEquals(4096, got[1]);
    }
}
