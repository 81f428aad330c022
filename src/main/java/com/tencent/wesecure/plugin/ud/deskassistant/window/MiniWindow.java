/*
 * Runs a floating desktop view that shows memory usage as a ring, turns into a rocket when dragged
 * or long-pressed, and flies that rocket off the top of the screen before handing over to color
 * egg, UFO and dialog effects. Every view change goes through one main-looper Handler keyed by
 * integer message codes, so the launch thread and helper objects post messages instead of touching
 * views. Shared flags (showing, mFlying, mNeedSetup, readyToShow, mTipsMode) tie the paths
 * together. Callers run initView after construction, call setShowing(true) once the view is added,
 * then may call setUp and startSetUpCheck to launch.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;
import com.tencent.wesecure.uilib.components.AnimateRingView;

import app.filesafe.ByteUtils;
import app.filesafe.ColorEggAnimator;
import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeskAssistantSettings;
import app.filesafe.EggStore;
import app.filesafe.PluginSingleton;
import app.filesafe.SoundPlayer;
import app.filesafe.StatReporter;
import app.filesafe.ToggleDetail;
import app.filesafe.ToggleInfo;
import app.filesafe.ShortcutRecord;
import app.filesafe.UiHelper;
import app.filesafe.VibrationHelper;

/**
 * Drag callbacks from the superclass arrive through the Action* hooks and onStand below. Long
 * click is handled here too, and it switches the view into rocket mode.
 */
public class MiniWindow extends OnSuspendViewTouch implements View.OnLongClickListener {

    // 常量
    public static final int ANIMATION_MOVING = 0; // 移动事件

    /**
     * Slides the visible view partly past its screen edge, then fades it to half opacity.
     */
    public static final int MSG_EMBED = 22;

    /**
     * Posted by onLongClick. It moves the window to the current touch location and keeps the
     * rocket frames running.
     */
    public static final int MSG_LOCATION_UP = 19;

    public static final int MSG_SLIP_IN = 20;

    public static final int MSG_SLIP_OUT = 21;

    /**
     * Fires five seconds after startSetUpCheck and restarts the launch if it still has not begun.
     */
    public static final int MSG_SETUP_DELAY_CHECK = 23;

    private DeskAssistantPlugin pluginManager = DeskAssistantPlugin.getInstance();

    private Context mContext;

    /**
     * Changed only through setShowing. It gates window layout updates and every animation message,
     * and the launch loop reads it from its worker thread to stop early.
     */
    private boolean showing;

    private WindowManager.LayoutParams mLayoutParams;

    /**
     * True only while the launch loop runs. It counts toward isAnimating, so status refreshes and
     * slide messages are skipped during flight.
     */
    private boolean mFlying = false;

    /**
     * Holds either a raw level from notifySafeStatus or the 0/2 value mapped by
     * safeLevel2RockyStatus.
     */
    private int mSafeStatus = 0;

    /**
     * 2 when the memory plugin reports a warning, otherwise 0. It picks the danger ring drawable
     * in reFreshUIbyStatus.
     */
    private int mMemStatus = 0;

    /**
     * Set by setUp and cleared when the runnable begins. A repeat run of the same runnable from
     * the delay check then skips the flight.
     */
    private boolean mNeedSetup = false;

    /**
     * Kept so MSG_SETUP_DELAY_CHECK can start the same launch body again on a new thread.
     */
    private Runnable mSetUpRunnable;

    public static final int SET_ALL_COLOR_EGG_GONE = 7;

    /**
     * Bound to the main looper, so every case below runs on the UI thread even when messages come
     * from the launch thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WindowManager.LayoutParams param;
            switch (msg.what) {
                case ANIMATION_MOVING:
                    // arg1 and arg2 carry x and y. Because x is not -1, getWindowLayoutParams uses
                    // them directly instead of the saved position.
                    param = getWindowLayoutParams(msg.arg1, msg.arg2);
                    updateWindowLayout(param);
                    break;
                case MSG_SLIP_IN:
                    // The message is dropped while dragging, flying or snapping to a side, so it
                    // never fights a running movement.
                    if (isShowing() && !isAnimating()) {
                        View effectView;
                        // In tips mode the guide tips move instead of the ring.
                        if (mTipsMode && mTipsContainer != null) {
                            effectView = mTipsContainer;
                        } else {
                            effectView = mRingLayout;
                        }

                        effectView.clearAnimation();
                        // Side 1 is the left edge, as set by initView when x <= 0. A start offset
                        // of -1 means one full width off-screen to the left, and 1 means
                        // off-screen to the right, so the view slides in from its own edge.
                        float translateX = mViewSideWithScreen == 1 ? -1f : 1f;
                        TranslateAnimation slipInAnim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, translateX,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0);
                        slipInAnim.setDuration(200);
                        slipInAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                // Embedding starts only after the slide-in ends. Any earlier
                                // pending embed is cancelled, so only one is queued.
                                mHandler.removeMessages(MSG_EMBED);
                                mHandler.sendEmptyMessageDelayed(MSG_EMBED, 500);
                            }
                        });

                        effectView.startAnimation(slipInAnim);
                    }
                    break;
                case MSG_SLIP_OUT:
                    if (isShowing() && !isAnimating()) {
                        View effectView;
                        if (mTipsMode && mTipsContainer != null) {
                            effectView = mTipsContainer;
                        } else {
                            effectView = mRingLayout;
                        }
                        effectView.clearAnimation();

                        // Slides out toward the same edge it came from: 0 to -1 width on the left,
                        // 0 to 1 on the right.
                        float translateX = mViewSideWithScreen == 1 ? -1f : 1f;
                        TranslateAnimation slipOutAnim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, translateX,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0);
                        slipOutAnim.setDuration(500);
                        slipOutAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                // The view removes itself from the window manager at the end of
                                // the slide. DeskAssistanceManager is still shown even if the
                                // removal throws.
                                try {
                                    windowManager.removeView(MiniWindow.this);
                                    setShowing(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                DeskAssistanceManager.getInstance().show();
                            }
                        });

                        effectView.startAnimation(slipOutAnim);
                    }
                    break;
                case MSG_EMBED:
                    if (isShowing() && !isAnimating()) {
                        View effectView;
                        if (mTipsMode && mTipsContainer != null) {
                            effectView = mTipsContainer;
                        } else {
                            effectView = mRingLayout;
                        }

                        // The ring shifts by a quarter of its own width and the tips by a tenth.
                        // For example, a 100 px ring on the left edge ends 25 px off-screen.
                        float range = 0.25f;
                        if (effectView == mRingLayout) {
                            range = 0.25f;
                        } else {
                            range = 0.1f;
                        }

                        float translateX =
                                mViewSideWithScreen == 1 ? -range : range;
                        TranslateAnimation embedAnim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, translateX,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0);
                        embedAnim.setDuration(500);

                        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
                        // The fade waits 3.5 s, so the 0.5 s slide finishes and the view stays
                        // fully opaque for three more seconds. It then fades to half opacity over
                        // 1 s.
                        alpha.setStartOffset(3500);
                        alpha.setDuration(1000);

                        // Passing false lets each animation keep its own interpolator.
                        android.view.animation.AnimationSet set =
                                new android.view.animation.AnimationSet(false);
                        set.addAnimation(alpha);
                        set.addAnimation(embedAnim);
                        // setFillAfter keeps the shifted, faded state after the set ends.
                        // ActionDown clears it before a drag starts.
                        set.setFillAfter(true);
                        effectView.startAnimation(set);
                    }
                    break;
                // Only one of the ring, rocket, color egg and UFO children is visible at a time
                // during egg effects.
                case BEGIN_COLOR_EGG:
                    mUFOIv.setVisibility(View.GONE);
                    mColorEggLayout.setVisibility(View.VISIBLE);
                    mRocketLayout.setVisibility(View.GONE);
                    mRingLayout.setVisibility(View.GONE);
                    break;
                case FINISH_COLOR_EGG:
                    mColorEggLayout.setVisibility(View.GONE);
                    break;
                case BEGIN_UFO:
                    mUFOIv.setVisibility(View.VISIBLE);
                    mColorEggLayout.setVisibility(View.GONE);
                    mRocketLayout.setVisibility(View.GONE);
                    mRingLayout.setVisibility(View.GONE);
                    break;
                case FINISH_UFO:
                    mUFOIv.setVisibility(View.GONE);
                    break;
                case FADE_UFO:
                    // 最终UFO动画
                    AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                    // The caller supplies the fade duration in milliseconds through arg1.
                    aa.setDuration(msg.arg1);
                    mUFOIv.startAnimation(aa);
                    break;
                case ROCKET_SETUP_FINISH:
                    String racketStatus = "summer" + " MSG_SCREEN_OFF" + " ROCKET_SETUP_FINISH"
                            + " mRocketStyleLayout: " + mRocketLayout.getVisibility();
                    // Hides the rocket once the launch loop has finished and records a stat
                    // action.
                    mRocketLayout.setVisibility(View.GONE);
                    StatReporter.recordAction(26761);
                    break;
                case SET_ALL_COLOR_EGG_GONE:
                    mColorEggLayout.setVisibility(View.GONE);
                    mUFOIv.setVisibility(View.GONE);
                    break;
                case RESET_COLOR_EGG_BG:
                    // Restores the backgrounds captured in the constructor after
                    // CHANGE_COLOR_EGG_BG replaced them.
                    mColorEggLayout.setBackgroundDrawable(mColorEggBg);
                    mUFOIv.setBackgroundDrawable(mUFOBg);
                    break;
                case CHANGE_COLOR_EGG_BG:
                    // msg.obj must be a Drawable. The same instance is set on both the egg layout
                    // and the UFO view.
                    mColorEggLayout.setBackgroundDrawable((Drawable) msg.obj);
                    mUFOIv.setBackgroundDrawable((Drawable) msg.obj);
                    break;

                case SHOW_WEIBO_SHARE_DIALOG: {
                    // msg.obj must be an EggPayload whose egg is a ToggleDetail, or the cast
                    // throws. Its fields plus the kill count and RAM figure go into the bundle for
                    // showDesktopView.
                    ColorEggAnimator.EggPayload payload = (ColorEggAnimator.EggPayload) msg.obj;
                    Bundle weiboBundle = new Bundle();
                    ToggleDetail info = (ToggleDetail) payload.egg;
                    weiboBundle.putString("msg", info.getArgument());
                    weiboBundle.putString("share_msg", info.getHint());
                    weiboBundle.putInt("count", payload.killCount);
                    weiboBundle.putLong("ram", payload.ramUsed);

                    pluginManager.showDesktopView(7929859, weiboBundle);
                }
                    break;
                case SHOW_ACTIVITY_INTRO_DIALOG: {
                    // Here the payload's egg must be a ShortcutRecord. Its label and icon name
                    // fill the url and msg keys.
                    ColorEggAnimator.EggPayload payload = (ColorEggAnimator.EggPayload) msg.obj;
                    Bundle dialogBundle = new Bundle();
                    ShortcutRecord entry = (ShortcutRecord) payload.egg;
                    dialogBundle.putString("url", entry.getLabel());
                    dialogBundle.putString("msg", entry.getIconName());
                    dialogBundle.putInt("count", payload.killCount);
                    dialogBundle.putLong("ram", payload.ramUsed);

                    pluginManager.showDesktopView(7929858, dialogBundle);
                }
                    break;
                case SHOW_LOTTERY_DIALOG: {
                    ColorEggAnimator.EggPayload payload = (ColorEggAnimator.EggPayload) msg.obj;
                    // Here the payload's egg must be a ToggleInfo. The url is looked up from
                    // EggStore by the info's name rather than taken from the payload.
                    ToggleInfo info = (ToggleInfo) payload.egg;
                    Bundle lotteryBundle = new Bundle();
                    lotteryBundle.putString("msg", info.getKey());
                    String url = EggStore.getInstance(mContext).findUrl(info.getName(), info);
                    lotteryBundle.putString("activityid", info.getSummary());
                    lotteryBundle.putString("url", url);

                    pluginManager.showDesktopView(7929862, lotteryBundle);
                }
                    break;
                case SET_ALL_GONE:
                    // Hides this whole view, including every child.
                    setVisibility(View.GONE);
                    break;
                case RESET_ALL:
                    RocketWindowController.getInstance().refreshWindow(false);
                    break;
                // Sent when a color egg animation ends. It is one half of the readyToShow
                // handshake in showIfReady.
                case COLOR_EGG_ANIM_FINISH:
                    showIfReady();
                    break;
                case MSG_UPDATE_MEM_USAGE:
                    refreshMemUsage();
                    break;

                case MSG_LOCATION_UP: {
                    updateLocation();
                    // 开始火箭动画
                    if (!mRocketAnimation.isRunning()) mRocketAnimation.start();
                }
                    break;

                case MSG_SETUP_DELAY_CHECK:
                    // 发射仍未开始, 重新启动发射线程
                    if (mNeedSetup && mSetUpRunnable != null) {
                        new Thread(mSetUpRunnable).start();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * True while guide tips replace the ring. Once dragging or a long click turns it off, it stays
     * off until initView decides again.
     */
    private boolean mTipsMode = false;

    /**
     * Created lazily by initView, and removed and set to null when tips mode ends.
     */
    private LinearLayout mTipsContainer;

    /**
     * The inflated tip layouts are cached per side and reattached by reFreshUIbyStatus.
     */
    private LinearLayout mLeftTipsLayout;

    private LinearLayout mRightTipsLayout;

    // 常量
    public static final int BEGIN_COLOR_EGG = 1;

    public static final int FINISH_COLOR_EGG = 2;

    // 发射台建设完成
    public static final int ROCKET_SETUP_FINISH = 3;

    public static final int CHANGE_COLOR_EGG_BG = 8;

    private AnimateRingView mRingView;

    public static final int BEGIN_UFO = 4;

    public static final int FINISH_UFO = 5;

    public static final int FADE_UFO = 6;

    /**
     * Set by setShowing(true) and cleared by the next dispatchDraw.
     */
    private boolean mRedraw;

    public static final int RESET_COLOR_EGG_BG = 9;

    private RocketMoveListener mRocketMoveListener;

    /**
     * onMoveStart comes from ActionStartMove, onMove from each ActionMove, and onMoveEnd from
     * ActionUp. The result of onMoveEnd becomes ActionUp's return value.
     */
    public interface RocketMoveListener {
        public void onMove();

        public void onMoveStart();

        public boolean onMoveEnd();
    }

    public static final int COLOR_EGG_ANIM_FINISH = 17;

    public static final int RESET_ALL = 16;

    public static final int SET_ALL_GONE = 15;

    public static final int SHOW_LOTTERY_DIALOG = 14;

    public static final int SHOW_ACTIVITY_INTRO_DIALOG = 13;

    public static final int SHOW_WEIBO_SHARE_DIALOG = 12;

    public static final int RESET_MOON_COLOR_EGG_BG = 11;

    public static final int MSG_UPDATE_MEM_USAGE = 18;

    /**
     * Receives this handler and the egg layout, and drives the egg effects by posting the codes
     * handled above.
     */
    ColorEggAnimator mColorEggMgr;

    /**
     * Launch sets this to false. While it is false, the next showIfReady only sets it back to
     * true, and the following call refreshes the window. When it is true, one call refreshes at
     * once.
     */
    private boolean readyToShow = true;

    /**
     * Reused by both hit tests to avoid allocating a Rect on every check.
     */
    private Rect mDrawingRect;

    private View mRingLayout;

    private ImageView mBgIv;

    private FrameLayout mRingFrame;

    private Drawable mRingFg;

    private TextView mRateText;

    private TextView mPercentText;

    private FrameLayout mRocketLayout;

    private LinearLayout mColorEggLayout;

    private ImageView mUFOIv;

    private AnimationDrawable mRocketAnimation;

    private DeskAssistantSettings mSettings;

    private Drawable mDangerBg;

    private Drawable mColorEggBg;

    private Drawable mUFOBg;

    /**
     * 26 dp in pixels. updateLocationRect uses it before the rocket layout has been measured.
     */
    private float mFallbackViewWidth;

    /**
     * Stacks four children in order: the ring layout, the rocket layout, the color egg layout and
     * the UFO image. Only the ring is left visible.
     */
    public MiniWindow(Context context) {
        super(context);

        mContext = context;

        mSettings = DeskAssistantSettings.getInstance();

        mRingLayout = PluginSingleton.getInstance().inflate(R.layout.layout_ring_view,
                        null);
        mBgIv = (ImageView) PluginSingleton.findView(mRingLayout, R.id.image_veiw_bg);
        mRingFrame = (FrameLayout) PluginSingleton.findView(mRingLayout, R.id.ring_veiw_frame_layout);
        mRingView = (AnimateRingView) PluginSingleton.findView(mRingLayout, R.id.ring_veiw);
        mRingFg = PluginSingleton.getInstance().getDrawable(R.drawable.floating_desktop_usage_fg);
        // The ring starts with the normal foreground. reFreshUIbyStatus swaps in the danger
        // drawable when memory is in warning.
        mRingView.setResource(null, null, mRingFg);
        mRingView.setRingValue(10, 50, true);
        mRateText = (TextView) PluginSingleton.findView(mRingLayout, R.id.ram_rate_text);
        mRateText.getPaint().setFakeBoldText(true);
        mPercentText = (TextView) PluginSingleton.findView(mRingLayout, R.id.ram_rate_text_percent);


        addView(mRingLayout);

        // 发射台view
        mRocketLayout = (FrameLayout) PluginSingleton.getInstance().inflate(R.layout.layout_roket,
                        null);
        if (mRocketLayout != null) addView(mRocketLayout);
        mRocketLayout.setVisibility(View.GONE);
        ImageView accelerationIv = (ImageView) PluginSingleton.findView(mRocketLayout, R.id.fast);
        // The background of the rocket's fast image must be an AnimationDrawable, or this cast
        // throws.
        mRocketAnimation = (AnimationDrawable) accelerationIv.getBackground();

        mColorEggLayout = (LinearLayout) PluginSingleton.getInstance().inflate(
                        R.layout.layout_color_egg, null);
        addView(mColorEggLayout);
        mColorEggLayout.setVisibility(View.GONE);
        // The original backgrounds are saved here so RESET_COLOR_EGG_BG can restore them after egg
        // effects change them.
        mColorEggBg = mColorEggLayout.getBackground();

        mUFOIv = new ImageView(mContext);
        mUFOIv.setBackgroundDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.animation_ufo));
        addView(mUFOIv);
        mUFOIv.setVisibility(View.GONE);
        mUFOBg = mUFOIv.getBackground();

        // windowManager comes from the superclass and is set before this body runs.
        mColorEggMgr = new ColorEggAnimator(windowManager, mHandler, mColorEggLayout);
        // Creates the shared layout params once, so every later call reuses the same object.
        initLayoutParams();

        mFallbackViewWidth = ByteUtils.dipToPx(mContext, 26);
        setOnLongClickListener(this);
    }

    /**
     * Restores the saved position and chooses the edge and display mode before the view is shown.
     */
    public void initView() {

        initLayoutParams();

        mLayoutParams.x = mSettings.getPositionX();
        mLayoutParams.y = mSettings.getPositionY();
        String lpSetted = "embed" + " initView" + " mLayoutParams.x " + mLayoutParams.x
                + " mLayoutParams.y: " + mLayoutParams.y;
        // Any x at or left of 0 counts as the left edge (side 1). Everything else is the right
        // edge (side 2).
        if (mLayoutParams.x <= 0) {
            mViewSideWithScreen = 1;
            mSideMoveTo = 1;
        } else {
            mViewSideWithScreen = 2;
            mSideMoveTo = 2;
        }

        // 最后决定透明模式
        boolean tipModeRequest = mSettings.isNeedShowTipsView();
        long startCount = mSettings.getShowTimes();
        // Tips need both the settings flag and a show count above 1. For example, with a count of
        // 1 the ring is shown even if tips were requested.
        mTipsMode = tipModeRequest && startCount > 1;
        if (mTipsMode) {
            if (mTipsContainer == null) {
                mTipsContainer = new LinearLayout(mContext);
                addView(mTipsContainer);
            }
            mTipsContainer.clearAnimation();
            mRingLayout.clearAnimation();
            mTipsContainer.setVisibility(View.VISIBLE);
            mRingLayout.setVisibility(View.GONE);

        } else {
            mRingLayout.setVisibility(View.VISIBLE);
        }

        mRocketLayout.setVisibility(View.GONE);

        refreshSafeStatus();
        // refreshMemUsage already redraws when the memory status changes. Otherwise the redraw
        // happens here, so the newly chosen mode is drawn either way.
        if (!refreshMemUsage()) {
            reFreshUIbyStatus();
        }
    }

    /**
     * Safety levels 4 and 5 map to status 2. Every other level, including unknown ones, maps to 0.
     */
    static public int safeLevel2RockyStatus(int level) {
        int status = 0;
        switch (level) {
            case 4:
            case 5:
                status = 2;
                break;
        }

        return status;
    }

    /**
     * Only traffic level 4 maps to 2. All other levels map to 0.
     */
    static public int trafficlevel2RockyStatus(int level) {
        int status = 0;
        switch (level) {
            case 4:
                status = 2;
                break;

            default:
                break;
        }

        return status;
    }

    /**
     * In tips mode this rebuilds the tips for the current side. Otherwise it shows the ring frame
     * with the foreground chosen by mMemStatus.
     */
    public void reFreshUIbyStatus() {
        String reFreshLog = "reFreshUIbyStatus, " + " safe: " + mSafeStatus +
        " ram: " + mMemStatus;
        // 引导模式
        if (mTipsMode && mTipsContainer != null) {
            // Clearing first keeps only one tips layout in the container. It also detaches the
            // cached layout, so adding it again does not fail with an existing parent.
            mTipsContainer.removeAllViews();
            if (mViewSideWithScreen == 1) {
                if (mLeftTipsLayout == null) {
                    mLeftTipsLayout =
                                    (LinearLayout) PluginSingleton.getInstance().inflate(
                                                    R.layout.layout_tips_left, null);
                }

                mTipsContainer.addView(mLeftTipsLayout);

            } else {
                if (mRightTipsLayout == null) {
                    mRightTipsLayout =
                                    (LinearLayout) PluginSingleton.getInstance().inflate(
                                                    R.layout.layout_tips_right, null);
                }

                mTipsContainer.addView(mRightTipsLayout);
            }

            // 非引导模式
        } else {
            mRingFrame.setVisibility(View.VISIBLE);
            if (mMemStatus == 2) {
                // The danger drawable loads once, the first time memory reaches warning, and is
                // reused afterward.
                if (mDangerBg == null) {
                    mDangerBg = PluginSingleton.getInstance().getDrawable(R.drawable.floating_desktop_usage_fg_danger);
                }

                mRingView.setResource(null, null, mDangerBg);

            } else {
                mRingView.setResource(null, null, mRingFg);
            }
        }
    }

    /**
     * An x of -1 means use the saved position, and any other x uses the given x and y. The same
     * shared params object is returned and changed each time, and the hit tests read it.
     */
    @Override
    public WindowManager.LayoutParams getWindowLayoutParams(int x, int y) {
        initLayoutParams();

        if (x != -1) {
            mLayoutParams.x = x;
            mLayoutParams.y = y;

        } else {
            mLayoutParams.x = mSettings.getPositionX();
            mLayoutParams.y = mSettings.getPositionY();
        }

        return mLayoutParams;
    }

    /**
     * Runs when the view comes to rest. It saves the position, restores the ring or tips in place
     * of the rocket, and schedules a single embed for 500 ms later.
     */
    @Override
    public void onStand(int x, int y) {
        String inFlyLog = "embed" + " onStand" + " left: " + x +
        " top: " + y;
        mSettings.setPositionX(x);
        mSettings.setPositionY(y);

        if (mTipsMode && mTipsContainer != null) {
            mTipsContainer.setVisibility(View.VISIBLE);

        } else {
            mRingLayout.setVisibility(View.VISIBLE);
        }

        mRocketLayout.setVisibility(View.GONE);

        reFreshUIbyStatus();
        mHandler.removeMessages(MSG_EMBED);
        mHandler.sendEmptyMessageDelayed(MSG_EMBED, 500);
    }

    /**
     * true slides in and false slides out. The pending embed is cancelled so it cannot run during
     * the slide.
     */
    public void startInOutAnim(boolean slipInOut) {
        // 先移除embed消息包
        mHandler.removeMessages(MSG_EMBED);

        // 清除之前的消息
        int sendMsg = MSG_SLIP_IN;
        if (slipInOut) {
            sendMsg = MSG_SLIP_IN;
        } else {
            sendMsg = MSG_SLIP_OUT;
        }
        // Removing queued copies first means repeated calls leave only one slide message waiting.
        mHandler.removeMessages(sendMsg);
        mHandler.sendEmptyMessage(sendMsg);
    }

    /**
     * Egg views are hidden through the handler, so this works when called off the UI thread, and
     * the rocket frames stop.
     */
    @Override
    public void onInterrupt() {
        super.onInterrupt();

        clearColorEggAsyn();

        if (null != mRocketAnimation && mRocketAnimation.isRunning()) mRocketAnimation.stop();
    }



    /**
     * Snaps a right-edge view to the new screen width and leaves a left-edge view at its saved x.
     * For example, a screen width of 1080 and a background width of 120 give x = 960.
     */
    public void onOrientationChange() {
        if (isShowing() && !isAnimating()) {
            WindowManager.LayoutParams param = getWindowLayoutParams(-1, -1);

            if (param.x > 0) {
                param.x = UiHelper.screenWidth - getFactWidth();
            }

            updateWindowLayout(param);
        }
    }



    /**
     * Skipped unless the view is both marked showing and actually shown. Window manager errors are
     * caught so a detached view does not crash the handler.
     */
    private void updateWindowLayout(WindowManager.LayoutParams param) {
        if (showing && isShown()) {
            try {
                windowManager.updateViewLayout(this, param);
            } catch (Exception e) {
                String updateErr =
                                "windowManager.updateViewLayout " + e.getMessage();
            }
        }
    }

    public void setShowing(boolean showState) {
        String showLog = "MSG_EMBED" + " MSG_SLIP_OUT" + " setShowing" + " mIsShowing " + showing +
        " showing: " + showState;

        // Setting true also increments the persisted show count that initView compares against 1.
        // Setting false changes only the flag.
        showing = showState;

        // 首次重绘
        if (showing) {
            mRedraw = true;

            final long showTimes = mSettings.getShowTimes();
            mSettings.setShowTimes(showTimes + 1);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setRocketMoveListener(RocketMoveListener listener) {
        mRocketMoveListener = listener;
    }

    /**
     * The check is scheduled only while a launch is pending. Calling this again restarts the
     * five-second wait.
     */
    public void startSetUpCheck() {
        mHandler.removeMessages(MSG_SETUP_DELAY_CHECK);

        if (mNeedSetup) {
            mHandler.sendEmptyMessageDelayed(MSG_SETUP_DELAY_CHECK, 5000);
        }
    }


    /**
     * Positions are computed on the calling thread before the worker starts. The rocket starts at
     * 80% of the visible bottom, centered horizontally, and ends two view heights above the top.
     * For example, a bottom of 1920, a right of 1080 and a 100 px view give a start at (490, 1536)
     * and an end y of -200.
     */
    public void setUp(final Runnable flyFinishCallback) {
        Rect outRect = new Rect();
        getWindowVisibleDisplayFrame(outRect);
        final int startYPos = (int) (outRect.bottom * 0.8);
        final int startXPos;
        startXPos = (int) ((outRect.right * 0.5) - (getWidth() * 0.5));
        final int endYPos = -getHeight() * 2;

        String racketPosInfo = "summer" + " endYPos = " + endYPos;
        String needSetupInfo = "start add rocket mNeedSetup: " + mNeedSetup;
        mNeedSetup = true;

        mSetUpRunnable = new Runnable() {
            public void run() {
                String runLog = "summer"
                                + " mSetUpRunnable run "
                                + " mNeedSetup: " + mNeedSetup;
                if (mNeedSetup) {
                    // The launch has begun, so the five-second retry is cancelled and the flag is
                    // cleared.
                    mHandler.removeMessages(MSG_SETUP_DELAY_CHECK);
                    mNeedSetup = false;

                    // 先不显示到窗口中
                    readyToShow = false;

                    // 升空
                    int speed = 1;
                    int step;
                    // 升空音效
                    SoundPlayer mSoundPlayer = new SoundPlayer(pluginManager.getPluginContext());
                    if (mSettings.isRocketSoundOpen()) mSoundPlayer.playAsync("rocket.mp3");
                    mFlying = true;
                    String flyStatus =
                                    "summer" + " MSG_SCREEN_OFF" + " mIsFlying 1: " + mFlying;
                    // speed grows by 3 before each step, so the gaps are 4, 7, 10 and so on, every
                    // 30 ms. From 1536 the y values run 1532, 1525, 1515 and onward, accelerating
                    // upward.
                    for (step = startYPos; step >= endYPos; step -= speed) {
                        // Leaves the flight early if the view was hidden or removed in the
                        // meantime.
                        if (!isShowing()) break;
                        speed += 3;
                        Message updateMsg = mHandler.obtainMessage();
                        updateMsg.what = ANIMATION_MOVING;
                        updateMsg.arg1 = startXPos;
                        updateMsg.arg2 = step;
                        updateMsg.sendToTarget();
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    mFlying = false;
                    String stopStatus =
                                    "summer" + " MSG_SCREEN_OFF" + " mIsFlying 2: " + mFlying;
                    // 关闭音效
                    mSoundPlayer.stop();

                    Message finishMsg = mHandler.obtainMessage();
                    finishMsg.what = ROCKET_SETUP_FINISH;
                    finishMsg.arg1 = startXPos;
                    finishMsg.arg2 = step;
                    finishMsg.sendToTarget();

                    // The next egg is fetched only after the flight ends. The callback then runs
                    // on this worker thread, not the UI thread.
                    mColorEggMgr.prefetchEgg();

                    // 播放完毕通知外层处理
                    if (flyFinishCallback != null) flyFinishCallback.run();
                }
            }
        };
        new Thread(mSetUpRunnable).start();
    }

    public void startColorEggAnimation(int killCount, long ramUsed, boolean clearBeforeApear) {
        mColorEggMgr.startColorEggAnimation(killCount, ramUsed, clearBeforeApear);
    }

    /**
     * The superclass uses 90% of the view height as the vertical animation offset.
     */
    @Override
    protected int getAnimationYOffset() {
        return (int) (getHeight() * 0.9);
    }

    /**
     * Stops the rocket frames. The listener decides the return value, which is false when no
     * listener is set.
     */
    @Override
    protected boolean ActionUp() {
        super.ActionUp();

        if (mRocketAnimation.isRunning()) mRocketAnimation.stop();
        boolean isIntercept = false;

        if (mRocketMoveListener != null) isIntercept = mRocketMoveListener.onMoveEnd();

        return isIntercept;
    }

    @Override
    protected void ActionMove() {
        super.ActionMove();

        if (mRocketMoveListener != null) mRocketMoveListener.onMove();
    }

    /**
     * Leaving tips mode here is permanent. The container is detached, both cached tip layouts are
     * dropped, and the settings flag is turned off so later shows use the ring.
     */
    @Override
    protected void ActionStartMove() {
        super.ActionStartMove();

        if (!mRocketAnimation.isRunning()) mRocketAnimation.start();

        // 透明模式变为发射模式
        if (mTipsMode) {
            if (mTipsContainer != null) {
                mTipsContainer.setVisibility(View.GONE);
                removeView(mTipsContainer);
                mLeftTipsLayout = null;
                mRightTipsLayout = null;
                mTipsContainer = null;
            }

            mTipsMode = false;
        }

        StatReporter.recordAction(28052);

        // 关闭引导模式
        mSettings.setNeedShowTipsView(false);
        mRingLayout.clearAnimation();
        mRingLayout.setVisibility(View.GONE);
        mRocketLayout.setVisibility(View.VISIBLE);
        mRocketAnimation.start();

        if (mRocketMoveListener != null) mRocketMoveListener.onMoveStart();

    }

    /**
     * Clearing the filled embed animation puts the ring and tips back at full position and opacity
     * before the drag begins.
     */
    @Override
    protected void ActionDown() {
        super.ActionDown();

        mRingLayout.clearAnimation();
        mRingLayout.invalidate();
        if (mTipsContainer != null) {
            mTipsContainer.clearAnimation();
            mTipsContainer.invalidate();
        }

        if (mRocketMoveListener != null) {
            RocketMoveListener listener = mRocketMoveListener;
        }
    }

    @Override
    public void changeViewSideOnDragging(int xpos) {

    }

    /**
     * Shifts the view's local drawing rect by the window position into screen coordinates, then
     * tests for overlap with the given rect.
     */
    public boolean isInRect(Rect rect) {
        if (mDrawingRect == null) {
            mDrawingRect = new Rect();
        }

        getDrawingRect(mDrawingRect);
        mDrawingRect.left += mLayoutParams.x;
        mDrawingRect.right += mLayoutParams.x;
        mDrawingRect.top += mLayoutParams.y;
        mDrawingRect.bottom += mLayoutParams.y;
        return Rect.intersects(rect, mDrawingRect);
    }

    /**
     * Tests whether the target rect's top-right corner lies within a circle. The circle's center
     * is at the view's horizontal middle, 15% down from its top, and its radius is 85% of the
     * target's shorter side.
     */
    public boolean isInTopRightRect(Rect rect) {
        if (mDrawingRect == null) {
            mDrawingRect = new Rect();
        }

        getDrawingRect(mDrawingRect);
        mDrawingRect.left += mLayoutParams.x;
        mDrawingRect.right += mLayoutParams.x;
        mDrawingRect.top += mLayoutParams.y;
        mDrawingRect.bottom += mLayoutParams.y;

        // 以悬浮窗水平中点、距顶部15%高度处作为圆心
        int centerX = (mDrawingRect.right + mDrawingRect.left) / 2;
        int centerY = (int) (mDrawingRect.top + mDrawingRect.height() * 0.15);

        int deleteX = rect.right;
        int deleteY = rect.top;
        int radius =
                        (int) (Math.min(rect.width(), rect.height()) * 0.85);

        // 计算圆心与删除按钮坐标距离
        if ((1.0 * centerY - deleteY) * (1.0 * centerY - deleteY) + (1.0 * centerX - deleteX)
                        * (1.0 * centerX - deleteX) <= 1.0 * radius * radius) {
            return true;
        }

        return false;
    }

    /**
     * Posting instead of changing views directly lets any thread call this, and removing first
     * keeps only one queued.
     */
    public void clearColorEggAsyn() {
        mHandler.removeMessages(SET_ALL_COLOR_EGG_GONE);
        mHandler.sendEmptyMessage(SET_ALL_COLOR_EGG_GONE);
    }

    public void notifySafeStatus(int level) {
        // Stores the level as given, without the mapping done by refreshSafeStatus, and redraws
        // only when idle.
        mSafeStatus = level;

        if (isShowing() && !isAnimating()) {
            reFreshUIbyStatus();
        }
    }

    public void notifyTrafficStatus(int status) {
        if (isShowing() && !isAnimating()) {
            reFreshUIbyStatus();
        }
    }

    /**
     * Memory refresh is skipped while hidden or moving. Repeated calls collapse into one queued
     * message.
     */
    public void notifyMemChange() {
        if (isShowing() && !isAnimating()) {
            mHandler.removeMessages(MSG_UPDATE_MEM_USAGE);
            mHandler.sendEmptyMessage(MSG_UPDATE_MEM_USAGE);
        }
    }

    /**
     * Uses the background drawable's intrinsic width, not the view's measured width.
     */
    public int getFactWidth() {
        return mBgIv.getDrawable().getIntrinsicWidth();
    }

    public void showIfReady() {
        if (readyToShow) {
            mHandler.removeMessages(RESET_ALL);
            mHandler.sendEmptyMessage(RESET_ALL);

        } else {
            readyToShow = true;
        }
    }

    /**
     * mDragging and mGoingToSide come from the superclass, so any drag or edge snap counts as
     * animating.
     */
    public boolean isAnimating() {
        return mFlying || mDragging || mGoingToSide;
    }

    private void refreshSafeStatus() {
        mSafeStatus =
                        safeLevel2RockyStatus(DeskAssistantSettings.getInstance().getLastSafeStatus());
    }

    /**
     * Returns false without querying while dragging. It returns true only when the warning status
     * flipped, in which case the UI has already been redrawn.
     */
    private boolean refreshMemUsage() {
        boolean memChanged = false;
        if (!mDragging) {
            Bundle request = new Bundle();
            Bundle reply = new Bundle();

            boolean isReachWarning = false;
            request.putInt("todo", 9699333);

            int errorCode =
                            pluginManager.callPlugin(148,
                                            request, reply);

            int memUsage = 0;
            // On a nonzero error code the usage stays 0 and the warning stays false, so the ring
            // shows 0 in normal colors.
            if (errorCode == 0) {
                memUsage = reply.getInt("memory_usage", 0);
                isReachWarning = reply.getBoolean("is_reach_warnning", false);
            } else {
                String getMemUsageErr = "get memory usage, " + "errCode = " +
                errorCode;
            }

            int processedMemUsage = memUsage;
            // Clamps the shown value to 0..99, so two digits always fit. For example, 100 becomes
            // 99, -5 becomes 0, and 57 stays 57.
            if (memUsage < 0) {
                processedMemUsage = 0;
            } else if (memUsage >= 100) {
                processedMemUsage = 99;
            }

            mRateText.setText("" + processedMemUsage);

            mRingView.setRingValue(processedMemUsage, 100, false);

            int newRamStatus;
            if (isReachWarning) {
                newRamStatus = 2;
                mRateText.setTextColor(PluginSingleton.getInstance().getColor(R.color.red_text));
                mPercentText.setTextColor(PluginSingleton.getInstance().getColor(R.color.red_text));
            } else {
                newRamStatus = 0;
                mRateText.setTextColor(PluginSingleton.getInstance().getColor(R.color.white_text));
                mPercentText.setTextColor(PluginSingleton.getInstance().getColor(R.color.white_text));
            }

            if (mMemStatus != newRamStatus) {
                mMemStatus = newRamStatus;
                reFreshUIbyStatus();
                memChanged = true;
            }
        }

        return memChanged;
    }

    /**
     * Builds the params only once, so later calls keep the last x and y. Top-left gravity makes x
     * and y offsets from the screen's top-left corner, and the not-focusable flag leaves key input
     * to the window underneath.
     */
    private void initLayoutParams() {
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            mLayoutParams.format = PixelFormat.RGBA_8888;
            mLayoutParams.flags = mLayoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 出现在最顶端
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.alpha = 1f;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Acts only while a touch is still active, and always returns true so the long click is
        // consumed.
        if (mTouching) {
            // 透明模式变为发射模式
            if (mTipsMode) {
                if (mTipsContainer != null) {
                    mTipsContainer.setVisibility(View.GONE);
                    removeView(mTipsContainer);
                    mLeftTipsLayout = null;
                    mRightTipsLayout = null;
                    mTipsContainer = null;
                }

                mTipsMode = false;
            }

            // 关闭引导模式
            mSettings.setNeedShowTipsView(false);
            mRingLayout.setVisibility(View.GONE);
            mRocketLayout.setVisibility(View.VISIBLE);
            mRocketAnimation.start();

            VibrationHelper.getInstance(getContext()).start();

            // The handler then moves the window to the finger location.
            mHandler.sendEmptyMessage(MSG_LOCATION_UP);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Clears the first-draw flag set by setShowing(true) once children have been drawn.
        if (mRedraw) mRedraw = false;
    }

    @Override
    protected void updateLocationRect() {
        final int youngViewWidth = mRocketLayout.getWidth();

        // Centers the rocket under the finger once it is measured. For example, a finger at x 500
        // with a 120 px rocket gives left 440. Before measuring, it shifts by the fixed 26 dp
        // instead.
        if (youngViewWidth > 0) {
            mLeft = (int) (mScreenX - (youngViewWidth / 2.0f));
        } else {
            mLeft = (int) (mScreenX - mFallbackViewWidth);
        }

        // Vertical position follows the finger minus the touch offset inside the view, and only
        // when the superclass allows vertical movement.
        if (isAllowVerticalMove()) mTop = (int) (mScreenY - mTouchY);
    }

    public boolean canRecycleDrawable() {
        String canRecycleDrawable = "summer" + " MSG_SCREEN_OFF" + " canRecycleDrawable" +
        " mRocketStyleLayout: " + mRocketLayout.getVisibility() +
        " mColorEggLayout: " + mColorEggLayout.getVisibility() + " mUFOIv: " +
        mUFOIv.getVisibility();

        // True only when the rocket, color egg and UFO views are all not visible. The ring layout
        // is not considered.
        return mRocketLayout.getVisibility() != View.VISIBLE &&
        mColorEggLayout.getVisibility() != View.VISIBLE &&
        mUFOIv.getVisibility() != View.VISIBLE;
    }
}
