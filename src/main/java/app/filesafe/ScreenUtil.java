/*
 * Caches the display width, height and density from the application context and sorts the screen
 * into density buckets and special resolutions. Each predicate calls refreshScreenParams first, so
 * the static fields are re-read from the current display metrics before every test.
 * updateLayoutMetrics turns the usable height into panel height and offset. setBottomOffset
 * changes the inset subtracted on the next layout call.
 */
package app.filesafe;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.wesecure.server.base.AppContext;

public final class ScreenUtil {
 public static int screenWidth;
 public static int screenHeight;
 public static int densityDpi;
 /**
  * Written only by updateLayoutMetrics, together with panelOffset.
  */
 public static int panelHeight;
 public static int panelOffset;
 
    private static final String LEGACY_MODEL = "M040";
    public static final String MAIN_PAGE_AUTO_LAYOUT_ACTION = "com.tencent.wesecure.ACTION_MAIN_PAGE_AUTO_LAYOUT";

    /**
     * Fractions of usable height used for the panel offset (short) and the panel height (long).
     */
    private static float SHORT_RATIO = 0.215f;
    private static float LONG_RATIO = 0.71f;
    private static int topOffset = 0;
    private static int bottomOffset = 0;

    public static final int REF_HEIGHT = 960;
    public static final int REF_WIDTH = 640;
    
    public static final int LDPI_DENSITY = 213;
    public static final int TALL_HEIGHT = 800;
    public static final int SMALL_DENSITY = 320;
    public static final int QVGA_DENSITY = 240;
    public static final int SMALL_WIDTH = 320;
    public static final int MDPI_DENSITY = 120;
    public static final int LARGE_HEIGHT = 1205;

    static {
        // Fills the cached fields when the class loads, so AppContext must already hold a context
        // at that point.
        refreshScreenParams();
    }

    /**
     * It always returns true, so it can lead an && chain without changing the result.
     */
    public static boolean refreshScreenParams() {
        final DisplayMetrics displayMetrics = AppContext.getContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        densityDpi = displayMetrics.densityDpi;

        final String status = "ScreenUtil setParams mDensityDpi " + densityDpi + " mScreenWidth " + screenWidth
                + " mScreenHeight " + screenHeight;
        return true;
    }

    public static boolean isQvga() {
        return ScreenUtil.isQvgaLdpi();
    }

    public static boolean isLdpi() {
        return refreshScreenParams() && densityDpi <= 120;
    }

    public static boolean isMdpi() {
        // && binds tighter than ||, so the 640 by 960 at 320 dpi case counts as mdpi even though
        // 320 is outside the range.
        return (refreshScreenParams() && (120 < densityDpi && densityDpi <= 160) || isSpecial640());
    }

    public static boolean isHdpi() {
        // Matches densities 161 to 240 with height at most 800, excluding the 640 special case,
        // plus the 800 by 1205 at 213 dpi case.
        return (refreshScreenParams() && ( (160 < densityDpi && densityDpi <= 240) && screenHeight <= 800 && !isSpecial640()) ||
        		isSpecial800());
    }
    
    public static boolean isXxhdpi() {
    	// Catches every remaining screen; for example, 1080 by 1920 at 480 dpi falls through to
    	// here.
    	return refreshScreenParams() && !isLdpi() && !isMdpi() && !isHdpi() && !isSpecial640();
    }

    public static boolean isSpecial640() {
        return refreshScreenParams() && screenWidth == 640 && screenHeight == 960 && densityDpi == SMALL_DENSITY;
    }
    
    public static boolean isSpecial800() {
        return refreshScreenParams() && screenWidth == 800 && screenHeight == LARGE_HEIGHT && densityDpi == LDPI_DENSITY;
    }

    public static boolean isQvgaLdpi() {
        return refreshScreenParams() && screenWidth == 240 && screenHeight == 320 && densityDpi == 120;
    }

    public static boolean isHeight1280() {
        return refreshScreenParams() && screenHeight == 1280;
    }

    public static boolean isHeight1920() {
        return refreshScreenParams() && screenHeight == 1920;
    }

    public static boolean isHeight1280Width800() {
        return refreshScreenParams() && screenHeight == 1280 && screenWidth == 800;
    }
    
    public static boolean isHeight480() {
    	return refreshScreenParams() && screenHeight == 480;
    }
    
    public static int scaleForDevice(final int value) {
    	// Scales by the width DeviceInfo3 reports divided by 480: width 1080 and value 10 give
    	// 22.5, truncated to 22. Other screens return value unchanged.
    	return isXxhdpi() ? (int)(DeviceInfo3.getScreenWidth(AppContext.getContext()) / 480f * value) : value;
    }
    
    public static int getStatusBarHeight(final Activity activity) {
        final Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the window's visible frame is the space taken above the content.
        return frame.top;
    }

    public static void updateLayoutMetrics(final BasePage basePage) {
        refreshScreenParams();
        // on this model the decor view height is used instead of the display metrics height
        if (Build.MODEL.equals("M040")) {
            screenHeight = basePage.getActivity().getWindow().getDecorView().getHeight();
        }
        int topOffset = ScreenUtil.topOffset;
        // Example: height 1920, topOffset 0 and bottomOffset 120 give n = 1800, so panelHeight =
        // 1800 * 0.71 / 4 = 319 and panelOffset = 387.
        final int n = screenHeight - ScreenUtil.topOffset - bottomOffset;
        panelHeight = (int)(n * LONG_RATIO / 4.0f);
        panelOffset = (int)(n * SHORT_RATIO);
    }

    public static void setBottomOffset(int n) {
        // Takes effect only on the next updateLayoutMetrics call.
        bottomOffset = n;
    }

}
