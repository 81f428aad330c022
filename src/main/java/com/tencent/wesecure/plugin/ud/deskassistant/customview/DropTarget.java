/*
 * Contract for a drop destination: hit-testing a point, accepting an item on its own or at given
 * bounds, and drawing feedback.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract interface DropTarget {
	public abstract boolean hitTest(int x, int y);

	public abstract boolean isDraggable();

	public abstract boolean acceptsItemAt(Object item, Rect bounds);

	public abstract boolean drawFeedback(Canvas canvas);

	public abstract boolean canAccept(Object item);
}
