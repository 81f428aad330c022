/*
 * Binds a SwitchItem into a single-line row with icon, title, summary and a switch mirroring the
 * checked and checkable flags. A click toggles the model only when both checkable and auto-toggle
 * hold.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QSwitchCheckBox;

import app.filesafe.ListItem2;
import app.filesafe.SwitchItem;

/**
 * Single-line row with a switch; a click flips the model's checked flag.
 */
public class QSLSwitchItemView extends BaseItemView {
    private final QSwitchCheckBox mark = addMark(new QSwitchCheckBox(getContext()));

    public QSLSwitchItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        SwitchItem m = (SwitchItem) item;
        setIcon(m.getDrawable(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        mark.setChecked(m.getChecked());
        // A non-checkable model shows a disabled switch, matching the first half of the onRowClick
        // guard.
        mark.setEnabled(m.getCheckable());
    }

    @Override
    protected void onRowClick() {
        SwitchItem m = (SwitchItem) item;
        // Both flags must hold. A non-checkable row ignores the click, and a checkable one with
        // auto-toggle off also keeps its flag, so any change is left to code outside this view.
        if (m.getCheckable() && m.isAutoToggleOnClick()) {
            m.setChecked(!m.getChecked());
        }
    }
}
