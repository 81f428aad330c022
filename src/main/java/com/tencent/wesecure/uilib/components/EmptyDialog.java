/*
 * Shows a blank centred card, styled by R.style.dialog, into which callers place views through
 * addContentView. The layout is inflated in the constructor and attached in onCreate with a width
 * of the screen less dpToPx(30). Display is skipped unless the context is a DelegateActivity
 * reporting isRunning(), and dismiss drops exceptions.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.DelegateActivity;
import app.filesafe.UiHelper;

public class EmptyDialog extends Dialog
{

	private Context mContext = null;
	private LinearLayout rootLayout = null;
	public EmptyDialog(Context context)
	{
		super(context, R.style.dialog);
		mContext = context;
		rootLayout = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_empty_dialog, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.height = WindowManager.LayoutParams.FILL_PARENT;
		attr.width = WindowManager.LayoutParams.FILL_PARENT;
		attr.gravity = Gravity.CENTER;
		attr.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
		getWindow().setAttributes(attr);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UiHelper.screenWidth - BitmapUtils.dpToPx(mContext, 30), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		super.setContentView(rootLayout,lp);
	}
	
	
	/**
	 * Adds into the card instead of the window, so the given params apply inside rootLayout; it
	 * works before show() because rootLayout exists from the constructor.
	 */
	@Override
	public void addContentView(View contentView, ViewGroup.LayoutParams params)
	{
		rootLayout.addView(contentView, params);
	}
	
	
	@Override
	public void show()
	{
		if (mContext instanceof DelegateActivity && ((DelegateActivity)mContext).isRunning())
		{
			super.show();
		}
	}
	@Override
	public void dismiss()
	{
		if(isShowing()){
			try{
				super.dismiss();
			}catch(Exception e)
			{
				
			}
		}
		
	}
}
