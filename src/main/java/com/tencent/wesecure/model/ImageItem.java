package com.tencent.wesecure.model;

import android.graphics.drawable.Drawable;

/** An image to load; type 2 is the icon of the package named by the url. */
public class ImageItem extends LoadItem {
    private Drawable drawable;

    public Drawable getDrawable() { return drawable; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }
}
