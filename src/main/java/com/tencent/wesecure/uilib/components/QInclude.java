/*
 * Inflates a layout into itself at construction. The layout id is taken from the android:tag
 * attribute, written as "@" plus the decimal resource id. An IllegalArgumentException is thrown
 * when no id could be parsed or when children already exist.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.filesafe.UiHelper;

public final class QInclude extends LinearLayout {
    public static final String ATTRBUTE_TYPE_KEY_LAYOUT = "layout";
    private int layoutResource = 0;

    public QInclude(Context context, AttributeSet attr) {
        super(context, attr);

        int count = attr.getAttributeCount();

        for (int i = 0; i < count; i++) {
            String debugText = "QInclude attr: " + i + " " + attr.getAttributeName(i) + " " + attr.getAttributeValue(i);
        }

        String layoutText = attr.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");

        if (layoutText != null && layoutText.startsWith("@")) {
            String debugText = "QInclude layoutText: " + layoutText;

            try {
                layoutResource = Integer.valueOf((String) layoutText.subSequence(1, layoutText.length()));

                debugText = "QInclude mLayoutResource: " + layoutResource;
            } catch (NumberFormatException e) {
                debugText = "QInclude" + e.getMessage();
            }
        }

        addIncludeView();

    }

    /**
     * This can succeed only once: after inflation the child count is nonzero, so calling again
     * after setLayoutResource throws unless the children are removed first.
     */
    public void addIncludeView() {

        if (layoutResource == 0 || this.getChildCount() != 0) {
            throw new IllegalArgumentException(
                    "QInclude must have a valid @layout");
        }

        View view = UiHelper.inflate(layoutResource, this, true);
        String debugText = "QInclude inflate view " + view;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }
}
