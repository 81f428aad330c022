/*
 * Static stack of reusable Rect objects: obtain pops the last one or makes a new one, and recycle
 * empties a non-null Rect before pushing it.
 */
package app.filesafe;

import android.graphics.Rect;

import java.util.ArrayList;

public class RectPool
{
	private static ArrayList<Rect> pool = new ArrayList(4);

	public static Rect obtain()
	{
		if (pool.isEmpty())
			return new Rect();
		return pool.remove(-1 + pool.size());
	}

	public static void recycle(Rect rect)
	{
		if (rect != null)
		{
			rect.setEmpty();
			pool.add(rect);
		}
	}
}
