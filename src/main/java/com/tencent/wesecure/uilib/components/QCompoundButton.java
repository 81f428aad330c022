/*
 * Clickable CompoundButton whose click can be stopped from toggling. When autoToggleOnClick is
 * false, performClick raises inPerformClick around the superclass click, and toggle ignores calls
 * made while it is set. Direct toggle calls still work.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public abstract class QCompoundButton extends CompoundButton {

    private boolean autoToggleOnClick = true;
    private boolean inPerformClick = false;

    public QCompoundButton(Context context) {
        super(context);
        setClickable(true);
    }

    public QCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isAutoToggleOnClick() {
        return autoToggleOnClick;
    }

    public void setAutoToggleOnClick(boolean autoToggleOnClick) {
        this.autoToggleOnClick = autoToggleOnClick;
    }

    @Override
    public void toggle() {
        if (!inPerformClick) {
            super.toggle();
        }
    }

    @Override
    public boolean performClick() {
        if(!autoToggleOnClick) {
            inPerformClick = true;
        }
        // The flag is cleared after the click, so later direct toggle calls are honoured again.
        final boolean handled = super.performClick();
        inPerformClick = false;
        return handled;
    }
}
