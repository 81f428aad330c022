/*
 * Binds an IconItem into a double-line row with icon, title, summary, and the subtitle on the
 * right.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.IconItem;

/**
 * Double-line row with the subtitle on the right.
 */
public class QDLTextItemView extends BaseItemView {
    public QDLTextItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        IconItem m = (IconItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        // The subtitle is shown on the right, while the summary stays in the second text slot.
        setRightText(m.getSubtitle(), 0);
    }
}
