package app.filesafe;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

/**
 * Renders a view's bitmap over a moving rect; state changes arrive as string commands through
 * onCommand.
 */
public interface FloatLayer {
	/**
	 * @param v
	 *            View to draw.
	 * @param floatRect
	 *            Rect describing the position of the current view frame and the
	 *            transition rect.
	 * @return true if the animation is not finished.
	 */
	public boolean draw(View v, Canvas canvas, Rect floatRect, long time);
    public void getBounds(Rect r);
	/**
	 * In the shown implementations this shifts current state without restarting motion.
	 */
	public void move(int dx, int dy, long time);
	/**
	 * MeshRenderer treats offsetX and offsetY as the grab point relative to bounds.
	 */
	public void reset(Rect bounds, int offsetX, int offsetY, long time);

	public void onCommand(String command, int x, int y, Bundle data);
}
