/*
 * Extends the scored row with an ActionItem2 under type TYPE_19; every constructor hands icon,
 * text and score to a protected ScoredListItem constructor and then stores the ActionItem2.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ScoredAppItem extends ScoredListItem {
    private ActionItem2 app;

    public ScoredAppItem(Drawable icon, CharSequence title, CharSequence summary,
                         float score, ActionItem2 app) {
        super(TYPE_19, icon, title, summary, score);
        this.app = app;
    }

    public ScoredAppItem(Bitmap bitmap, CharSequence title, CharSequence summary,
                         float score, ActionItem2 app) {
        super(TYPE_19, bitmap, title, summary, score);
        this.app = app;
    }

    /**
     * The ItemIcon variant exists here even though ScoredListItem's public constructors offer
     * none, because this class calls the protected one.
     */
    public ScoredAppItem(ItemIcon icon, CharSequence title, CharSequence summary,
                         float score, ActionItem2 app) {
        super(TYPE_19, icon, title, summary, score);
        this.app = app;
    }

    public ActionItem2 getApp() {
        return app;
    }

    public void setApp(ActionItem2 app) {
        this.app = app;
    }
}
