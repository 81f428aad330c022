/*
 * Binds a ScoredListItem into a double-line row with icon, title, summary and the score as stars.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ScoredListItem;

/**
 * Double-line row with the model's score in stars.
 */
public class QDLStarItemView extends BaseItemView {
    public QDLStarItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ScoredListItem m = (ScoredListItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        // No right-hand control is set, so the stars are the only extra on this row.
        setScore(m.getScore());
    }
}
