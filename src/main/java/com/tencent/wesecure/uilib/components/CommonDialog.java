/*
 * Builds a centred dialog in one of three forms: an icon with a line of text, or a custom view or
 * text above a QOperationBar built from a list of ActionItem. Constructors inflate the root layout
 * and decide whether an operation bar will be shown. onCreate, run on first display, appends the
 * bar if one exists and is still wanted, otherwise gives the dialog a fixed height, and enables
 * cancel on outside touch. show() displays the dialog only while its DelegateActivity context
 * reports isRunning().
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import java.util.List;

import app.filesafe.ActionItem;
import app.filesafe.BitmapUtils;
import app.filesafe.DelegateActivity;
import app.filesafe.ScreenUtil;
import app.filesafe.UiHelper;

/**
 * 通用弹窗类，支持显示小图标、操作栏按钮和自定义布局
 */
public class CommonDialog extends Dialog{

	private Context mContext;
	/**
	 * ICON_SUCCESS and ICON_FAILED are the only iconType values that getIconDrawable maps to a
	 * drawable.
	 */
	public static final int ICON_SUCCESS = 0;
	public static final int ICON_FAILED = 1;
	private static final int ICON_FAILED_LEGACY = 1;
	
	private LinearLayout rootLayout; // 对话框内容的主布局容器
	private QOperationBar operationBar; // 操作栏列表对象
	private boolean showOperationBar = true;	// 是否显示操作栏
	
	private ImageView logoImage = null;
	private TextView contentText = null;
	
	/**
	 * 构造对象，初始化对话框内容布局，仅显示文字和图标
	 * @param context 上下文
	 * @param content 内容文字
	 * @param iconType 图标类型
	 */
	public CommonDialog( Context context, String content, int iconType )
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.null_color);
		mContext = context;
		rootLayout = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_common_dialog, null);
		
		logoImage = (ImageView) rootLayout.findViewById(R.id.logo_img);
		// This constructor never creates an operationBar, so onCreate always takes the
		// fixed-height branch; a known iconType also shows the icon and clears showOperationBar,
		// while any other value leaves the logo as the layout defines it.
		Drawable iconDrawable = getIconDrawable(iconType);
		if (iconDrawable != null)
		{
			logoImage.setImageDrawable(iconDrawable);
			logoImage.setVisibility(View.VISIBLE);
			showOperationBar = false;
		}
		contentText = (TextView) rootLayout.findViewById(R.id.dialog_content);
		contentText.setText(content);
	}
	
	/**
	 * Uses the simple layout, appends the caller's view directly to the root and hides the title
	 * area, which setTitleAreaVisibility looks up by id inside whichever layout was inflated.
	 */
	public CommonDialog( Context context, List<ActionItem> buttonsList, View content )
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.null_color);
		mContext = context;
		// The bar is created here but only attached in onCreate, so it ends up below any content
		// added to the root before then.
		operationBar = new QOperationBar(mContext,buttonsList, false);
		operationBar.setBackgroundColor(0xffffffff);
		
		rootLayout = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_common_dialog_simple, null);
		
		rootLayout.addView(content);
		
		setTitleAreaVisibility(View.GONE);
	}
	
	/**
	 * @param context
	 * @param buttonsList
	 * @param content
	 */
	public CommonDialog( Context context, List<ActionItem> buttonsList, String content )
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.null_color);
		mContext = context;
		operationBar = new QOperationBar(mContext,buttonsList, false);
		operationBar.setBackgroundColor(0xffffffff);
		
		rootLayout = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_common_dialog, null);
		
		contentText = (TextView) rootLayout.findViewById(R.id.dialog_content);
		contentText.setText(content);
	}
	/**
	 * Returns null for any iconType other than the two constants, which callers treat as no icon.
	 */
	public Drawable getIconDrawable(int iconType)
	{
		Drawable iconDrawable = null;
		if (iconType == ICON_SUCCESS)
		{
			iconDrawable = mContext.getResources().getDrawable(R.drawable.green_nike);
		} else if (iconType == ICON_FAILED)
		{
			iconDrawable = mContext.getResources().getDrawable(R.drawable.yellow_failed);
		}
		return iconDrawable;
	}
	
	public void setTitleAreaVisibility(int visibility)
	{
		LinearLayout titleArea = (LinearLayout) rootLayout.findViewById(R.id.title_area);
		titleArea.setVisibility(visibility);
	}
	/**
	 * 设置点击弹出窗口以外的地方是否关闭弹出窗口()
	 * @param cancel 指定是否关闭
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel)
	{
		super.setCanceledOnTouchOutside(cancel);
	}
	
	/**
	 *  添加内容视图，plain为false时四周留出20dp边距
	 */
	public void setContentView(View contentView, boolean plain)
	{
		// Views are appended to the root, so anything added after onCreate has attached the
		// operation bar lands below it.
		LinearLayout.LayoutParams contentViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (!plain)
		{
			contentViewLP.leftMargin = BitmapUtils.dpToPx(mContext, 20);
			contentViewLP.rightMargin = BitmapUtils.dpToPx(mContext,20);
			contentViewLP.topMargin = BitmapUtils.dpToPx(mContext, 20);
			contentViewLP.bottomMargin = BitmapUtils.dpToPx(mContext, 20);
		}
		rootLayout.addView(contentView,contentViewLP);
	}
	
	/**
	 * Needs a constructor that takes a button list; the icon-and-text constructor leaves
	 * operationBar null.
	 */
	public void setOperationList(List<ActionItem> actions)
	{
		operationBar.setDataModel(actions);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Width is the screen width less dpToPx(48); height starts as FILL_PARENT and is replaced
		// with dpToPx(250) when no bar is attached.
		int dialogWidth = ScreenUtil.screenWidth - BitmapUtils.dpToPx(mContext, 24 * 2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth,LinearLayout.LayoutParams.FILL_PARENT);
		
		lp.width = dialogWidth;
		if (showOperationBar && operationBar != null)
		{
			LinearLayout.LayoutParams operationBarLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// This top margin of 30 is in raw pixels, not passed through dpToPx like the other
			// sizes.
			lp.topMargin = 30;
			rootLayout.addView(operationBar, operationBarLP);
		}else{
			lp.height = BitmapUtils.dpToPx(mContext, 250);
		}
		// Runs on first display, so it overrides any setCanceledOnTouchOutside(false) made
		// earlier.
		setCanceledOnTouchOutside(true);
		super.setContentView(rootLayout,lp);
	}
	
	/**
	 * Clearing showOperationBar changes the layout only if this runs before onCreate; afterwards
	 * an attached bar stays in place.
	 */
	public void updateContent(int iconType, String content)
	{
		TextView contentText = (TextView) rootLayout.findViewById(R.id.dialog_content);
		contentText.setText(content);
		Drawable iconDrawable = getIconDrawable(iconType);
		if (iconDrawable != null)
		{
			ImageView logoImage = (ImageView) rootLayout.findViewById(R.id.logo_img);
			logoImage.setImageDrawable(iconDrawable);
			logoImage.setVisibility(View.VISIBLE);
			showOperationBar = false;
		}
	}
	@Override
	public void show()
	{
		// Outside a DelegateActivity whose isRunning() is true, the call does nothing.
		if (mContext instanceof DelegateActivity && ((DelegateActivity)mContext).isRunning())
			super.show();
	}
	@Override
	public void dismiss()
	{
		// Exceptions from Dialog.dismiss are caught and dropped.
		if(isShowing()){
			try{
				super.dismiss();
			}catch(Exception e)
			{
				
			}
		}
	}
}
