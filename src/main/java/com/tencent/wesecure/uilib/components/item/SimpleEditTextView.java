/*
 * Single-line text field used as a list row; each updateView call copies the bound ListItem2's
 * enabled flag onto the field.
 */
package com.tencent.wesecure.uilib.components.item;

import android.content.Context;
import android.widget.EditText;

import app.filesafe.ListItem2;

/**
 * Single-line input row; it follows the model's enabled flag.
 */
public class SimpleEditTextView extends EditText implements ItemView2 {
    public SimpleEditTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    @Override
    public void updateView(ListItem2 item) {
        setEnabled(item.isEnabled2());
    }
}
