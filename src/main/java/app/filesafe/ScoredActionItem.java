/*
 * Extends the scored row with an ActionItem, using type TYPE_15 in every constructor; icon, text
 * and score handling all happen in ScoredListItem.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ScoredActionItem extends ScoredListItem {
    private ActionItem actionItem;

    /**
     * Title and summary are taken as String but stored as CharSequence by the base class, so the
     * getters return them as CharSequence.
     */
    public ScoredActionItem(Drawable icon, String title, String summary,
                            float score, ActionItem actionItem) {
        super(TYPE_15, icon, title, summary, score);
        this.actionItem = actionItem;
    }

    public ScoredActionItem(Bitmap bitmap, String title, String summary,
                            float score, ActionItem actionItem) {
        super(TYPE_15, bitmap, title, summary, score);
        this.actionItem = actionItem;
    }

    public ScoredActionItem(ItemIcon icon, String title, String summary,
                            float score, ActionItem actionItem) {
        super(TYPE_15, icon, title, summary, score);
        this.actionItem = actionItem;
    }

    public ActionItem getActionItem() {
        return actionItem;
    }

    public void setActionItem(ActionItem actionItem) {
        this.actionItem = actionItem;
    }
}
