/*
 * Shows a message bar pinned to the bottom of an activity's content frame. show attaches the bar
 * to android.R.id.content on first use and afterwards only updates its text, listener and
 * visibility. dismiss detaches it, so the next show adds it again. isShowing judges from having a
 * parent and being visible.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BasePage;
import app.filesafe.BitmapUtils;

/**
 * A tip bar laid over the bottom of a page's window. The close mark (when enabled) dismisses it;
 * a click on the bar runs the listener given to show.
 */
public class QInfoBar extends LinearLayout {
    private final Activity activity;
    private final BasePage page;
    private final TextView textView;
    private final ImageView closeView;

    public QInfoBar(Activity activity, BasePage page) {
        super(activity);
        this.activity = activity;
        this.page = page;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.info_bar_bg);
        int pad = BitmapUtils.dpToPx(activity, 10);
        setPadding(pad, pad, pad, pad);
        textView = new TextView(activity);
        textView.setTextColor(getResources().getColor(R.color.white));
        // Zero width with weight 1 lets the text take all the space left of the close mark,
        // wrapping instead of pushing the mark out.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new ImageView(activity);
        closeView.setImageResource(R.drawable.info_bar_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close mark removes the bar from the window rather than hiding it.
                dismiss();
            }
        });
        addView(closeView);
    }

    public void setCloseTipsEnable(boolean enable) {
        closeView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void show(String message, View.OnClickListener listener) {
        // Nothing is shown once the page is finishing, so a late tip is not attached to a window
        // that is going away.
        if (page.isFinishing()) {
            return;
        }
        textView.setText(message);
        // The listener is replaced on each show, so a click on the bar runs only the latest one.
        setOnClickListener(listener);
        // The bar is attached only once, because adding a view that already has a parent throws.
        if (getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, lp);
        }
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
