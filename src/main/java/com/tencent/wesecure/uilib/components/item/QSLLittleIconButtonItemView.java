package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ButtonItem;

/**
 * Single-line row with a little icon and a button of the model's type and label.
 */
public class QSLLittleIconButtonItemView extends BaseItemView {
    public QSLLittleIconButtonItemView(Context context) {
        super(context, ICON_LITTLE, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ButtonItem m = (ButtonItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        setButton(m.getButtonType(), m.getLabel());
    }
}
