/*
 * Holds static window layout parameters, filled once when the class loads; whirlPoolParams is left
 * null here.
 */
package com.tencent.wesecure.dao;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/** Window parameters shared by the desk windows: an overlay that takes no focus. */
public class DeskWindowParams {
    public static WindowManager.LayoutParams baseParams = new WindowManager.LayoutParams();
    public static WindowManager.LayoutParams whirlPoolParams;

    static {
        // A system alert window sits over other apps and needs the overlay permission.
        baseParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        baseParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With left-top gravity, x and y are counted from the screen's top-left corner.
        baseParams.gravity = Gravity.LEFT | Gravity.TOP;
        baseParams.format = PixelFormat.RGBA_8888;
        baseParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        baseParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
