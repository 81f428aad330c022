/*
 * A pooled holder for a pane's bounds, index and order. obtain hands back the most recently
 * recycled instance or creates a new one. recycle clears the bounds and index and returns the
 * instance to one static pool shared by every caller.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.graphics.Rect;

import java.util.ArrayList;

import app.filesafe.Recyclable;

public class Pane implements Recyclable {
	private static ArrayList<Pane> pool = new ArrayList<Pane>();
	public Rect bounds = new Rect();
	public int index;
	public int order;

	private Pane() {
	}

	public static Pane obtain() {
		if (pool.isEmpty()) {
			return new Pane();
		}
		return pool.remove(pool.size() - 1);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if ((object == null) || (getClass() != object.getClass())) {
			return false;
		}
		Pane pane = (Pane) object;
		// Equality compares bounds and index only; order is ignored.
		if ((bounds == null) ? pane.bounds != null : !bounds.equals(pane.bounds))
			return false;
		return index == pane.index;
	}

	@Override
	public int hashCode() {
		// Panes therefore cannot be used as keys in hash-based collections.
		throw new UnsupportedOperationException();
	}

	@Override
	public void recycle() {
		bounds.setEmpty();
		// order is not cleared here, so a Pane obtained from the pool may still hold an old order.
		index = 0;
		pool.add(this);
	}

	public void copyFrom(Pane pane) {
		index = pane.index;
		order = pane.order;
		bounds.set(pane.bounds);
	}

	@Override
	public String toString() {
		return "Pane " + index + " - " + bounds;
	}
}
