/*
 * Draws a ring gauge whose filled part is the foreground drawable clipped to a pie wedge.
 * setRingValue turns value/max into an angle and either jumps there or records a start time.
 * onDraw then interpolates linearly from the old angle and keeps invalidating itself until the
 * sweep ends. The current angle is the only state carried between frames, so a new call starts
 * from wherever a running sweep has reached.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge: the background and middle drawables fill the view, the foreground shows only the
 * part of the ring for value / max, clockwise from the top. An animated change sweeps there in
 * about half a second.
 */
public class AnimateRingView extends View {
    private static final long SWEEP_MILLIS = 500;
    private Drawable bg, mid, fg;
    private float fromDegrees, degrees, toDegrees;
    private long sweepStart;
    private final Path wedge = new Path();
    private final RectF oval = new RectF();

    public AnimateRingView(Context context) {
        super(context);
    }

    public AnimateRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Drawable bg, Drawable mid, Drawable fg) {
        this.bg = bg;
        this.mid = mid;
        this.fg = fg;
        invalidate();
    }

    public void setRingValue(int value, int max, boolean animate) {
        // The value is clamped to 0..max and scaled to degrees, so 30 of 120 gives 90. A max of
        // zero or less gives an empty ring instead of a division by zero.
        float target = max <= 0 ? 0 : 360f * Math.max(0, Math.min(value, max)) / max;
        fromDegrees = degrees;
        toDegrees = target;
        if (animate) {
            // sweepStart doubles as the animating flag: 0 means no sweep is running.
            sweepStart = SystemClock.uptimeMillis();
        } else {
            degrees = target;
            sweepStart = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (sweepStart > 0) {
            // t runs from 0 to 1 over SWEEP_MILLIS; 250 ms into a sweep from 0 to 180 degrees
            // gives t 0.5 and 90 degrees.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - sweepStart) / (float) SWEEP_MILLIS);
            degrees = fromDegrees + (toDegrees - fromDegrees) * t;
            if (t < 1f) {
                // Asking for another frame from inside onDraw is what drives the animation; it
                // stops once t reaches 1.
                invalidate();
            } else {
                sweepStart = 0;
            }
        }
        for (Drawable d : new Drawable[] { bg, mid }) {
            if (d != null) {
                d.setBounds(0, 0, w, h);
                d.draw(canvas);
            }
        }
        if (fg != null && degrees > 0) {
            // The oval is three times the view's size, centred on it, so the arc lies outside the
            // view and the wedge from the centre covers every pixel in the chosen angle, corners
            // included.
            oval.set(-w, -h, 2 * w, 2 * h);
            wedge.reset();
            wedge.moveTo(w / 2f, h / 2f);
            // -90 starts the arc at 12 o'clock, and a positive sweep runs clockwise in Android's
            // coordinates.
            wedge.arcTo(oval, -90, degrees);
            wedge.close();
            canvas.save();
            canvas.clipPath(wedge);
            fg.setBounds(0, 0, w, h);
            fg.draw(canvas);
            canvas.restore();
        }
    }
}
