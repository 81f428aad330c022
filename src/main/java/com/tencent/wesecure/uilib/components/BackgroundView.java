/*
 * Lays out an empty-state placeholder as a centred column with an icon above a grey 15sp caption.
 * An icon passed to the constructor is used as given. Without one, the empty-list picture from
 * setViewUseType(0) is shown, and callers may switch it later.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;

/**
 * Empty-state view: an icon over an introduction text, centred. Use type 1 is an empty picture
 * folder, any other an empty list.
 */
public class BackgroundView extends LinearLayout {
    private final ImageView iconView;
    private final TextView introduce1;

    public BackgroundView(Context context) {
        // The short form has no text and no icon, so it shows the empty-list icon with an empty
        // caption.
        this(context, null, null);
    }

    public BackgroundView(Context context, String introduce, Drawable icon) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView);
        introduce1 = new TextView(context);
        introduce1.setTextSize(15);
        introduce1.setGravity(Gravity.CENTER);
        introduce1.setTextColor(getResources().getColor(R.color.gary_text));
        // The 12dp top padding on the text is the gap between the icon and the caption.
        introduce1.setPadding(0, BitmapUtils.dpToPx(context, 12), 0, 0);
        addView(introduce1);
        setIntroduce1(introduce);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            // Type 0 takes the non-1 branch, so the default is the empty-list icon.
            setViewUseType(0);
        }
    }

    public void setIntroduce1(String text) {
        introduce1.setText(text);
    }

    public void setViewUseType(int type) {
        iconView.setImageResource(type == 1 ? R.drawable.empty_picture_icon : R.drawable.empty_list_icon);
    }
}
