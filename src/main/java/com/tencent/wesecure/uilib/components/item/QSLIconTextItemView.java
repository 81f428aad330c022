/*
 * Binds a TextItem into a single-line row with icon, title, subtitle and a text on the right.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.TextItem;

/**
 * Single-line row with a text on the right.
 */
public class QSLIconTextItemView extends BaseItemView {
    public QSLIconTextItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        TextItem m = (TextItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        // Colour 0 here, unlike QSLLittleIconTextItemView, which passes the model's own text
        // colour.
        setRightText(m.getText(), 0);
    }
}
