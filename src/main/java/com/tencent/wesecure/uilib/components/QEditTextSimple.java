/*
 * EditText that applies a fixed input background, text colour and 16sp text size in both
 * constructors.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.wesecure.R;

public class QEditTextSimple extends EditText {

    public QEditTextSimple(Context context, AttributeSet attr) {
        super(context, attr);
        this.setBackgroundResource(R.drawable.feedback_input_bg);
        this.setTextColor(context.getResources().getColor(R.color.gary_text));
        // The float setTextSize overload treats the value as scaled pixels.
        this.setTextSize(16);
    }

    public QEditTextSimple(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.feedback_input_bg);
        this.setTextColor(context.getResources().getColor(R.color.gary_text));
        this.setTextSize(16);
    }
}
