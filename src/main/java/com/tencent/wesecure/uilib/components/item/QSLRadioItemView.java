/*
 * Binds a CheckableImageItem into a single-line row with icon, title, summary and a radio button
 * that mirrors the model's checked flag.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import com.tencent.wesecure.uilib.components.QRadioButton;

import app.filesafe.ListItem2;
import app.filesafe.CheckableImageItem;

/**
 * Single-line row with a radio; a click checks the model.
 */
public class QSLRadioItemView extends BaseItemView {
    /**
     * Created in a field initialiser, which runs after the super constructor, so the radio joins
     * an already built row.
     */
    private final QRadioButton mark = addMark(new QRadioButton(getContext()));

    public QSLRadioItemView(Context context) {
        super(context, ICON_NORMAL, false);
    }

    @Override
    protected void bind(ListItem2 item) {
        CheckableImageItem m = (CheckableImageItem) item;
        setIcon(m.getDrawable(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        mark.setChecked(m.getChecked());
    }

    @Override
    protected void onRowClick() {
        CheckableImageItem m = (CheckableImageItem) item;
        // This sets the flag to true rather than flipping it, so clicking an already checked row
        // keeps it checked. Nothing here unchecks the other rows.
        m.setChecked(true);
    }
}
