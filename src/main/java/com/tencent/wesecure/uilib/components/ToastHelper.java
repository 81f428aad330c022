/*
 * Static helpers that show toasts in the app's style. For text toasts, a custom background, fixed
 * padding and a text appearance are applied to the framework's own toast view; for view toasts, a
 * caller-supplied view gets the same background and padding. Every public method posts its work to
 * the main looper of the given context, so callers may be on any thread, and each posted runnable
 * locks on the class while it builds and shows the toast. Text comes either from a string resource
 * or from a literal string, with -1 as the id marking the literal case.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.UiHelper;

/**
 * Declared abstract and holds only static members and constants.
 */
public abstract class ToastHelper {
    
	private static final String TAG = "QToast";
	
    /**
     * Padding in dp, converted per context at display time: 9dp top and bottom, and 16dp left and
     * right.
     */
    private static final float PADDING_VERTICAL_DP = 9.0f;
    private static final float PADDING_HORIZONTAL_DP = 16.0f;
    
    private static void showToast(final Context context, final int strID, final String content, final int duration, 
    		final boolean interceptControl) {
    	
    	// A handler on the context's main looper lets this method be called from background
    	// threads; the toast is created and shown later on the main thread.
    	Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ToastHelper.class) {
                    try {
                        Toast toast = null;
            			// An id of -1 selects the literal content; any other value is looked up
            			// through UiHelper. Passing -1 to a resource helper therefore takes the
            			// literal branch with null content.
            			if(strID == -1){
            				toast = Toast.makeText(context, content, duration);
            			}else{
            				toast = Toast.makeText(context, UiHelper.getStringById(strID), duration);
            			}
                        
                        if (toast != null) {
                            View v = toast.getView();
                            // Restyles the framework's toast view, assuming it is a ViewGroup
                            // whose first child is a TextView. Text toasts have no view from
                            // Android 11 on; they are shown as the system draws them.
                            if (v == null) {
                                toast.show();
                                return;
                            }
                            // Background and padding go on the framework view before its first
                            // child is given the f24_03 text appearance.
                            v.setBackgroundResource(R.drawable.popup_toast_bg);
                            
                            // Bottom reuses the top value and right reuses left, so the padding is
                            // symmetric on each axis.
                            int top =  BitmapUtils.dpToPx(context, PADDING_VERTICAL_DP) ;
                            int left = BitmapUtils.dpToPx(context, PADDING_HORIZONTAL_DP) ;
                            int bottom = top;
                            int right = left;
                            
                            v.setPadding(left, top, right, bottom);
                            ((TextView) ((ViewGroup) v).getChildAt(0)).setTextAppearance(context,R.style.f24_03);
                            toast.setView(v);
                            toast.show();
                        }
                    } catch (Exception e) {
                        // A failure anywhere in building or restyling, such as a view that is not
                        // a ViewGroup, ends up here, and the toast is then not shown.
                        String msg = "toast.show: " + e.getMessage();
                    }
                }
            }
        });
        
    }
    
    /**
     * Same flow as showToast, with a gravity and offsets applied on both the plain path and the
     * restyled path.
     */
    private static void showToastWithGravity(final Context context, final int strID, final String content, final int duration,
    		final boolean interceptControl, final int gravity, final int xOffset, final int yOffset) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ToastHelper.class) {
                    try {
                    	Toast toast = null;
                    	if(strID == -1){
                    		toast = Toast.makeText(context, content, duration);
                    	}else{
                    		toast = Toast.makeText(context, UiHelper.getStringById(strID), duration);
                    	}
                    	
                        if (toast != null) {
                            View v = toast.getView();
                            if (v == null) {
                                // Gravity is applied even when the framework view is missing,
                                // before the plain show.
                                toast.setGravity(gravity, xOffset, yOffset);
                                toast.show();
                                return;
                            }
                            v.setBackgroundResource(R.drawable.popup_toast_bg);
                            
                            int top =  BitmapUtils.dpToPx(context, PADDING_VERTICAL_DP) ;
                            int left = BitmapUtils.dpToPx(context, PADDING_HORIZONTAL_DP) ;
                            int bottom = top;
                            int right = left;
                            
                            v.setPadding(left, top, right, bottom);
                            ((TextView) ((ViewGroup) v).getChildAt(0)).setTextAppearance(context,R.style.f24_03);
                            toast.setView(v);
                            toast.setGravity(gravity, xOffset, yOffset);
                            toast.show();
                        }
                    } catch (Exception e) {
                        String msg = "toast.show: " + e.getMessage();
                    }
                }
            }
        });

    }
    
    /**
     * 显示短Toast
     * @param context   
     * @param strID 显示的内容
     */
    public static void showShortResToast(final Context context, final int strID) {
        // Passes null content, since the resource path never reads it.
        showToast(context, strID, null, Toast.LENGTH_SHORT, false);
    }
    
    /**
     * 显示短Toast
     */
    public static void showShortTextToast(final Context context, final String content) {
        // The -1 id routes showToast to the literal content branch.
        showToast(context, -1, content, Toast.LENGTH_SHORT, false);
    }
    
    /**
     * 显示长Toast
     */
    public static void showLongResToast(final Context context, final int strID) {
        showToast(context, strID, null, Toast.LENGTH_LONG, false);
    }
    
    /**
     * 显示长Toast
     */
    public static void showLongTextToast(final Context context, final String content) {
        showToast(context, -1, content, Toast.LENGTH_LONG, false);
    }
    
    /**
     * 显示可自定义位置的Toast
     * @param context
     * @param content
     * @param gravity android.view.Gravity
     * @param xOffset x偏移
     * @param yOffset y偏移
     */
    public static void showGravityTextToast(final Context context, final String content, int gravity, int xOffset, int yOffset) {
        // Always uses the long duration, and the -1 id makes the content string the one displayed.
        showToastWithGravity(context, -1, content, Toast.LENGTH_LONG, false, gravity, xOffset, yOffset);
    }
    
    /**
     * 显示短Toast
     * @param context   
     * @param strID 显示的内容
     */
    public static void showResToastCancelable(final Context context, final int strID, boolean interceptControl) {
        showToast(context, strID, null, Toast.LENGTH_SHORT, interceptControl);
    }
    
    /**
     * 显示短Toast
     * @param context   
     * @param content 显示的内容
     */
    public static void showTextToastCancelable(final Context context, final String content, boolean interceptControl) {
        showToast(context, -1, content, Toast.LENGTH_SHORT, interceptControl);
    }
    
    /**
     * 显示长Toast
     * @param context   
     * @param strID 显示的内容
     */
    public static void showLongResToastCancelable(final Context context, final int strID, boolean interceptControl) {
        showToast(context, strID, null, Toast.LENGTH_LONG, interceptControl);
    }
    
    /**
     * 显示长Toast
     * @param context   
     * @param content 显示的内容
     */
    public static void showLongTextToastCancelable(final Context context, final String content, boolean interceptControl) {
        showToast(context, -1, content, Toast.LENGTH_LONG, interceptControl);
    }
    
    /**
     * 显示自定义的Toast
     * @param context
     * @param contentView
     */
    public static void showViewToast(final Context context, final View contentView) {
		// A fresh Toast hosts the caller's view. The view gets the shared background and padding
		// directly, replacing any background it had, and is shown with the long duration.
		Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ToastHelper.class) {
                    Toast toast = new Toast(context);
                    contentView.setBackgroundResource(R.drawable.popup_toast_bg);
                    
                    int top =  BitmapUtils.dpToPx(context, PADDING_VERTICAL_DP) ;
                    int left = BitmapUtils.dpToPx(context, PADDING_HORIZONTAL_DP) ;
                    int bottom = top;
                    int right = left;
                    
                    contentView.setPadding(left, top, right, bottom);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(contentView);
                    toast.show();
                }
            }
        });
    }
    
    /**
     * 显示自定义的Toast
     * @param context
     * @param contentView
     */
    public static void showLongViewToast(final Context context, final View contentView) {
		// Same steps as showViewToast, but with the short duration set below.
		Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ToastHelper.class) {
                    Toast toast = new Toast(context);
                    contentView.setBackgroundResource(R.drawable.popup_toast_bg);
                    
                    int top =  BitmapUtils.dpToPx(context, PADDING_VERTICAL_DP) ;
                    int left = BitmapUtils.dpToPx(context, PADDING_HORIZONTAL_DP) ;
                    int bottom = top;
                    int right = left;
                    
                    contentView.setPadding(left, top, right, bottom);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(contentView);
                    toast.show();
                }
            }
        });
    }
    
}
