/*
 * QCompoundButton that sets the switchbox_selector drawable as its background in both the code and
 * XML constructors.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wesecure.R;

public class QSwitchCheckBox extends QCompoundButton {

	public QSwitchCheckBox(Context context) {
		super(context);
		setBackgroundResource(R.drawable.switchbox_selector);
	}
	
	public QSwitchCheckBox(Context context,AttributeSet attrs) {
		super(context,attrs);
		setBackgroundResource(R.drawable.switchbox_selector);
	}

}
