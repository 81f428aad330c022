/*
 * Tracks a two-finger touch gesture from a stream of MotionEvents and reports it to a
 * GestureListener as begin, update and end calls. When a second pointer goes down, onTouchEvent
 * keeps a copy of that event as the start event, and captureState derives from it the pointer
 * offsets, midpoint focus and pressure totals that the getters expose. If either finger is within
 * the edge slop, the start waits until a later move finds both fingers clear. During a gesture
 * each move refreshes the captured state, and pointer up or cancel ends it before reset recycles
 * the held events.
 */
package com.tencent.wesecure.plugin.privacyspace.adapter.filesafe.touchcompnent;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TwoFingerGestureDetector {
	private long timeDelta;
	private float startDeltaX;
	private float startDeltaY;
	private float spanCacheX;
	private float spanCacheY;
	private boolean inGesture;
	/**
	 * Span cached by getSpan; -1 marks it stale, and captureState sets it to -1 on every new
	 * event.
	 */
	private float cachedSpan;
	private float pressureSum;
	private float startPressureSum;

	private final Context mContext;
	private final GestureListener listener;

	private float focusX;
	private float focusY;
	private float deltaX;
	private float deltaY;

	/**
	 * Right and bottom limits in screen pixels: the display size less the edge slop.
	 */
	private float maxX;
	private float maxY;
	private final float edgeSlop;
	// Set while a pointer is within the edge slop; the gesture begins once both are clear.
	private boolean pendingEdge;

	/**
	 * Copies made with MotionEvent.obtain and owned here; each is recycled before it is replaced
	 * and again in reset.
	 */
	private MotionEvent startEvent;
	private MotionEvent lastEvent;

	public TwoFingerGestureDetector(Context context, GestureListener listener) {
		ViewConfiguration config = ViewConfiguration.get(context);
		this.mContext = context;
		this.listener = listener;
		this.edgeSlop = config.getScaledEdgeSlop();
	}

	/**
	 * Always returns true. The masks 255 and 65280 split getAction into the action code and, for
	 * pointer events, the index of the pointer that changed, shifted down by 8.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		if (!inGesture) {
			switch (action & 255) {
			case android.view.MotionEvent.ACTION_POINTER_DOWN: {
				DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
				this.maxX = metrics.widthPixels - this.edgeSlop;
				this.maxY = metrics.heightPixels - this.edgeSlop;
				// Reset recycles any earlier events first; captureState reads startEvent, so the
				// copy must be taken before it runs.
				reset();
				this.startEvent = MotionEvent.obtain(event);
				this.timeDelta = 0L;
				captureState(event);
				final float edgeSlop = this.edgeSlop;
				final float maxX = this.maxX;
				final float maxY = this.maxY;
				final float rawX = event.getRawX();
				final float rawY = event.getRawY();
				final float secondaryX = adjustedX(event, 1);
				final float secondaryY = adjustedY(event, 1);
				// With an edge slop of 24 on a display 1080 wide, maxX is 1056, so a raw x of 10
				// or 1070 is too near the edge and 500 is not.
				final boolean primaryTooNearEdge = ((rawX < edgeSlop)
						|| (rawY < edgeSlop) || (rawX > maxX) || (rawY > maxY));
				final boolean secondaryTooNearEdge = ((secondaryX < edgeSlop)
						|| (secondaryY < edgeSlop) || (secondaryX > maxX) || (secondaryY > maxY));
				// With one finger near an edge the focus falls back to the other finger's view
				// position, and with both near it is -1; in every such case onBegin is held back.
				if (primaryTooNearEdge && secondaryTooNearEdge) {
					this.focusX = -1.0f;
					this.focusY = -1.0f;
					this.pendingEdge = true;
				} else if (primaryTooNearEdge) {
					this.focusX = event.getX(1);
					this.focusY = event.getY(1);
					this.pendingEdge = true;
				} else if (secondaryTooNearEdge) {
					this.focusX = event.getX(0);
					this.focusY = event.getY(0);
					this.pendingEdge = true;
				} else {
					// If the listener returns false the detector stays idle until the next pointer
					// down.
					this.inGesture = this.listener.onBegin(this);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
				// The edge test repeats on current positions with the limits from pointer down;
				// captureState is not called here, so onBegin sees the focus these branches or
				// pointer down last set.
				if (pendingEdge) {
					final float threshold = edgeSlop;
					float rawX = event.getRawX();
					float rawY = event.getRawY();
					float secondaryX = adjustedX(event, 1);
					float secondaryY = adjustedY(event, 1);
					boolean tooFar = ((rawX < threshold)
							|| (rawY < threshold)
							|| (rawX > maxX) || (rawY > maxY));
					boolean tooFar2 = ((secondaryX < threshold)
							|| (secondaryY < threshold)
							|| (secondaryX > maxX) || (secondaryY > maxY));
					if (tooFar && tooFar2) {
						focusX = -1.0F;
						focusY = -1.0F;
					} else if (tooFar) {
						focusX = event.getX(1);
						focusY = event.getY(1);
					} else if (tooFar2) {
						focusX = event.getX(0);
						focusY = event.getY(0);
					} else {
						pendingEdge = false;
						inGesture = listener.onBegin(this);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (pendingEdge) {
					// Bits 8 to 15 hold the lifted pointer's index: an action of 0x0106 lifts
					// pointer 1, so the focus moves to pointer 0.
					int kept_pointer_index = (action & 65280) >> 8 == 0 ? 1 : 0;
					focusX = event.getX(kept_pointer_index);
					focusY = event.getY(kept_pointer_index);
				}
				reset();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				reset();
				break;
			}

		} else {
			switch (action & 255) {
			case MotionEvent.ACTION_POINTER_UP:
				captureState(event);
				int kept_pointer_index = (action & 65280) >> 8 == 0 ? 1 : 0;
				focusX = event.getX(kept_pointer_index);
				focusY = event.getY(kept_pointer_index);
				// onEnd runs before reset, so the listener can still read this final focus and
				// span.
				if (!pendingEdge)
					listener.onEnd(this);
				reset();
				break;
			case MotionEvent.ACTION_MOVE:
				captureState(event);
				{
					// Moves pass on only while the pressure total stays above 67 percent of the
					// start total: 1.0 at the start and 0.6 now gives 0.6, so the move is skipped.
					// A zero start total yields an infinite or NaN fraction, and NaN never passes
					// the test.
					float pressureFrac = pressureSum / startPressureSum;
					if (pressureFrac > 0.67F && listener.onUpdate(this)) {
						// The accepted event becomes the new start, so later deltas and timeDelta
						// count from it.
						startEvent.recycle();
						startEvent = MotionEvent.obtain(event);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (!pendingEdge)
					listener.onEnd(this);
				reset();
				break;
			}
		}
		return true;
	}

	/**
	 * Adds pointer 0's raw-minus-local offset to a pointer's view x: raw 150, local 50 and pointer
	 * x 300 give 400.
	 */
	private static float adjustedX(MotionEvent event, int pointerIndex) {
		return ((event.getRawX() - event.getX()) + event.getX(pointerIndex));
	}

	private static float adjustedY(MotionEvent event, int pointerIndex) {
		return ((event.getRawY() - event.getY()) + event.getY(pointerIndex));
	}

	/**
	 * Needs startEvent set and both events holding at least two pointers. Pointers at (100, 200)
	 * and (300, 600) give deltas 200 and 400 and focus (200, 400).
	 */
	private void captureState(MotionEvent event) {
		if (null != this.lastEvent) {
			this.lastEvent.recycle();
		}
		this.lastEvent = MotionEvent.obtain(event);
		this.cachedSpan = -1.0F;
		this.spanCacheX = -1.0F;
		this.spanCacheY = -1.0F;

		MotionEvent firstStart = this.startEvent;
		float pointerSx = firstStart.getX(0);
		float pointerSy = firstStart.getY(0);
		float pointerSx2 = firstStart.getX(1);
		float pointerSy2 = firstStart.getY(1);
		float pointerEx = event.getX(0);
		float pointerEy = event.getY(0);
		float pointerEx2 = event.getX(1);
		float pointerEy2 = event.getY(1);
		float deltaX = pointerEx2 - pointerEx;
		float deltaY = pointerEy2 - pointerEy;
		this.startDeltaX = (pointerSx2 - pointerSx);
		this.startDeltaY = (pointerSy2 - pointerSy);
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.focusX = (0.5F * deltaX + pointerEx);
		this.focusY = (0.5F * deltaY + pointerEy);
		this.timeDelta = (event.getEventTime() - firstStart.getEventTime());
		this.pressureSum = (event.getPressure(0) + event.getPressure(1));
		this.startPressureSum = (firstStart.getPressure(0) + firstStart
				.getPressure(1));
	}

	private void reset() {
		if (this.startEvent != null) {
			this.startEvent.recycle();
			this.startEvent = null;
		}
		if (this.lastEvent != null) {
			this.lastEvent.recycle();
			this.lastEvent = null;
		}
		this.pendingEdge = false;
		this.inGesture = false;
	}

	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {
		return focusY;
	}

	/**
	 * Computed once per captured event from the deltas; the deltas 200 and 400 give about 447.2.
	 */
	public float getSpan() {
		if (this.cachedSpan == -1.0F) {
			float deltaX = this.deltaX;
			float deltaY = this.deltaY;
			this.cachedSpan = FloatMath
					.sqrt((deltaX * deltaX + deltaY * deltaY));
		}
		return this.cachedSpan;
	}

	/**
	 * onBegin's result decides whether a gesture starts, a true from onUpdate rebases the start
	 * event, and onEnd follows a lift or cancel during a gesture.
	 */
	public static abstract interface GestureListener {
		public abstract boolean onBegin(TwoFingerGestureDetector detector);

		public abstract boolean onUpdate(TwoFingerGestureDetector detector);

		public abstract void onEnd(TwoFingerGestureDetector detector);
	}
}
