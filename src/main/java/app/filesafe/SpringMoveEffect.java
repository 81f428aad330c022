/*
 * Draws a view's bitmap at a point driven by two spring animators, one per axis, toward a target
 * corner. Pooled like the other effects: obtain, reset with the starting bounds, draw each frame
 * until it returns false, then recycle. move displaces the current position, and later draw calls
 * update the springs from there.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;

/**
 * A effect that draw a icon in a certain position with an animation that
 * moves it to another position.
 *
 */
public class SpringMoveEffect implements FloatLayer, Recyclable {
    private final DampedSpringAnimator springX = new DampedSpringAnimator();
    private final DampedSpringAnimator springY = new DampedSpringAnimator();

    private Rect bounds = RectPool.obtain();
    private boolean moving;

    /**
     * Arguments are y then x, the reverse of drawBitmap's order; the caller passes them in that
     * order.
     */
    private void drawAt(View view, Canvas canvas, int y, int x) {
        Bitmap bitmap = BitmapUtil.getBitmap(view);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }

    private static final LinkedList<SpringMoveEffect> pool = new LinkedList<SpringMoveEffect>();

    public static SpringMoveEffect obtain() {
        return (!pool.isEmpty()) ? pool.removeLast() : new SpringMoveEffect();
    }

    private SpringMoveEffect() {
        this.springX.setMass(2);
        this.springX.setSpring(200, 0.9f);

        this.springY.setMass(2);
        this.springY.setSpring(200, 0.9f);
    }

    @Override
    public boolean draw(View view, Canvas canvas, Rect target_bounds, long currentTime) {
        // Min and max are both pinned to the target's top-left corner on every frame, so a target
        // that moves between frames is picked up at once.
        this.springX.setMin(target_bounds.left);
        this.springX.setMax(target_bounds.left);

        this.springY.setMin(target_bounds.top);
        this.springY.setMax(target_bounds.top);

        // When moving is set the icon snaps to the target with zero velocity instead of animating.
        if (this.moving) {
            this.springX.reset(target_bounds.left, 0, currentTime);
            this.springY.reset(target_bounds.top, 0, currentTime);
        } else {
            this.springX.update(currentTime);
            this.springY.update(currentTime);
        }

        int x = (int) this.springX.getPosition();
        int y = (int) this.springY.getPosition();
        this.drawAt(view, canvas, y, x);

        // Keeps animating while either axis fails the at-rest check with both thresholds 2.
        return !this.springX.isAtRest(2, 2) || !this.springY.isAtRest(2, 2);
    }

    @Override
    public void getBounds(Rect bounds) {
        // Copies the size saved by reset and moves it to the spring position: saved bounds
        // (0,0,48,48) with springs at (100,40) give (100,40,148,88).
        bounds.set(this.bounds);
        bounds.offsetTo((int) this.springX.getPosition(), (int) this.springY.getPosition());
    }

    @Override
    public void reset(Rect bounds, int vp_w, int vp_h, long currentTime) {
        this.bounds.set(bounds);

        this.springX.reset(this.bounds.left, 0, currentTime);
        this.springY.reset(this.bounds.top, 0, currentTime);

        this.moving = false;
    }

    @Override
    public void move(int dx, int dy, long currentTime) {
        float x = this.springX.getPosition();
        float y = this.springY.getPosition();

        // Current velocity is kept so a nudge during motion does not stop the spring dead.
        this.springX.reset(x + dx, this.springX.getVelocity(), currentTime);
        this.springY.reset(y + dy, this.springY.getVelocity(), currentTime);
    }

    @Override
    public void recycle() {
        pool.addLast(this);
    }

    @Override
    public void onCommand(String command, int arg1, int arg2, Bundle bundle) {
        // stub
    }

}
