package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ExpandableImageItem;

/**
 * Single-line row with a little icon, shown selected while the model is expanded; a click selects it.
 */
public class QSLLittleIconSingleTextView extends BaseItemView {
    public QSLLittleIconSingleTextView(Context context) {
        super(context, ICON_LITTLE, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ExpandableImageItem m = (ExpandableImageItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        setSelected(m.isExpanded());
    }

    @Override
    protected void onRowClick() {
        ExpandableImageItem m = (ExpandableImageItem) item;
        m.setExpanded(true);
    }
}
