/*
 * Binds a ToggleItem2 into a single-line row with icon, title, subtitle and an arrow.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ToggleItem2;

/**
 * Single-line row with an arrow.
 */
public class QSLArrowItemView extends BaseItemView {
    public QSLArrowItemView(Context context) {
        super(context, ICON_NORMAL, false);
        addArrow();
    }

    @Override
    protected void bind(ListItem2 item) {
        ToggleItem2 m = (ToggleItem2) item;
        setIcon(m.getIcon(), m.getBitmap());
        // On this single-line row the subtitle, not a summary, fills the second text slot.
        setTexts(m.getTitle(), m.getSubtitle(), null);
    }
}
