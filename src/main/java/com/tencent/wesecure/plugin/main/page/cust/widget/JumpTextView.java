/*
 * A TextView that shows queued size increases as a "+size" label that rises and grows. jump(long,
 * listener) queues a difference and starts a run when none is active. jump(listener) takes the
 * head of the queue, resets the view's style and position, and hands a Runnable to the plugin's
 * task runner. That task posts one frame every 60 ms to a main-looper Handler, which applies the
 * margin and text size to the view. At the end the task posts a hide message. The volatile jumping
 * flag is what separates runs.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.UpdatePlugin;
import app.filesafe.SizeFormatter;

public class JumpTextView extends TextView{

	private final String TAG = "JumpTextView";
	
	
	/**
	 * One animation step: the layout params to update, the top margin to give them, and the text
	 * size in sp.
	 */
	private class JumpFrame{
		ViewGroup.MarginLayoutParams layoutParams;
		int topMargin;
		float textSize;
	}
	
	private final int baseOffset = 0;
	private final float baseTextSize = 12;
	private Handler mHandler;
	/**
	 * -1 means not yet captured. The first applyJumpStyle records the layout's top margin, and
	 * every later run starts from that value again.
	 */
	private int originalTopMargin = -1;
	
	private final int stepSize = 1;
	
	private List<Long> pendingSizes = new ArrayList<Long>();
	/**
	 * Set on the caller's thread and cleared on the task runner's thread, hence volatile.
	 */
	private volatile boolean jumping = false;
	
	
	
	public JumpTextView(Context context) {
		super(context);
		// Bound to the main looper so that view changes run on the UI thread. what 0 applies a
		// JumpFrame and what 1 hides the view.
		mHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					JumpTextView.this.setVisibility(View.VISIBLE);
					((JumpFrame)msg.obj).layoutParams.setMargins(((JumpFrame)msg.obj).layoutParams.leftMargin, ((JumpFrame)msg.obj).topMargin, 0, 0);
					JumpTextView.this.setLayoutParams(((JumpFrame)msg.obj).layoutParams);
					JumpTextView.this.setTextSize(((JumpFrame)msg.obj).textSize);
					// A frame whose top margin is zero or less leaves the view hidden.
					if(((JumpFrame)msg.obj).layoutParams.topMargin <= 0)
						JumpTextView.this.setVisibility(View.INVISIBLE);
					break;
				case 1:
					//hide
					JumpTextView.this.setVisibility(View.INVISIBLE);
					
					Bundle data = msg.getData();
					if (null != data)
					{
						long progress = data.getLong("SIZE");
						if (null != msg.obj) {
							Object listener = msg.obj;
						}
					}
				}
			};
		};
	}

	public JumpTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					JumpTextView.this.setVisibility(View.VISIBLE);
					((JumpFrame)msg.obj).layoutParams.setMargins(((JumpFrame)msg.obj).layoutParams.leftMargin, ((JumpFrame)msg.obj).topMargin, 0, 0);
					JumpTextView.this.setLayoutParams(((JumpFrame)msg.obj).layoutParams);
					JumpTextView.this.setTextSize(((JumpFrame)msg.obj).textSize);
					if(((JumpFrame)msg.obj).layoutParams.topMargin <= 0)
						JumpTextView.this.setVisibility(View.INVISIBLE);
					break;
				case 1:
					//hide
					JumpTextView.this.setVisibility(View.INVISIBLE);
					
					Bundle data = msg.getData();
					if (null != data)
					{
						long progress = data.getLong("SIZE");
						if (null != msg.obj) {
							Object listener = msg.obj;
						}
					}
				}
			};
		};
	}

	private void applyJumpStyle()
	{
		// Each run starts from 12sp, the fixed green, and the captured top margin. The layout
		// params must be MarginLayoutParams.
		setTextSize(baseTextSize);
		setTextColor(Color.rgb(111, 255, 32));
		
		final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
		if(originalTopMargin == -1)
			originalTopMargin = layoutParams.topMargin;
		layoutParams.setMargins(
				layoutParams.leftMargin,  originalTopMargin
				,0 ,0);
		setLayoutParams(layoutParams);
		
	}
	
	public void jump(long sizeDifference, JumpListener listener)
	{
		pendingSizes.add(sizeDifference);
		if(!jumping)
			jump(listener);
	}
	
	public void jump(final JumpListener listener)
	{
		// An empty queue or a zero head ends the call without removing anything.
		if(pendingSizes.size() == 0)
			return;
		else if(pendingSizes.get(0) == 0)
			return;
		jumping = true;
		applyJumpStyle();
		
		
		final long jumpSize = pendingSizes.remove(0);
		
		String s = "^^ jump size " + jumpSize;
		// Differences under 1024 show empty text. The task then skips the animation and only posts
		// the hide message.
		if(jumpSize >= 1024)
			setText("+" + SizeFormatter.formatSize(jumpSize, false));
		else
			setText("");
		
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				if(jumpSize >= 1024)
				{
					float textSize = baseTextSize;
					final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) JumpTextView.this.getLayoutParams();
					int offset = originalTopMargin;
					
					while(offset > baseOffset + 20)
					{
						// The compound assignment truncates to int, so each frame moves 2 px: 100
						// becomes 98, 96, and so on down to 20. That is 40 frames over about 2.4
						// s, with the text growing to about 16sp.
						offset -= 1.5;
						textSize += 0.1;
						

						
						JumpFrame frame = new JumpFrame();
						// Every frame refers to the same params object; the handler sets its top
						// margin to the frame's offset on the UI thread when the message is handled.
						frame.layoutParams = layoutParams;
						frame.topMargin = offset;
						frame.textSize = textSize;
						
						Message message = JumpTextView.this.mHandler.obtainMessage(0);
						message.obj = frame;
						message.sendToTarget();
						
						try {
							Thread.sleep(60);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				// Cleared before the hide is posted, so the next jump can start while that hide is
				// still queued on the main looper.
				jumping = false;
				
				Message message = JumpTextView.this.mHandler.obtainMessage(1);
				message.obj = listener;
				Bundle bundle = new Bundle();
				bundle.putLong("SIZE", jumpSize);
				message.setData(bundle);
				message.sendToTarget();
			}
		};
		
		
		// The loop sleeps 60 ms per frame, which is why view updates go through mHandler rather
		// than being made from the task.
		UpdatePlugin.getInstance().getTaskRunner().execute(task, null);
		
	}
}
