/*
 * Draws a view's bitmap through a 2x2 mesh whose four corners are linked by springs, so the image
 * stretches and lags while it is dragged. One corner, the active point, is pinned to its matching
 * corner of the target rect and hidden from rendering; ParticleSimulation moves the other corners
 * through the SpringConstraint links. Each draw updates the position and alpha springs, re-pins
 * the grid with updateGrid, steps the solver by the elapsed seconds and calls drawBitmapMesh.
 * onCommand changes the scale, alpha or tint, and every command releases the active point so that
 * the next draw picks one again. reset takes effect only on its first call.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.tencent.wesecure.plugin.ud.deskassistant.transfer.ParticleSimulation;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.SpringConstraint;

import java.util.ArrayList;
import java.util.List;

public class MeshRenderer implements FloatLayer, Recyclable {

	/**
	 * Target opacity from 0 to 255; draw clamps it into that range before using it.
	 */
	private final DampedSpringAnimator alpha = new DampedSpringAnimator();
	private final DampedSpringAnimator posX = new DampedSpringAnimator();
	private final DampedSpringAnimator posY = new DampedSpringAnimator();
	private final ParticleSimulation solver;
	private final MeshGrid grid = new MeshGrid(2, 2);
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Eight floats, one x,y pair for each of the four grid points in row order.
	 */
	private final float[] meshVertices = new float[2 * grid.getWidth()
			* grid.getHeight()];
	private final List<SpringConstraint> links;
	private Rect bounds = new Rect();
	private Bitmap meshBitmap;
	private float scaleFactor;
	/**
	 * Index of the pinned, hidden grid point, or -1 when none is chosen.
	 */
	private int activeIndex;
	private boolean initialized;
	private long lastTime;

	public MeshRenderer() {
		// The links use a stiffness of 750 and keep the order that MeshUtils.setLinkSpacing
		// expects.
		links = MeshUtils.createLinks(grid, 750);
		solver = new ParticleSimulation(grid.getPoints(), links, 15);

		alpha.setSpring(100, 0.75f);

		posX.setSpring(400, 0.9f);
		posY.setSpring(400, 0.9f);
	}

	/**
	 * Update the grid to match new bounds: pin the active point to its corner
	 * and rescale the link spacing.
	 */
	private void updateGrid(Rect newBounds) {
		// After a command clears it, the point nearest the rect centre becomes active again.
		if (activeIndex == -1) {
			// Find the point closest to the centre of the bounds.
			TriPoint nearest = MeshUtils
					.findNearestPoint(newBounds.exactCenterX(),
							newBounds.exactCenterY(), grid.getPoints());

			activeIndex = grid.getPoints().indexOf(nearest);

			// Do not render.
			grid.getPoints().get(activeIndex).visible = false;
		}

		final TriPoint activePoint = grid.getPoints().get(activeIndex);

		// Pin the active point to its corner of the bounds.
		switch (activeIndex) {
		// Indices follow the row-major 2x2 layout: 0 top-left, 1 top-right, 2 bottom-left, 3
		// bottom-right.
		case 0:
			activePoint.x = newBounds.left;
			activePoint.y = newBounds.top;
			break;
		case 1:
			activePoint.x = newBounds.right;
			activePoint.y = newBounds.top;
			break;
		case 2:
			activePoint.x = newBounds.left;
			activePoint.y = newBounds.bottom;
			break;
		case 3:
			activePoint.x = newBounds.right;
			activePoint.y = newBounds.bottom;
			break;
		}

		// Compensate the pinned point if the size has changed.
		if (newBounds.width() != bounds.width()
				|| newBounds.height() != bounds.height()) {
			// For example, if the width shrinks from 100 to 80 with left 0, wDiff is 20 and a
			// right-hand point is pinned at 80 - 20 = 60.
			final int wDiff = bounds.width() - newBounds.width();
			final int hDiff = bounds.height() - newBounds.height();

			switch (activeIndex) {
			case 1:
				activePoint.x -= wDiff;
				break;
			case 2:
				activePoint.y -= hDiff;
				break;
			case 3:
				activePoint.x -= wDiff;
				activePoint.y -= hDiff;
				break;
			}
		}

		// Rest lengths follow the new size times scaleFactor; a width of 100 at 1.2 gives 120.
		MeshUtils.setLinkSpacing(links, grid.getWidth(), grid.getHeight(),
				newBounds.width() * scaleFactor, newBounds.height()
						* scaleFactor);

		// This is stored last, because the size check above compares the new size with the
		// previous bounds.
		bounds.set(newBounds);
	}

	@Override
	public boolean draw(View v, Canvas canvas, Rect floatRect, long time) {
		alpha.update(time);

		posX.setMin(floatRect.left);
		posX.setMax(floatRect.left);

		posY.setMin(floatRect.top);
		posY.setMax(floatRect.top);

		posX.update(time);
		posY.update(time);

		int dx = floatRect.left - bounds.left;
		int dy = floatRect.top - bounds.top;
		// On a jump of more than 100 px the grid follows the spring position instead of snapping.
		// The stiffness is max(1000 - d, 50): d = 150 gives 850, d = 960 gives 50, and a negative
		// d raises it above 1000.
		if (dx > 100 || dx < -100 || dy > 100 || dy < -100) {
			// Large jump: follow the position springs instead of snapping.
			posX.setSpring(Math.max(1000 - dx, 50), 0.9f);
			posY.setSpring(Math.max(1000 - dy, 50), 0.9f);

			Rect r = RectPool.obtain();
			r.set(floatRect);
			r.offsetTo((int) posX.getPosition(), (int) posY.getPosition());
			updateGrid(r);
			RectPool.recycle(r);
		} else {
			updateGrid(floatRect);
		}

		// Step the mesh spring simulation.
		boolean needsAnim = solver.simulate((time - lastTime) / 1000f)
				|| !alpha.isAtRest(1, 0.5f);
		// The solver receives the elapsed time in seconds since the previous draw.
		lastTime = time;

		Bitmap bitmap = BitmapUtil.getBitmap(v);
		if (bitmap != null && !bitmap.isRecycled()) {
			paint.setAlpha(MathUtils.clamp((int) alpha.getPosition(),
					0, 255));

			// Passing a mesh width and height one less than the grid size gives a single cell with
			// four vertices.
			canvas.drawBitmapMesh(bitmap, grid.getWidth() - 1,
					grid.getHeight() - 1,
					grid.fillPositions(meshVertices), 0, null, 0, paint);
		}

		return needsAnim;
	}

    @Override
    public void getBounds(Rect r) {
        r.set(bounds);
    }

	@Override
	public void move(int dx, int dy, long time) {
		ArrayList<TriPoint> points = grid.getPoints();
		// All points move by the same amount, so the mesh shifts without stretching its springs.
		for (int i = 0, size = points.size(); i < size; i++) {
			TriPoint point = points.get(i);
			point.x += dx;
			point.y += dy;
		}

		bounds.offset(dx, dy);

		posX.reset(posX.getPosition() + dx, posX.getVelocity(), time);
		posY.reset(posY.getPosition() + dy, posY.getVelocity(), time);
	}

	@Override
	public void recycle() {
		// No pool is involved here; only meshBitmap is released when it is set.
		if (meshBitmap != null) {
			meshBitmap.recycle();
            CrashLogCollector.addLogEntry("MeshRenderer");
			meshBitmap = null;
		}
	}

	@Override
	public void onCommand(String command, int x, int y, Bundle data) {
		// The commands are checked one after another rather than as alternatives.
		if (command.equals("COMMAND_PICKUP")) {
			scaleFactor = 1.2f;

			alpha.setMax(192);
			alpha.setMin(192);
			alpha.reset(alpha.getPosition(), alpha.getVelocity(),
					SystemClock.uptimeMillis());
		}

		if (command.equals("COMMAND_DROP")) {
			scaleFactor = 1.0f;

			alpha.setMax(255);
			alpha.setMin(255);
			alpha.reset(alpha.getPosition(), alpha.getVelocity(),
					SystemClock.uptimeMillis());
		}

		if (command.equals("STORM_START")) {
			scaleFactor = 1.0f;

			int alpha = 200;
			this.alpha.setMax(alpha);
			this.alpha.setMin(alpha);
			this.alpha.reset(this.alpha.getPosition(), this.alpha.getVelocity(),
					SystemClock.uptimeMillis());
		}

		if (command.equals("BOOSTER_BEGIN")) {
			// The filter multiplies each channel by 0x00, 0x00 and 0xff for red, green and blue
			// and then adds 0x44, which keeps the blue channel and lifts all of them.
			paint.setColorFilter(new LightingColorFilter(0xff0000ff, 0xff444444));
		}

		if (command.equals("BOOSTER_OVER")) {
			paint.setColorFilter(null);
		}

		// Directly set alpha.
		if (command.equals("set_alpha")) {
			alpha.setMax(x);
			alpha.setMin(x);
			alpha.reset(alpha.getPosition(), alpha.getVelocity(),
					SystemClock.uptimeMillis());
		}

		// Directly set the scale as x / y.
		if (command.equals("set_scale")) {
			// y must be non-zero; FlyAwayAnimator sends scale * 1000 over 1000, so 500 gives 0.5.
			scaleFactor = x / (float) y;
		}

		// This runs for every command, including unrecognised ones.
		if (activeIndex != -1) {
			grid.getPoints().get(activeIndex).visible = true;
			activeIndex = -1;
		}
	}

	@Override
	public void reset(Rect bounds, int offsetX, int offsetY, long time) {
		// Later calls are ignored, so the bounds and springs are set up only once for each
		// instance.
		if (!initialized) {
			lastTime = time;

			this.bounds.set(bounds);

			scaleFactor = 1.0f;

			alpha.setMax(255);
			alpha.setMin(255);
			// Alpha starts fully opaque, at rest on its target.
			alpha.reset(255, 0,
					SystemClock.uptimeMillis());

			posX.reset(bounds.left, 0, time);
			posY.reset(bounds.top, 0, time);

			MeshUtils.initGridBounds(grid, bounds.left, bounds.top,
					bounds.right, bounds.bottom);

			MeshUtils.setLinkSpacing(links, grid.getWidth(), grid.getHeight(),
					bounds.width(), bounds.height());

			// The grid point nearest the grab offset inside the bounds becomes the active corner.
			TriPoint p = MeshUtils.findNearestPoint(bounds.left + offsetX,
					bounds.top + offsetY, grid.getPoints());
			if (p != null) {
				activeIndex = grid.getPoints().indexOf(p);
				p.visible = false;
			} else {
				activeIndex = -1;
			}

			initialized = true;
		}
	}

}
