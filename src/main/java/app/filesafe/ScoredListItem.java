/*
 * Holds the data for a list row showing an icon, a title, a summary and a float score, and serves
 * as the shared base for the other scored rows. Its constructors differ only in the type code and
 * in which single icon source they fill; the others stay null. Apart from construction it is plain
 * getters and setters.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.wesecure.uilib.components.item.ItemStateManager;

/**
 * Public constructors build a TYPE_14 row, and subclasses pass their own type through the
 * protected ones. Every constructor copies ItemStateManager.getInstance().getButtonState() into the state once, at construction. Later
 * changes there reach a row only through setState.
 */
public class ScoredListItem extends ListItem2 {
    private Drawable icon;
    private Bitmap bitmap;
    private CharSequence title;
    private CharSequence summary;
    /**
     * No range is enforced and nothing in this class compares or sorts by it; any float, NaN
     * included, is kept as given.
     */
    private float score;

    /**
     * Public constructors offer Drawable and Bitmap icons only; an ItemIcon row must come from a
     * subclass that calls the protected ItemIcon constructor.
     */
    public ScoredListItem(Drawable icon, CharSequence title, CharSequence summary,
                          float score) {
        super(TYPE_14);
        // Runs before the fields below are set; the order does not matter because
        // ListItem2.setState only writes its own state field.
        setState(ItemStateManager.getInstance().getButtonState());
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.score = score;
    }

    public ScoredListItem(Bitmap bitmap, CharSequence title, CharSequence summary,
                          float score) {
        super(TYPE_14);
        setState(ItemStateManager.getInstance().getButtonState());
        this.bitmap = bitmap;
        this.title = title;
        this.summary = summary;
        this.score = score;
    }

    protected ScoredListItem(short type, Drawable icon, CharSequence title,
                             CharSequence summary, float score) {
        super(type);
        setState(ItemStateManager.getInstance().getButtonState());
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.score = score;
    }

    protected ScoredListItem(short type, Bitmap bitmap, CharSequence title,
                             CharSequence summary, float score) {
        super(type);
        setState(ItemStateManager.getInstance().getButtonState());
        this.bitmap = bitmap;
        this.title = title;
        this.summary = summary;
        this.score = score;
    }

    /**
     * Has no public counterpart, so only subclasses such as ScoredActionItem reach this variant.
     */
    protected ScoredListItem(short type, ItemIcon icon, CharSequence title,
                             CharSequence summary, float score) {
        super(type);
        setState(ItemStateManager.getInstance().getButtonState());
        setItemIcon(icon);
        this.title = title;
        this.summary = summary;
        this.score = score;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
