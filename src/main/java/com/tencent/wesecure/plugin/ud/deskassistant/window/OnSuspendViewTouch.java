/*
 * Base class for a floating overlay view that follows the finger and, on release, slides
 * horizontally to the left or right screen edge. onTouch tracks raw screen coordinates and starts
 * a drag once movement passes the touch slop. It moves the window through getWindowLayoutParams
 * and the WindowManager, choosing the target edge with thresholds at one and two thirds of the
 * screen width. On release, unless ActionUp consumes it, a main-looper Handler shifts the window
 * 20 px per message until it reaches an edge, then calls onStand. onInterrupt and
 * stopAnimationAsyn cancel both the drag and the slide.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class OnSuspendViewTouch extends LinearLayout implements OnTouchListener {

    public abstract void onStand(int x, int y);
    public abstract void changeViewSideOnDragging(int side);
    public abstract WindowManager.LayoutParams getWindowLayoutParams(int x, int y);

    //  左右两侧
    protected final static int SIDE_LEFT = 1;
    protected final static int SIDE_RIGHT = 2;
    /**
     * Private copies of the side constants, compared against mViewSideWithScreen and mSideMoveTo.
     */
    private final int sideLeft=SIDE_LEFT,sideRight=SIDE_RIGHT;
    //  窗口管理器
    protected WindowManager windowManager;
    private int screenWidth;

    //  是否需要上下移动，default can move
    public boolean isAllowVerticalMove(){
        // Returning false freezes mTop, so drags move the window only horizontally.
        return true;
    }

    public OnSuspendViewTouch(Context context) {
        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Re-read on every ACTION_DOWN as well, so the side thresholds use the current display
        // width.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        mSelfWidth = getWidth();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setClickable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);
        setFocusable(true);

        setOnTouchListener(this);
    }

    /**
     * While true, onTouch swallows every event so the slide to the edge is not disturbed.
     */
    protected boolean mGoingToSide = false;   // animating to the side
    protected boolean mDragging = false;
    protected boolean mTouching = false;        // I'm first touched to drag
    /**
     * Set once updateLocation has moved the window; a release then slides to an edge.
     */
    protected boolean mHasMoved = false;

    protected int mSelfWidth;
    private int touchSlop;

    public boolean onTouch(View view, MotionEvent event) {
        if (mGoingToSide) return true;

        boolean ret = false;
        int action = event.getAction();
        // A new gesture clears the interrupt and movement flags. While interrupted, any other
        // action is reported as handled and ignored until the next ACTION_DOWN.
        if (action == MotionEvent.ACTION_DOWN) {
            mIsInterrupted = false;
            mHasMoved = false;
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        } else {
            if (mIsInterrupted) return true;
        }

        // 获取相对屏幕的坐标，即以屏幕左上角为原点的坐标系
        mScreenX = event.getRawX();
        mScreenY = event.getRawY();

        // 减去状态栏高度
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        mScreenY -= statusBarHeight;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ActionDown();
                // Finger offset inside the view; the window origin later becomes raw position
                // minus this offset.
                mTouchX = event.getX();
                mTouchY = event.getY();
                mTouching = true;
                mDragging = false;
                mGoingToSide = false;
                // Sets mLeft/mTop to the window's current position before any move happens.
                updateLocationRect();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // The side chosen during the drag becomes the resting side, which selects the
                // threshold pair for the next drag.
                mViewSideWithScreen = mSideMoveTo;
                // 处理onAction事件
                if (ActionUp()) {
                    mDragging = false;
                    mGoingToSide = false;
                    ret = true;
                } else if (mDragging || mHasMoved) {
                    ret = true;
                    mGoingToSide = true;
                    animStopped = false;
                    updateAnimStep();
                    // Starts the slide chain: message 1 runs animateToSide, which reposts itself
                    // until an edge is reached.
                    handler.sendEmptyMessage(1);
                } else {
                    // Returning false lets the view's own onTouchEvent see the event, so a release
                    // without movement can count as a click.
                    ret = false;
                }
                mDragging = false;

                break;
            case MotionEvent.ACTION_MOVE:
                // Measured in view-local coordinates. Once the window follows the finger these
                // stay near the touch offset, which is why mDragging alone keeps the drag going.
                int dx = (int) Math.abs(event.getX() - mTouchX);
                int dy = (int) Math.abs(event.getY() - mTouchY);
                if (dx > touchSlop || dy > touchSlop || mDragging) {
                    if (mDragging) { // 这个状态在touchUp中被改变为false
                        mGoingToSide = false;
                        updateLocation();
                        ActionMove();

                        // Hysteresis: from a left resting side the target flips right at mLeft >=
                        // screenWidth/3, and from a right resting side it flips left at mLeft <=
                        // 2*screenWidth/3. With width 1080 these are 360 and 720.
                        // changeViewSideOnDragging fires only when the target changes.
                        if (mViewSideWithScreen == sideLeft) {
                            if (mLeft >= screenWidth / 3 && mSideMoveTo == sideLeft) {
                                mSideMoveTo = sideRight;
                                changeViewSideOnDragging(mSideMoveTo);
                            } else if (mLeft < screenWidth / 3 && mSideMoveTo == sideRight) {
                                mSideMoveTo = sideLeft;
                                changeViewSideOnDragging(mSideMoveTo);
                            }
                        } else {
                            if (mLeft <= screenWidth * 2 / 3 && mSideMoveTo == sideRight) {
                                mSideMoveTo = sideLeft;
                                changeViewSideOnDragging(mSideMoveTo);
                            } else if (mLeft >= screenWidth * 2 / 3 && mSideMoveTo == sideLeft) {
                                mSideMoveTo = sideRight;
                                changeViewSideOnDragging(mSideMoveTo);
                            }
                        }
                    } else {
                        // The first move past the slop only enters drag mode; the window starts
                        // following on the next move event.
                        mDragging = true;
                        mGoingToSide = false;
                        ActionStartMove();
                    }
                }

                break;
        }

        return ret;
    }

    private int animStep;   // moving speed for animateToSide
    private boolean animStopped;    // if need animation to Stop

    /**
     * Message 1 performs one slide step; message 2 ends the slide and reports the resting position
     * through onStand.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    animateToSide();
                    break;
                case 2: // 已到达屏幕边缘
                    mDragging = false;
                    mGoingToSide = false;
                    onStand(mLeft, mTop);
                    break;
            }
        }
    };

    /**
     * The step sign follows the target side: -20 px per message toward the left, +20 toward the
     * right.
     */
    private void updateAnimStep() {
        if (mSideMoveTo == SIDE_LEFT) {
            animStep = -20;
        } else {
            animStep = 20;
        }
    }

    /**
     * The window gets mTop minus getAnimationYOffset, while mTop keeps the finger-based value.
     * updateViewLayout throws IllegalArgumentException when the view is not attached to the
     * WindowManager; that exception is ignored here.
     */
    protected void updateLocation() {
        updateLocationRect();

        int ty = mTop - getAnimationYOffset();
        try {
            windowManager.updateViewLayout(this, getWindowLayoutParams(mLeft, ty));
        } catch (IllegalArgumentException e) {
        }
        mHasMoved = true;
    }

    protected void updateLocationRect() {
        // E.g. raw x 400 with touch offset 30 gives mLeft 370.
        mLeft = (int) (mScreenX - mTouchX);
        if(isAllowVerticalMove()) {
            mTop = (int) (mScreenY - mTouchY);
        }
    }

    /**
     * Hook subtracted from mTop only in updateLocation; animateToSide uses mTop unchanged.
     */
    protected int getAnimationYOffset() {
        return 0;
    }

    /** 向屏幕边缘移动一步，未到达边缘时继续动画 */
    private void animateToSide() {
        boolean needAnimate = true;
        // Once animStopped is set, a pending step does nothing and posts no message, which ends
        // the chain.
        if (!animStopped) {
            mLeft += animStep;
            // The right edge clamps to display width minus the suggested minimum width; the left
            // edge allows mLenghtOutOfScreen px off screen. With that at 0, mLeft 95 stepping by
            // -20 goes 75, 55, 35, 15, then -5 is clamped to 0 and message 2 is sent.
            if (mLeft + this.getSuggestedMinimumWidth() >= windowManager.getDefaultDisplay().getWidth()) {
                mLeft = windowManager.getDefaultDisplay().getWidth() - this.getSuggestedMinimumWidth();
                needAnimate = false;
            } else if (mLeft <= 0 - mLenghtOutOfScreen) {
                mLeft = 0 - mLenghtOutOfScreen;
                needAnimate = false;
            }

            try {
                windowManager.updateViewLayout(this, getWindowLayoutParams(mLeft, mTop));
            } catch (IllegalArgumentException e) {
            }

            if (needAnimate) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }
    
    /**
     * Clears pending slide messages and drag flags, then snaps mLeft to the nearer edge, split at
     * half the screen: 0 or screenWidth minus the view width. Only the field changes; no window
     * update is issued here.
     */
    public void stopAnimationAsyn(){
        removeAllMessages();
        mDragging = false;
        mGoingToSide = false;
        animStopped = true;
        //位置置为最近的屏幕边缘
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        if (mLeft < screenWidth / 2) {
            mLeft = 0 ;
        } else {
            mLeft = screenWidth - this.getWidth();
        }
    }

    public void removeAllMessages() {
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    /** Touch事件被中断 */
    public void onInterrupt() {
        // Besides stopping the slide, the flag makes onTouch ignore the rest of the current
        // gesture.
        mIsInterrupted = true;
        mTouching = false;
        stopAnimationAsyn();
    }

    protected float mTouchX;
    protected float mTouchY;
    protected float mScreenX;
    protected float mScreenY;

    /**
     * Side the view rested on when the drag began; set from mSideMoveTo on each release.
     */
    protected int mViewSideWithScreen;
    /**
     * Side the view will slide to; updated during the drag by the thresholds in onTouch and read
     * by updateAnimStep.
     */
    protected int mSideMoveTo;
    protected int mLeft;
    protected int mTop;

    /**
     * Distance in px the view may sit past the left edge when the slide ends.
     */
    protected int mLenghtOutOfScreen;
    /** 是否处于中断状态 */
    protected boolean mIsInterrupted = false;


    /** 手指抬起时响应函数 */
    protected boolean ActionUp() {
        // The default lets the slide to the edge run.
        return false;
    }

    /** 移动中响应函数 */
    protected void ActionMove() {}

    protected void ActionDown() {}

    /** 开始移动响应函数 */
    protected void ActionStartMove() {}
}
