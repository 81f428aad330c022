/*
 * Binds an ActionInfoItem into a double-line row with icon, three texts and a button taken from
 * the model.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ActionInfoItem;

/**
 * Double-line row with the button of the model's ActionItem.
 */
public class QDLButtonItemView extends BaseItemView {
    public QDLButtonItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ActionInfoItem m = (ActionInfoItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), m.getDescription());
        // Unlike the arrow rows, the constructor adds no arrow; the right side holds this button
        // instead.
        setButton(m.getActionItem());
    }
}
