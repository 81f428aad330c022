/*
 * Dialog base that removes the window title bar and sets the window background from the null_color
 * color resource.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tencent.wesecure.R;

public class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.null_color);
	}
}
