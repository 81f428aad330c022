/*
 * Holds the resource ids and ARGB colour values for four password-lock looks and resolves one of
 * them into a set of public instance fields. A caller creates an instance with a type number and
 * then reads the public fields. The constructor hands the number to setType, whose switch fills
 * the drawable and colour fields. The static constants stay available on the class for direct use,
 * while the switch writes most resource ids literally rather than reading those constants.
 */
package com.tencent.wesecure.uilib.components.passwordLock;

import com.tencent.wesecure.R;

public class PasswordLockTheme {

    /**
     * Static drawable and colour ids are grouped by a First, Second, Third or Fourth suffix; the
     * suffix does not always match the switch branch that uses the same resource, so compare the
     * actual ids before relying on a name.
     */
    public static final int headDrawableFirst = R.drawable.draw_head_fir;

    public static final int footDrawableFirst = R.drawable.draw_foot_fir;

    public static final int titleDrawableFirst = R.drawable.theme_title1;

    public static final int backDrawableFirst = R.drawable.theme_back1;

    public static final int titleUnderlineDrawableFirst = R.drawable.title_bg_underline_fir;

    public static final int imageDrawableHiddenFirst = R.drawable.bg_img_hid;

    /**
     * Colours are packed ARGB ints with an ff alpha byte, so each is fully opaque; this value
     * equals the literal that TYPE_FIRST and the default branch assign to pageBgColor.
     */
    public static final int pageBgColorFirst = 0xffb7c8e0;

    public static final int icoDrawableFirst = R.drawable.pan_ico_sec;

    public static final int missDrawableFirst = R.drawable.pan_miss_sec;

    public static final int headDrawableSecond = R.drawable.draw_head_sec;

    public static final int footDrawableSecond = R.drawable.draw_foot_sec;

    public static final int titleDrawableSecond = R.drawable.theme_title2;

    public static final int backDrawableSecond = R.drawable.theme_back2;

    public static final int titleUnderlineDrawableSecond = R.drawable.title_bg_underline_fir;

    public static final int imageDrawableHiddenSecond = R.drawable.bg_img_hid;

    public static final int pageBgColorSecond = 0xff00eaff;

    public static final int icoDrawableThird = R.drawable.pan_ico_thr;

    public static final int missDrawableThird = R.drawable.pan_miss_thr;

    public static final int headDrawableThird = R.drawable.draw_head_thr;

    public static final int footDrawableThird = R.drawable.draw_foot_thr;

    public static final int titleDrawableThird = R.drawable.theme_title3;

    public static final int backDrawableThird = R.drawable.theme_back3;

    public static final int titleUnderlineDrawableThird = R.drawable.title_bg_underline_fir;

    public static final int imageDrawableHiddenThird = R.drawable.bg_img_hid;

    public static final int icoDrawableFourth = R.drawable.pan_ico_for;

    public static final int missDrawableFourth = R.drawable.pan_miss_for;

    /**
     * These four values are the case labels in setType; any other int reaches the default branch.
     */
    public static final int TYPE_FIRST = 0;

    public static final int TYPE_SECOND = 1;

    public static final int TYPE_THIRD = 2;

    public static final int TYPE_FOURTH = 3;

    /**
     * String resource ids for theme names, kept as ints so callers resolve them against their own
     * resources.
     */
    public static final int themeNameOrigin = R.string.lock_theme_name_org;

    public static final int themeNameFirst = R.string.lock_theme_name_fir;

    public static final int themeNameSecond = R.string.lock_theme_name_sec;

    public static final int themeNameThird = R.string.lock_theme_name_thr;

    public static final int colorGrayDark = 0xff366cbe;

    public static final int colorBlueDark = 0xff07151e;

    public static final int colorGrayLight = 0xffcdc5ad;

    public static final int colorOrangeLight = 0xffffaeae;

    /**
     * These ids are the ones TYPE_FIRST and the default branch assign to icoDrawable and
     * missDrawable, while icoDrawableFirst and missDrawableFirst hold the TYPE_SECOND ids.
     */
    public static final int icoDrawableSecondary = R.drawable.pan_ico_fir;

    public static final int missDrawableSecondary = R.drawable.pan_miss_fir;

    public static final int headDrawableFourth = R.drawable.draw_head_for;

    public static final int footDrawableFourth = R.drawable.draw_foot_for;

    public static final int titleDrawableFourth = R.drawable.theme_title4;

    public static final int backDrawableFourth = R.drawable.theme_back4;

    public static final int titleUnderlineDrawableFourth = R.drawable.title_bg_underline_fir;

    public static final int appIcoDrawableThird = R.drawable.bg_app_ico3;

    public static final int colorBrownGray = 0xff7da1d8;

    public static final int colorGreenDeep = 0xff00eaff;

    public static final int colorBlack = 0xff000000;

    public static final int colorGreenGray = 0xff86c140;

    public static final int colorGrayMid = 0xffa5aab2;

    public static final int colorWhiteFirst = 0xffffffff;

    public static final int colorWhiteSecond = 0xffffffff;

    public static final int colorGrayMidAlt = 0xffa5aab2;

    public static final int colorGrayBlue = 0xff767f84;

    public static final int colorWhiteThird = 0xffffffff;

    public static final int colorGrayBlueAlt = 0xff767f84;

    public static final int colorGrayBlueSecond = 0xff767f84;

    public static final int colorRedGray = 0xfff0a771;

    public static final int colorRedLight = 0xffff9300;

    public static final int colorGrayDeep = 0xffb52a2a;

    public static final int colorOrangeDeep = 0xffff7a76;

    /**
     * Instance fields are public and mutable, so a caller can override any of them after
     * construction without going through setType.
     */
    public int headDrawable;

    public int footDrawable;

    public int titleDrawable;

    public int backDrawable;

    public int imageDrawable;

    public int titleUnderlineDrawable;

    public int icoDrawable;

    public int missDrawable;

    public int backgroundColor;

    /**
     * setType never writes this field, so every theme keeps the opaque white from this
     * initializer.
     */
    public int selectedColor = colorWhiteFirst;

    public int lineColor;

    public int textColor;

    /**
     * No branch assigns highlightColor, so it holds the int default 0 unless a caller sets it.
     */
    public int highlightColor;

    public int hintColor;

    /**
     * Only TYPE_FIRST, TYPE_SECOND and the default branch overwrite this, so TYPE_THIRD and
     * TYPE_FOURTH keep 0, which as ARGB has a zero alpha byte.
     */
    public int pageBgColor = 0;

    /**
     * The type is applied once here; because setType is private, changing theme afterwards means
     * building a new instance or editing fields directly.
     */
    public PasswordLockTheme(int type) {
        setType(type);
    }

    /**
     * Every branch writes the same eleven fields and all but two branches also write pageBgColor;
     * a new field added to one branch should be added to all, or the themes lacking it silently
     * keep the previous default.
     */
    private void setType(int type) {
        switch (type) {
            // All branches share title_bg_underline_fir as titleUnderlineDrawable, so changing it
            // here changes only this theme's copy of the same id.
            case TYPE_FIRST:
                icoDrawable = R.drawable.pan_ico_fir;
                missDrawable = R.drawable.pan_miss_fir;
                headDrawable = R.drawable.draw_head_fir;
                footDrawable = R.drawable.draw_foot_fir;
                backgroundColor = colorBrownGray;
                lineColor = colorRedGray;
                titleDrawable = R.drawable.theme_title1;
                titleUnderlineDrawable = R.drawable.title_bg_underline_fir;
                backDrawable = R.drawable.theme_back1;
                textColor = colorGrayMid;
                hintColor = colorGrayBlue;
                imageDrawable = R.drawable.bg_img_hid;
                pageBgColor = 0xffb7c8e0;
                break;
            // pageBgColor and backgroundColor get the same literal, which equals pageBgColorSecond
            // and colorGreenDeep.
            case TYPE_SECOND:
                icoDrawable = R.drawable.pan_ico_sec;
                missDrawable = R.drawable.pan_miss_sec;
                headDrawable = R.drawable.draw_head_sec;
                footDrawable = R.drawable.draw_foot_sec;

                // This branch sets pageBgColor before the other colours, but field order inside a
                // branch has no effect since each is a plain assignment.
                pageBgColor = 0xff00eaff;
                backgroundColor = 0xff00eaff;
                lineColor = colorRedLight;
                titleDrawable = R.drawable.theme_title2;
                titleUnderlineDrawable = R.drawable.title_bg_underline_fir;
                backDrawable = R.drawable.theme_back2;
                textColor = colorWhiteFirst;
                hintColor = colorWhiteSecond;
                imageDrawable = R.drawable.bg_img_hid;
                break;
            // Text uses colorWhiteThird over a colorBlack background.
            case TYPE_THIRD:
                icoDrawable = R.drawable.pan_ico_thr;
                missDrawable = R.drawable.pan_miss_thr;
                headDrawable = R.drawable.draw_head_thr;
                footDrawable = R.drawable.draw_foot_thr;
                backgroundColor = colorBlack;
                lineColor = colorGrayDeep;
                titleDrawable = R.drawable.theme_title3;
                titleUnderlineDrawable = R.drawable.title_bg_underline_fir;
                backDrawable = R.drawable.theme_back3;
                textColor = colorWhiteThird;
                hintColor = colorGrayBlueSecond;
                imageDrawable = R.drawable.bg_img_hid;
                break;
            // Text and hint colours here are the same constants used by TYPE_FIRST.
            case TYPE_FOURTH:
                icoDrawable = R.drawable.pan_ico_for;
                missDrawable = R.drawable.pan_miss_for;
                headDrawable = R.drawable.draw_head_for;
                footDrawable = R.drawable.draw_foot_for;
                backgroundColor = colorGreenGray;
                lineColor = colorOrangeDeep;
                titleDrawable = R.drawable.theme_title4;
                titleUnderlineDrawable = R.drawable.title_bg_underline_fir;
                backDrawable = R.drawable.theme_back4;
                textColor = colorGrayMid;
                hintColor = colorGrayBlue;
                // This is the only branch whose imageDrawable is not bg_img_hid; it uses the id
                // also stored in appIcoDrawableThird.
                imageDrawable = R.drawable.bg_app_ico3;
                break;
            // Repeats the TYPE_FIRST assignments exactly, so an out-of-range type such as 7 or -1
            // yields a theme identical to new PasswordLockTheme(0).
            default:
                icoDrawable = R.drawable.pan_ico_fir;
                missDrawable = R.drawable.pan_miss_fir;
                headDrawable = R.drawable.draw_head_fir;
                footDrawable = R.drawable.draw_foot_fir;
                backgroundColor = colorBrownGray;
                lineColor = colorRedGray;
                titleDrawable = R.drawable.theme_title1;
                titleUnderlineDrawable = R.drawable.title_bg_underline_fir;
                backDrawable = R.drawable.theme_back1;
                textColor = colorGrayMid;
                hintColor = colorGrayBlue;
                imageDrawable = R.drawable.bg_img_hid;
                pageBgColor = 0xffb7c8e0;
                break;
        }
    }
}
