package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ColoredTextItem;

/**
 * Single-line row with a little icon and a coloured text on the right.
 */
public class QSLLittleIconTextItemView extends BaseItemView {
    public QSLLittleIconTextItemView(Context context) {
        super(context, ICON_LITTLE, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ColoredTextItem m = (ColoredTextItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        setRightText(m.getText(), m.getTextColor());
        setSelected(m.isSelected());
    }
}
