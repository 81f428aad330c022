/*
 * Tests the host's plugin plumbing with a minimal plugin, Pi. Pi records the last request Bundle,
 * the Activity passed to createPage and the view id passed to createDesktopView. Each test loads a
 * Pi under its own id through DesktopManager.load. It then reaches the plugin by a direct
 * sendRequest, an alarm broadcast through BackTimerReceiver, a system broadcast, or a page or
 * desktop-view intent whose host activity Robolectric builds. BackEngine is started before each
 * test and stopped after. idleEngine drains only the looper of the thread named BackEngine, so
 * main-looper work is drained separately and first.
 */
package com.tencent.wesecure.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.back.BackTimerReceiver;
import com.tencent.wesecure.server.base.DeskTopActivity;
import com.tencent.wesecure.server.base.DesktopManager;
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
import org.robolectric.shadows.ShadowLooper;

import app.filesafe.BasePage;

@RunWith(RobolectricTestRunner.class)
public class HostEngineTest {
    static class Pi extends BasePlugin {
        Bundle last;
        Activity pageHost;
        /**
         * -1 until createDesktopView runs.
         */
        int view = -1;

        @Override
        public void onCreate(PluginContext context) {
            super.onCreate(context);
            registerEvent(279);
        }

        @Override
        public int handleRequest(Bundle in, Bundle out) {
            // The engine's own plugins announce their readiness (283) whenever their init ends.
            if (in.getInt("todo") != 283)
                last = in;
            if (in.getInt("todo") == 7) {
                out.putString("answer", "pong");
                return 0;
            }
            return super.handleRequest(in, out);
        }

        @Override
        public BasePage createPage(int viewId, Activity activity) {
            // Stores the host Activity so the page test can check it is the StandardActivity that
            // was built.
            pageHost = activity;
            return new BasePage(activity) {
                @Override
                protected View createContentView() {
                    return new View(mContext);
                }
            };
        }

        @Override
        public DesktopBaseView createDesktopView(int viewId, Bundle params, Activity activity) {
            view = viewId;
            return new DesktopBaseView(params, activity);
        }
    }

    private Application app;

    @Before
    public void startEngine() {
        app = RuntimeEnvironment.getApplication();
        BackEngine.ensureStarted();
        idleEngine();
    }

    @After
    public void stopEngine() {
        BackEngine.stopEngine();
        // Detaches whichever activity ForeController holds, so a host built in this test does not
        // carry into the next one.
        ForeController.detachActivity(ForeController.getActivity());
    }

    private static void idleEngine() {
        // Loopers are matched by their thread's name, so only the engine's queue is drained here.
        for (Looper l : ShadowLooper.getAllLoopers())
            if ("BackEngine".equals(l.getThread().getName()))
                shadowOf(l).idle();
    }

    private static Pi load(int id) {
        // Only the id is set; it is the id that sendRequest and broadcasts address.
        IPiInfo info = new IPiInfo();
        info.id = id;
        Pi pi = new Pi();
        DesktopManager.getInstance().load(info, pi);
        return pi;
    }

    @Test
    public void requestReachesHandlerAndReturnsItsAnswer() {
        Pi pi = load(201);
        Bundle in = new Bundle(), out = new Bundle();
        in.putInt("todo", 7);
        // Plugin 201's answer and result code come back through sendRequest unchanged.
        assertEquals(0, PluginManager.getInstance().sendRequest(-1, 201, 0, in, out));
        assertEquals("pong", out.getString("answer"));
        // The alarm relay hands its extras to the plugin as todo 273.
        Intent alarm = new Intent().putExtra("p.id", 201).putExtra("p.r.tp", 1).putExtra("k", 5);
        new BackTimerReceiver().onReceive(app, alarm);
        // The receiver's work only runs once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(273, pi.last.getInt("todo"));
        assertEquals(5, pi.last.getInt("k"));
    }

    @Test
    public void unknownTodoAndUnknownPluginGiveTheirCodes() {
        load(202);
        Bundle in = new Bundle();
        in.putInt("todo", 99);
        assertEquals(BasePlugin.RET_UNKNOWN, PluginManager.getInstance().sendRequest(-1, 202, 0, in, new Bundle()));
        // Id 999 has no loaded plugin, so PluginManager answers itself.
        assertEquals(PluginManager.RET_NO_PLUGIN, PluginManager.getInstance().sendRequest(-1, 999, 0, in, new Bundle()));
    }

    @Test
    public void pageIdOpensThePluginPageInItsHost() {
        Pi pi = load(203);
        // The plugin's own id 203 sits in the upper 16 bits and the page number 2 in the lower
        // bits, giving 13303810.
        pi.startPluginIntent(new PluginIntent((203 << 16) | 2), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StandardActivity.class.getName(), started.getComponent().getClassName());
        StandardActivity host = Robolectric.buildActivity(StandardActivity.class, started).setup().get();
        // The page was created in the very activity Robolectric built from the queued intent.
        assertSame(host, pi.pageHost);
        assertFalse(host.isFinishing());
        assertNotNull(pi.getForegroundPage());
    }

    @Test
    public void desktopViewIdOpensDeskTopActivityWithThePluginView() {
        Pi pi = load(204);
        // Same layout as the page id: plugin 204 above, view 3 below.
        pi.showDesktopView((204 << 16) | 3, new Bundle());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DeskTopActivity.class.getName(), started.getComponent().getClassName());
        DeskTopActivity host = Robolectric.buildActivity(DeskTopActivity.class, started).setup().get();
        assertEquals((204 << 16) | 3, pi.view);
        assertFalse(host.isFinishing());
    }

    @Test
    public void systemEventReachesSubscribedPlugin() {
        Pi pi = load(206);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 2));
        // The broadcast is received on the main looper and then handed to the engine, so the two
        // are drained in that order.
        shadowOf(Looper.getMainLooper()).idle();
        idleEngine();
        assertEquals(279, pi.last.getInt("todo"));
        // The original Intent travels under "ret", so its extras, such as plugged, are still
        // readable.
        assertEquals(2, ((Intent)pi.last.getParcelable("ret")).getIntExtra("plugged", 0));
    }

    @Test
    public void screenOffTurnsTheDeviceIdleOnce() {
        Pi pi = load(207);
        pi.registerEvent(281);
        // The subscription is handled on the engine's looper, so it is drained before the
        // broadcast is sent.
        idleEngine();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        idleEngine();
        assertEquals(281, pi.last.getInt("todo"));
        pi.last = null;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        idleEngine();
        // The second screen-off reaches nothing; only the first one was delivered.
        assertNull(pi.last);
    }
}
