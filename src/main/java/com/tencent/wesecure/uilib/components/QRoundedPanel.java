/*
 * Vertical LinearLayout filled from a list of views. setViewList appends to the existing children
 * without removing any, so call clear first to replace them.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class QRoundedPanel extends LinearLayout {

	public QRoundedPanel(Context context) {
		super(context);
		initOrientation();
	}
	
	public QRoundedPanel(Context context,AttributeSet attrs) {
		super(context,attrs);
		initOrientation();
	}
	
	private void initOrientation(){
		setOrientation(VERTICAL);
	}
	
	public void setViewList(List<View> viewList){
		if(viewList.size()>0){
			for(View v:viewList){
				addView(v);
			}
		}
	}
	
	public void clear(){
		removeAllViews();
	}

}
