/*
 * Checks that the splash activity MeriActivity waits for the back engine. With the engine marked
 * stopped and the guide version already recorded as shown, creating the activity starts nothing.
 * Once BackEngine starts and its looper and then the main looper are drained, it starts
 * QuickLoadActivity with pivid 7798785. stopEngine writes the saved guide version back.
 */
package com.tencent.wesecure.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.AppContext;
import com.tencent.wesecure.server.base.MeriActivity;
import com.tencent.wesecure.server.base.QuickLoadActivity;
import com.tencent.wesecure.server.fore.ForeMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashEngineTest {
    private int shownGuide;

    @After
    public void stopEngine() {
        BackEngine.stopEngine();
        // shownGuide stays 0 if the test fails before saving it, so 0 is written back then.
        ConfigPreferences.getInstance().setHaveShownNewGuideVersion(shownGuide);
    }

    @Test
    public void splashMovesOnOnlyWhenEngineIsReady() {
        ForeMonitor.getInstance().onEngineStopped();
        shownGuide = ConfigPreferences.getInstance().getHaveShownNewGuideVersion();
        ConfigPreferences.getInstance().setHaveShownNewGuideVersion(AppContext.getGuideVersion());
        Robolectric.buildActivity(MeriActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        BackEngine.ensureStarted();
        // Only the thread named BackEngine has its looper drained, so the engine finishes starting
        // before the main looper runs.
        for (Looper l : ShadowLooper.getAllLoopers())
            if ("BackEngine".equals(l.getThread().getName()))
                shadowOf(l).idle();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuickLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7798785, next.getIntExtra("pivid", 0));
    }
}
