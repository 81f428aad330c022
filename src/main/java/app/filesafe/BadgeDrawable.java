/*
 * Draws a view's cached bitmap as a floating layer over the dirty rect. With no badge it draws
 * through a paint that is dimmed once reset has run; with a badge it draws undimmed and adds the
 * badge near the top-right corner. Instances come from a static pool through obtain and go back to
 * it through recycle.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;

public class BadgeDrawable implements FloatLayer, Recyclable {
	/**
	 * A free list with no locking: obtain takes from the tail and recycle appends there, so the
	 * instance recycled last is reused first.
	 */
	private static final LinkedList<BadgeDrawable> pool = new LinkedList<BadgeDrawable>();

	private final Paint paint = new Paint();
	private final Rect bounds = new Rect();
	private Bitmap badge;
	private int badgeX, badgeY;

	private BadgeDrawable() {

	}

	public static BadgeDrawable obtain() {
		return pool.isEmpty() ? new BadgeDrawable() : pool.removeLast();
	}

	@Override
	public boolean draw(View v, Canvas canvas, Rect dirty, long now) {
		bounds.set(dirty);
		Bitmap cache = BitmapUtil.getCachedBitmap(v);
		if (cache != null && !cache.isRecycled()) {
			if (badge == null) {
				canvas.drawBitmap(cache, null, dirty, paint);
			} else {
				canvas.drawBitmap(cache, null, dirty, null);
				// The badge's right edge sits badgeX pixels inside the rect's right edge, e.g.
				// right 200, width 30, badgeX 5 gives left 165.
				canvas.drawBitmap(badge, dirty.right - (badge.getWidth() + badgeX),
						dirty.top + badgeY, null);
			}
		}
		return false;
	}

	@Override
	public void getBounds(Rect outBounds) {
		outBounds.set(bounds);
	}

	@Override
	public void move(int dx, int dy, long now) {

	}

	@Override
	public void recycle() {
		badge = null;
		pool.addLast(this);
	}

	@Override
	public void onCommand(String cmd, int x, int y, Bundle args) {
		if (cmd.equals("badge") && args != null) {
			badge = args.getParcelable("badge");
			badgeX = x;
			badgeY = y;
		} else if (cmd.equals("stop")) {
			// Stop clears both the dimming and the badge, so later draws show the plain bitmap.
			paint.setColorFilter(null);
			badge = null;
		}
	}

	@Override
	public void reset(Rect dirty, int x, int y, long now) {
		bounds.set(dirty);
		// darken the drawn bitmap
		paint.setColorFilter(new LightingColorFilter(0x505050, 0));
	}

}
