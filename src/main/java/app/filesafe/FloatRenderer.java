/*
 * Draws a view's bitmap as a floating copy that follows a target rectangle through spring-driven X
 * and Y positions, with random jitter, a blurred drop shadow and an optional corner badge. Each
 * draw first runs updateMotion to advance the scale, jitter and position springs, then draws at
 * the spring position with a shadow whose opacity follows the scale. reset must run before the
 * first draw, because it sets the bounds, the spring constants and the scale ramp from 0 toward 1.
 * Instances come from obtain and go back through recycle into the static sPool. One Paint is
 * shared and its alpha is changed before each bitmap is drawn.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.util.LinkedList;

public class FloatRenderer implements FloatLayer, Recyclable {
	private final DampedSpringAnimator posX = new DampedSpringAnimator();
	private final DampedSpringAnimator posY = new DampedSpringAnimator();
	private Paint paint = new Paint();
	private Bitmap badge;
	private int badgeOffsetX, badgeOffsetY;
	/**
	 * updateMotion picks a new jitter target once time passes this value; 0 forces a pick on the
	 * first frame, and Long.MAX_VALUE stops all further picks.
	 */
	private long nextJitterTime;
	/**
	 * Holds the shadow and the view bitmap combined into one bitmap, so drawFloat can draw a
	 * single bitmap instead of two.
	 */
	private Bitmap shadowedBitmap;
	private RectF bounds = new RectF();
	private DampedSpringAnimator scale;
	private DampedSpringAnimator jitterX;
	private DampedSpringAnimator jitterY;
	private Bitmap shadow;

	private FloatRenderer() {
		paint.setFilterBitmap(false);

		scale = new DampedSpringAnimator();
		scale.setSpring(50, 1);

		jitterX = new DampedSpringAnimator();
		jitterY = new DampedSpringAnimator();
	}

	private void makeShadow(Bitmap bitmap) {
		int[] outset = new int[2];

		// Generate a shadow mask as a bitmap.
		paint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
		// The blurred alpha mask is built once from the view bitmap and is reused until recycle
		// frees it.
		shadow = bitmap.extractAlpha(paint, outset);
		paint.setMaskFilter(null);
	}

	private void buildShadowedBitmap(View v) {
		Bitmap bitmap = BitmapUtil.getBitmap(v);
		if (bitmap != null) {
			final int outset = 6;
			// The result is 6 px wider and taller so the shadow, drawn 6 px down and to the right,
			// fits inside it.
			shadowedBitmap = Bitmap.createBitmap(bitmap.getWidth() + outset,
					bitmap.getHeight() + outset, Bitmap.Config.ARGB_8888);

			paint.setAlpha(100);

			Canvas shadowCanvas = new Canvas(shadowedBitmap);
			shadowCanvas.drawBitmap(shadow, outset, outset, paint);
			shadowCanvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	private void drawFloat(View v, Canvas canvas, RectF floatRect, float scale) {
		Bitmap bitmap = BitmapUtil.getBitmap(v);
		if (bitmap != null && !bitmap.isRecycled()) {
			final int outset = 6;
			// With scale 1 the inset is 3, so the drawing shifts 3 px up and left and the shadow
			// at 2 * inset lands 3 px below and right of floatRect.
			final float inset = 0.5f * scale * outset;

			Paint paint = this.paint;

			if (shadow == null) {
				makeShadow(bitmap);
			}

			canvas.save();
			canvas.translate(floatRect.left - inset, floatRect.top - inset);

			// Draw the shadow.
			if (shadowedBitmap == null) {
				if (shadow != null) {
					paint.setAlpha((int) (100 * scale));
					canvas.drawBitmap(shadow, 2 * inset, 2 * inset, paint);
				}

				paint.setAlpha(255);
				canvas.drawBitmap(bitmap, 0, 0, paint);
			} else {
				paint.setAlpha(255);
				canvas.drawBitmap(shadowedBitmap, 0, 0, paint);
			}

			if (badge != null) {
				paint.setAlpha(255);
				// The badge's right edge sits badgeOffsetX px inside the rect's right edge, and
				// its top sits badgeOffsetY px below the top.
				canvas.drawBitmap(badge,
						floatRect.width() - (badge.getWidth() + badgeOffsetX),
						badgeOffsetY, paint);
			}

			canvas.restore();
		}
	}

	private static final LinkedList<FloatRenderer> sPool = new LinkedList<FloatRenderer>();

	public static FloatRenderer obtain() {
		if (!sPool.isEmpty()) {
			// The pool is last in, first out; a reused instance keeps its old spring state until
			// reset runs.
			return sPool.removeLast();
		}

		return new FloatRenderer();
	}

	private float updateMotion(Rect floatRect, long time) {
		// Update scale spring physics.
		scale.update(time);

		// This is the absolute spring position, not a velocity; after reset it rises from 0 toward
		// 1 and scales both the jitter and the shadow alpha.
		float scaleSpeed = scale.getPosition();
		if (scaleSpeed < 0) {
			scaleSpeed = -scaleSpeed;
		}

		// At random intervals, pick a new jitter offset scaled by scaleSpeed.
		if (nextJitterTime < time) {
			final float jitterUnit = 8.f;

			// Random offset in both X and Y.
			float dx = jitterUnit * scaleSpeed * (float) (Math.random() * 2 - 1);
			// With scaleSpeed 1 each offset falls in [-8, 8) px.
			float dy = jitterUnit * scaleSpeed * (float) (Math.random() * 2 - 1);

			// Randomized time when jitter will change directions.
			nextJitterTime = time + 150 + (long) (150 * Math.random());

			jitterX.setMin(dx);
			jitterX.setMax(dx);
			jitterY.setMin(dy);
			jitterY.setMax(dy);
		}

		jitterX.update(time);
		jitterY.update(time);

		// Min and max are set to the same value, so the position springs get a single target: the
		// rect's corner plus the current jitter.
		posX.setMin(floatRect.left + jitterX.getPosition());
		posX.setMax(floatRect.left + jitterX.getPosition());

		posY.setMin(floatRect.top + jitterY.getPosition());
		posY.setMax(floatRect.top + jitterY.getPosition());

		posX.update(time);
		posY.update(time);

		return scaleSpeed;
	}

	@Override
	public boolean draw(View v, Canvas canvas, Rect floatRect, long time) {
		float scaleSpeed = updateMotion(floatRect, time);

		// The combined bitmap is built only once, after the scale spring has settled near 1 and
		// the shadow mask already exists.
		if (scale.isAtRest(0.1f, 0.01f) && scaleSpeed > 0.5f && shadowedBitmap == null
				&& shadow != null) {
			buildShadowedBitmap(v);
		}

		bounds.offsetTo(posX.getPosition(), posY.getPosition());
		drawFloat(v, canvas, bounds, scaleSpeed);

		// While the scale stays near 1 this always returns true, so the jitter keeps animating;
		// only after "stop" drives the scale toward 0 can it become false.
		return !posX.isAtRest(2.f, 2.f) || !posY.isAtRest(2.f, 2.f)
				|| !scale.isAtRest(0.1f, 0.01f) || scaleSpeed >= 0.1f;
	}

    @Override
    public void getBounds(Rect r) {
        if (r != null) {
            // The float bounds are truncated to ints, and a null argument is ignored.
            r.left = (int) bounds.left;
            r.right = (int) bounds.right;
            r.top = (int) bounds.top;
            r.bottom = (int) bounds.bottom;
        }
    }

	@Override
	public void move(int dx, int dy, long time) {
		bounds.offset(dx, dy);

		// The whole position is shifted while the velocity is kept, so a move made during a drag
		// does not reset the spring's momentum.
		posX.reset(posX.getPosition() + dx, posX.getVelocity(), time);
		posY.reset(posY.getPosition() + dy, posY.getVelocity(), time);

		// The jitter springs restart at time with their current position and velocity unchanged.
		jitterX.reset(jitterX.getPosition(), jitterX.getVelocity(), time);
		jitterY.reset(jitterY.getPosition(), jitterY.getVelocity(), time);
	}

	@Override
	public void recycle() {
		if (shadow != null) {
			shadow.recycle();
			shadow = null;
            CrashLogCollector.addLogEntry("FloatRenderer-1");
		}

		if (shadowedBitmap != null) {
			shadowedBitmap.recycle();
			shadowedBitmap = null;
            CrashLogCollector.addLogEntry("FloatRenderer-2");
		}

		badge = null;

		// The bitmaps are freed before pooling, so a pooled instance redraws its shadow from the
		// view on next use.
		sPool.addLast(this);
	}

	@Override
	public void onCommand(String command, int x, int y, Bundle data) {
		// command must be non-null, because equals is called on it.
		if (command.equals("stop")) {
			if (shadowedBitmap != null) {
				shadowedBitmap.recycle();
				shadowedBitmap = null;
                CrashLogCollector.addLogEntry("FloatRenderer-3");
			}

			badge = null;

			scale.setMin(0);
			scale.setMax(0);
			scale.setSpring(600, 0.85f);
			// The scale now targets 0 with a stiffer spring and a starting velocity of 60, which
			// collapses the float.
			scale.reset(scale.getPosition(), 60, SystemClock.uptimeMillis());

			posX.setSpring(400, 0.9f);
			posY.setSpring(400, 0.9f);

			jitterX.reset(0, 0, SystemClock.uptimeMillis());
			jitterY.reset(0, 0, SystemClock.uptimeMillis());

			jitterX.setMin(0);
			jitterX.setMax(0);

			jitterY.setMin(0);
			jitterY.setMax(0);

			// With the jitter springs zeroed and this set, updateMotion never picks a new offset.
			nextJitterTime = Long.MAX_VALUE;
		} else if (command.equals("badge") && data != null) {
			// The x and y arguments become the badge offsets from the right and top edges.
			badge = (Bitmap) data.getParcelable("badge");
			badgeOffsetX = x;
			badgeOffsetY = y;
		}

	}

	@Override
	public void reset(Rect bounds, int offsetX, int offsetY, long time) {
		this.bounds.set(bounds);

		posX.reset(bounds.left, 0, time);
		posY.reset(bounds.top, 0, time);

		posX.setSpring(100, 0.9f);
		posY.setSpring(100, 0.9f);

		jitterX.setSpring(100, 1);
		jitterY.setSpring(100, 1);

		jitterX.setMin(0);
		jitterX.setMax(0);

		scale.setMin(1);
		scale.setMax(1);
		// The scale starts at 0 and springs toward 1, which fades the shadow in and ramps up the
		// jitter.
		scale.reset(0, 0, time);
		scale.setSpring(50, 1);

		nextJitterTime = 0;
	}

}
