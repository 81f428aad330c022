package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.IconItem2;
import app.filesafe.ListItem2;
import app.filesafe.TextItem2;

/**
 * Single-line text row with an arrow, for type 25: a TextItem2 (title and summary) or an
 * IconItem2 (title and icon), which share that type.
 */
public class QSLTextArrowItemView extends BaseItemView {
    public QSLTextArrowItemView(Context context) {
        super(context, ICON_LITTLE, false);
        addArrow();
    }

    @Override
    protected void bind(ListItem2 item) {
        if (item instanceof IconItem2) {
            IconItem2 m = (IconItem2) item;
            setIcon(m.getDrawable(), null);
            setTexts(m.getTitle(), null, null);
        } else {
            TextItem2 m = (TextItem2) item;
            setIcon(null, null);
            setTexts(m.getTitle(), m.getSummary(), null);
        }
    }
}
