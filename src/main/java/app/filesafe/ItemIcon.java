/*
 * Bundles a row icon: an immediate Drawable, a softly referenced cached Drawable, a loader that
 * can produce one, and an int of flags; this class only stores them and never calls the loader.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

public class ItemIcon {
    /**
     * Null until setCachedIcon is called, and even then the garbage collector may clear a
     * SoftReference under memory pressure, so get() on it can return null.
     */
    private SoftReference<Drawable> cachedIcon;
    private Drawable drawable;
    private IconLoader iconLoader;
    private int flags;
    public ItemIcon(Drawable initialDrawable, IconLoader loader) {
        this.drawable = initialDrawable;
        this.iconLoader = loader;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public SoftReference<Drawable> getCachedIcon() {
        return cachedIcon;
    }

    public void setCachedIcon(SoftReference<Drawable> cachedIcon) {
        this.cachedIcon = cachedIcon;
    }

    public IconLoader getIconLoader() {
        return iconLoader;
    }

    public void setIconLoader(IconLoader iconLoader) {
        this.iconLoader = iconLoader;
    }
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public static interface IconLoader {
        public Drawable loadDrawable();
    }

    public static final int LOAD_MODE_1 = 1;
    /**
     * Equals 2, LOAD_MODE_1 shifted one bit left.
     */
    public static final int LOAD_MODE_2 = LOAD_MODE_1<<1;
    public static final int LOAD_MODE_3 = 3;
    public static final int LOAD_MODE_4 = 4;
}
