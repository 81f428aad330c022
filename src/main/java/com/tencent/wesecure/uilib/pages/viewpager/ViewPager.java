/*
 * Lays out every page of a PagerAdapter side by side, one page size apart on the paging axis, and
 * moves between pages by scrolling the container itself. setAdapter destroys the old adapter's
 * objects and creates all of the new adapter's objects up front. onLayout places each child at the
 * index of the object that isViewFromObject matches. A drag moves the scroll directly; a release
 * picks a page and hands it to setCurrentItem, which either jumps or starts the Scroller that
 * computeScroll advances.
 */
package com.tencent.wesecure.uilib.pages.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager that flips full-size pages horizontally (or vertically, for VerticalViewPager). Every
 * page of the adapter is instantiated when the adapter is set; a drag moves the pages and a release
 * settles on the nearest page (or the next one on a fling). disableInterceptTouchEvent lets a page
 * keep its own drags.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        /**
         * offset is the scroll position in pages, such as 1.5 halfway between pages 1 and 2.
         */
        void onScrollOffsetChanged(float offset);
    }

    private PagerAdapter adapter;
    private final List<Object> items = new ArrayList<Object>();
    private OnPageChangeListener listener;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * lastMotion is the previous coordinate on the paging axis, used for per-move deltas; down is
     * where the gesture began, used for the slop test.
     */
    private float lastMotion;
    private float down;
    private boolean interceptDisabled;
    private final boolean vertical;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    protected ViewPager(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            // The old objects are destroyed with their positions inside one
            // startUpdate/finishUpdate pair, before the list is cleared.
            adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                adapter.destroyItem(this, i, items.get(i));
            }
            adapter.finishUpdate(this);
            items.clear();
        }
        adapter = newAdapter;
        // A new adapter always starts on page 0 and sends no onPageSelected.
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.startUpdate(this);
            // Every page is created here at once; paging never creates or destroys pages later.
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(adapter.instantiateItem(this, i));
            }
            adapter.finishUpdate(this);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Out-of-range items are clamped: with 5 pages, 9 becomes 4 and -1 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // onPageSelected fires only for a different page, but the scroll runs either way.
        boolean changed = item != currentItem;
        currentItem = item;
        // Page 2 of a pager 1080 px wide targets scroll 2160.
        int target = item * pageSize();
        if (smoothScroll) {
            int from = scrollPosition();
            // Animates along the paging axis for 400 ms from the current scroll, which may be
            // mid-drag.
            scroller.startScroll(vertical ? 0 : from, vertical ? from : 0, vertical ? 0 : target - from, vertical ? target - from : 0, 400);
            setScrollState(SCROLL_STATE_SETTLING);
            postInvalidateOnAnimation();
        } else {
            // Stopping the scroller first keeps computeScroll from pulling away from the jump
            // target.
            scroller.forceFinished(true);
            scrollToPosition(target);
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private int pageSize() {
        return vertical ? getHeight() : getWidth();
    }

    private int scrollPosition() {
        return vertical ? getScrollY() : getScrollX();
    }

    private void scrollToPosition(int position) {
        scrollTo(vertical ? 0 : position, vertical ? position : 0);
    }

    private float motion(MotionEvent ev) {
        return vertical ? ev.getY() : ev.getX();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child is measured to exactly the pager's size minus padding, so every page fills
        // the pager.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = vertical ? b - t : r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that match no adapter object are not laid out.
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            // With a width of 1080, page 3's left edge is 3240 plus the left padding.
            int left = (vertical ? 0 : position * size) + getPaddingLeft();
            int top = (vertical ? position * size : 0) + getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Outside an animation, layout re-aligns the scroll to the current page, for example after
        // a size change.
        if (scroller.isFinished()) {
            scrollToPosition(currentItem * size);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int size = pageSize();
        int scrolled = vertical ? t : l;
        // Size is 0 before the first layout, and the divisions below need it to be non-zero.
        if (listener == null || size == 0) {
            return;
        }
        // A scroll of 1620 with size 1080 gives position 1, offsetPixels 540, offset 0.5 and a
        // total of 1.5 pages.
        int position = scrolled / size;
        int offsetPixels = scrolled - position * size;
        float offset = (float) offsetPixels / size;
        listener.onPageScrolled(position, offset, offsetPixels);
        listener.onScrollOffsetChanged((float) scrolled / size);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current point and asks for another frame; once the
        // Scroller ends, a settle under way is reported as IDLE.
        if (scroller.computeScrollOffset()) {
            scrollToPosition(vertical ? scroller.getCurrY() : scroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    public void disableInterceptTouchEvent(boolean disable) {
        interceptDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, children get whole gestures, and the pager only sees touches they do not
        // consume.
        if (interceptDisabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            down = lastMotion = motion(ev);
            // A down during an animation stops it and takes the gesture at once, catching the
            // moving page.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Past the slop the gesture becomes a drag; resetting lastMotion keeps the page from
            // jumping by the slop distance.
            if (Math.abs(motion(ev) - down) > touchSlop) {
                lastMotion = motion(ev);
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            break;
        default:
            break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            down = lastMotion = motion(ev);
            scroller.abortAnimation();
            break;
        case MotionEvent.ACTION_MOVE:
            // A gesture that was not intercepted must still pass the slop before it scrolls.
            if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(motion(ev) - down) > touchSlop) {
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            if (scrollState == SCROLL_STATE_DRAGGING) {
                // With 3 pages 1080 wide the scroll stays within 0 to 2160; moving the finger
                // toward smaller coordinates brings later pages in.
                int max = (adapter.getCount() - 1) * pageSize();
                int to = (int) (scrollPosition() + lastMotion - motion(ev));
                scrollToPosition(Math.max(0, Math.min(to, max)));
            }
            lastMotion = motion(ev);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
            // At least 1, so the divisions cannot divide by zero before layout.
            int size = Math.max(1, pageSize());
            // Without a fling the nearest page wins: a scroll of 1700 with size 1080 rounds to
            // page 2.
            int target = Math.round((float) scrollPosition() / size);
            if (Math.abs(velocity) > minFlingVelocity) {
                // A fling picks the page after, or the page at, the current scroll by direction:
                // at scroll 1200 with size 1080, a negative velocity goes to 2 and a positive one
                // to 1.
                target = velocity < 0 ? scrollPosition() / size + 1 : scrollPosition() / size;
            }
            velocityTracker.recycle();
            velocityTracker = null;
            setCurrentItem(target, true);
            break;
        default:
            break;
        }
        // Every event is claimed, including the down, so the rest of the gesture arrives here.
        return true;
    }
}
