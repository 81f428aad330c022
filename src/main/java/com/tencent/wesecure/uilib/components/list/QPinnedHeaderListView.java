/*
 * Draws the current group header over the rows of a QListView. When the adapter implements
 * PinnedHeaderProvider, it fills a private LinearLayout that is never added as a child.
 * configureHeaderView measures and lays that layout out by hand for a given list position, and
 * dispatchDraw paints it after the rows. Nothing is drawn until configureHeaderView has been
 * called for a position whose state is not 0.
 */
package com.tencent.wesecure.uilib.components.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * List whose current group header stays pinned at the top. The adapter, when it is a
 * PinnedHeaderProvider, fills the header container and is registered as the scroll listener.
 */
public class QPinnedHeaderListView extends QListView {
    public interface PinnedHeaderProvider {
        /** 0: no header, 1: header pinned, 2: header pushed up by the next group. */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View headerView, int position, int alpha);
    }

    private PinnedHeaderProvider provider;
    private final LinearLayout headerView;
    private boolean headerVisible;

    public QPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public QPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container is not attached to the view hierarchy, so it gets no measure or layout
        // pass of its own.
        headerView = new LinearLayout(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A plain adapter clears the provider, which makes configureHeaderView hide the header.
        provider = adapter instanceof PinnedHeaderProvider ? (PinnedHeaderProvider) adapter : null;
        // The adapter becomes the scroll listener only when it implements the interface; otherwise
        // any earlier listener stays.
        if (adapter instanceof AbsListView.OnScrollListener) {
            setOnScrollListener((AbsListView.OnScrollListener) adapter);
        }
    }

    public void configureHeaderView(int position) {
        // Hidden first, so every early return leaves no header drawn.
        headerVisible = false;
        if (provider == null) {
            return;
        }
        // Skips header views, such as the QListView refresh view, so the provider gets adapter
        // positions.
        position -= getHeaderViewsCount();
        int state = provider.getPinnedHeaderState(position);
        if (state == 0) {
            return;
        }
        provider.configurePinnedHeader(headerView, position, 255);
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = headerView.getMeasuredHeight();
        int y = 0;
        View first = getChildAt(0);
        // In state 2 the header moves up with the first row's bottom edge: a header 60 px tall
        // with the first bottom at 45 is laid out at y = -15.
        if (state == 2 && first != null && first.getBottom() < height) {
            y = first.getBottom() - height;
        }
        headerView.layout(0, y, getWidth(), y + height);
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so the header stays on top of them.
        if (headerVisible && headerView.getVisibility() == VISIBLE) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
