/*
 * Draws its drawable rotated about its centre, turning one full circle every rotationPeriodMs
 * (5000 ms), counter-clockwise while isClockwise stays false. A Handler on the constructing
 * thread's looper delivers a message every 50 ms. handleMessage turns the elapsed time into an
 * angle and requests a redraw, and onDraw applies that angle. startRotationAnimation and
 * stopRotationAnimation only flip flags, and the next message either schedules another frame or
 * resets the angle to zero.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.wesecure.R;

import app.filesafe.PluginSingleton;

/**
 * 慢速旋转图片
 */
public class FlashRotateView extends ImageView implements Handler.Callback {

    private final int fullAngle = 360;

    private final int frameDelayMs = 50;

    private int rotationPeriodMs = 5000;

    private long startTimeMs = 0;

    private Handler mHandler;

    private boolean isAnimating = false;

    /**
     * Rotation pivot, recomputed in onLayout so it follows the view's size.
     */
    private int centerX = 0;
    private int centerY = 0;

    private int currentAngle = 0;

    /**
     * Set on start so that the clock begins at the first frame handled rather than at the call.
     */
    private boolean isStartPending = false;

    private boolean isStopping = false;

    // speed rotation degrees
    private int rotationDegrees = 0;

    private boolean isClockwise = false;

    public FlashRotateView(Context context) {
        super(context);
        mHandler = new Handler(this);
        initImage();
    }

    public FlashRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(this);
        initImage();
    }

    private void initImage() {
        setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.flash_rotate));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Negating the angle when isClockwise is false makes canvas.rotate turn the other way.
        rotationDegrees = isClockwise ? currentAngle : -currentAngle;
        canvas.rotate(rotationDegrees, centerX, centerY);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A stop takes effect here: the angle goes back to zero for one last redraw, and no
        // further message is sent.
        if (isStopping) {
            currentAngle = 0;
            postInvalidate();
        } else {
            if (isStartPending) {
                startTimeMs = System.currentTimeMillis();
                isStartPending = false;
            }
            // For example, 1250 ms after the start the progress is 0.25 and the angle is 90
            // degrees; with 50 ms frames, one turn takes about 100 frames.
            float frameProgress = (System.currentTimeMillis() - startTimeMs) * 1.0f
                    / rotationPeriodMs;
            // Clearing pending frames first keeps at most one frame message queued, even if start
            // was called again before this one ran.
            mHandler.removeMessages(0);
            // Past one full period the clock restarts and the angle snaps back to 0.
            if (frameProgress > 1.0f) {
                startTimeMs = System.currentTimeMillis();
                currentAngle = 0;
            } else {
                currentAngle = (int) (fullAngle * frameProgress);
            }

            postInvalidate();

            if (!isStopping) {
                mHandler.sendEmptyMessageDelayed(0, frameDelayMs);
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    public void startRotationAnimation() {
        // Repeated starts while the view is running are ignored.
        if (!isAnimating) {
            isAnimating = true;
            isStartPending = true;
            isStopping = false;
            mHandler.sendEmptyMessageDelayed(0, frameDelayMs);
        }
    }

    public void stopRotationAnimation() {
        if (isAnimating) {
            isAnimating = false;
            isStopping = true;
        }
    }

    /**
     * Stops the animation before the base detach handling; onDetachedFromWindow routes here.
     */
    protected void onDeAttachedToWindow() {
        stopRotationAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        onDeAttachedToWindow();
    }
}
