/*
 * Extends the scored row with a third line of text under type TYPE_16, so it carries title,
 * summary and description like ThumbnailItem plus a score and the state ScoredListItem reads at
 * construction.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ScoredDescriptionItem extends ScoredListItem {
    private CharSequence description;

    public ScoredDescriptionItem(Drawable icon, CharSequence title,
                                 CharSequence summary, float score, CharSequence description) {
        super(TYPE_16, icon, title, summary, score);
        this.description = description;
    }

    public ScoredDescriptionItem(Bitmap bitmap, CharSequence title,
                                 CharSequence summary, float score, CharSequence description) {
        super(TYPE_16, bitmap, title, summary, score);
        this.description = description;
    }

    /**
     * A bare null first argument is ambiguous among the Drawable, Bitmap and ItemIcon overloads
     * and will not compile without a cast.
     */
    public ScoredDescriptionItem(ItemIcon icon, CharSequence title,
                                 CharSequence summary, float score, CharSequence description) {
        super(TYPE_16, icon, title, summary, score);
        this.description = description;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }
}
