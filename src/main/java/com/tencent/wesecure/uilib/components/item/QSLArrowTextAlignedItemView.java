/*
 * Binds a ToggleItem2 into a single-line row whose subtitle sits on the right, next to an arrow
 * added at construction.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ToggleItem2;

/**
 * Single-line row of an active ToggleItem2: subtitle aligned right before the arrow.
 */
public class QSLArrowTextAlignedItemView extends BaseItemView {
    public QSLArrowTextAlignedItemView(Context context) {
        super(context, ICON_NORMAL, false);
        addArrow();
    }

    @Override
    protected void bind(ListItem2 item) {
        ToggleItem2 m = (ToggleItem2) item;
        setIcon(m.getIcon(), m.getBitmap());
        // The second text is null, so the subtitle appears only once, on the right;
        // QSLArrowItemView puts it in the second slot instead.
        setTexts(m.getTitle(), null, null);
        setRightText(m.getSubtitle(), 0);
    }
}
