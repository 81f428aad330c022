/*
 * Builds a common dialog from a shared layout inflated with the application context. The title
 * area is hidden, an icon or spinner sits above the message or a custom content view, and a button
 * bar is appended at the bottom. The three constructors differ only in what fills the middle and
 * whether buttons are set. show returns quietly unless the context is a live activity, and dismiss
 * does nothing when the dialog is not showing.
 */
package com.tencent.wesecure.uilib.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QLoadingView;

import java.util.List;

import app.filesafe.BitmapUtils;
import app.filesafe.DelegateActivity;
import app.filesafe.UiHelper;

/**
 * Message dialog with an optional state icon (0 success, 1 failure, other none) or a loading
 * spinner, and one or two DialogButtons at the bottom. Like the other dialogs it shows only in a
 * live activity, and in a DelegateActivity only while it is running.
 */
public class Dialog2 extends Dialog {
    private Context mContext;
    private LinearLayout rootLayout;
    private ImageView logoImage;
    private TextView contentText;
    private View buttonBar;
    private QLoadingView loadingView;

    public Dialog2(Context context, String content, int iconType) {
        super(context);
        // init must run first, because it creates the views that setMessage and setButtons fill.
        init(context);
        setMessage(iconType, content);
        // The icon-style dialog always starts with no buttons, so its bar stays hidden until
        // setButtons is called.
        setButtons(null);
    }

    public Dialog2(Context context, List<DialogButton> buttons, String content) {
        super(context);
        init(context);
        setMessage(content);
        setButtons(buttons);
    }

    public Dialog2(Context context, List<DialogButton> buttons, View content) {
        super(context);
        init(context);
        contentText.setVisibility(View.GONE);
        // The custom view is inserted at the hidden text's index, taking its place above the
        // button bar.
        rootLayout.addView(content, rootLayout.indexOfChild(contentText));
        setButtons(buttons);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.null_color);
        mContext = context;
        rootLayout = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_common_dialog, null);
        rootLayout.findViewById(R.id.title_area).setVisibility(View.GONE);
        logoImage = (ImageView) rootLayout.findViewById(R.id.logo_img);
        contentText = (TextView) rootLayout.findViewById(R.id.dialog_content);
        buttonBar = LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_common_option_template_bar, null);
        rootLayout.addView(buttonBar);
    }

    /** No buttons hide the bar, one fills it, two share it (first left). */
    public void setButtons(List<DialogButton> buttons) {
        int count = buttons == null ? 0 : buttons.size();
        // A list of two shows btn_two_area with the left and right buttons bound and hides
        // btn_single; from a longer list only the first two are used.
        buttonBar.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        buttonBar.findViewById(R.id.btn_single).setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        buttonBar.findViewById(R.id.btn_two_area).setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count == 1) {
            DialogButton.apply((Button) buttonBar.findViewById(R.id.btn_single), buttons.get(0));
        } else if (count > 1) {
            DialogButton.apply((Button) buttonBar.findViewById(R.id.btn_left), buttons.get(0));
            DialogButton.apply((Button) buttonBar.findViewById(R.id.btn_right), buttons.get(1));
        }
    }

    public void setMessage(String message) {
        contentText.setText(message);
    }

    public void setMessage(int iconType, String message) {
        // Any type other than 0 or 1 hides the icon, so -1, for example, gives a text-only
        // message.
        if (iconType == 0 || iconType == 1) {
            logoImage.setImageResource(iconType == 0 ? R.drawable.green_nike : R.drawable.yellow_failed);
            logoImage.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.GONE);
        }
        setMessage(message);
    }

    public void setClosable(boolean closable) {
        setCancelable(closable);
        setCanceledOnTouchOutside(closable);
    }

    /** Puts a loading spinner in place of the icon. */
    public void setupProgressStyle() {
        if (loadingView == null) {
            loadingView = new QLoadingView(mContext, 1);
            // Inserted at the icon's index, the spinner takes the icon's place; it is built only
            // once, and later calls only hide the icon again.
            rootLayout.addView(loadingView, rootLayout.indexOfChild(logoImage));
        }
        logoImage.setVisibility(View.GONE);
    }

    public void startLoading() {
        setupProgressStyle();
        // setupProgressStyle runs first because setProgressVisible needs the spinner to exist.
        setProgressVisible(true);
    }

    public void setProgressVisible(boolean visible) {
        // Before setupProgressStyle no spinner exists, so this call does nothing.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            loadingView.startRotationAnimation();
        } else {
            loadingView.stopRotationAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is the screen width less 24dp on each side; on a 1080px screen at density 3
        // that is 1080 - 144 = 936px.
        int width = UiHelper.screenWidth - BitmapUtils.dpToPx(mContext, 24 * 2);
        super.setContentView(rootLayout, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        // A non-activity context or a finishing activity makes show return silently, because
        // showing a dialog in a finishing activity's window can fail.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        // A DelegateActivity must also report that it is running; otherwise the dialog is not
        // shown.
        if (mContext instanceof DelegateActivity && !((DelegateActivity) mContext).isRunning()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is swallowed, for example when the window is
        // already gone.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
