/*
 * Runs a draggable floating rocket overlay as a process-wide singleton: it adds, updates or
 * removes the window and shows a whirlpool target while the rocket is dragged. Dropping the rocket
 * on that target starts a memory-clean estimate. refreshWindow is the entry point: it reads the
 * settings, registers phone-call, desk-visibility and top-activity listeners, then shows or hides
 * the rocket. Screen, call and top-activity events become messages on a main-looper Handler, so
 * window changes run on the UI thread. Each event first removes the opposing pending message, so
 * the latest event wins. The isOptimizing flag makes show() do nothing from the drop until the
 * estimate finishes or is cancelled.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;

import app.filesafe.CloudReporter;
import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeskAssistantSettings;
import app.filesafe.DeviceInfo3;
import com.tencent.wesecure.plugin.deskassistant.model.ProcessReplies;
import app.filesafe.NetStatus;
import app.filesafe.OrientationWatcher;
import app.filesafe.SizeFormatter;
import app.filesafe.StatReporter;
import app.filesafe.TaskListeners;
import app.filesafe.UiHelper;
import app.filesafe.UploadFacade;
import app.filesafe.VibrationHelper;

public class RocketWindowController implements View.OnClickListener, OrientationWatcher.OrientationCallback {
    /**
     * Created lazily by getInstance from the plugin's application context and kept until release()
     * clears it.
     */
    private static RocketWindowController instance;
    private WindowManager windowManager;
    private Context mContext;
    private NetStatus appChecker;
    private DeskAssistantSettings cleanManager;
    private WhirlPoolView whirlPoolView;
    private WhirlPoolView.StopListener whirlPoolListener;
    private MiniTipWindow tipWindow;
    private MiniWindow rocketWindow;
    private TopActivityListener topActivityListener;

    /**
     * Message codes for mHandler; each msgShow schedules a msgUnfreeze 300 ms later with the same
     * arg1.
     */
    final private int msgRefresh = 1;
    final private int msgShow = 2;
    final private int msgShowAnimated = 3;
    final private int msgHide = 4;
    final private int msgUnfreeze = 5;
    /**
     * True from a drop on the whirlpool until the clean estimate completes or is cancelled; show()
     * returns early while it is set.
     */
    private boolean isOptimizing = false;
    /**
     * Last listed/flagged state of the top activity, written by TopActivityListener and read when
     * msgUnfreeze is handled.
     */
    private boolean topAppListed = false;
    private boolean topAppFlagged = false;
    private VibrationHelper animator;
    /**
     * Guards registerListeners/unregisterListeners so each set of listeners is registered at most
     * once.
     */
    private boolean isListening = false;
    /**
     * Reset on each listener registration; call-state events within 2000 ms of it are ignored,
     * which covers the current state that TelephonyManager.listen reports right after registering.
     */
    private long lastCallTime = 0;
    /**
     * Read only by show(); when false the rocket is still attached to the window manager but set
     * INVISIBLE.
     */
    private boolean isVisible = true;

    /**
     * Both callbacks only post handler messages, so the actual show/hide happens on the main
     * thread.
     */
    private DeskAssistantPlugin.DeskStateListener screenCallback = new DeskAssistantPlugin.DeskStateListener() {
        @Override
        public void onVisible() {
            onScreenOn();
        }

        @Override
        public void onHidden() {
            onScreenOff();
        }
    };

    private PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            String str = "onCallStateChanged, state: " + state + ", number: " + phoneNumber;
            // Example: registered at t=10000, ringing at t=11500 gives 1500 < 2000 and is ignored;
            // ringing at t=12500 gives 2500 and hides the rocket. A value of 0 or less means no
            // registration has set it yet.
            if (lastCallTime <= 0 || Math.abs(System.currentTimeMillis() - lastCallTime) >= 2000l) {
                switch (state) {
                    // Only ringing hides the rocket; off-hook and idle change nothing here.
                    case TelephonyManager.CALL_STATE_RINGING:
                        onScreenOff();
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_IDLE:
                    default:
                        break;
                }
            }
        }
    };

    private ProcessReplies.CleanCallback cleanListener = new ProcessReplies.CleanCallback() {

        @Override
        public void onWhiteListChecked(int itemsCount, String whiteListItems) {
        }

        // Clears isOptimizing so later show() calls go through again. When white-list tips are
        // off, a single msgRefresh is scheduled 2 s later, replacing any pending one, and the
        // animation is told not to show tips.
        @Override
        public void onEstimateComplete(int count, long memory) {
            String str = "summer CleanEstimateComplete, " + count + " " + SizeFormatter.formatSize(memory, true);
            boolean showWhiteTips = true;
            if (!DeskAssistantSettings.getInstance().shouldShowWhiteListTips()) {
                showWhiteTips = false;
                mHandler.removeMessages(msgRefresh);
                mHandler.sendEmptyMessageDelayed(msgRefresh, 2000);
            }
            rocketWindow.startColorEggAnimation(count, memory, showWhiteTips);
            isOptimizing = false;
        }

        @Override
        public void onEstimateStart() {
        }

        // Same handling as a completed estimate with a zero count and zero memory, followed by
        // showWhenReady.
        @Override
        public void onEstimateCancelled() {
            boolean showWhiteTips = true;
            if (!DeskAssistantSettings.getInstance().shouldShowWhiteListTips()) {
                showWhiteTips = false;
                mHandler.removeMessages(msgRefresh);
                mHandler.sendEmptyMessageDelayed(msgRefresh, 2000);
            }
            rocketWindow.startColorEggAnimation(0, 0l, showWhiteTips);
            isOptimizing = false;
            showWhenReady();
        }
    };

    private ProcessReplies.MemoryListener memChangeListener = new ProcessReplies.MemoryListener() {
        @Override
        public void onMemChanged() {
            if (rocketWindow != null) {
                rocketWindow.notifyMemChange();
            }
        }
    };

    private ProcessReplies.MemoryStateCallback readyListener = new ProcessReplies.MemoryStateCallback() {
        @Override
        public void onReady() {
            showWhenReady();
        }

    };

    /**
     * Drag callbacks: on each move, whether the rocket overlaps the whirlpool decides between the
     * tip, vibration and pool focus animation, or hiding them.
     */
    private MiniWindow.RocketMoveListener rocketMoveListener = new MiniWindow.RocketMoveListener() {

        @Override
        public void onMove() {
            // Needs both the rocket's own showing flag, set by show() and hideRocket, and
            // View.isShown.
            if (rocketWindow.isShowing() && rocketWindow.isShown()) {
                Rect rect = getWhirlPoolRect();
                // getWhirlPoolRect returns null when no pool view exists, which counts as outside.
                boolean isIn = rect == null ? false : rocketWindow.isInRect(rect);
                if (isIn) {
                    if (whirlPoolView != null) {
                        whirlPoolView.poolAnimate(true, true);
                    }
                    showMiniTip();
                    animator.start();
                } else {
                    animator.stop();
                    hideMiniTip();
                    // showWhirlPool only builds a pool when none exists, so calling it on every
                    // move after the first adds nothing.
                    showWhirlPool();
                    if (whirlPoolView != null) {
                        whirlPoolView.poolAnimate(true, false);
                    }
                }
            }
        }

        @Override
        public void onMoveStart() {
            if (rocketWindow.isShowing() && rocketWindow.isShown()) {
                showWhirlPool();
            }
        }

        // Returns true only when the rocket is dropped inside an existing pool; with no pool view,
        // nothing is reported and false is returned.
        @Override
        public boolean onMoveEnd() {
            boolean isIn = false;
            if (whirlPoolView != null) {
                Rect rect = getWhirlPoolRect();
                isIn = rect == null ? false : rocketWindow.isInRect(rect);
                if (isIn) {
                    animator.stop();
                    hideMiniTip();
                    // Disabled so further touches are ignored during the launch; show() enables it
                    // again.
                    rocketWindow.setEnabled(false);
                    rocketWindow.setUp(new Runnable() {
                        @Override
                        public void run() {
                            startCleanEstimate();
                            isOptimizing = true;
                        }
                    });
                    rocketWindow.startSetUpCheck();
                    if (whirlPoolView != null) {
                        whirlPoolView.poolAnimate(false, true);
                    }
                } else {
                    if (whirlPoolView != null) {
                        whirlPoolView.stopAnimation();
                    }
                }
                // Reported for every drop while a pool exists, whether inside or outside it.
                StatReporter.recordAction(26649);
                CloudReporter.getInstance().report("主动使用外部", "拖动小浮窗", "", 1);
                UploadFacade.sendData("SECURE_ALL_IN_VIEW_COUNT_BC", true, -1, -1, null, true);
            }
            return isIn;
        }
    };

    /**
     * Bound to the main looper, so window-manager calls made from these messages run on the UI
     * thread whichever thread posted them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgRefresh:
                    Bundle dataBundle = new Bundle();
                    DeskAssistantPlugin.getInstance().showDesktopView(7929857, dataBundle);
                    break;

                case msgShow:
                    refreshWindow(false);
                    // arg1 is 1 when the top activity's listed state changed; it is passed on to
                    // msgUnfreeze, which runs 300 ms after the refresh.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(msgUnfreeze, msg.arg1, 0), 300);
                    break;

                case msgShowAnimated:
                    refreshWindow(true);
                    break;

                case msgHide:
                    hideRocket(false);
                    break;

                case msgUnfreeze:
                    int error = 0;
                    // Unfreeze requests are only sent when the top app is neither listed nor flagged
                    if (!topAppListed && !topAppFlagged) {
                        Bundle data3 = new Bundle();
                        data3.putInt("todo", 9699346);
                        error = DeskAssistantPlugin.getInstance().callPlugin(148, data3, new Bundle());
                        if (error != 0) {
                            String str = "request unfrozen mem, errCode = " + error;
                        }

                        Bundle data4 = new Bundle();
                        data4.putInt("todo", 9699345);
                        error = DeskAssistantPlugin.getInstance().callPlugin(148, data4, new Bundle());
                        if (error != 0) {
                            String str = "request unfrozen process, errCode = " + error;
                        }
                    }
                    // Runs whether or not the two requests above were sent, because it depends
                    // only on arg1.
                    if (msg.arg1 == 1) {
                        Bundle data = new Bundle();
                        data.putInt("todo", 9699334);
                        DeskAssistantPlugin.getInstance().callPlugin(148, data, new Bundle());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The MiniWindow is created once here and reused; show and hideRocket only attach it to or
     * detach it from the WindowManager.
     */
    private RocketWindowController(Context context) {
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        animator = VibrationHelper.getInstance(mContext);
        cleanManager = DeskAssistantSettings.getInstance();
        appChecker = NetStatus.getInstance();

        rocketWindow = new MiniWindow(mContext);
        rocketWindow.setRocketMoveListener(rocketMoveListener);
        rocketWindow.setOnClickListener(this);

    }

    /**
     * Synchronized so two threads calling it first at the same time cannot create two controllers.
     */
    public static synchronized RocketWindowController getInstance() {
        if (instance == null) {
            instance = new RocketWindowController(DeskAssistantPlugin.getApplicationContext());
        }
        return instance;
    }

    /**
     * Only drops the static reference; the next getInstance builds a new controller with a new
     * MiniWindow.
     */
    public static void release() {
        instance = null;
    }

    @Override
    public void onOrientationChanged(int degree) {
        if (rocketWindow != null) {
            rocketWindow.onOrientationChange();
        }
    }

    public TopActivityListener getTopActivityListener() {
        return topActivityListener;
    }

    /**
     * Disabled means destroy. Desktop-only while away from the desktop means hide, with listeners
     * kept so top-activity changes can trigger a later refresh. anim hides first so show() re-adds
     * the window and replays the in-animation. Exceptions are printed and swallowed.
     */
    public synchronized void refreshWindow(boolean anim) {
        try {
            if (cleanManager.isDeskWindowEnabled()) {
                registerListeners();
                if (cleanManager.isOnlyShowOnDesk() && !appChecker.isOnDesktop()) {
                    hideRocket(false);
                } else if (anim) {
                    // hideRocket unregisters the mem/ready callbacks when the rocket was showing,
                    // and show() returns early while optimizing, so they are registered again here
                    // to keep receiving estimate-time notifications.
                    hideRocket(false);
                    String str = "summer registerListenersOnShow mIsOptimizing: " + isOptimizing;
                    if (isOptimizing) {
                        registerCallbacks();
                    }
                    show();
                } else {
                    show();
                }
            } else {
                destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners go first, so no pending top-activity or screen event re-posts a show; only
     * refreshWindow registers them again.
     */
    public void destroy() {
        unregisterListeners();
        hideRocket(false);
    }

    /**
     * Takes effect on the next show(); the current window visibility is not changed here.
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void notifySafeStatus(int status) {
        if (rocketWindow != null) {
            rocketWindow.notifySafeStatus(status);
        }
    }

    public void notifyTrafficStatus(int status) {
        if (rocketWindow != null) {
            rocketWindow.notifyTrafficStatus(status);
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the rocket itself count; it is hidden with its out-animation and the use
        // is reported.
        if (view == rocketWindow) {
            hideByUser();
            StatReporter.recordAction(26649);
            CloudReporter.getInstance().report("主动使用外部", "点击小浮窗", "", 1);
            UploadFacade.sendData("SECURE_ALL_IN_VIEW_COUNT_BC", true, -1, -1, null, true);
        }
    }

    /**
     * Resets lastCallTime each time, starting the 2 s window in which call-state events are
     * ignored.
     */
    private synchronized void registerListeners() {
        if (!isListening) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            lastCallTime = System.currentTimeMillis();
            DeskAssistantPlugin.getInstance().addListener(screenCallback);
            registerTopActivityListener();
            isListening = true;
        }
    }

    private synchronized void unregisterListeners() {
        if (isListening) {
            unregisterTopActivityListener();
            TelephonyManager tm = (TelephonyManager) PluginContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            DeskAssistantPlugin.getInstance().removeListener(screenCallback);
            isListening = false;
        }
    }

    /**
     * Subscribes to orientation plus two async notifications with action 1; unregisterCallbacks
     * mirrors this with action 2. The request data is set on the shared listener object before
     * each request, so the same instance carries registration and unregistration data in turn.
     */
    private synchronized void registerCallbacks() {
        OrientationWatcher.getInstance().addListener(this);

        Bundle data1 = new Bundle();
        data1.putInt("todo", 9699335);
        memChangeListener.setRequestData(data1);
        DeskAssistantPlugin.getInstance().requestAsync(148, 1, memChangeListener);

        Bundle data2 = new Bundle();
        data2.putInt("todo", 9699338);
        readyListener.setRequestData(data2);
        DeskAssistantPlugin.getInstance().requestAsync(148, 1, readyListener);
    }

    private synchronized void unregisterCallbacks() {
        OrientationWatcher.getInstance().removeListener(this);

        Bundle data1 = new Bundle();
        data1.putInt("todo", 9699336);
        memChangeListener.setRequestData(data1);
        DeskAssistantPlugin.getInstance().requestAsync(148, 2, memChangeListener);

        Bundle data2 = new Bundle();
        data2.putInt("todo", 9699339);
        readyListener.setRequestData(data2);
        DeskAssistantPlugin.getInstance().requestAsync(148, 2, readyListener);
    }

    /**
     * The pool removes itself through its stop callback, which also nulls the field, so the next
     * drag builds a fresh pool.
     */
    private void showWhirlPool() {
        if (whirlPoolView == null) {
            whirlPoolListener = new WhirlPoolView.StopListener() {

                @Override
                public void onStopped() {
                    if (whirlPoolView != null) {
                        windowManager.removeView(whirlPoolView);
                        whirlPoolView = null;
                    }
                }
            };

            whirlPoolView = new WhirlPoolView(mContext, whirlPoolListener);
            try {
                windowManager.addView(whirlPoolView, whirlPoolView.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one synchronous plugin call, then an async estimate request whose results arrive
     * through cleanListener.
     */
    private void startCleanEstimate() {
        Bundle data = new Bundle();
        data.putInt("todo", 9699332);
        DeskAssistantPlugin.getInstance().callPlugin(148, data, new Bundle());

        Bundle data2 = new Bundle();
        data2.putInt("todo", 9699330);
        cleanListener.setRequestData(data2);
        DeskAssistantPlugin.getInstance().requestAsync(148, 1, cleanListener);
    }

    private void show() {
        String str = "summer show s isAnimating: " + rocketWindow.isAnimating() + " mIsOptimizing: " + isOptimizing + " DeskassistanceWindow.isShowing: " + DeskAssistanceManager.isShowing;
        // Skipped while the rocket animates, while an estimate runs, or while the expanded
        // assistant window is showing.
        if (!rocketWindow.isAnimating() && !isOptimizing && !DeskAssistanceManager.isShowing) {
            rocketWindow.initView();
            WindowManager.LayoutParams windowLP = rocketWindow.getWindowLayoutParams(-1, -1);

            // A positive x is snapped to the right edge, e.g. screenWidth 1080 and fact width 120
            // give x = 960; other positions are kept.
            if (windowLP.x > 0) {
                windowLP.x = UiHelper.screenWidth - rocketWindow.getFactWidth();
            }

            try {
                // First attach: add, set visibility, enable, mark showing and register callbacks.
                // Already attached: only the layout is updated and callbacks are not registered
                // twice.
                if (!rocketWindow.isShowing()) {
                    String str2 = "EMID_Secure_Assistant_Rocket_Want_Display notshowing " + isVisible;
                    String str3 = "summer show setVisibility 1 mIsVisible: " + isVisible;
                    windowManager.addView(rocketWindow, windowLP);
                    if (isVisible) {
                        rocketWindow.setVisibility(View.VISIBLE);
                        rocketWindow.startInOutAnim(true);
                    } else {
                        rocketWindow.setVisibility(View.INVISIBLE);
                    }

                    rocketWindow.setEnabled(true);
                    rocketWindow.setShowing(true);

                    registerCallbacks();
                } else {
                    windowManager.updateViewLayout(rocketWindow, windowLP);
                    if (isVisible) {
                        rocketWindow.setVisibility(View.VISIBLE);
                        rocketWindow.requestFocus();
                        rocketWindow.startInOutAnim(true);
                    } else {
                        rocketWindow.setVisibility(View.INVISIBLE);
                    }
                    rocketWindow.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With anim true only the out-animation is started; the window is not removed and
     * setShowing(false) is not called here. Callbacks are unregistered in both cases, but only if
     * the rocket was showing.
     */
    private void hideRocket(boolean anim) {
        String str = "summer unshow anim " + anim;
        if (rocketWindow != null) {
            stopAllAnimations();
            animator.stop();
            if (rocketWindow.isShowing()) {
                unregisterCallbacks();
                if (anim) {
                    rocketWindow.startInOutAnim(false);
                } else {
                    try {
                        windowManager.removeView(rocketWindow);
                        rocketWindow.setShowing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shown only until the rocket speed-up has been used. The tip is centred horizontally at the
     * pool's top, or at 80% of screen height with no pool, e.g. 1920 gives 1536.
     */
    private void showMiniTip() {
        if (!cleanManager.isRocketSpeedUpUsed()) {
            if (tipWindow == null) {
                tipWindow = new MiniTipWindow(mContext);
            }
            int screenW = DeviceInfo3.getScreenWidth(mContext);
            int screenH = DeviceInfo3.getScreenHeight(mContext);
            Rect rect = getWhirlPoolRect();
            int posY = (int) (rect != null ? rect.top : screenH * 0.8);
            int posX = screenW / 2;
            tipWindow.show(windowManager, posX, posY);
        }
    }

    /**
     * The tip is discarded after hiding, and showMiniTip creates a new one.
     */
    private void hideMiniTip() {
        if (tipWindow != null) {
            tipWindow.hide(windowManager);
            tipWindow = null;
        }
    }

    /**
     * The listener field doubles as the registration flag, so repeat calls do nothing; 1 registers
     * and 2 unregisters.
     */
    private void registerTopActivityListener() {
        if (topActivityListener == null) {
            topActivityListener = new TopActivityListener();
            DeskAssistantPlugin.getInstance().setTaskListener(1, 1, topActivityListener);
        }
    }

    private void unregisterTopActivityListener() {
        if (topActivityListener != null) {
            DeskAssistantPlugin.getInstance().setTaskListener(1, 2, topActivityListener);
            topActivityListener = null;
        }
    }

    /**
     * Screen visible: cancel a pending hide and show with animation 2 s later. Screen hidden:
     * cancel a pending show and hide at once. Each removes the other's message so the latest event
     * wins.
     */
    private synchronized void onScreenOn() {
        mHandler.removeMessages(msgHide);
        mHandler.removeMessages(msgShowAnimated);
        mHandler.sendEmptyMessageDelayed(msgShowAnimated, 2 * 1000);
    }

    private synchronized void onScreenOff() {
        mHandler.removeMessages(msgShowAnimated);
        mHandler.removeMessages(msgHide);
        mHandler.sendEmptyMessage(msgHide);
    }

    private void showWhenReady() {
        if (rocketWindow != null) {
            rocketWindow.showIfReady();
        }
    }

    /**
     * Turns the pool's local drawing rect into screen coordinates, e.g. (0,0,200,200) with layout
     * x=440, y=1500 gives (440,1500,640,1700). Returns null with no pool.
     */
    private Rect getWhirlPoolRect() {
        Rect rect = whirlPoolView == null ? null : new Rect();
        if (rect != null) {
            whirlPoolView.getDrawingRect(rect);
            WindowManager.LayoutParams lp = whirlPoolView.getParamXY();
            rect.left += lp.x;
            rect.right += lp.x;
            rect.top += lp.y;
            rect.bottom += lp.y;
        }
        return rect;
    }

    /**
     * Stops the tip, the pool animation and the rocket's own animation before any hide.
     */
    private void stopAllAnimations() {
        hideMiniTip();
        if (whirlPoolView != null) {
            whirlPoolView.stopAnimation();
        }
        if (rocketWindow != null) {
            rocketWindow.onInterrupt();
        }
    }

    private void hideByUser() {
        hideRocket(true);
        StatReporter.recordAction(26743);
    }

    /**
     * Tracks the top activity and posts a window refresh when its listed or flagged state changes.
     */
    public class TopActivityListener extends TaskListeners.TaskChangeListener {

        /**
         * Empty start values make the first real package count as a change.
         */
        private String lastPackage = "";
        private String lastClassName = "";
        /**
         * Forces the first event to post msgShow even when both states equal their initial false.
         */
        private boolean firstRun = true;
        private DeskAssistantPlugin.DeskShowCallback callback = null;

        public TopActivityListener() {
        }

        public void setCallback(DeskAssistantPlugin.DeskShowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onTaskChanged(ActivityManager.RunningTaskInfo topTask) {
            // A different or null package is always processed; the same package is skipped only
            // when the class name is also unchanged.
            if (topTask != null && topTask.topActivity != null) {
                String pkgName = topTask.topActivity.getPackageName();
                String currentClassName = topTask.topActivity.getClassName();
                if (pkgName == null || !pkgName.equals(lastPackage)) {
                    String str2 = "app change: " + " now: " + pkgName + ", last: " + lastPackage;
                } else if (currentClassName != null && currentClassName.equals(lastClassName)) {
                    return;
                }

                lastPackage = pkgName;
                lastClassName = currentClassName;
                // The flag is checked only for unlisted activities; listed ones keep isFlagged
                // false and notify the callback if one is set.
                boolean isInCleanList = appChecker.isListedActivity(topTask.topActivity);
                boolean isFlagged = false;

                if (!isInCleanList) {
                    isFlagged = appChecker.isTopAppFlagged();
                } else {
                    if (callback != null) {
                        callback.onDeskShown();
                    }
                }

                // Computed before the fields are updated and compares only the listed state, so a
                // change in the flag alone posts arg1 0.
                boolean isChanged = topAppListed != isInCleanList;

                if (firstRun || topAppListed != isInCleanList || topAppFlagged != isFlagged) {
                    firstRun = false;
                    topAppListed = isInCleanList;
                    topAppFlagged = isFlagged;

                    Message message = Message.obtain();
                    message.what = msgShow;
                    message.arg1 = isChanged ? 1 : 0;
                    // Removes any pending msgShow so rapid app switches collapse into one refresh
                    // carrying the latest arg1; e.g. unlisted to listed gives arg1 1, and the
                    // later msgUnfreeze then skips both unfreeze requests but makes the arg1 call.
                    mHandler.removeMessages(msgShow);
                    mHandler.sendMessage(message);
                }
            }
        }
    }
}
