/*
 * QCompoundButton that sets the radio_btn_selector drawable as its background in both the code and
 * XML constructors.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wesecure.R;

public class QRadioBtn extends QCompoundButton {

	public QRadioBtn(Context context) {
		super(context);
		setBackgroundResource(R.drawable.radio_btn_selector);
	}
	
	public QRadioBtn(Context context,AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.radio_btn_selector);
	}

}
