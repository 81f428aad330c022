/*
 * Binds a ScoredBadgeItem into a double-line row with icon, title, summary, stars and a right-hand
 * badge image.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ScoredBadgeItem;

/**
 * Double-line row with stars and the model's badge.
 */
public class QDLStarImageItemView extends BaseItemView {
    public QDLStarImageItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ScoredBadgeItem m = (ScoredBadgeItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        setScore(m.getScore());
        // The badge fills the right image slot; a model of any other type would already have
        // failed the cast above.
        setRightImage(m.getBadge());
    }
}
