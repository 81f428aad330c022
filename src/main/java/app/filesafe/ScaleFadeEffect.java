/*
 * Draws a view's bitmap into given bounds while alpha and scale move from start to end values over
 * a fixed duration. Instances come from a static pool through obtain and need configure before the
 * first draw, since draw uses the interpolator. reset then sets the start time. draw is called per
 * frame and returns false once the duration has passed, after which recycle returns the instance
 * to the pool.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.LinkedList;

/**
 * A float-layer effect that draws an icon at a position with scale and fade effect.
 *
 */
public class ScaleFadeEffect implements FloatLayer, Recyclable {
    private int duration;
    private Interpolator interpolator;
    private int startAlpha;
    private int endAlpha;
    private float startScale;
    private float endScale;

    private final Paint paint = new Paint();
    private long startTime;
    private Rect lastBounds = new Rect();

    private void drawFrame(View view, Canvas canvas, Rect bounds, float timeElapsed) {
        // Linear blend by the eased progress: startAlpha 255, endAlpha 0 and progress 0.5 give 127
        // after the int cast; scale blends the same way.
        int curAlpha = (int) (this.startAlpha + (this.endAlpha - this.startAlpha) * timeElapsed);
        float curScale = this.startScale + (this.endScale - this.startScale) * timeElapsed;

        canvas.save();
        // Scaling about the bounds' center keeps the icon centered as it grows or shrinks.
        canvas.scale(curScale, curScale, bounds.exactCenterX(), bounds.exactCenterY());

        this.paint.setAlpha(curAlpha);
        Bitmap bitmap = BitmapUtil.getBitmap(view);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, bounds, this.paint);
        }
        canvas.restore();
    }

    private static final LinkedList<ScaleFadeEffect> pool = new LinkedList<ScaleFadeEffect>();

    public static ScaleFadeEffect obtain() {
        return (!pool.isEmpty()) ? pool.removeLast() : new ScaleFadeEffect();
    }

    private ScaleFadeEffect() {
    }

    @Override
    public boolean draw(View view, Canvas canvas, Rect bounds, long currentTime) {
        // Progress is clamped to [0, 1], so frames before startTime draw the start state and
        // frames after the duration hold the end state.
        float ratio = MathUtils.clamp((float )(currentTime - this.startTime) / this.duration, 0, 1);
        float timeElapsed = this.interpolator.getInterpolation(ratio);

        this.drawFrame(view, canvas, bounds, timeElapsed);
        this.lastBounds.set(bounds);

        return currentTime < this.startTime + this.duration;
    }

    @Override
    public void getBounds(Rect bounds) {
        bounds.set(this.lastBounds);
    }

    @Override
    public void reset(Rect bounds, int vp_w, int vp_h, long currentTime) {
        this.startTime = currentTime;
        this.lastBounds.set(bounds);
    }

    @Override
    public void move(int dx, int dy, long currentTime) {
        // no-op...
    }

    @Override
    public void recycle() {
        pool.addLast(this);
    }

    public void configure(int duration, Interpolator interpolator, int startAlpha, int endAlpha, float startScale, float endScale) {
        this.duration = duration;
        this.interpolator = interpolator;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public void onCommand(String command, int arg1, int arg2, Bundle bundle) {
        // stub
    }

}
