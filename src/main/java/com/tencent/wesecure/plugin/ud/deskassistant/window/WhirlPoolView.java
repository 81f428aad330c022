/*
 * Floating view with three visual states: a frame-animated whirlpool, a static state image, and a
 * smoke sequence that fades the whole view out. poolAnimate picks the state. Starting and stopping
 * the frame animation go through a main-looper Handler, so they happen after the call returns. The
 * smoke path chains view animations: a 100 ms hold, then a 3000 ms fade of the root alongside a
 * 500 ms rise and a 2500 ms shrink of the upper smoke. The end of the fade calls stopAnimation,
 * which notifies the StopListener. getParams and getParamXY build and adjust window parameters
 * kept in the static DeskWindowParams.whirlPoolParams.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.DeskWindowParams;

import app.filesafe.PluginSingleton;

public class WhirlPoolView extends LinearLayout {
    /**
     * Message codes for mHandler; poolAnimate sends the same values as the literals 1 and 2.
     */
    private final int msgStartWhirl = 1;
    private final int msgStopWhirl = 2;
    private FrameLayout rootView;
    private ImageView whirlpoolView;
    private ImageView stateView;        //stat2
    private ImageView smokeDownView;
    private ImageView smokeUpView;
    /**
     * Told when the smoke fade finishes and on any other stopAnimation call; may be null.
     */
    private StopListener listener;
    /**
     * Frame animation currently on whirlpoolView's background; re-read whenever that background is
     * replaced.
     */
    private AnimationDrawable whirlAnimation;

    public interface StopListener {
        public void onStopped();
    }

    public WhirlPoolView(Context context, StopListener listener) {
        super(context);
        this.listener = listener;

        // Both smoke images start hidden until showSmoke reveals them.
        rootView = (FrameLayout)PluginSingleton.getInstance().inflate(R.layout.layout_whirlpool, null);
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        whirlpoolView = (ImageView)PluginSingleton.findView(rootView, R.id.whirlpool);
        stateView = (ImageView)PluginSingleton.findView(rootView, R.id.whirlpoolStat2);
        smokeDownView = (ImageView)PluginSingleton.findView(rootView, R.id.smoke_down);
        smokeDownView.setVisibility(GONE);
        smokeUpView = (ImageView)PluginSingleton.findView(rootView, R.id.smoke_up);
        smokeUpView.setVisibility(GONE);

        // The whirlpool background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        whirlAnimation = (AnimationDrawable) whirlpoolView.getBackground();
    }

    public WhirlPoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops the frame animation and hides it with alpha 0 if it is running; the listener is
     * notified either way.
     */
    public void stopAnimation() {
        if (whirlAnimation.isRunning()) {
            whirlAnimation.stop();
            whirlAnimation.setAlpha(0);
        }
        if (listener != null) {
            listener.onStopped();
        }
    }

    //isMove 状态是否移动, isIn状态是否在中心
    public void poolAnimate(boolean isMove, boolean isIn) {
        // Backgrounds are replaced on every call, so whirlAnimation is re-read below and the
        // handler acts on the drawable now shown.
        stateView.setBackgroundDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.desktop_bg_tips_3));
        whirlpoolView.setBackgroundDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.whirlpool));

        whirlAnimation = (AnimationDrawable) whirlpoolView.getBackground();

        // isMove and isIn: state image shown, whirl stopped. isMove without isIn: whirlpool shown
        // and started. isMove false: both hidden and the smoke sequence runs.
        if (isMove) {
            smokeUpView.setVisibility(GONE);
            smokeDownView.setVisibility(GONE);
            if (isIn) {
                whirlpoolView.setVisibility(INVISIBLE);
                stateView.setVisibility(VISIBLE);
                // Sent rather than called directly, so the start or stop runs on the main looper
                // after this method returns.
                mHandler.sendEmptyMessage(2);
            } else {
                whirlpoolView.setVisibility(VISIBLE);
                stateView.setVisibility(INVISIBLE);
                mHandler.sendEmptyMessage(1);
            }
        } else {
            whirlpoolView.setVisibility(INVISIBLE);
            stateView.setVisibility(INVISIBLE);
            showSmoke();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgStartWhirl:
                    if (!whirlAnimation.isRunning()) {
                        // Alpha 255 undoes the alpha 0 set when the animation was last stopped.
                        whirlAnimation.setAlpha(255);
                        whirlAnimation.start();
                    }
                    break;
                case msgStopWhirl:
                    if (whirlAnimation.isRunning()) {
                        whirlAnimation.stop();
                        whirlAnimation.setAlpha(0);
                    }
                    break;
            }
        }
    };

    private void showSmoke() {
        // Alpha 1 to 1 changes nothing visible; it serves only as a 100 ms delay before the smoke
        // appears and setUp runs.
        Animation alpha = new AlphaAnimation(1, 1);
        alpha.setFillAfter(true);
        alpha.setDuration(100);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                smokeDownView.setVisibility(VISIBLE);
                smokeUpView.setVisibility(VISIBLE);

                setUp();
            }
        });

        rootView.startAnimation(alpha);
    }

    private void setUp() {
        // Root fade over 3000 ms; fill-after keeps the view transparent afterwards, and the end of
        // the fade calls stopAnimation.
        Animation alpha = new AlphaAnimation(1, 0);
        alpha.setFillAfter(true);
        alpha.setDuration(3000);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each smoke animation start stops the frame animation and hides the whirlpool, so
                // it cannot show during the smoke.
                if (whirlAnimation.isRunning()) {
                    whirlAnimation.stop();
                }
                whirlpoolView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                stopAnimation();
            }
        });
        rootView.startAnimation(alpha);

        // Grows the upper smoke vertically from 0 to full height over 500 ms, pivoting on its
        // bottom edge so it rises. Its end starts shrinkSmoke, which replaces this animation on
        // the same view.
        ScaleAnimation downAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        downAnimation.setDuration(500);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (whirlAnimation.isRunning()) {
                    whirlAnimation.stop();
                }
                whirlpoolView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                shrinkSmoke();
            }
        });
        smokeUpView.startAnimation(downAnimation);
    }

    private void shrinkSmoke() {
        // Scales the height from 1 to 0.8 over 2500 ms, again pivoting at the bottom; 500 + 2500
        // ms matches the 3000 ms root fade.
        ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(2500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (whirlAnimation.isRunning()) {
                    whirlAnimation.stop();
                }
                whirlpoolView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                //Do Nothing
            }
        });
        smokeUpView.startAnimation(anim);
    }

    public WindowManager.LayoutParams getParams() {
        // Each call replaces the shared static whirlPoolParams with a fresh copy of baseParams,
        // centered horizontally, with y at 80% of the visible frame's bottom; e.g. bottom 1920
        // gives y 1536.
        Rect frame = new Rect();
        this.getWindowVisibleDisplayFrame(frame);

        DeskWindowParams.whirlPoolParams = new WindowManager.LayoutParams();
        DeskWindowParams.whirlPoolParams.copyFrom(DeskWindowParams.baseParams);
        DeskWindowParams.whirlPoolParams.gravity = Gravity.CENTER_HORIZONTAL;
        DeskWindowParams.whirlPoolParams.y = (int) (frame.bottom * 0.8);
        DeskWindowParams.whirlPoolParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        return DeskWindowParams.whirlPoolParams;
    }

    /**
     * Changes and returns the shared object that getParams created. x is half the frame's right
     * edge minus half the whirlpool image width; e.g. right 1080 and width 200 give 440.
     */
    public WindowManager.LayoutParams getParamXY() {
        Rect frame = new Rect();
        this.getWindowVisibleDisplayFrame(frame);

        DeskWindowParams.whirlPoolParams.x = (int) (frame.right * 0.5 - whirlpoolView.getWidth() * 0.5);
        return DeskWindowParams.whirlPoolParams;
    }
}
