/*
 * Idle-timeout guard for the privacy pages. Pages report lifecycle events through listener. The
 * first page created starts a once-a-second tick on the main looper, and pause or resume posts a
 * reset that zeroes the idle count. When the count reaches three minutes, every tracked page is
 * finished. initHandler must run before the first page is created, because onActivityCreated uses
 * the handler without a null check.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

public class PrivacyProtectSession {
    private String TAG = "PrivacyProtectSession";

    private static volatile PrivacyProtectSession instance;
    private final int MSG_TICK = 1;
    private final int MSG_RESET = 2;
    private Handler handler;

    /** interval to count timer */
    private final int TICK_INTERVAL_MS = 1000;
    /**
     * Wall-clock time of the last idle report. It limits reports to at most one per second.
     */
    private long lastIdleReport = 0;
    /** Time spent from last user use app. */
    private int elapsedMs;
    /**
     * Set by logout to stop the tick loop. Cleared by reset and resetIdleState.
     */
    private boolean loggedOut;

    /**
     * Pages in the order they were created. logout finishes them from last to first.
     */
    private ArrayList<BasePage> activities = new ArrayList<BasePage>();

    public BasePage.ActivityListener listener = new BasePage.ActivityListener() {

        @Override
        public void onResume(BasePage activity) {
            resetTimerOnResume(activity);
        }

        @Override
        public void onPause(BasePage activity) {
            resetTimerOnPause(activity);
        }

        @Override
        public void onDestroy(BasePage activity) {
            onActivityDestroyed(activity);
        }

        @Override
        public void onBackPressed(BasePage activity) {
        }

        @Override
        public void onStop(BasePage activity) {
        }

        @Override
        public void onRestart(BasePage activity) {
        }

        @Override
        public void onStart(BasePage activity) {
        }

        @Override
        public void onCreate(Bundle savedInstanceState, BasePage activity) {
            onActivityCreated(activity);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data, BasePage activity) {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event, BasePage activity) {
            return false;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event, BasePage activity) {
            return false;
        }
    };

    public static PrivacyProtectSession getInstance() {
        if (instance == null) {
            synchronized (PrivacyProtectSession.class) {
                if (instance == null) {
                    instance = new PrivacyProtectSession();
                    return instance;
                }
            }
        }
        return instance;
    }

    private void reportIdle() {
        // This throttles reports: resets in quick succession, such as a pause followed by a
        // resume, make only one call within a second.
        if (System.currentTimeMillis() - lastIdleReport > 1000) {
            lastIdleReport = System.currentTimeMillis();
            final Bundle fromBundle = new Bundle();
            final Bundle toBundle = new Bundle();
            fromBundle.putInt("todo", 8847379);
            PasswordPlugin.getInstance().callPlugin(135, fromBundle, toBundle);
        }

    }

    /**
     * First created activity starts the idle timer.
     */
    private void onActivityCreated(BasePage activity) {
        String s = TAG;
        // Only the change from no pages to one restarts the timer. Removing pending ticks first
        // keeps a single tick loop running.
        boolean needToResetTimer = activities.isEmpty();
        activities.add(activity);

        if (needToResetTimer) {
            handler.removeMessages(MSG_TICK);
            handler.sendEmptyMessage(MSG_TICK);
            instance.resetIdleState();
        }
    }

    private void resetTimerOnPause(BasePage activity) {
        String s = TAG;
        // The reset is posted, not run here, so it happens on the main looper after any pending
        // messages.
        if (handler != null)
            handler.sendEmptyMessage(MSG_RESET);
    }

    private void resetTimerOnResume(BasePage activity) {
        String s = TAG;
        if (handler != null)
            handler.sendEmptyMessage(MSG_RESET);
    }

    private void onActivityDestroyed(BasePage activity) {
        String s = TAG;
        activities.remove(activity);

        // Destroying the last tracked page runs logout, which also stops the tick loop.
        if (activities.size() == 0) {
            logout();
        }
    }

    /**
     * Accumulates user idle time. After 3 minutes all current activities are finished.
     * Called by handler.
     */
    private void tick(long timeInMillis) {
        // Called each tick with 1000, so the limit of 180000 ms is reached after 180 ticks with no
        // reset in between.
        elapsedMs += timeInMillis;

        if (elapsedMs >= 3 * 60 * 1000) {
            // The count is zeroed before logout, so the next session starts from zero.
            elapsedMs = 0;
            logout();
            Bundle fromBundle = new Bundle();
            Bundle toBundle = new Bundle();
            fromBundle.putInt("todo", 8847378);
            PasswordPlugin.getInstance().callPlugin(135, fromBundle, toBundle);
        }
    }

    private void resetIdleState() {
        String s = TAG;
        elapsedMs = 0;
        loggedOut = false;
    }

    private boolean isLoggedOut() {
        return loggedOut;
    }

    private void reset() {
        String s = TAG;
        // Clearing loggedOut here does not restart a stopped tick loop. Only onActivityCreated on
        // an empty list does that.
        elapsedMs = 0;
        loggedOut = false;
    }

    private void logout() {
        String s = TAG;
        loggedOut = true;

        // Walking backwards means removing index i does not shift the entries still to visit.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).getActivity().finish();
            activities.remove(i);
        }
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        String s = TAG;
        // Bound to the application's main looper, so ticks and resets run on the main thread
        // whatever thread calls initHandler.
        handler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_TICK:
                    // The loop reschedules itself only while not logged out, so logout ends it
                    // until a new first page restarts it.
                    if (instance != null) {
                        instance.tick(TICK_INTERVAL_MS);
                        if (instance != null && !instance.isLoggedOut()) {
                            handler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
                        }
                    }
                    break;
                case MSG_RESET:
                    if (instance != null) {
                        instance.reset();
                        // Every reset also attempts an idle report, subject to the one-second
                        // throttle.
                        instance.reportIdle();
                    }
                    break;
                default:
                    break;
                }
            }
        };
    }

}
