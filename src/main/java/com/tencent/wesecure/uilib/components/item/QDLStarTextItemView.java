/*
 * Binds a ScoredDescriptionItem into a double-line row with icon, title, summary, stars, and the
 * description on the right.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ScoredDescriptionItem;

/**
 * Double-line row with stars and the description on the right.
 */
public class QDLStarTextItemView extends BaseItemView {
    public QDLStarTextItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ScoredDescriptionItem m = (ScoredDescriptionItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        setScore(m.getScore());
        // The description goes to the right text rather than the third line, which is null above;
        // colour 0 matches the other uncoloured right texts.
        setRightText(m.getDescription(), 0);
    }
}
