/*
 * While hidden is set, this LinearLayout blocks touches. onInterceptTouchEvent returns true, so
 * children get no events, and onTouchEvent returns false, so the gesture is not consumed here and
 * can go to a parent instead.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TabBarLayout extends LinearLayout {

    private boolean hidden;

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hidden) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hidden) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setHide(boolean b) {
        hidden = b;
    }
}
