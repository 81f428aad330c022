/*
 * Binds a ThumbnailItem into a double-line row with an arrow: icon and bitmap, title, summary and
 * description, plus the model's enabled flag.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ThumbnailItem;

/**
 * Double-line row with a thumbnail and an arrow.
 */
public class QDLArrowItemView extends BaseItemView {
    public QDLArrowItemView(Context context) {
        super(context, ICON_NORMAL, true);
        addArrow();
    }

    @Override
    protected void bind(ListItem2 item) {
        // Any other model type throws ClassCastException here, so only ThumbnailItem rows may
        // reach this view.
        ThumbnailItem m = (ThumbnailItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), m.getDescription());
        setEnabled(m.isEnabled());
    }
}
