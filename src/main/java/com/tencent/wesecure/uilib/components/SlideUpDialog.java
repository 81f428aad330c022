/*
 * Presents a full-screen, bottom-aligned dialog whose content slides up when shown and down before
 * it is dismissed. The constructors build a focusable backdrop layout and fill it with the view
 * from createContentView, which subclasses provide. showWithAnimation shows the window and then
 * posts MSG_SHOW to animHandler; dismissWithAnimation posts MSG_HIDE, whose animation calls
 * dismiss() when it ends. A tap on the backdrop and the Home or Back key all go through the
 * animated dismiss.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.server.base.QQSecureApplication;

public class SlideUpDialog extends Dialog implements View.OnKeyListener
{

	protected Context mContext;
	protected Handler mHandler;
	private LinearLayout contentLayout;
	private View contentView;
	private static final int MSG_SHOW = 101; // 显示弹出框
	private static final int MSG_HIDE = 102; // 隐藏弹出框
	protected int position = 0;
	
	public SlideUpDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initLayout();
	}

	/**
	 * mHandler and position are set before initLayout, so an overriding createContentView can read
	 * them; subclass fields are not yet initialised when it runs, since it is called from the
	 * constructor.
	 */
	public SlideUpDialog(Context context, Handler handler, int option)
	{
		super(context);
		mContext = context;
		mHandler = handler;
		position = option;
		initLayout();
	}
	
	private void initLayout()
	{
		contentLayout = new LinearLayout(mContext);
		// Focus in touch mode lets the backdrop receive the key events handled in onKey.
		contentLayout.setFocusable(true); // 可聚焦
		contentLayout.setFocusableInTouchMode(true); // 设置可触屏
		
		contentLayout.setOnKeyListener(this);
		// 设置点击动画层时，对话框消失
		contentLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissWithAnimation();
			}
		});

		// 设置通用属性
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(QQSecureApplication.getContext().getResources().getDrawable(R.color.null_color));
		setContentView(contentLayout);
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT); // 设置全窗口
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM); // 对话框在底部
		window.setWindowAnimations(-1); // 不使用系统窗口动画，由内容视图自行做动画
		
		// 添加对话框内容
		contentView = createContentView();
		attachContent(contentView);
	}
	
	// 创建对话框内容的布局，可覆盖此方法实现自定义布局
	public View createContentView()
	{
		// attachContent passes this result straight to addView, so a subclass has to return a
		// view.
		return null;
	}
	
	// 设置对话框内容
	public void attachContent(View view)
	{
		// Each call appends another child, full width, wrapping its height and aligned to the
		// bottom.
		LinearLayout.LayoutParams contentViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentViewLP.gravity = Gravity.BOTTOM;
		contentLayout.addView(view, contentViewLP);
	}
	
	
	/**
	 * 以动画的形式弹出对话框
	 */
	public void showWithAnimation()
	{
		if (!isShowing())
		{
			show();
			animHandler.sendEmptyMessage(MSG_SHOW);
		}
	}
	
	/**
	 * 以动画的形式消失对话框
	 */
	public void dismissWithAnimation()
	{
		if (isShowing())
		{
			animHandler.sendEmptyMessage(MSG_HIDE);
		}
	}
	
	/**
	 * Created as a field initialiser, it binds to the looper of the thread constructing the
	 * dialog; the animations run as messages, so they start after show() has returned.
	 */
	private Handler animHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Height is read when the message runs; e.g. 600 px of content slides from 600 px
			// below its place up to 0 over 300 ms. If the view has not been laid out yet the
			// height is 0 and the slide covers no distance.
			int contentY = contentView.getHeight();
			
			switch (msg.what)
			{
				case MSG_SHOW:
					TranslateAnimation animationIn = new TranslateAnimation(0, 0, contentY, 0); // 垂直移动
					animationIn.setInterpolator(new DecelerateInterpolator()); // 使用减速插值器
					animationIn.setFillAfter(true);
					animationIn.setDuration(300); // 300ms
					contentView.startAnimation(animationIn);
					break;
				
				case MSG_HIDE:
					TranslateAnimation animationOut = new TranslateAnimation(0, 0, 0, contentY);
					animationOut.setInterpolator(new AccelerateInterpolator()); // 使用加速插值器
					// Fill-after keeps the content off-screen until onAnimationEnd dismisses the
					// window.
					animationOut.setFillAfter(true);
					animationOut.setDuration(300);
					animationOut.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							dismiss();
						}
					});
					contentView.startAnimation(animationOut);
					break;
			}
		}
	};

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean processed = false; // 是否本类已经处理
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			dismissWithAnimation();
			processed = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Only ACTION_UP triggers the dismiss and is consumed; the matching down event returns
			// false.
			int toastAction = event.getAction();
			if (toastAction == KeyEvent.ACTION_UP)
			{
				dismissWithAnimation();
				processed = true;
			}
		}
		return processed;
	}
}
