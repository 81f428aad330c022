/*
 * A RelativeLayout that draws a fly-away "storm" over its children. buildStormView moves each
 * given view into this layout's coordinates and wraps it in a FlyAwayAnimator with a MeshRenderer
 * layer aimed at a target point. It takes the grab offset from the last touch seen by
 * onInterceptTouchEvent. startStorm sets storming and requests a draw. dispatchDraw advances each
 * animator through the interpolator, drops finished ones, draws the rest and invalidates again
 * until the list is empty. stopStorm discards all pending items.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.LinkedList;

import app.filesafe.FloatLayer;
import app.filesafe.FlyAwayAnimator;
import app.filesafe.MeshRenderer;
import app.filesafe.RectPool;
import app.filesafe.ViewTags;

public class StormView extends RelativeLayout {
	private FloatLayer stormAnimation;
	private Rect stormRect;
	private View stormView;
	private boolean resetFocusability;
	private int downX;
	private int downY;
	private boolean storming = false;
	private LinkedList<FlyAwayAnimator> stormItems;
	private int offsetX;
	private int offsetY;
	private StormListener stormListener;
	private Interpolator mInterpolator;

	public static final int Storm_TARGET_TAG = ViewTags.generateKey();

	public static abstract interface StormListener {
	}

	public StormView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Children get the first chance at focus; requestFocus restores this value when
		// resetFocusability is set.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		stormItems = new LinkedList<FlyAwayAnimator>();

		mInterpolator = new AccelerateInterpolator();
	}

	/**
	 * Adds the left and top of every ancestor from parent up to, but not including, this view, and
	 * applies the sum to child's own position. Example: parent at (10,20) inside a group at (5,0)
	 * directly under this view shifts child by (15,20). The walk stops early if the chain leaves
	 * the ViewGroup hierarchy.
	 */
	private void offsetToParent(View child, View parent) {
		int offsetX = 0;
		int offsetY = 0;
		while (parent != null && parent != this) {
			offsetX += parent.getLeft();
			offsetY += parent.getTop();
			ViewParent nextParent = parent.getParent();
			parent = nextParent instanceof ViewGroup ? (ViewGroup) nextParent
					: null;
		}
		child.offsetLeftAndRight(offsetX);
		child.offsetTopAndBottom(offsetY);
	}

	private void updateStormItems() {
		if (stormItems != null) {
			Iterator<FlyAwayAnimator> iterator = stormItems.iterator();
			while (iterator.hasNext()) {
				FlyAwayAnimator stormItem = iterator.next();
				// advance returning false marks the animator finished; it is removed through the
				// iterator, which keeps the ongoing iteration valid.
				if (!stormItem.advance(mInterpolator))
					iterator.remove();
			}
			if (stormItems.size() == 0) {
				// An empty list ends the storm, which stops the invalidate loop in dispatchDraw.
				storming = false;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (storming && stormItems != null) {
			updateStormItems();
			Rect spareRect = RectPool.obtain();
			for (FlyAwayAnimator item : stormItems) {
				item.draw(canvas);
			}
			// Requesting another frame from inside draw keeps the animation running while storming
			// is true.
			invalidate();
			RectPool.recycle(spareRect);
		}

		if (stormAnimation != null) {
			if (!stormAnimation.draw(stormView, canvas, stormRect,
					SystemClock.uptimeMillis())) {
				stormAnimation = null;
				stormRect = null;
				stormView = null;
			}
			invalidate();
		}
	}

	public void setInterpolator(Interpolator mInterpolator) {
		this.mInterpolator = mInterpolator;
	}

	public void stormFinished(int paramInt) {
		// The argument is ignored; this only requests a redraw.
		invalidate();
	}

	public boolean isStorming() {
		return storming;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Records every touch position for buildStormView's grab offsets, and never intercepts, so
		// children still get the events.
		downX = (int) ev.getX();
		downY = (int) ev.getY();
		return false;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (resetFocusability) {
			setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		}
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	public void setResetFocusability(boolean resetFocusability) {
		this.resetFocusability = resetFocusability;
	}

	public void setStormListener(StormListener listener) {
		stormListener = listener;
	}

	/**
	 * Items are only queued here; nothing draws until startStorm sets storming. Each view's
	 * position is permanently shifted by offsetToParent.
	 */
	public void buildStormView(LinkedList<View> views, View parentView,
			Point targetPoint) {
		Iterator<View> iterator = views.iterator();
		while (iterator.hasNext()) {
			View view = iterator.next();
			offsetToParent(view, parentView);
			FloatLayer floatLayer = new MeshRenderer();
			FlyAwayAnimator stormItem = new FlyAwayAnimator(view, floatLayer,
					targetPoint);
			stormItems.add(stormItem);
			Rect rect = RectPool.obtain();
			view.getHitRect(rect);
			// The grab offset is the last touch relative to the view's top-left. Touch (100,200)
			// on a view at (80,150) gives (20,50), and every view in the list is measured from the
			// same touch.
			offsetX = downX - rect.left;
			offsetY = downY - rect.top;
			floatLayer.reset(rect, offsetX, offsetY, SystemClock.uptimeMillis());
			RectPool.recycle(rect);
			floatLayer.onCommand("STORM_START", 0, 0, null);
		}
	}

	public void startStorm() {
		if (!storming) {
			storming = true;
			invalidate();
		}
	}

	public void stopStorm() {
		// Clears the items without invalidating, so anything already drawn stays on screen until
		// the next redraw.
		if (storming)
			storming = false;
		if (stormItems != null)
			stormItems.clear();
	}

}
