/*
 * Robolectric tests of the main plugin screens, each opened through UpdatePlugin.startPluginIntent
 * followed by building the StandardActivity from the queued intent. They check tabs, handler
 * messages, the privacy pattern pad, the scan-mode dialog, settings switches, the web page,
 * feedback posting and update offers. Several screens fill in their state later, so tests poll in
 * sleep-and-idle loops with fixed bounds. Two tests point the app at local test servers through
 * shared preferences before opening a page. The engine is started before and stopped after every
 * test, and the foreground activity is detached.
 */
package com.tencent.wesecure.plugin.main.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.DeskTopActivity;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.uilib.components.QSwitchCheckBox;
import com.tencent.wesecure.uilib.components.item.QSLSwitchItemView;
import com.tencent.wesecure.uilib.pages.viewpager.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import app.filesafe.FeedbackStandInServer;
import app.filesafe.CloudStandInServer;
import app.filesafe.ServiceApi;
import app.filesafe.SoftUpdateInfo;
import app.filesafe.UpdatePlugin;
import app.filesafe.UpdatePrefs;

@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    @Before
    public void startEngine() {
        BackEngine.ensureStarted();
        idle();
    }

    @After
    public void stopEngine() {
        BackEngine.stopEngine();
        ForeController.detachActivity(ForeController.getActivity());
    }

    /**
     * BackEngine loopers are drained first and the main looper last, so replies posted to the main
     * thread by the engine are handled in the same call.
     */
    private static void idle() {
        for (Looper l : ShadowLooper.getAllLoopers())
            if ("BackEngine".equals(l.getThread().getName()))
                shadowOf(l).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(int viewId) {
        return open(new PluginIntent(viewId));
    }

    /**
     * The cast requires a PluginIntent; the next started activity must be the one this start
     * queued.
     */
    private static Activity open(Intent intent) {
        UpdatePlugin.getInstance().startPluginIntent((PluginIntent) intent, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(StandardActivity.class, started).setup().get();
        idle();
        return a;
    }

    /**
     * Returns the plugin's status code; the output bundle is discarded.
     */
    private static int request(Bundle in) {
        return UpdatePlugin.getInstance().handleRequest(in, new Bundle());
    }

    @Test
    public void mainScreenShowsFourTabsAndBoostIdOpensOnBoost() {
        Activity a = open(7798785);
        // The plain main screen lands on pager item 0, while opening 7798794 lands on item 1.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.main_tab_bar)).getChildCount());
        a = open(7798794);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void bundleMessagesReachTheirTabAndContentHidesTabBar() {
        Activity a = open(7798785);
        Bundle in = new Bundle();
        in.putInt("todo", 7798793);
        in.putInt("RUNNING_APP_COUNT", 5);
        // The count bundle returns 0 and is shown in parentheses, as "(5)". A null bundle returns
        // -3.
        assertEquals(0, request(in));
        assertEquals("(5)", ((TextView) a.findViewById(R.id.tv_running_app_count)).getText().toString());
        assertEquals(-3, UpdatePlugin.getInstance().handleRequest(null, new Bundle()));
        MainPage page = (MainPage) UpdatePlugin.getInstance().getForegroundPage();
        // Messages 1033 and 1034 are sent to the foreground page's handler; after each idle the
        // tab bar is GONE, then VISIBLE again.
        page.getHandler().sendEmptyMessage(1033);
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.main_tab_bar).getVisibility());
        page.getHandler().sendEmptyMessage(1034);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_tab_bar).getVisibility());
    }

    /**
     * Depth-first, pre-order search returning the first view the predicate accepts, or null.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null)
                return f;
        }
        return null;
    }

    /** Back on the main screen's privacy tab after a pattern was set, the tab offers the pattern pad. */
    @Test
    public void privacyTabOffersThePadOnResumeOnceAPatternIsSet() {
        UpdatePlugin.getInstance().startPluginIntent(new PluginIntent(7798785), false);
        org.robolectric.android.controller.ActivityController<StandardActivity> main = Robolectric.buildActivity(
                StandardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((ViewPager) main.get().findViewById(R.id.main_pager)).setCurrentItem(2);
        idle();
        assertTrue(main.get().findViewById(R.id.btn_open).isShown());
        main.pause();
        // The pattern is saved while the activity is paused, so it is the resume that must notice
        // it and show the LockPatternView.
        app.filesafe.PrivacyLoginHelper.saveHashedList(new java.util.LinkedList<Integer>(java.util.Arrays.asList(0, 1, 2, 5)));
        main.resume();
        idle();
        assertTrue(find(main.get().getWindow().getDecorView(),
                v -> v instanceof com.tencent.wesecure.uilib.components.passwordLock.LockPatternView).isShown());
    }

    @Test
    public void scanModePickerSwitchesToFullScan() {
        Activity a = open(7798785);
        a.findViewById(R.id.anti_rl_seletct).performClick();
        // The dialog option is found by its tag, Integer 2. Choosing it must set the label to
        // "Full scan" and close the dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> Integer.valueOf(2).equals(v.getTag())).performClick();
        idle();
        assertEquals("Full scan", ((TextView) a.findViewById(R.id.anti_mode_seletct)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsSwitchesAreEnabledOnceTheirStateArrives() throws Exception {
        View root = open(7798785).getWindow().getDecorView();
        // Polls up to 1000 rounds of 10 ms until some switch row is enabled, the sign its state
        // has loaded.
        for (int i = 0; i < 1000 && find(root, v -> v instanceof QSLSwitchItemView && v.isEnabled()) == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(find(root, v -> v instanceof QSLSwitchItemView && v.isEnabled()) != null);
    }

    /** The n-th settings switch once its state has arrived. */
    private static QSwitchCheckBox loadedSwitch(View root, int n) throws Exception {
        // Searches again each round, up to 1000 rounds of 10 ms, until an enabled box is found.
        // After the bound it returns the last box, which may be null or still disabled.
        QSwitchCheckBox box = null;
        for (int i = 0; i < 1000 && (box == null || !box.isEnabled()); i++) {
            int[] k = {n};
            // k counts down only for QSwitchCheckBox views, because && skips the decrement for
            // other views, so the match is the n-th box in pre-order from 0. For n = 1 the first
            // box sees 1 and leaves 0, and the second box matches. It is an array because the
            // lambda needs an effectively final variable.
            box = (QSwitchCheckBox) find(root, v -> v instanceof QSwitchCheckBox && k[0]-- == 0);
            Thread.sleep(10);
            idle();
        }
        return box;
    }

    @Test
    public void settingsPageOnItsOwnShowsTheGroupsAndASwitchFlippedThereShowsOnTheTab() throws Exception {
        UpdatePlugin.getInstance().startPluginIntent(new PluginIntent(7798785), false);
        org.robolectric.android.controller.ActivityController<StandardActivity> main = Robolectric.buildActivity(
                StandardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((ViewPager) main.get().findViewById(R.id.main_pager)).setCurrentItem(3);
        // Item 3 is the settings tab; its second switch is kept to check after the standalone page
        // flips the same setting.
        QSwitchCheckBox onTab = loadedSwitch(main.get().getWindow().getDecorView(), 1);
        main.pause();
        View page = open(7798786).getWindow().getDecorView();
        View bar = loadedSwitch(page, 1);
        assertTrue(find(page, v -> v instanceof TextView && "Other".contentEquals(((TextView) v).getText())).isShown());
        // The standalone settings page shows the "Other" group but not "Privacy".
        assertFalse(find(page, v -> v instanceof TextView && "Privacy".contentEquals(((TextView) v).getText())).isShown());
        boolean was = ((QSwitchCheckBox) bar).isChecked();
        // The click is made on the enclosing QSLSwitchItemView, the row, not on the box found by
        // loadedSwitch.
        while (!(bar instanceof QSLSwitchItemView))
            bar = (View) bar.getParent();
        bar.performClick();
        // Back on the main screen's settings tab, the tab shows the flipped state.
        main.resume();
        // Polls up to 100 times, about 1 second, until the tab's switch differs from the state
        // read before the flip.
        for (int i = 0; i < 100 && onTab.isChecked() == was; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(!was, onTab.isChecked());
    }

    @Test
    public void webViewLoadsTheGivenUrl() {
        Activity a = open(new PluginIntent(7799040).putExtra("extra_url", "http://127.0.0.1/act").putExtra("extra_title", "Events"));
        assertEquals("http://127.0.0.1/act", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesAShortTextAndPostsAValidOneToTheSetAddress() throws Exception {
        FeedbackStandInServer server = new FeedbackStandInServer();
        server.start();
        // The feedback address is read from the "picloud" preferences, so it must be written
        // before the page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("picloud", 0).edit().putString("feedback", server.url()).commit();
        Activity a = open(7799041);
        View submit = find(a.getWindow().getDecorView(), v -> v instanceof Button && "Submit".contentEquals(((Button) v).getText()));
        ((TextView) a.findViewById(R.id.input_content)).setText("too short");
        // "too short" has 9 characters, below the 20 minimum, so the page shows the tip and stays
        // open.
        submit.performClick();
        assertEquals("Please write 20 to 1000 characters", ((TextView) a.findViewById(R.id.tips_text)).getText().toString());
        assertFalse(a.isFinishing());
        ((TextView) a.findViewById(R.id.input_content)).setText("The scan stops at the second folder.");
        // The second text has 36 characters, within 20 to 1000, so the page posts it and finishes.
        // The loop polls for that finish, and the server is stopped before the asserts.
        submit.performClick();
        for (int i = 0; i < 1000 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        server.stop();
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.posts.size());
        assertEquals("The scan stops at the second folder.", server.posts.get(0).get("text"));
    }

    /**
     * Polls up to 100 times, 50 ms apart, over every showing dialog for a TextView with exactly
     * text s. Returns null if none appears in time.
     */
    private static View text(String s) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            idle();
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && found == null)
                    found = find(d.getWindow().getDecorView(), v -> v instanceof TextView && s.contentEquals(((TextView) v).getText()));
        }
        return found;
    }

    @Test
    public void aboutUpdateAsksTheCloudAndOffersANewerVersion() throws Exception {
        CloudStandInServer cloud = new CloudStandInServer(RuntimeEnvironment.getApplication());
        cloud.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceApi.PREFS, 0).edit()
                .putString(ServiceApi.KEY_SERVER, cloud.baseUrl() + "/wup").commit();
        try {
            // Opened from the update notification, the page checks at once; nothing newer is offered.
            Activity a = open(new PluginIntent(7798791).putExtra("INTENT_KEY_FROM_NOTIFICATION", true));
            assertTrue(text("You have the latest version") != null);
            SoftUpdateInfo update = new SoftUpdateInfo();
            update.build = 2;
            update.url = cloud.baseUrl() + "/files/new.apk";
            cloud.newVersion = update;
            a.findViewById(R.id.layout_version_check).performClick();
            // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity
            // below can still take and check it.
            for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DeskTopActivity.class.getName(), dialog.getComponent().getClassName());
            assertEquals(update.url, UpdatePrefs.getInstance().getMeriLatestUrl());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void updateInstructionType6IsOfferedWhenMainScreenOpens() {
        SoftUpdateInfo info = new SoftUpdateInfo();
        info.version.versionP = 3;
        info.url = "http://127.0.0.1/full.apk";
        info.size = 512;
        Bundle in = new Bundle();
        in.putInt("todo", 7536897);
        in.putInt("instr.type", 200);
        in.putInt("extra.data.1", 6);
        in.putSerializable("instr.key", info);
        // The flag is cleared first, so the assert after the request shows that the request set
        // it.
        UpdatePrefs.getInstance().setNeedShowUpdateDialog(false);
        request(in);
        assertTrue(UpdatePrefs.getInstance().isNeedShowUpdateDialog());
        assertEquals(3, UpdatePrefs.getInstance().getMeriLatestVersionP());
        assertEquals("http://127.0.0.1/full.apk", UpdatePrefs.getInstance().getMeriLatestUrl());
        // The size 512 in the instruction is stored as 524288, that is 512 × 1024.
        assertEquals(524288, UpdatePrefs.getInstance().getMeriLatestSize());
        assertFalse(UpdatePrefs.getInstance().getMeriPatchUrl().length() > 0);
        UpdatePlugin.getInstance().startPluginIntent(new PluginIntent(7798785), false);
        Robolectric.buildActivity(StandardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        // Opening the main screen starts DeskTopActivity to offer the update and clears the show
        // flag.
        assertEquals(DeskTopActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UpdatePrefs.getInstance().isNeedShowUpdateDialog());
    }
}
