/*
 * Hosts the expanded desk panel in a system-alert window. The constructor inflates the frame,
 * fixes its width to the shorter screen side and places a DeskAssistanceFunctionView of that width
 * in the gallery area. show sets the title and badge from the plugin's threat count, starts the
 * function view and then adds itself to the given WindowManager; unShow stops the function view
 * before removing the window. Title taps, touches outside the panel and the back key all go to
 * DeskAssistanceManager.hide, and notifySafeStatusChange rewrites the title from a new status.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deskassistant.model.SafeStatus;

import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeviceInfo3;
import app.filesafe.PluginSingleton;

public class DeskAssistanceMainView extends LinearLayout implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

    private Context mContext;
    private ImageView badgeIcon;
    private  LinearLayout titleArea;
    private  LinearLayout frameLayout;
    private TextView titleText;
    private DeskAssistanceFunctionView functionView;
    private ViewMode viewMode = ViewMode.ENormalView;

    public DeskAssistanceMainView(Context context) {
        super(context);
        mContext = context;
        frameLayout = (LinearLayout) PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_frame, null);
        this.addView(frameLayout);

        // The width is the smaller of screen width and height. For example, a 1080x2340 screen
        // gives 1080 in either orientation.
        int widthFix = 0;
        int width1 = DeviceInfo3.getScreenWidth(context);
        int width2 = DeviceInfo3.getScreenHeight(context);
        if (width1 > width2)
            widthFix = width2;
        else
            widthFix = width1;
        // addView without params gave frameLayout this LinearLayout's default LayoutParams, which
        // is why this cast holds.
        LayoutParams params = (LayoutParams) frameLayout.getLayoutParams();
        params.width = widthFix;
        frameLayout.setLayoutParams(params);

        // ll_title_area is looked up from this view, and the title and badge from frameLayout.
        // Both lookups work because frameLayout is already a child.
        titleArea = (LinearLayout) PluginSingleton.findView(this, R.id.ll_title_area);
        titleArea.setOnClickListener(this);

        titleText = (TextView) PluginSingleton.findView(frameLayout, R.id.textview_desktop_title);
        badgeIcon = (ImageView) PluginSingleton.findView(frameLayout, R.id.iv_float_icon_badge);
        LinearLayout galleryLinearLayout = (LinearLayout) PluginSingleton.findView(this, R.id.layout_gallery);

        // The function view gets the same width and derives its grid cell size from it.
        functionView = new DeskAssistanceFunctionView(mContext, widthFix);
        galleryLinearLayout.addView(functionView);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Focus is what lets onKey receive the back key. Touch handling also hides the panel.
        setOnKeyListener(this);
        setOnTouchListener(this);
    }

    private void setViewMode(ViewMode viewMode) {
        if (this.viewMode == ViewMode.ENormalView) {
            functionView.isOnTaskManagerView();
        }
    }


    /**
     * The function view is stopped before removal, so its pending refreshes and memory listener
     * are dropped while the window still exists.
     */
    public void unShow(WindowManager wm) {
        functionView.onUnshow();
        wm.removeView(this);
    }

    /**
     * A count above 1 formats float_security_danger_found with security_danger_threads, and
     * exactly 1 uses security_danger_thread. A count of 0 or less hides the badge and shows
     * app_name_tc.
     */
    public void show(WindowManager wm) {
        int unreadCnt = DeskAssistantPlugin.getInstance().safeThreatCount;
        final String safeMsg;
        if (unreadCnt > 0) {
            badgeIcon.setVisibility(View.VISIBLE);
            if (unreadCnt > 1) {
                final String exist = String.format(PluginSingleton.getInstance().getString(R.string.float_security_danger_found), unreadCnt, PluginSingleton.getInstance()
                        .getString(R.string.security_danger_threads));
                safeMsg = exist + "";
            } else {
                final String exist = String.format(PluginSingleton.getInstance().getString(R.string.float_security_danger_found), unreadCnt, PluginSingleton.getInstance()
                        .getString(R.string.security_danger_thread));
                safeMsg = exist + "";
            }
        } else {
            badgeIcon.setVisibility(View.INVISIBLE);
            safeMsg = PluginSingleton.getInstance().getString(R.string.app_name_tc);
        }
        titleText.setText(safeMsg);
        // onShow runs before addView, so a refresh is already scheduled when the window appears.
        // An exception from addView reaches DeskAssistanceManager.show, which takes the mask off
        // again.
        functionView.onShow();
        wm.addView(this, buildWindowParams());
        setViewMode(ViewMode.ENormalView);
    }

    @Override
    public void onClick(View v) {
        // A title tap hides the panel without the close-setting toast, then asks the plugin to
        // open view 7798785.
        if (v == titleArea) {
            DeskAssistanceManager.getInstance().hide(false);
            DeskAssistantPlugin.openView(7798785);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A down event whose coordinates fall outside the rectangle of this view's bounds hides
        // the panel with shouldTips true and is consumed. Every other touch returns false and
        // passes on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect frame = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            if (!frame.contains((int) event.getX(), (int) event.getY())) {
                DeskAssistanceManager.getInstance().hide(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Home is consumed outright. Back acts only on ACTION_UP: in setting mode it returns to
        // normal mode, otherwise it hides the panel with shouldTips true. The back down event
        // returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (ViewMode.ESettingView == viewMode) {
                        setViewMode(ViewMode.ENormalView);
                    } else {
                        DeskAssistanceManager.getInstance().hide(true);
                    }
                    return true;

                }
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Uses the same title rules as show, but reads the count from status.dangerCount. Once destroy
     * has cleared functionView, this does nothing.
     */
    public void notifySafeStatusChange(SafeStatus status) {
        if (functionView != null) {
            final String safeMsg;
            int unreadCnt = status.dangerCount;
            if (unreadCnt > 0) {
                badgeIcon.setVisibility(View.VISIBLE);
                if (unreadCnt > 1) {
                    final String exist = String.format(PluginSingleton.getInstance().getString(R.string.float_security_danger_found), unreadCnt, PluginSingleton.getInstance()
                            .getString(R.string.security_danger_threads));
                    safeMsg = exist + "";
                } else {
                    final String exist = String.format(PluginSingleton.getInstance().getString(R.string.float_security_danger_found), unreadCnt, PluginSingleton.getInstance()
                            .getString(R.string.security_danger_thread));
                    safeMsg = exist + "";
                }
            } else {
                badgeIcon.setVisibility(View.INVISIBLE);
                safeMsg = PluginSingleton.getInstance().getString(R.string.app_name_tc);
            }
            titleText.setText(safeMsg);
            functionView.notifySafeStatusChange(status);
        }
    }

    /**
     * Builds a centred, wrap-content system-alert window with an RGBA_8888 surface. No flags are
     * set, so the window stays focusable and can get the back key.
     */
    private WindowManager.LayoutParams buildWindowParams() {
        WindowManager.LayoutParams floatWindowParams = new WindowManager.LayoutParams();
        floatWindowParams.gravity = Gravity.CENTER;
        floatWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        floatWindowParams.format = PixelFormat.RGBA_8888;
        floatWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return floatWindowParams;
    }

    public static enum ViewMode {
        ENormalView, ESettingView;
    }

    /**
     * Releases the function view once. Later calls, and notifySafeStatusChange, see null and do
     * nothing.
     */
    public void destroy() {
        if (functionView != null) {
            functionView.destroy();
            functionView = null;
        }
    }
}
