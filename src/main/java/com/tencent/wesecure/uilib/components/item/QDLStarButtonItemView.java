/*
 * Binds a ScoredActionItem into a double-line row with icon, title, summary, a star score and a
 * button.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ScoredActionItem;

/**
 * Double-line row with stars and the button of the model's ActionItem.
 */
public class QDLStarButtonItemView extends BaseItemView {
    public QDLStarButtonItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ScoredActionItem m = (ScoredActionItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        // The description is passed as null, so the third text stays empty and the score shows
        // below the texts instead.
        setTexts(m.getTitle(), m.getSummary(), null);
        setScore(m.getScore());
        setButton(m.getActionItem());
    }
}
