/*
 * Binds an IconTitleItem into a double-line row with a big icon, title and summary, and an arrow
 * added once at construction.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.IconTitleItem;

/**
 * Double-line row with a big icon and an arrow.
 */
public class QDLBigIconArrowItemView extends BaseItemView {
    public QDLBigIconArrowItemView(Context context) {
        super(context, ICON_BIG, true);
        addArrow();
    }

    @Override
    protected void bind(ListItem2 item) {
        IconTitleItem m = (IconTitleItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        // Null third text: this row never shows a description, even if the model has one.
        setTexts(m.getTitle(), m.getSummary(), null);
    }
}
