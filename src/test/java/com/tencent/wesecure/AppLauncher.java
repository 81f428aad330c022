package com.tencent.wesecure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a phone's launcher would, with Robolectric as the host: builds the
 * launcher activity through the real chain, follows each activity it starts and saves a PNG of
 * each screen under target/screens/. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    private int shot;

    @Test
    public void launch() throws Exception {
        dir.mkdirs();
        run("first-run");
        run("later-run");
    }

    private void run(String name) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tencent.wesecure");
        Activity activity = Robolectric.buildActivity(loadClass(intent), intent).setup().get();
        save(activity, name);
        // Let the back side load (on its own thread) and the posted and timed work run, as the phone would.
        for (int step = 0; step < 20; step++) {
            startServices();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(loadClass(next), next).setup();
                activity = c.get();
                save(activity, name);
            } else if (name.equals("first-run") && step == 0) {
                finishGuide(activity);
                save(activity, name);
            }
        }
    }

    /** The host's part for services: each one the app asked to start is created and started. */
    @SuppressWarnings("unchecked")
    private void startServices() throws ClassNotFoundException {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        }
    }

    /** The user's part on the guide: scroll to the final page and tap "start now". */
    private void finishGuide(Activity activity) {
        View pager = activity.findViewById(R.id.layout_guide_view_pager);
        if (pager == null) {
            return;
        }
        ((com.tencent.wesecure.uilib.pages.viewpager.VerticalViewPager) pager).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View start = activity.findViewById(R.id.layout_start_now);
        if (start != null) {
            start.performClick();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> loadClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Robolectric draws no frames, so view animations are settled at their end before a screen is taken. */
    private void settleAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settleAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        settleAnimations(root);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s-%s.png", ++shot, name, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
