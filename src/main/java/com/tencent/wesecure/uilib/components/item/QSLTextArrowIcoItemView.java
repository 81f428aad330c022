package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.IconItem2;
import app.filesafe.ListItem2;

/**
 * Text row with an arrow whose IconItem2 drawable sits at the right, next to the arrow.
 */
public class QSLTextArrowIcoItemView extends BaseItemView {
    public QSLTextArrowIcoItemView(Context context) {
        super(context, 0, false);
        setRightImage(null);
        addArrow();
    }

    @Override
    protected void bind(ListItem2 item) {
        IconItem2 m = (IconItem2) item;
        setTexts(m.getTitle(), null, null);
        setRightImage(m.getDrawable());
    }
}
