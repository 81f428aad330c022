/*
 * Turns the MotionEvent stream of one tracked pointer into click, long-press, drag and fling
 * callbacks, each locked to one axis. onTouchEvent sends each action to onDown, onMove, onUp or
 * onPointerUp. These share the DragState machine, the down and last positions, and a
 * VelocityTracker. A down posts a delayed long-press check. Moving past the touch slop cancels
 * that check and locks the drag to whichever axis moved more, if that axis is enabled. reset ends
 * any gesture and reports onDragEnd even when no drag began.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class DragGestureDetector {
	public static interface Callback {
		public void onClick(int x, int y);

		public boolean canLongPress(int x, int y);

		public void onPress(int x, int y);

		public void onDragStart();

		public void onDragEnd();

		public void onFling(float velocityX, float velocityY);

		public void onDragHorizontal(int dx);

		public void onDragVertical(int dy);

		public void onPointerChanged(int x, int y);
	}

	private Callback callback;
	private int downX, downY;
	private boolean dragStarted;
	private boolean canDragHorizontally;
	private boolean canDragVertically;
	private int lastX, lastY;
	private VelocityTracker velocityTracker;
	/**
	 * Kept squared so checkDragStart can compare squared distances without a square root; a slop
	 * of 8 is stored as 64.
	 */
	private int touchSlopSquared;
	private DragState state;
	private Handler mHandler;
	private long longPressTimeout;
	private boolean pointerDown = false;
	private int pointerId;
	/**
	 * Fires after longPressTimeout and turns a press that is still CLICKED into LONGPRESSED if the
	 * callback allows it. That later state blocks the drag, because onMove only checks CLICKED and
	 * NON_ACTIVE_DRAG, and it blocks the click, because onUp only clicks on CLICKED.
	 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			if ((state == DragState.CLICKED)
					&& (callback.canLongPress(downX, downY))) {
				state = DragState.LONGPRESSED;
			}
		}
	};

	private static enum DragState {
		RESTING, CLICKED, LONGPRESSED, DRAGGING_HORIZONTALLY, DRAGGING_VERTICALLY, NON_ACTIVE_DRAG
	}

	public boolean isDragging() {
		return state == DragState.DRAGGING_HORIZONTALLY
				|| state == DragState.DRAGGING_VERTICALLY;
	}

	public DragGestureDetector(Callback callback, int touchSlop,
			long longPressTimeout) {
		this.callback = callback;
		touchSlopSquared = touchSlop * touchSlop;
		this.longPressTimeout = longPressTimeout;
		state = DragState.RESTING;
		// The no-argument Handler binds to the current thread's Looper, so the detector must be
		// built on a thread that has one, normally the UI thread.
		mHandler = new Handler();
	}

	private void onDown(MotionEvent event, int pointerId) {
		// If the pointer id is not in this event, nothing changes and no press is reported.
		int index = event.findPointerIndex(pointerId);
		if (index != -1) {
			int x = (int) event.getX(index);
			int y = (int) event.getY(index);
			callback.onPress(x, y);

			this.pointerId = pointerId;
			pointerDown = true;

			lastX = x;
			lastY = y;

			downX = x;
			downY = y;

			// A fresh tracker is obtained per press; reset or a click recycles it.
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);

			state = DragState.CLICKED;

			mHandler.postDelayed(longPressRunnable, longPressTimeout);
		}
	}

	private void reset() {
		mHandler.removeCallbacks(longPressRunnable);

		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}

		state = DragState.RESTING;
		pointerDown = false;
		dragStarted = false;
		callback.onDragEnd();
	}

	private void onMove(MotionEvent event) {
		int index = event.findPointerIndex(this.pointerId);
		if (index == -1) {
			return;
		}

		int x = (int) event.getX(index);
		int y = (int) event.getY(index);

		// Only a fresh press, not one already long-pressed or dragging, is tested against the
		// slop.
		if ((state == DragState.CLICKED)
				|| (state == DragState.NON_ACTIVE_DRAG)) {
			checkDragStart(x, y);
		}

		if (state == DragState.DRAGGING_HORIZONTALLY) {
			// The delta is taken from the previous move, not from the down point, so the distance
			// covered inside the slop is never reported. Example: down at x 0, a move to 5 inside
			// a slop of 8, then a move to 12 starts the drag with dx 7.
			int dx = x - lastX;
			notifyDragStart();
			callback.onDragHorizontal(dx);

			// Only dragging moves feed the tracker, so fling velocity reflects the down event plus
			// the drag moves.
			velocityTracker.addMovement(event);
		} else if (state == DragState.DRAGGING_VERTICALLY) {
			int dy = y - lastY;
			notifyDragStart();

			callback.onDragVertical(dy);

			velocityTracker.addMovement(event);
		}

		lastX = x;
		lastY = y;
	}

	private void onPointerUp(MotionEvent event) {
		// The lifted pointer's index is packed into the action bits.
		int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		callback.onPointerChanged((int) event.getX(index),
				(int) event.getY(index));
		int pointerId = event.getPointerId(index);
		if ((pointerDown) && (pointerId == this.pointerId)) {
			// The replacement is index 1 if index 0 was lifted, otherwise index 0.
			index = index == 0 ? 1 : 0;
			int newPointerId = event.getPointerId(index);
			reset();
			// Replaying a down for the remaining pointer calls onPress again and returns to
			// CLICKED, so a drag must cross the slop again from that pointer's position.
			onDown(event, newPointerId);
		}
	}

	private void onUp(MotionEvent event) {
		mHandler.removeCallbacks(longPressRunnable);

		// A click recycles the tracker without calling reset, so no onDragEnd follows it.
		if (state == DragState.CLICKED) {
			callback.onClick(downX, downY);
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
		} else {
			if ((state == DragState.DRAGGING_HORIZONTALLY)
					|| (state == DragState.DRAGGING_VERTICALLY)) {
				velocityTracker.addMovement(event);
				// The units of 1000 give velocities in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);

				float velocityX = velocityTracker.getXVelocity();
				float velocityY = velocityTracker.getYVelocity();
				callback.onFling(velocityX, velocityY);
			}

			reset();
		}
	}

	private void notifyDragStart() {
		if (!dragStarted) {
			callback.onDragStart();
			dragStarted = true;
		}
	}

	private void checkDragStart(int x, int y) {
		int dx = x - downX;
		int dy = y - downY;

		int deltaXSquared = dx * dx;
		int deltaYSquared = dy * dy;

		int dist = deltaXSquared + deltaYSquared;
		// The comparison is strict and ties go vertical. With slop 8, a move of (6,6) gives 72 >
		// 64 and dx² equals dy², so the vertical branch is taken. If the chosen axis is disabled,
		// the state stays CLICKED with the long press already cancelled, so a later up still
		// clicks.
		if (dist > touchSlopSquared) {
			mHandler.removeCallbacks(longPressRunnable);
			if (deltaXSquared > deltaYSquared) {
				if (canDragHorizontally)
					state = DragState.DRAGGING_HORIZONTALLY;
			} else {
				if (canDragVertically)
					state = DragState.DRAGGING_VERTICALLY;
			}
		}
	}

	public void cancelLongPress() {
		mHandler.removeCallbacks(longPressRunnable);
	}

	public void cancel() {
		// Resets only if a gesture is in progress, which avoids a spurious onDragEnd.
		if (state != DragState.RESTING)
			reset();
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onDown(event, event.getPointerId(0));
			break;
		case MotionEvent.ACTION_UP:
			onUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onMove(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Extra pointers going down are ignored; only lifting one matters.
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onPointerUp(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			reset();
			break;
		default:
			// Any unlisted action also ends the gesture.
			reset();
			break;
		}
		return result;
	}

	/**
	 * Both flags start false, so no drag can begin until at least one is enabled.
	 */
	public void setCanDragHorizontally(boolean canDragHorizontally) {
		this.canDragHorizontally = canDragHorizontally;
	}

	public void setCanDragVertically(boolean canDragVertically) {
		this.canDragVertically = canDragVertically;
	}
}
