/*
 * Lays out every adapter item on each layout pass, asks the adapter for the item's pane and cell
 * rectangle, and places the item at that pane's offset. It then scrolls to the current pane.
 * onInterceptTouchEvent starts a long-press timer on down and claims the gesture once the finger
 * moves sideways past the touch slop. onTouchEvent then drags the content and, on release, snaps
 * to a pane chosen by fling velocity or position. Snaps run on the Scroller, and computeScroll
 * advances them one step per frame.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import app.filesafe.DragRendererFactory;

/**
 * A grid paged sideways: the PaneAdapter places each item in a pane and a cell of it, panes are
 * one view width apart, and a swipe faster than the velocity threshold or past half a pane turns
 * the page. A press held still for the long-press time reports an item long click.
 */
public class PaneView extends AdapterView<ListAdapter> {
    private PaneAdapter adapter;
    /**
     * A data change from the adapter triggers a new layout and a redraw.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };
    private final Scroller scroller;
    private VelocityTracker tracker;
    /**
     * In pixels per second, matching the velocity from computeCurrentVelocity(1000).
     */
    private int velocityThreshold = 600;
    private int currentPane;
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private DragRendererFactory rendererFactory;
    private boolean standardRenderers = true;
    private final Runnable longPress = new Runnable() {
        public void run() {
            performLongPress((int) lastX, (int) downY);
        }
    };
    private float downY;

    public PaneView(Context context) {
        this(context, null);
    }

    public PaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Clears the ViewGroup default that skips this view's own drawing.
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter a) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        // The adapter must be a PaneAdapter; any other ListAdapter throws ClassCastException here.
        adapter = (PaneAdapter) a;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setVelocityThreshold(int threshold) {
        velocityThreshold = threshold;
    }

    public void setRendererFactory(DragRendererFactory factory) {
        rendererFactory = factory;
    }

    public void setEnableStandardRenderers(boolean enable) {
        standardRenderers = enable;
        // Leaving the standard renderers stops the item animations still running.
        if (!enable && rendererFactory != null) {
            rendererFactory.stopAll();
        }
        invalidate();
    }

    public int getCurrentPane() {
        return currentPane;
    }

    /** Scroll inside the current pane: how far the view has moved past the pane's left edge. */
    public int getPaneRelativeOffset(int pane) {
        // With width 480 and scrollX 1000, pane 2 gives 1000 - 960 = 40.
        return getScrollX() - pane * getWidth();
    }

    /** Where the pane's left edge sits, in this view's coordinates. */
    public int getPaneAbsoluteOffset(int pane) {
        // The mirror of the relative offset: the same case gives 960 - 1000 = -40.
        return pane * getWidth() - getScrollX();
    }

    public int getScrollOffset() {
        return getScrollY();
    }

    public void moveToLeftPane() {
        snapToPane(currentPane - 1);
    }

    public void moveToRightPane() {
        snapToPane(currentPane + 1);
    }

    private int paneCount() {
        // There is always at least one pane, even with no adapter or zero panes, so snapToPane's
        // clamp has a valid range.
        return adapter == null ? 1 : Math.max(1, adapter.getNumberOfPanes());
    }

    private void snapToPane(int pane) {
        // The pane is clamped to a valid index; moveToLeftPane on pane 0 snaps back to 0.
        pane = Math.max(0, Math.min(pane, paneCount() - 1));
        currentPane = pane;
        int dx = pane * getWidth() - getScrollX();
        // The duration is |dx| + 100 ms, capped at 400. A dx of 120 takes 220 ms, and a dx of 480
        // takes 400 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) + 100, 400));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves the scroll to the scroller's current x and asks for another frame until
        // the scroll is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All children are dropped and rebuilt on every layout. getView is passed no view to
        // convert, so no view is reused.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int width = r - l;
        // One Pane object is reused for all items and recycled afterwards; insertPane fills in its
        // index and bounds for each item.
        Pane pane = Pane.obtain();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            if (child == null) {
                continue;
            }
            adapter.insertPane(i, pane);
            Rect cell = pane.bounds;
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(cell.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell.height(), MeasureSpec.EXACTLY));
            // With width 480, pane 1, no padding and cell.left 20, the left edge is 500.
            int left = pane.index * width + getPaddingLeft() + cell.left;
            int top = getPaddingTop() + cell.top;
            child.layout(left, top, left + cell.width(), top + cell.height());
            // The tag holds the adapter position, which performLongPress reads back.
            child.setTag(com.tencent.wesecure.R.id.da_swtich_paneview, i);
        }
        pane.recycle();
        // If the panes have shrunk, the current pane clamps to the last one.
        if (currentPane >= paneCount()) {
            currentPane = paneCount() - 1;
        }
        // Aligns the scroll with the current pane's left edge.
        scrollTo(currentPane * width, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private void performLongPress(int x, int y) {
        OnItemLongClickListener listener = getOnItemLongClickListener();
        Rect hit = new Rect();
        for (int i = 0; listener != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(hit);
            // Touch points are in view coordinates while children sit in content coordinates, so
            // the scroll offsets are added.
            if (hit.contains(x + getScrollX(), y + getScrollY())) {
                int position = (Integer) child.getTag(com.tencent.wesecure.R.id.da_swtich_paneview);
                // Clearing dragging keeps onInterceptTouchEvent from claiming the rest of the
                // gesture.
                dragging = false;
                listener.onItemLongClick(this, child, position, adapter.getItemId(position));
                return;
            }
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        removeCallbacks(longPress);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            // A long-press timer is posted on every down. A sideways move past the slop, an up or
            // a cancel removes it.
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            removeCallbacks(longPress);
            dragging = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPress);
        }
        // Once this returns true, later events of the gesture go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            return true;
        case MotionEvent.ACTION_MOVE:
            removeCallbacks(longPress);
            // The content moves with the finger: a finger moving 30 px left scrolls 30 px right.
            scrollBy((int) (lastX - ev.getX()), 0);
            lastX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            tracker.computeCurrentVelocity(1000);
            float v = tracker.getXVelocity();
            tracker.recycle();
            tracker = null;
            // Guards the division below when the view has no width yet.
            int w = Math.max(1, getWidth());
            // Positive velocity means the finger moved right, so the previous pane is chosen. With
            // the default of 600, a velocity of 800 turns the page, while 200 falls back to
            // position.
            if (v > velocityThreshold) {
                snapToPane(currentPane - 1);
            } else if (v < -velocityThreshold) {
                snapToPane(currentPane + 1);
            } else {
                // This rounds to the nearest pane. With width 480 and scrollX 700, (700 + 240) /
                // 480 = 1.
                snapToPane((getScrollX() + w / 2) / w);
            }
            dragging = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
