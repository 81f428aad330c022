package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wesecure.R;

/**
 * A QCompoundButton drawn with radio_selector. Like a radio button, toggling can check it but
 * never uncheck it.
 */
public class QRadioButton extends QCompoundButton {
	
	public QRadioButton(Context context) {
		super(context);
		setBackgroundResource(R.drawable.radio_selector);
	}
	
	public QRadioButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.radio_selector);
	}
	
	/**
     * <p>
     * Checks this button; a checked button is not unchecked by toggling.
     * </p>
     */
	@Override
	public void toggle() {
		if (!isChecked()) {
			super.toggle();
		}
	}

}
