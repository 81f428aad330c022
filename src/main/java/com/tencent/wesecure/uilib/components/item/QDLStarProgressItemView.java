/*
 * Binds a ScoredAppItem into a double-line row with icon, title, summary, stars and a progress
 * button.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;

import app.filesafe.ListItem2;
import app.filesafe.ScoredAppItem;

/**
 * Double-line row with stars and a progress button.
 */
public class QDLStarProgressItemView extends BaseItemView {
    public QDLStarProgressItemView(Context context) {
        super(context, ICON_NORMAL, true);
    }

    @Override
    protected void bind(ListItem2 item) {
        ScoredAppItem m = (ScoredAppItem) item;
        setIcon(m.getIcon(), m.getBitmap());
        setTexts(m.getTitle(), m.getSummary(), null);
        setScore(m.getScore());
        // As in QDLProgressItemView, the model's getApp value drives the progress button.
        setProgressButton(m.getApp());
    }
}
