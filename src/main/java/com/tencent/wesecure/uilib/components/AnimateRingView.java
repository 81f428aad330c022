package com.tencent.wesecure.uilib.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge: the background and ring drawables fill the view, and the foreground drawable is
 * shown only inside the sector of value/max, starting at 12 o'clock. setRingValue can animate
 * from the shown value to the new one.
 */
public class AnimateRingView extends View {
    private Drawable background;
    private Drawable ring;
    private Drawable foreground;
    private float fraction;
    private ValueAnimator animator;
    private final Path sector = new Path();
    private final RectF bounds = new RectF();

    public AnimateRingView(Context context) {
        super(context);
    }

    public AnimateRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Drawable background, Drawable ring, Drawable foreground) {
        this.background = background;
        this.ring = ring;
        this.foreground = foreground;
        invalidate();
    }

    public void setRingValue(int value, int max, boolean animate) {
        float target = max <= 0 ? 0 : Math.max(0, Math.min(1, (float) value / max));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        for (Drawable d : new Drawable[] {background, ring}) {
            if (d != null) {
                d.setBounds(0, 0, w, h);
                d.draw(canvas);
            }
        }
        if (foreground != null && fraction > 0) {
            bounds.set(-w, -h, 2 * w, 2 * h);
            sector.reset();
            sector.moveTo(w / 2f, h / 2f);
            sector.arcTo(bounds, -90, Math.min(359.9f, 360 * fraction));
            sector.close();
            canvas.save();
            canvas.clipPath(sector);
            foreground.setBounds(0, 0, w, h);
            foreground.draw(canvas);
            canvas.restore();
        }
    }
}
