/*
 * Binds a TitleItem into a group's title line showing only the title text.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.TitleItem;

/**
 * Title line of a group: the title only.
 */
public class QTitleLineItemView extends BaseItemView {
    public QTitleLineItemView(Context context) {
        // Icon size 0 and single-line: bind never sets an icon or any right-hand part.
        super(context, 0, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        TitleItem m = (TitleItem) item;
        setTexts(m.getTitle(), null, null);
    }
}
