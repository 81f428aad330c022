/*
 * Extends ListView with three additions: an over-scroll that can be switched off and reports each
 * vertical over-scroll step to a listener, a single replaceable header used as a pull-down refresh
 * view, and a performance switch that turns off the scrolling and animation caches. onDestroy
 * drops the refresh header, the elasticity listener and the scroll listener, and the list stays
 * usable without them.
 */
package com.tencent.wesecure.uilib.components.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView with an elastic over-scroll that can be switched off, a pull-down refresh header and a
 * performance mode that drops the scrolling and animation caches.
 */
public class QListView extends ListView {
    public interface ElasticityScrollerListener {
        /** deltaY is the over-scroll distance of this step; negative at the top. */
        void onElasticityScroll(int deltaY);
    }

    private boolean elasticityScroll = true;
    private ElasticityScrollerListener elasticityScrollerListener;
    private View refreshView;

    public QListView(Context context) {
        super(context);
        init();
    }

    public QListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A cache color hint of 0 is transparent, so rows are not drawn over a solid fill while
        // scrolling.
        setCacheColorHint(0);
        setDividerHeight(1);
        setEnableElasticityScroll(true);
    }

    public void setEnableElasticityScroll(boolean enable) {
        elasticityScroll = enable;
        // The flag gates the listener in overScrollBy, while the mode tells the framework whether
        // to over-scroll at all; the two always change together here.
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setElasticityScrollerListener(ElasticityScrollerListener listener) {
        elasticityScrollerListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only vertical steps are reported, and only while elasticity is on. The listener just
        // observes, because super still handles the scroll either way. Example: dragging past the
        // top gives a negative deltaY such as -12.
        if (elasticityScroll && elasticityScrollerListener != null && deltaY != 0) {
            elasticityScrollerListener.onElasticityScroll(deltaY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setIsEnablePerformanceModel(boolean enable) {
        // The flag is the inverse of the caches: true turns both off, and false turns both back
        // on.
        setScrollingCacheEnabled(!enable);
        setAnimationCacheEnabled(!enable);
    }

    /** Shows view above the rows until dismissPushDownRefreshView. */
    public void setDownPushRefresh(View view) {
        // Removing any earlier view first keeps at most one refresh header attached, so calling
        // this twice does not stack headers.
        dismissPushDownRefreshView();
        refreshView = view;
        addHeaderView(view);
    }

    public void dismissPushDownRefreshView() {
        if (refreshView != null) {
            removeHeaderView(refreshView);
            refreshView = null;
        }
    }

    public void onDestroy() {
        dismissPushDownRefreshView();
        elasticityScrollerListener = null;
        setOnScrollListener(null);
    }
}
