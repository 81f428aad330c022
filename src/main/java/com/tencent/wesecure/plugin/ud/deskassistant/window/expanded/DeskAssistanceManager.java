/*
 * Lazily created singleton that shows and hides the expanded desk panel as two system-alert
 * windows: a full-screen, non-focusable mask beneath the centred DeskAssistanceMainView. show adds
 * both windows, records the time and starts listening for task changes and call state. hide
 * removes both windows, stops those listeners and schedules DESTROY ten seconds later. A task
 * change at least three seconds after showing, or a ringing call, hides the panel, and DESTROY
 * frees the views only if the panel has not been shown again.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deskassistant.model.SafeStatus;
import com.tencent.wesecure.plugin.ud.deskassistant.window.RocketWindowController;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.lang.reflect.Method;

import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeskAssistantSettings;
import app.filesafe.PluginSingleton;
import app.filesafe.TaskListeners;

public class DeskAssistanceManager {

    private WindowManager windowManager;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DeskAssistanceManager instance = null;
    /**
     * Public and static for other classes to read. It is set only after both windows are added and
     * cleared only in hide.
     */
    public static boolean isShowing = false;
    private DeskAssistanceMainView mainView;
    /**
     * Time of the last successful show, which task changes are measured against.
     */
    private long showTimeMillis = 0;
    private final static int HANDLE_MESSAGE_TOKILL_LIST_FLAG = 1;
    private final static int DESTROY = 2;
    /**
     * Inflated on the first show and dropped in destroy, so the next show inflates a new mask.
     */
    public static ImageView maskView;
    public static LayoutParams maskLayoutParams;
    // The panel window and its params, for toggles that change the window (brightness).
    public static View windowView;
    public static LayoutParams windowParams;

    private DeskAssistanceManager(Context context) {
        // The window manager comes from the plugin's application context, and the mask params are
        // built once here and reused for every show.
        windowManager = (WindowManager) DeskAssistantPlugin.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        maskLayoutParams = buildMaskParams();

    }

    public static DeskAssistanceManager getInstance() {

        if (instance == null) {
            synchronized (DeskAssistanceManager.class) {
                if (instance == null)
                    instance = new DeskAssistanceManager(PluginContext.getApplicationContext());
            }
        }

        return instance;
    }

    /**
     * Registered with action 1 in show and action 2 in hide. Each change collapses into one
     * pending HANDLE_MESSAGE_TOKILL_LIST_FLAG message handled on the main looper.
     */
    TaskListeners.TaskChangeListener taskChangeListener = new TaskListeners.TaskChangeListener() {

        @Override
        public void onTaskChanged(ActivityManager.RunningTaskInfo info) {
            Context context = PluginContext.getApplicationContext();
            final String msg = "app change: " + info.topActivity.getPackageName();
            mHandler.removeMessages(HANDLE_MESSAGE_TOKILL_LIST_FLAG);
            mHandler.sendEmptyMessage(HANDLE_MESSAGE_TOKILL_LIST_FLAG);
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only a ringing call acts: a shown panel is hidden without the toast. Idle and
            // off-hook states are ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (isShowing) {
                        hide(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_MESSAGE_TOKILL_LIST_FLAG:
                    if (isShowing) {
                        // A task change hides the panel only once 3000 ms or more have passed
                        // since show. For example, a change 1200 ms after showing leaves the panel
                        // open, and one at 3500 ms hides it.
                        if (showTimeMillis > 0 && (System.currentTimeMillis() - showTimeMillis) >= 3000) {
                            hide(false);
                        } else {
                            Context context = PluginContext.getApplicationContext();
                        }
                    }
                    break;
                case DESTROY:
                    // Posted 10 s after hide. show removes it, so reopening within that time keeps
                    // the existing views.
                    destroy();
                    break;
            }
        }
    };


    public void show() {

        // Cancelling a pending DESTROY first keeps mainView and maskView alive when the panel
        // reopens within ten seconds of a hide.
        mHandler.removeMessages(DESTROY);
        if (mainView == null) {
            mainView = new DeskAssistanceMainView(PluginContext.getApplicationContext());
        }
        if (maskView == null) {
            maskView = (ImageView)PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_alpha, null);
        }
            try {
                // The mask is added first so the main window added next sits above it. A second
                // show while the panel is shown fails here, because the mask is already attached,
                // and the exception is swallowed.
                windowManager.addView(maskView, maskLayoutParams);
                try {
                    mainView.show(windowManager);
                } catch (RuntimeException e) {
                    // The main window was not added, so take the mask back off the screen.
                    windowManager.removeView(maskView);
                    throw e;
                }
                // These static fields and both listeners are set only after both windows are on
                // screen. Any exception skips them and leaves isShowing false.
                windowView = mainView;
                windowParams = (LayoutParams) mainView.getLayoutParams();
                isShowing = true;
                showTimeMillis = System.currentTimeMillis();
                DeskAssistantPlugin.getInstance().setTaskListener(1, 1, taskChangeListener);
                TelephonyManager manager = (TelephonyManager) PluginContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }

    }


    public void hide(boolean shouldTips) {
            // Does nothing unless a main view exists and isShowing is true. When shouldTips is set
            // and the desk-window setting is off, a toast is shown even if removal threw.
            if (mainView != null) {
                if (isShowing) {
                    try {
                        mainView.unShow(windowManager);
                        windowManager.removeView(maskView);
                        // The flag is cleared only after both removals succeed. If unShow or
                        // removeView throws, isShowing stays true and both listeners stay
                        // registered.
                        isShowing = false;
                        DeskAssistantPlugin.getInstance().setTaskListener(1, 2, taskChangeListener);
                        TelephonyManager manager = (TelephonyManager) PluginContext.getApplicationContext().getSystemService(
                                Context.TELEPHONY_SERVICE);
                        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                        RocketWindowController.getInstance().refreshWindow(false);
                        mHandler.removeMessages(DESTROY);
                        // Schedules DESTROY 10000 ms later, replacing any earlier one.
                        mHandler.sendEmptyMessageDelayed(DESTROY, 10000);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shouldTips && !DeskAssistantSettings.getInstance().isDeskWindowEnabled()) {
                        ToastHelper.showLongTextToast(PluginContext.getApplicationContext(), PluginSingleton.getInstance().getString(R.string.DeskAssisCloseSettingTipMsg));
                    }
                }
            }
    }


    public void notifySafeStatusChange(SafeStatus status) {
        // Forwarded only while the panel is shown; a status that arrives while hidden is dropped,
        // and the next show reads the count from the plugin.
        if (mainView != null && isShowing) {
            mainView.notifySafeStatusChange(status);
        }
    }

    private void destroy() {
        // Skipped if the panel is showing again. Otherwise it drops the mask and main view so the
        // next show rebuilds them. It then looks up the declared method
        // startGettingWindowFocus(View) by reflection and invokes it with null; any failure,
        // including a missing method, is printed and ignored.
        if (!isShowing) {
            maskView = null;
            if (mainView != null) {
                mainView.destroy();
                mainView = null;
            }
            try {
                InputMethodManager imm = (InputMethodManager) PluginContext.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                Method m = imm.getClass().getDeclaredMethod("startGettingWindowFocus", View.class);
                m.invoke(imm, (View) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.gc();
        }

    }


    private LayoutParams buildMaskParams() {
        LayoutParams floatWindowParams = new LayoutParams();
        floatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗口第指定位置
        floatWindowParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        floatWindowParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key events to the focusable main window. FLAG_FULLSCREEN hides
        // the status bar while the mask is shown.
        floatWindowParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_FULLSCREEN;
        floatWindowParams.width = LayoutParams.FILL_PARENT;
        floatWindowParams.height = LayoutParams.FILL_PARENT;
        return floatWindowParams;
    }
}
