package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QCheckBox;

import app.filesafe.ListItem2;
import app.filesafe.CheckableItem;

/**
 * Double-line row with a check box; a click flips the model's checked flag, unless the model is
 * set not visible: then the page's own listener flips it.
 */
public class QDLCheckItemView extends BaseItemView {
    private final QCheckBox mark = addMark(new QCheckBox(getContext()));

    public QDLCheckItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        CheckableItem m = (CheckableItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), m.getDescription());
        mark.setChecked(m.isChecked());
    }

    @Override
    protected void onRowClick() {
        CheckableItem m = (CheckableItem) item;
        if (m.isVisible())
            m.setChecked(!m.isChecked());
    }
}
