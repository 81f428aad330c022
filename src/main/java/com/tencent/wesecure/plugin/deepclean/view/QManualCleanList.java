/*
 * A list view that, from either constructor, gets a 1-pixel divider and a white background.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.wesecure.uilib.components.list.QListView;

public class QManualCleanList extends QListView{
	
	public QManualCleanList(Context context) {
		super(context);
		initView();
	}
	
	
	public QManualCleanList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
    	setDividerHeight(1);
    	setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
    }
}
