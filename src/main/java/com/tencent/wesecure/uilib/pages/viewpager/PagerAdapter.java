package com.tencent.wesecure.uilib.pages.viewpager;

import android.os.Parcelable;
import android.view.View;

/**
 * Supplies the pages of a ViewPager: one object per position, each tied to a child view
 * (View-based form of the support-library adapter).
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public void startUpdate(View container) {
    }

    public abstract Object instantiateItem(View container, int position);

    public abstract void destroyItem(View container, int position, Object object);

    public void finishUpdate(View container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
