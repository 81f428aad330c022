/*
 * Binds a ClickableImageItem into a single-line row with icon, title, subtitle and a progress
 * button.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ClickableImageItem;

/**
 * Single-line row with the progress button of the model's ActionItem2.
 */
public class QSLProgressItemView extends BaseItemView {
    public QSLProgressItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ClickableImageItem m = (ClickableImageItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        // The progress button is fed the model's getListener value, not an ActionItem or getApp.
        setProgressButton(m.getListener());
    }
}
