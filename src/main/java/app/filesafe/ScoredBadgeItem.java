/*
 * Extends the scored row with a second Drawable kept as a badge, under type TYPE_17; it is stored
 * beside, not in place of, the row icon held by ScoredListItem.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ScoredBadgeItem extends ScoredListItem {
    private Drawable badge;

    /**
     * Two Drawable parameters sit in this signature, so swapping icon and badge compiles without
     * complaint.
     */
    public ScoredBadgeItem(Drawable icon, String title, String summary,
                           float score, Drawable badge) {
        super(TYPE_17, icon, title, summary, score);
        this.badge = badge;
    }

    public ScoredBadgeItem(Bitmap bitmap, String title, String summary,
                           float score, Drawable badge) {
        super(TYPE_17, bitmap, title, summary, score);
        this.badge = badge;
    }

    public ScoredBadgeItem(ItemIcon icon, String title, String summary,
                           float score, Drawable badge) {
        super(TYPE_17, icon, title, summary, score);
        this.badge = badge;
    }

    public Drawable getBadge() {
        return badge;
    }

    public void setBadge(Drawable badge) {
        this.badge = badge;
    }
}
