/*
 * Lays out a row or column of QButtons, one per ActionItem. setDataModel rebuilds every button.
 * Items and buttons stay aligned by index, which both notifyDataChanged and getButton rely on.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActionItem;
import app.filesafe.BitmapUtils;

/**
 * A bar of QButtons, one per ActionItem, sharing the width equally (or stacked when vertical).
 * notifyDataChanged re-applies the items to their buttons after the caller changed them.
 */
public class QOperationBar extends LinearLayout {
    private final boolean vertical;
    private List<ActionItem> items = new ArrayList<ActionItem>();
    private final List<QButton> buttons = new ArrayList<QButton>();

    public QOperationBar(Context context, List<ActionItem> items, boolean vertical) {
        super(context);
        this.vertical = vertical;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = BitmapUtils.dpToPx(context, 8);
        setPadding(pad, pad, pad, pad);
        setDataModel(items);
    }

    public void setDataModel(List<ActionItem> items) {
        // A null list becomes empty, giving a bar with no buttons.
        this.items = items != null ? items : new ArrayList<ActionItem>();
        removeAllViews();
        buttons.clear();
        int gap = BitmapUtils.dpToPx(getContext(), 4);
        for (ActionItem item : this.items) {
            QButton button = new QButton(getContext(), item);
            LayoutParams lp = vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(gap, gap, gap, gap);
            addView(button, lp);
            buttons.add(button);
        }
    }

    public void notifyDataChanged() {
        for (int i = 0; i < buttons.size(); i++) {
            // Goes by index over the buttons built last, so the items list must keep its size and
            // order; added or removed items need setDataModel.
            buttons.get(i).setModel(items.get(i));
        }
    }

    public QButton getButton(ActionItem item) {
        // indexOf compares with equals, so an equal item finds the first matching button; an item
        // not in the list gives null.
        int index = items.indexOf(item);
        return index >= 0 ? buttons.get(index) : null;
    }
}
