/*
 * Shows an inflated tip layout as a non-focusable system alert overlay, placed above a given
 * screen point. One LayoutParams object is built in the constructor and reused by every show. show
 * adds the view only when it is not already shown and records the use in DeskAssistantSettings.
 * hide removes the view again.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

import app.filesafe.ByteUtils;
import app.filesafe.DeskAssistantSettings;
import app.filesafe.PluginSingleton;

public class MiniTipWindow extends LinearLayout {
    private View tipView ;
    private int tipWidth = 0;
    private WindowManager.LayoutParams layoutParams;

    public MiniTipWindow(Context context) {
        super(context);
        tipView = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistant_tip_window, null);
        addView(tipView);
        showTip();
        tipWidth = ByteUtils.dipToPx(context, 280.0F);
    }

    private void showTip() {
        initLayoutParams();
        tipView.setVisibility(View.VISIBLE);
    }

    private void initLayoutParams() {
        // Created only once; later calls keep the same object and its x/y.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Centers the tip on x and lifts it above y by the background's intrinsic height plus 30; e.g.
     * x 500 with tipWidth 400 gives 300. Needs the tip's background drawable and the params from
     * initLayoutParams.
     */
    private WindowManager.LayoutParams getWindowLayoutParams(int x, int y) {
        layoutParams.x = x;
        layoutParams.x -= (tipWidth / 2);
        layoutParams.y = y;
        layoutParams.y -= (tipView.getBackground().getIntrinsicHeight() + 30);
        return layoutParams;
    }

    public void show(WindowManager windowManager, int x, int y) {
        if (!isShown()) {
            windowManager.addView(this, getWindowLayoutParams(x, y));
            DeskAssistantSettings.getInstance().markRocketSpeedUpUsed();
        }
    }

    public void hide(WindowManager windowManager) {
        if (isShown()) {
            windowManager.removeView(this);
        }
    }
}
