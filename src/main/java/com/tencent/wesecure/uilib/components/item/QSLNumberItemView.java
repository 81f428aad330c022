/*
 * Binds an ImageItem2 into a single-line row with icon and title, and the summary shown on the
 * right as its number.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ImageItem2;

/**
 * Single-line row with its number (the summary) on the right.
 */
public class QSLNumberItemView extends BaseItemView {
    public QSLNumberItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ImageItem2 m = (ImageItem2) item;
        // This model exposes getDrawable rather than getIcon; the bitmap goes along as in the
        // other rows.
        setIcon(m.getDrawable(), m.getBitmap());
        setTexts(m.getTitle(), null, null);
        setRightText(m.getSummary(), 0);
    }
}
