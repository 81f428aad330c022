/*
 * ViewPager fixed to vertical paging, with its own listener interface whose extra callback reports
 * the page offset. setOnPageChangeListener wraps the given listener in a base-class listener that
 * forwards every call, mapping onScrollOffsetChanged to onPageOffsetChanged.
 */
package com.tencent.wesecure.uilib.pages.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that flips full-height pages vertically.
 */
public class VerticalViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageOffsetChanged(float offset);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        // The protected base constructor makes every size, scroll and touch calculation use height
        // and Y.
        super(context, attrs, true);
    }

    public void setOnPageChangeListener(final OnPageChangeListener l) {
        // The base class holds one listener, so each call replaces the wrapper set before.
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageSelected(int position) {
                l.onPageSelected(position);
            }

            public void onPageScrollStateChanged(int state) {
                l.onPageScrollStateChanged(state);
            }

            public void onScrollOffsetChanged(float offset) {
                l.onPageOffsetChanged(offset);
            }
        });
    }
}
