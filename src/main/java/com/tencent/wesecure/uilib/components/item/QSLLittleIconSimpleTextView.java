/*
 * Binds an ImageItem into a single-line row with a little icon, title and subtitle.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ImageItem;

/**
 * Single-line row with a little icon.
 */
public class QSLLittleIconSimpleTextView extends BaseItemView {
    public QSLLittleIconSimpleTextView(Context context) {
        super(context, ICON_LITTLE, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        ImageItem m = (ImageItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        // Nothing is set on the right, and there is no click handling beyond the base row.
        setTexts(m.getTitle(), m.getSubtitle(), null);
    }
}
