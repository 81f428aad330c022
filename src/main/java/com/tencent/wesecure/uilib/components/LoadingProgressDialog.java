/*
 * Shows a loading indicator with a message line beneath it inside an EmptyDialog. The whole view
 * tree is built in the constructor, so setMessage works before show(). The overridden show() and
 * dismiss() start and stop the indicator's rotation around the inherited behaviour, so the
 * animation runs only between a show and the next dismiss.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.filesafe.BitmapUtils;
import app.filesafe.UiHelper;

public class LoadingProgressDialog extends EmptyDialog {
    private static final String TAG = "QProgressDialog";
    private QLoadingView loadingView;
    private TextView messageView;

    public LoadingProgressDialog(Context context) {
        super(context);

        // Vertical column: the indicator on top with a 6dp gap below it, and centered black 15sp
        // message text underneath.
        LinearLayout loadingParent = new LinearLayout(context);

        loadingParent.setOrientation(LinearLayout.VERTICAL);

        loadingView = new QLoadingView(context, 1);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL;
        
        loadingParams.bottomMargin = BitmapUtils.dpToPx(getContext(),6.0f);
        loadingParent.addView(loadingView, loadingParams);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(15);
        loadingParent.addView(messageView, messageParams);

        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mainParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        mainParams.topMargin = BitmapUtils.dpToPx(getContext(),20.0f);
        mainParams.bottomMargin = BitmapUtils.dpToPx(getContext(),20.0f);
        mainParams.leftMargin = BitmapUtils.dpToPx(getContext(),20.0f);
        mainParams.rightMargin = BitmapUtils.dpToPx(getContext(),20.0f);
        // Added through Dialog's addContentView, centered and with 20dp margins on every side.
        addContentView(loadingParent, mainParams);
    }

    @Override
    public void show() {
        // Rotation starts before the dialog appears and is stopped in dismiss() before it hides.
        loadingView.startRotationAnimation();
        super.show();
    }

    @Override
    public void dismiss() {
        loadingView.stopRotationAnimation();
        super.dismiss();
    }

    public void setMessage(int resId) {
        // Resolves the id through UiHelper before setting it; the CharSequence overload below sets
        // the text directly.
        String message = UiHelper.getStringById(resId);
        messageView.setText(message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

}
