/*
 * List row that shows only a header model's title; bind casts the item to HeaderItem, so any other
 * model type throws ClassCastException.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.HeaderItem;

/**
 * Plain row showing a header's title.
 */
public class SimpleItemView extends BaseItemView {
    public SimpleItemView(Context context) {
        super(context, 0, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        HeaderItem m = (HeaderItem) item;
        setTexts(m.getTitle(), null, null);
    }
}
