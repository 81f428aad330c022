/*
 * Static helpers that show toasts only when DebugConfig.isDebug held at class load. Every method
 * posts its work to the main looper of the given context, so it can be called from any thread.
 * Text and resource variants go through showToastInternal, the positioned variant through
 * showGravityToastInternal, and the view variants show a caller-supplied view. Platform toasts are
 * restyled with a white background, black text and fixed padding.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.DebugConfig;
import app.filesafe.UiHelper;

public abstract class ToastUtil
{
	private static final String TAG = "QDebugToast";
	private static final float TOAST_PADDING_V_DP = 9;
	private static final float TOAST_PADDING_H_DP = 16;
	/**
	 * Read once when the class initialises; every public method returns at once while it is false.
	 */
	private static boolean showToasts = DebugConfig.isDebug;
	private static void showToastInternal(final Context context, final int resId, final String text, final int duration, final boolean flag)
	{
		if (!showToasts)
			return ;
		// A new Handler is made per call on the context's main looper; the toast is built and
		// shown when the posted Runnable runs there, not before this method returns.
		Handler handler = new Handler(context.getMainLooper());
		handler.post( new Runnable(){

			@Override
			public void run() {
				synchronized (ToastHelper.class)
				{
					Toast toast;
					// A resId of -1 means use the text argument; every text method passes -1.
					if (resId == -1)
					{
						toast = Toast.makeText(context, text, duration);
					}else{
						toast = Toast.makeText(context, UiHelper.getStringById(resId), duration);
					}
					
					View toastView = toast.getView();
					// When getView returns null the toast is shown without the custom styling.
					if (toastView == null) { toast.show(); return; }
					toastView.setBackgroundColor(0xFFFFFFFF);
					// Padding is dpToPx(16) on the left and right and dpToPx(9) on top and bottom.
					int vPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_V_DP);
					int hPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_H_DP);
					toastView.setPadding(hPadding, vPadding, hPadding, vPadding);
					// Expects the default toast view to be a ViewGroup whose first child is the
					// TextView; otherwise the cast throws, the exception is caught, and the text
					// colour is left unchanged.
					try
					{
						TextView tv = (TextView)
						((ViewGroup)toastView).getChildAt(0);
						tv.setTextColor(Color.BLACK);
					}catch(Exception e)
					{

					}
					toast.setView(toastView);
					toast.show();
				}
			}

		});
	}
	private static void showGravityToastInternal(final Context context, final int resId, final String text, final int duration, final boolean flag, final int gravity, final int xOffset, final int yOffset)
	{
		if (!showToasts)
			return ;
		Handler handler = new Handler(context.getMainLooper());
		handler.post( new Runnable(){

			@Override
			public void run() {
				synchronized (ToastHelper.class)
				{
					Toast toast;
					if (resId == -1)
					{
						toast = Toast.makeText(context, text, duration);
					}else{
						toast = Toast.makeText(context, UiHelper.getStringById(resId), duration);
					}
					
					View toastView = toast.getView();
					// Gravity and offsets are applied on both paths, including the unstyled one.
					if (toastView == null) { toast.setGravity(gravity, xOffset, yOffset); toast.show(); return; }
					toastView.setBackgroundColor(0xFFFFFFFF);
					int vPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_V_DP);
					int hPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_H_DP);
					toastView.setPadding(hPadding, vPadding, hPadding, vPadding);
					try
					{
						TextView tv = (TextView)
						((ViewGroup)toastView).getChildAt(0);
						tv.setTextColor(Color.BLACK);
					}catch(Exception e)
					{

					}
					toast.setView(toastView);
					toast.setGravity(gravity, xOffset, yOffset);
					toast.show();
				}
			}

		});
	}
	public static void showShortResource(Context context, int resId)
	{
		showToastInternal(context, resId, null, Toast.LENGTH_SHORT, false);
	}
	public static void showShortText(Context context, String msg){
		showToastInternal(context, -1, msg, Toast.LENGTH_SHORT, false);
	}
	public static void showLongResource(Context context, int resId)
	{
		showToastInternal(context, resId, null, Toast.LENGTH_LONG, false);
	}
	public static void showLongText(Context context, String msg){
		showToastInternal(context, -1, msg, Toast.LENGTH_LONG, false);
	}
	/**
	 * Always uses the long duration.
	 */
	public static void showGravityToast( Context context, String msg, int gravity, int xOffset, int yOffset)
	{
		showGravityToastInternal(context, -1, msg, Toast.LENGTH_LONG, false, gravity, xOffset, yOffset);
	}
	public static void showShortResWithFlag(Context context, int resId, boolean forceDisplay){
		showToastInternal(context, resId, null, Toast.LENGTH_SHORT, forceDisplay);
	}
	
	public static void showShortTextWithFlag(Context context, String msg, boolean forceDisplay){
		showToastInternal(context, -1, msg, Toast.LENGTH_SHORT, forceDisplay);
	}
	
	public static void showLongResWithFlag(Context context, int resId, boolean forceDisplay){
		showToastInternal(context, resId, null, Toast.LENGTH_LONG, forceDisplay);
	}

	public static void showLongTextWithFlag(Context context, String msg, boolean forceDisplay){
		showToastInternal(context, -1, msg, Toast.LENGTH_LONG, forceDisplay);
	}
	
	/**
	 * The caller's own view receives the popup background and padding, so this call changes it;
	 * showViewToast does the same with the short duration.
	 */
	public static void showViewToastLong(final Context context, final View view)
	{
		if (!showToasts)
			return ;
		Handler handler = new Handler(context.getMainLooper());
		handler.post( new Runnable(){

			@Override
			public void run() {
				synchronized (ToastHelper.class)
				{
					Toast toast = new Toast(context);
					view.setBackgroundResource(R.drawable.popup_toast_bg);
					int vPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_V_DP);
					int hPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_H_DP);
					view.setPadding(hPadding, vPadding, hPadding, vPadding);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(view);
					toast.show();
				}
			}

		});
	}
	public static void showViewToast(final Context context, final View view)
	{
		if (!showToasts)
			return ;
		Handler handler = new Handler(context.getMainLooper());
		handler.post( new Runnable(){

			@Override
			public void run() {
				synchronized (ToastHelper.class)
				{
					Toast toast = new Toast(context);
					view.setBackgroundResource(R.drawable.popup_toast_bg);
					int vPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_V_DP);
					int hPadding = BitmapUtils.dpToPx(context, TOAST_PADDING_H_DP);
					view.setPadding(hPadding, vPadding, hPadding, vPadding);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();
				}
			}

		});
	}
}
