/*
 * Binds a CheckableItem2 into a text-only double-line row with title, summary and a check box.
 * Every row click flips the model's checked flag, with no guard.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QCheckBox;

import app.filesafe.ListItem2;
import app.filesafe.CheckableItem2;

/**
 * Double-line text row with a check box; a click flips the model's checked flag.
 */
public class QDLTextCheckItemView extends BaseItemView {
    private final QCheckBox mark = addMark(new QCheckBox(getContext()));

    public QDLTextCheckItemView(Context context) {
        // Icon size 0, and bind never calls setIcon: this row has no icon.
        super(context, 0, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        CheckableItem2 m = (CheckableItem2) item;
        setTexts(m.getTitle(), m.getSummary(), null);
        mark.setChecked(m.isChecked());
    }

    @Override
    protected void onRowClick() {
        CheckableItem2 m = (CheckableItem2) item;
        // Unlike QDLCheckItemView, which checks isVisible first, this flips unconditionally: true
        // becomes false and back.
        m.setChecked(!m.isChecked());
    }
}
