/*
 * A RelativeLayout that hosts a drag-and-drop transfer of one child view. transferView starts it:
 * it shifts the view into this layout's coordinates, builds a MeshRenderer FloatLayer at the
 * view's hit rect with a grab offset from the last touch, sends COMMAND_PICKUP and looks for a
 * drop target. While a transfer is active, onInterceptTouchEvent steals all events. Moves drag
 * dragBounds and the view under the finger, and findDropTarget re-resolves the target each time.
 * On up, the target's startDrag gets this as its DropFinishedListener, or dropFinished(0) runs
 * directly. dropFinished plays the transformer's animation and clears the state that dispatchDraw
 * reads.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import app.filesafe.FloatLayer;
import app.filesafe.MeshRenderer;
import app.filesafe.RectPool;
import app.filesafe.ViewTags;

public class TransferView extends RelativeLayout implements TransferController,
		DragDropListener.DropFinishedListener {
	private ViewTransformer transferSource;
	/**
	 * The listener currently hovered over; it gets onDragEnd when the hover moves elsewhere or the
	 * transfer is cancelled.
	 */
	private DragDropListener dropTarget;
	private Rect dropRect;
	private View draggedView;
	private FloatLayer transferItem;
	private TransferListener transferListener;
	private FloatLayer dropAnimation;
	private View dropView;
	private FocusHandler focusHandler;
	private boolean resetFocusability;
	private int downX;
	private int downY;
	private Rect dragBounds;
	private boolean dragging;
	private int offsetX;
	private int offsetY;
	/**
	 * Key under which a child can carry a WeakReference to a DragDropListener, so the child
	 * becomes a drop target without implementing the interface.
	 */
	public static final int TRANSFER_TARGET_TAG = ViewTags.generateKey();

	public static abstract interface TransferListener {
		public abstract void onTransferModeChanged(boolean inTransferMode);
	}

	public static abstract interface FocusHandler {
		public abstract boolean onRequestFocusInDescendants(int direction,
				Rect previouslyFocusedRect);

		public abstract boolean onUnhandledMove(View focused, int direction);
	}

	public TransferView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

		// Reusable rects
		dragBounds = RectPool.obtain();
	}

	private DragDropListener updateDropTarget(int x, int y) {
		Rect transferItemBounds = RectPool.obtain();
		transferItem.getBounds(transferItemBounds);
		// Moves the dragged view to where the transfer item is currently drawn, so the hit-rect
		// tests in findDropTarget use the on-screen position.
		moveDraggedView(transferItemBounds.left, transferItemBounds.top);
		RectPool.recycle(transferItemBounds);

		DragDropListener findDropTarget = findDropTarget(this, x, y);
		// When the hover changes, the old target is told its drag ended; the new target, possibly
		// null, is returned.
		if ((dropTarget != null) && (findDropTarget != dropTarget))
			dropTarget.onDragEnd(transferItem);
		dropTarget = findDropTarget;

		return dropTarget;
	}

	private DragDropListener findDropTarget(ViewGroup parent, int x, int y) {
		DragDropListener dropTarget = null;
		Rect hitRect = RectPool.obtain();
		Rect transfer = RectPool.obtain();

		// Walks children from last to first, so topmost-drawn children win, and stops at the first
		// one that accepts.
		for (int i = parent.getChildCount() - 1; (i >= 0) && (dropTarget == null); i--) {
			View child = parent.getChildAt(i);
			Object dropListenerTag = child.getTag(TRANSFER_TARGET_TAG);

			child.getHitRect(hitRect);
			this.draggedView.getHitRect(transfer);
			// Any overlap between the dragged view's rect and the child's rect counts, not just
			// the touch point.
			boolean intersecting = Rect.intersects(hitRect, transfer);

			// 0 is View.VISIBLE, so hidden or gone children are skipped.
			if ((child.getVisibility() == 0) && (intersecting)) {
				int childLeft = child.getLeft();
				int childTop = child.getTop();
				// A tag takes precedence: if a child has one, neither the child itself nor its
				// descendants are tried, even when the referenced listener is gone or rejects the
				// item. onDrop is called on every hover as the acceptance test, with x and y
				// relative to the child.
				if (dropListenerTag != null
						&& (dropListenerTag instanceof WeakReference)) {
					Object dropListener = ((WeakReference) dropListenerTag)
							.get();
					if ((dropListener != null)
							&& ((dropListener instanceof DragDropListener))
							&& (((DragDropListener) dropListener)
									.onDrop(this.draggedView, x - childLeft,
											y - childTop, transferItem))) {
						dropTarget = ((DragDropListener) dropListener);
					}
				} else if ((child instanceof DragDropListener)
						&& (((DragDropListener) child).onDrop(this.draggedView,
								x - childLeft, y - childTop, transferItem))) {
					dropTarget = ((DragDropListener) child);
				} else if ((child instanceof ViewGroup)) {
					// Recurses with the point and draggedView in the child's coordinates, and
					// puts draggedView back afterwards.
					this.draggedView.offsetLeftAndRight(-childLeft);
					this.draggedView.offsetTopAndBottom(-childTop);
					dropTarget = findDropTarget((ViewGroup) child, x
							- childLeft, y - childTop);
					this.draggedView.offsetLeftAndRight(childLeft);
					this.draggedView.offsetTopAndBottom(childTop);
				}
			}
		}

		RectPool.recycle(transfer);
		RectPool.recycle(hitRect);

		return dropTarget;
	}

	private void offsetToParent(View view, View parent) {
		int dx = 0;
		int dy = 0;
		View parentView = parent;
		while (parentView != null && parentView != this) {
			dx += parentView.getLeft();
			dy += parentView.getTop();
			ViewParent nextParent = parentView.getParent();
			parentView = nextParent instanceof ViewGroup ? (ViewGroup) nextParent
					: null;
		}
		view.offsetLeftAndRight(dx);
		view.offsetTopAndBottom(dy);
	}

	/**
	 * Converts an absolute target position into the relative offsets View supports; moving from
	 * left 40 to 100 offsets by 60.
	 */
	private void moveDraggedView(int left, int top) {
		int oldLeft = this.draggedView.getLeft();
		int oldTop = this.draggedView.getTop();
		this.draggedView.offsetLeftAndRight(left - oldLeft);
		this.draggedView.offsetTopAndBottom(top - oldTop);
	}

	@Override
	public void cancelTransfer() {
		// Does nothing when no transfer is active; otherwise the drop finishes with result 0,
		// which requests a transform animation from the source.
		if (this.draggedView != null) {
			if (dropTarget != null) {
				dropTarget.onDragEnd(transferItem);
			}
			dropFinished(0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The layer is drawn only while a transfer is active, and a draw returning true asks for
		// another frame.
		if ((draggedView != null)
				&& (transferItem.draw(this.draggedView, canvas, dragBounds,
						SystemClock.uptimeMillis()))) {
			invalidate();
		}

		if (dropAnimation != null) {
			// The drop animation outlives the transfer: it keeps its own view and rect and clears
			// them only when its draw reports it has finished.
			if (!dropAnimation.draw(dropView, canvas, dropRect,
					SystemClock.uptimeMillis())) {
				dropAnimation = null;
				dropRect = null;
				dropView = null;
			}

			invalidate();
		}
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		if ((focusHandler != null)
				&& (focusHandler.onUnhandledMove(focused, direction))) {
			return true;
		}

		return super.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public void dropFinished(int dropResult) {
		// COMMAND_DROP is always sent. A result of 0 asks the source for a transform of the item
		// and, if one comes back, starts it at the dragged view's hit rect. A result of 2 asks for
		// a transform with no item. A result of 1 plays nothing.
		transferItem.onCommand("COMMAND_DROP", 0, 0, null);
		if (transferSource != null) {
			// The drop view might want to play an animation
			if (dropResult != 1) {
				if (dropResult == 0) {
					dropAnimation = transferSource.transform(draggedView,
							transferItem);

					if (dropAnimation != null) {
						// Create the drop rect
						dropView = draggedView;
						dropRect = new Rect();
						draggedView.getHitRect(dropRect);
						dropAnimation.reset(dropRect, 0, 0,
								SystemClock.uptimeMillis());
					}
				} else if (dropResult == 2) {
					dropAnimation = transferSource
							.transform(draggedView, null);
				}

			}
		}

		invalidate();
		// Clearing draggedView ends the transfer for onTouchEvent, onInterceptTouchEvent and
		// dispatchDraw, and tells the listener that transfer mode is over.
		transferSource = null;
		draggedView = null;
		dropTarget = null;
		if (transferListener != null)
			transferListener.onTransferModeChanged(false);
	}

	public boolean isInTransferMode() {
		return draggedView != null;
	}

	public boolean isThisViewInTransfer(View view) {
		return (draggedView != null) && (draggedView == view);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;

		// During a transfer every event is taken from the children. Otherwise the touch position
		// is recorded, and transferView later uses it as the grab point, so a transfer should
		// start after a touch has passed through this view.
		if (draggedView != null) {
			onTouchEvent(ev);
			result = true;
		} else {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
		}

		return result;
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		if ((focusHandler != null)
				&& (focusHandler.onRequestFocusInDescendants(direction,
						previouslyFocusedRect))) {
			return true;
		}
		return super.onRequestFocusInDescendants(direction,
				previouslyFocusedRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		if (draggedView != null) {
			// After an up, the transfer stays open until dropFinished runs; in that window events
			// are swallowed but ignored.
			if (!dragging) {
				result = true;
			} else {
				int action = event.getAction();
				int x = (int) event.getX();
				int y = (int) event.getY();

				if (action == MotionEvent.ACTION_MOVE) {
					// Moves the bounds so the grab point lands under the finger. With left 80,
					// offsetX 20 and finger x 130, the bounds shift by 30 to left 110.
					dragBounds.offset(x - (dragBounds.left + offsetX), y
							- (dragBounds.top + offsetY));
					updateDropTarget(x, y);
				}

				if (action == MotionEvent.ACTION_UP) {
					// downX and downY still hold the previous event's position here, since they
					// are updated only after this block, so the drop resolves where the last move
					// left the item.
					DragDropListener dropTarget = updateDropTarget(downX, downY);
					if (dropTarget != null) {
						// The target receives this as its DropFinishedListener; the transfer stays
						// open, with draggedView set, until dropFinished is called.
						dropTarget.startDrag(draggedView, transferItem, this);
					} else {
						dropFinished(0);
					}

					dragging = false;
				}

				invalidate();
				downX = x;
				downY = y;
				result = true;
			}
		}

		return result;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		if (resetFocusability) {
			setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		}

		return super.requestFocus(direction, previouslyFocusedRect);
	}

	public void setFocusHandler(FocusHandler focusHandler) {
		this.focusHandler = focusHandler;
	}

	public void setResetFocusability(boolean reset) {
		resetFocusability = reset;
	}

	public void setTransferListener(TransferListener transferListener) {
		this.transferListener = transferListener;
	}

	@Override
	public FloatLayer transferView(ViewTransformer viewTransformer,
			View draggedView, View parent) {
		this.transferSource = viewTransformer;
		this.draggedView = draggedView;
		dragging = true;
		offsetToParent(draggedView, parent);

		// Create an object to represent the dragged view during the transfer
		transferItem = new MeshRenderer();

		Rect spareRect = RectPool.obtain();
		draggedView.getHitRect(spareRect);

		// Grab offset of the last touch inside the view: touch (100,200) on a hit rect at (80,150)
		// gives (20,50), which onTouchEvent then keeps under the finger.
		offsetX = downX - spareRect.left;
		offsetY = downY - spareRect.top;
		transferItem.reset(spareRect, offsetX, offsetY,
				SystemClock.uptimeMillis());
		dragBounds.set(spareRect);
		RectPool.recycle(spareRect);

		transferItem.onCommand("COMMAND_PICKUP", 0, 0, null);
		// Resolves an initial target at the pickup point before any move arrives.
		updateDropTarget(downX, downY);

		return transferItem;
	}
}
