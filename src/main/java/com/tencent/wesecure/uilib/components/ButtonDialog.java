/*
 * Builds an alert-style dialog with an optional icon and title, a message or custom content area,
 * and up to three buttons, all held in one layout inflated in the constructor. Setters fill those
 * views at any time before show(). show() then hides the title and any button whose text is empty,
 * and picks the separator lines from how many buttons remain. It displays the window only when the
 * context is a DelegateActivity whose isRunning() is true. onCreate, run by the platform on first
 * display, sizes the window and attaches the inflated layout.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.DelegateActivity;
import app.filesafe.UiHelper;

public class ButtonDialog extends Dialog
{

	private Context mContext = null;
	private LinearLayout rootLayout = null;
	private LinearLayout titleLayout = null;
	private ImageView titleIcon = null;
	private TextView titleText = null;
	private LinearLayout contentLayout =null;
	private TextView messageText = null;
	private LinearLayout positiveButtonLayout = null;
	private TextView positiveButton = null;
	private LinearLayout negativeButtonLayout = null;
	private TextView negativeButton = null;
	private TextView neutralButton = null;
	// 分隔线
	private View buttonOneLine = null;
	private View buttonTwoLine = null;
	
	/**
	 * Inflates with UiHelper.appContext rather than the passed context and caches every child view
	 * in fields, so all setters work before the dialog is created or shown; mContext is kept for
	 * sizing and for the check in show().
	 */
	public ButtonDialog(Context context)
	{
		super(context);
		// The window feature has to be requested before any content is set; the inflated layout
		// supplies its own title row instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.null_color);
		mContext = context;
		rootLayout = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_dialog, null);
		titleLayout = (LinearLayout) rootLayout.findViewById(R.id.dialog_title_layout);
		titleIcon = (ImageView) rootLayout.findViewById(R.id.dialog_title_icon);
		titleText = (TextView) rootLayout.findViewById(R.id.dialog_title_text);
		contentLayout = (LinearLayout) rootLayout.findViewById(R.id.dialog_content_layout);
		positiveButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.dialog_button_one_layout);
		negativeButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.dialog_button_two_layout);
		positiveButton = (TextView) rootLayout.findViewById(R.id.dialog_button_one);
		buttonOneLine = rootLayout.findViewById(R.id.dialog_button_one_line);
		buttonTwoLine = rootLayout.findViewById(R.id.dialog_button_two_line);
		negativeButton = (TextView) rootLayout.findViewById(R.id.dialog_button_two);
		neutralButton = (TextView) rootLayout.findViewById(R.id.dialog_button_three);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window itself fills the screen and is locked to portrait; the visible card is
		// narrowed by the layout parameters below.
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.height = WindowManager.LayoutParams.FILL_PARENT;
		attr.width = WindowManager.LayoutParams.FILL_PARENT;
		attr.gravity = Gravity.CENTER;
		attr.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
		getWindow().setAttributes(attr);
		
		// The card is centred, and its width is the screen width less dpToPx(30); if that call
		// returns 90, a 1080 px wide screen gives a 990 px card.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UiHelper.screenWidth - BitmapUtils.dpToPx(mContext, 30), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		super.setContentView(rootLayout,lp);
	}
	
	/**
	 * Any id of zero or below hides the icon instead of loading a drawable.
	 */
	public void setIcon(int iconID)
	{
		if (iconID <= 0){
			titleIcon.setVisibility(View.GONE);
		}else{
			titleIcon.setVisibility(View.VISIBLE);
			titleIcon.setImageDrawable(UiHelper.getDrawableById(iconID));
		}
	}
	public void setIcon(Drawable icon)
	{
		if (icon == null){
			titleIcon.setVisibility(View.GONE);
		}else{
			titleIcon.setVisibility(View.VISIBLE);
			titleIcon.setImageDrawable(icon);
		}
	}
	@Override
	public void setTitle(CharSequence title)
	{
		titleText.setText(title);
	}
	@Override
	public void setTitle(int titleId)
	{
		titleText.setText(UiHelper.getStringById(titleId));
	}
	public void setMessage(int messageId)
	{
		setMessage(UiHelper.getStringById(messageId));
	}
	/**
	 * The message TextView is created and appended to contentLayout only on the first call; later
	 * calls just replace its text, so its position relative to views added by setContentView
	 * depends on which was called first.
	 */
	public void setMessage(CharSequence message)
	{
		if(messageText == null)
		{
			messageText = new TextView(mContext);
			messageText.setText(message);
			messageText.setTextColor(0xff000000);
			messageText.setTextSize(15);
			LinearLayout.LayoutParams messageLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			messageLP.gravity = Gravity.CENTER;
			messageLP.leftMargin = BitmapUtils.dpToPx(mContext, 20);
			messageLP.rightMargin = BitmapUtils.dpToPx(mContext, 20);
			messageLP.topMargin = BitmapUtils.dpToPx(mContext, 20);
			messageLP.bottomMargin = BitmapUtils.dpToPx(mContext, 20);
			contentLayout.addView(messageText, messageLP);
		}
		messageText.setText(message);
	}
	public void setPositiveButton(int strID, View.OnClickListener listener)
	{
		setPositiveButton(UiHelper.getStringById(strID), listener);
	}
	/**
	 * Makes the button row visible at once; show() hides it again if the text is null or empty, so
	 * an empty label removes the button.
	 */
	public void setPositiveButton(String str, View.OnClickListener listener)
	{
		positiveButtonLayout.setVisibility(View.VISIBLE);
		positiveButton.setText(str);
		positiveButton.setOnClickListener(listener);
	}
	public void setNegativeButtonRes(int strId, View.OnClickListener listener)
	{
		setNegativeButton(UiHelper.getStringById(strId), listener);
	}
	public void setNegativeButton(String str, View.OnClickListener listener)
	{
		negativeButtonLayout.setVisibility(View.VISIBLE);
		negativeButton.setText(str);
		negativeButton.setOnClickListener(listener);
	}
	public void setNeutralButtonRes(int strId, View.OnClickListener listener)
	{
		setNeutralButton(UiHelper.getStringById(strId), listener);
	}
	/**
	 * Unlike the other two, the neutral button has no wrapping layout, so the TextView's own
	 * visibility is toggled.
	 */
	public void setNeutralButton(String str, View.OnClickListener listener)
	{
		neutralButton.setVisibility(View.VISIBLE);
		neutralButton.setText(str);
		neutralButton.setOnClickListener(listener);
	}
	
	
	/**
	 * ListViews are added edge to edge, while any other view gets dpToPx(20) margins on all sides;
	 * each call appends another child rather than replacing earlier content.
	 */
	@Override
	public void setContentView(View contentView)
	{
		if(contentView instanceof ListView){
			LinearLayout.LayoutParams contentViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(contentView,contentViewLP);
		}else{
			LinearLayout.LayoutParams contentViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentViewLP.leftMargin = BitmapUtils.dpToPx(mContext, 20);
			contentViewLP.rightMargin = BitmapUtils.dpToPx(mContext,20);
			contentViewLP.topMargin = BitmapUtils.dpToPx(mContext, 20);
			contentViewLP.bottomMargin = BitmapUtils.dpToPx(mContext, 20);
			contentLayout.addView(contentView, contentViewLP);
		}
	}
	public void setContentView(View contentView, LinearLayout.LayoutParams contentViewLP)
	{
		contentLayout.addView(contentView, contentViewLP);
	}
	
	
	@Override
	public void show()
	{
		// Counts buttons with non-empty text; layouts of empty ones are set GONE here and not made
		// visible again by this method.
		int buttonCount = 0;
		// Without a title the title row is hidden and the content area switches to the background
		// drawable meant for the no-title case.
		if (titleText.getText() == null || titleText.getText().equals(""))
		{
			titleLayout.setVisibility(View.GONE);
			contentLayout.setBackgroundResource(R.drawable.popup_title_or_content_bg_default);
		}else{
			titleLayout.setVisibility(View.VISIBLE);
			contentLayout.setBackgroundResource(R.drawable.popup_content_bg_default);
		}
		if (positiveButton.getText() == null || positiveButton.getText().equals(""))
		{
			positiveButtonLayout.setVisibility(View.GONE);
		}else{
			buttonCount++;
		}
		if (negativeButton.getText() == null || negativeButton.getText().equals(""))
		{
			negativeButtonLayout.setVisibility(View.GONE);
		}else{
			buttonCount++;
		}
		if (neutralButton.getText() == null || neutralButton.getText().equals(""))
		{
			neutralButton.setVisibility(View.GONE);
		}else{
			buttonCount++;
		}
		// Separators follow the count: none for zero or one button; for two, line one if the
		// positive button is among them (positive+negative or positive+neutral), otherwise line
		// two (negative+neutral); both for three.
		if (buttonCount == 0 || buttonCount == 1)
		{
			buttonOneLine.setVisibility(View.GONE);
			buttonTwoLine.setVisibility(View.GONE);
		}else if (buttonCount == 2)
		{
			if (positiveButtonLayout.getVisibility() == View.VISIBLE)
			{
				buttonOneLine.setVisibility(View.VISIBLE);
				buttonTwoLine.setVisibility(View.GONE);
			}else if (negativeButtonLayout.getVisibility() == View.VISIBLE)
			{
				buttonOneLine.setVisibility(View.GONE);
				buttonTwoLine.setVisibility(View.VISIBLE);
			}
		}else if (buttonCount == 3){
			buttonOneLine.setVisibility(View.VISIBLE);
			buttonTwoLine.setVisibility(View.VISIBLE);
		}
		
		// When this check fails nothing is displayed and no error is raised, although the
		// visibility changes above still take effect.
		if (mContext instanceof DelegateActivity && ((DelegateActivity)mContext).isRunning())
		{
			super.show();
		}
	}
	@Override
	public void dismiss()
	{
		// Dismisses only a showing dialog, and drops any exception thrown by Dialog.dismiss.
		if(isShowing()){
			try{
				super.dismiss();
			}catch(Exception e)
			{
				
			}
		}
		
	}
	
}
