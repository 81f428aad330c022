package com.tencent.wesecure.uilib.pages.viewpager;

/**
 * Supplies the pages of a VerticalViewPager, in the same form as a ViewPager's.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
