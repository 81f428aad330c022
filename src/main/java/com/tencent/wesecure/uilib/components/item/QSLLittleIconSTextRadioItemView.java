package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QRadioButton;

import app.filesafe.ListItem2;
import app.filesafe.ExpandableItem;

/**
 * Single-line row with a little icon and a radio that shows the expanded flag; a click sets it.
 */
public class QSLLittleIconSTextRadioItemView extends BaseItemView {
    private final QRadioButton mark = addMark(new QRadioButton(getContext()));

    public QSLLittleIconSTextRadioItemView(Context context) {
        super(context, ICON_LITTLE, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ExpandableItem m = (ExpandableItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), null, null);
        mark.setChecked(m.isExpanded());
    }

    @Override
    protected void onRowClick() {
        ExpandableItem m = (ExpandableItem) item;
        m.setExpanded(true);
    }
}
