/*
 * Binds an AppItem into a double-line row with icon, three texts and a progress button.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.AppItem;

/**
 * Double-line row with the progress button of the model's ActionItem2.
 */
public class QDLProgressItemView extends BaseItemView {
    public QDLProgressItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        AppItem m = (AppItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), m.getDescription());
        // The progress button is driven by the model's getApp value, not by an ActionItem as in
        // the plain button rows.
        setProgressButton(m.getApp());
    }
}
