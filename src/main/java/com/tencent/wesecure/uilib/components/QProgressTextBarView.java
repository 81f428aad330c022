/*
 * Horizontal layout holding an inflated progress bar with a centered text label placed over it in
 * a FrameLayout. Progress is shown through setProgress, which updates both bar values and records
 * currentProgress. A Handler also moves the bar in steps: MSG_STEP_PROGRESS moves by 2 toward
 * targetProgress with no delay, and MSG_ANIM_PROGRESS moves up by 1 every 2 ms toward
 * animTargetProgress. The handler and the synchronized setters all lock on the view itself. The
 * type picks the text style and the minimum size of the bar area.
 */
package com.tencent.wesecure.uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.TextViewFactory;
import app.filesafe.UiHelper;

public class QProgressTextBarView extends LinearLayout{
	
	private static final String TAG = "QProgressTextBarView";
	private Context mContext;
	
	/**
	 * Read from XML in the app's package namespace; 2 selects the large type, and a missing
	 * attribute gives the normal type.
	 */
	public static final String ATTRBUTE_TYPE_KEY = "progresstype";
	
	public static final int TYPE_PROGRESS_NOMAL = 1;
	public static final int TYPE_PROGRESS_LARGE = 2;
	
	private static final int MSG_STEP_PROGRESS = 1;
    private static final int MSG_ANIM_PROGRESS = 2;
	/**
	 * Starts at 0, which matches neither type, so the first setProgressTexBarType call from
	 * initViews always applies the sizes.
	 */
	private int progressType;
	private int targetProgress;	//the latest progress to show using step animation
    /**
     * Holds the last value given to setProgress, including negative values, which the bar shows as
     * 100.
     */
    private int currentProgress; //the current progress showing atfer run animation
    
    private int animTargetProgress; //the target progress for running animation
    
	private ProgressBar mProgressBar;
	private FrameLayout progressRoot;
	private TextView progressText;
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds this view,
	 * so messages run on that thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Uses the same monitor as the synchronized setters, so a step is never computed while
			// setProgress or setProgressWithAnim is running.
			synchronized (QProgressTextBarView.this) {
				switch (msg.what) {
				case MSG_STEP_PROGRESS:
		            int current = getProgress();
		            if (targetProgress == current) {
		                return;
		            }
		            // Upward steps are capped at the target, for example 50 toward 55 gives 52,
		            // 54, then 55 instead of 56.
		            int newPro = targetProgress > current ? current + 2 : current - 2;
		            if (targetProgress > current) {
		            	 newPro = newPro > targetProgress ? targetProgress : newPro;
		            }
		            newPro = newPro < 0 ? 0 : newPro;
		           
		            setProgress(newPro);
		            // Posts again with no delay and stops only when the current value equals the
		            // target.
		            mHandler.sendEmptyMessage(MSG_STEP_PROGRESS);
					break;
				case MSG_ANIM_PROGRESS:
		            // Each message adds 1 and posts the next one only while still below the
		            // target, for example 40 toward 43 gives 41, 42, 43 over three messages.
		            if (currentProgress < animTargetProgress) {
		            	setProgress(currentProgress + 1);
	                    // the target was not reached, so post the next step after a short delay
	                    mHandler.sendEmptyMessageDelayed(MSG_ANIM_PROGRESS, 2L);
		            }
					break;
				default:
					break;
				}
			}
			
		}
		
	};
	
	public QProgressTextBarView(Context context) {
		super(context);
		this.mContext = context;
		initViews(TYPE_PROGRESS_NOMAL);
	}
	
	/**
	 * @param context
     * @param attrs If the attribute progresstype=2, large type
     * else normal type
     */
	public QProgressTextBarView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		int progressType = attrs.getAttributeIntValue("com.tencent.wesecure" 
				, ATTRBUTE_TYPE_KEY,TYPE_PROGRESS_NOMAL);
		initViews(progressType);
	}
	
	public QProgressTextBarView(Context context, int type) {
		super(context);
		this.mContext = context;
		initViews(type);
	}
	
	/**
	 * Set Progress Integer value 0-100
	 * @param progress
	 */
	public synchronized void setProgress(int progress){
		if (mProgressBar != null) {
			// A negative value fills both primary and secondary progress to 100, while
			// currentProgress still stores the negative value.
			if(progress>=0){
				mProgressBar.setProgress(progress);
				mProgressBar.setSecondaryProgress(progress);				
			}else{
				mProgressBar.setProgress(100);
				mProgressBar.setSecondaryProgress(100);
			}
            currentProgress = progress;
		}
	}
	
	/**
	 * Lower targets are applied at once. Higher ones start the 1-step animation, and removing
	 * pending messages first keeps a single chain running. An equal target does nothing.
	 */
	public synchronized void setProgressWithAnim(int progress) {
        animTargetProgress = progress;
        if (currentProgress > progress) {
            setProgress(progress);
        } else if (currentProgress != progress) {
            mHandler.removeMessages(MSG_ANIM_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSG_ANIM_PROGRESS, 2L);
        }
    }
	
	public int getProgress() {
        return currentProgress;
    }
	
	private void initViews(int type) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		// Inflated through the application context with no root, so the layout params are set
		// here; the layout must contain a view with id progressbar.
		LayoutInflater inflater = LayoutInflater.from(UiHelper.appContext);
		progressRoot = (FrameLayout)inflater.inflate(
				R.layout.layout_progress_text,null);
		mProgressBar = (ProgressBar)progressRoot.findViewById(R.id.progressbar);
		FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(
			    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		if (type == TYPE_PROGRESS_LARGE) {
			progressText = TextViewFactory.getF24WhiteS();
		}else {
			progressText = TextViewFactory.getF22WhiteS();
		}
		progressText.setGravity(Gravity.CENTER);
		// The text fills the FrameLayout over the bar and is centered.
		progressRoot.addView(progressText, para);

		LayoutParams lParam = new LayoutParams(
			    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(progressRoot, lParam);
		
		setProgressTexBarType(type);
	}
	
	/**
	 * Repeating the current type returns early. A type other than the two known ones is stored but
	 * changes no sizes.
	 */
	public void setProgressTexBarType(int type) {
		Log.d(TAG, "type: " + type);
		if (progressType == type) {
			return;
		}
		progressType = type;
		switch (type) {
		case TYPE_PROGRESS_LARGE:
			// Minimum sizes are given in dp and converted to pixels for this view's context.
			int lmimh = BitmapUtils.dpToPx(mContext, 37);
			int lminw = BitmapUtils.dpToPx(mContext, 58.7f);
			progressRoot.setMinimumHeight(lmimh);
			progressRoot.setMinimumWidth(lminw);
			Log.d(TAG, "lmimh: " + lmimh + " lminw: " + lminw);
			break;
		case TYPE_PROGRESS_NOMAL:
			int mimh = BitmapUtils.dpToPx(mContext, 27.3f);
			int minw = BitmapUtils.dpToPx(mContext, 52);
			progressRoot.setMinimumHeight(mimh);
			progressRoot.setMinimumWidth(minw);
			Log.d(TAG, "mimh: " + mimh + " mimw: " + minw);
			break;
		default:
			break;
		}

	}
	
	/**
	 * The drawable is loaded through the application context's resources, not this view's context.
	 */
	public void setProgressDrawable(int resID){
		mProgressBar.setProgressDrawable(UiHelper.appContext.getResources().getDrawable(resID));
	}
	
	public void setProgressTextVisible(int visibility){
		progressText.setVisibility(visibility);
	}
	
	public void setProgressText(String msg){
		progressText.setText(msg);
	}
	
	public void setProgressText(int resID) {
		progressText.setText(UiHelper.getStringById(resID));
	}

}
