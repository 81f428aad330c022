package app.filesafe;

import android.graphics.drawable.Drawable;

/**
 * An ItemIcon with a load state; ImageLoader leaves the bitmaps of icons in state 1 or 2 alone.
 */
public class StatefulItemIcon extends ItemIcon {
    private int state;

    public StatefulItemIcon(Drawable initialDrawable, IconLoader loader) {
        super(initialDrawable, loader);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
