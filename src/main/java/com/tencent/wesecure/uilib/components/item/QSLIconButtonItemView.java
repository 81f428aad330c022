/*
 * Binds a ButtonConfigItem into a single-line row with icon, title, subtitle and a button.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ButtonConfigItem;

/**
 * Single-line row with a button from the model's ActionItem (or its type and label).
 */
public class QSLIconButtonItemView extends BaseItemView {
    public QSLIconButtonItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ButtonConfigItem m = (ButtonConfigItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSubtitle(), null);
        // A non-null config wins; otherwise the button is built from the model's button type and
        // label, as in QSLLittleIconButtonItemView.
        if (m.getConfig() != null) {
            setButton(m.getConfig());
        } else {
            setButton(m.getButtonType(), m.getLabel());
        }
    }
}
