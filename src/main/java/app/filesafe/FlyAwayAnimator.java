package app.filesafe;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Spirals a view's centre in toward a target point over 0.5 to 1 s while shrinking it, and draws
 * it through a FloatLayer.
 */
public class FlyAwayAnimator {
	private FloatLayer layer;
	private View view;

	private int halfWidth;
	private int halfHeight;

	private int startX;
	private int startY;
	private int targetX;
	private int targetY;

	public int totalDistance = 0;
	public int travelDistance;
	public int endOffset = 7;

	private float angle;
	private float spin;

	public int currentX;
	public int currentY;
	public float scale;

	private double startTime;
	private double duration;

	public FlyAwayAnimator(View v, FloatLayer layer,
			Point target) {
		this.layer = layer;
		this.view = v;

		Rect tmp = RectPool.obtain();
		v.getHitRect(tmp);

		halfWidth = tmp.width() / 2;
		halfHeight = tmp.height() / 2;

		// Center the item.
		startX = currentX = (v.getLeft() + halfWidth);
		startY = currentY = (v.getTop() + halfHeight);

		targetX = target.x;
		targetY = target.y;

		RectPool.recycle(tmp);

		// From (0, 0) to (30, 40) the distance is 50 and travelDistance is 43, so the spiral ends
		// endOffset = 7 px from the target.
		totalDistance = (int) Math.sqrt((startX - targetX)
				* (startX - targetX) + (startY - targetY)
				* (startY - targetY));
		travelDistance = totalDistance - endOffset;

		// Equal x values give plus or minus pi/2 through float division by zero; equal points give
		// NaN.
		angle = (float) Math.atan((float) (targetY - startY)
				/ (targetX - startX));
		if (angle > 0) {
			angle = (float) (angle + Math.PI);
		}

		// Over the run the angle sweeps three half-turns.
		spin = (float) (Math.PI * 3) + angle;

		startTime = System.currentTimeMillis();
		// Random time between 0.5 and 1 sec.
		duration = 500 + Math.random() * 500;

		scale = 1;
	}

	/**
	 * Visually move the view to its next position in the animation.
	 * 
	 * @param interpolator
	 *            A timing function for shaping the animation.
	 * @return Return true if the animation is not finished.
	 */
	public boolean advance(Interpolator interpolator) {
		boolean animating = false;

		float elapsedTime = (float) (System.currentTimeMillis() - startTime);
		// Returns false outside the open interval (0, duration), including the first millisecond.
		if (elapsedTime > 0 && elapsedTime < duration) {
			float dt = (float) (elapsedTime / duration);
			if (interpolator != null) {
				dt = interpolator.getInterpolation(dt);
			}

			scale = 1 - dt;
			if (scale < 0.1) {
				scale = 0.1f;
			}

			// Spiral in toward the target while rotating.
			int intensity = totalDistance - (int) (travelDistance * dt);
			float t = angle + dt * spin;
			currentX = (int) (targetX + intensity * Math.cos(t));
			currentY = (int) (targetY + intensity * Math.sin(t));

			// Move view by the difference in absolute positions.
			int diffX = (currentX - (view.getLeft() + halfWidth));
			int diffY = (currentY - (view.getTop() + halfHeight));
			view.offsetLeftAndRight(diffX);
			view.offsetTopAndBottom(diffY);

			animating = true;
		}

		return animating;
	}

	/**
	 * Draw the view through the layer at its current position and scale.
	 */
	public void draw(Canvas canvas) {
		Rect r = RectPool.obtain();
		getViewRect(r);

		// The scale is passed as an integer ratio over 1000, e.g. 0.25 becomes 250/1000.
		int scaleValue = (int) (scale * 1000);
		layer.onCommand("set_scale", scaleValue, 1000, null);

		if (view != null) {
			layer.draw(view, canvas, r, SystemClock.uptimeMillis());
		}

		RectPool.recycle(r);
	}

	public void getViewRect(Rect rect) {
		if (view != null) {
			// With no view, rect keeps whatever values it already held.
			view.getHitRect(rect);
		}
	}
}
