/*
 * Toggle base that re-reads its real state on a main-looper timer: startTicking schedules what-1
 * messages that call the subclass's refreshState and re-post until the tick count passes maxTicks.
 * state holds 0 or stateOn, and setState stores it and calls refresh.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * toggle whose state is re-read periodically after a change,
 * such as operate wifi...
 */
public abstract class TimedToggle extends BaseToggle {
	protected int state;
	protected final int stateOn = 1;
	protected final int stateBusy = 2;
	
	protected Handler mHandler = null;
	private int tickCount = 0;
	private int maxTicks = 1;
	private int tickDelay = 500;
	
	
	public TimedToggle(ImageView iv, Context context){
		super(iv, context);
	}
	
	public void setState(boolean isOn){
		if (isOn){
			this.state = stateOn;
		}
		else{
			this.state = 0;
		}
		refresh();
	}
	
	public boolean isOn(){
		return this.state == stateOn;
	}

	/**
	 * startTicking(500, 10) calls refreshState 11 times, 500 ms apart, because ticks 1 through 10
	 * each re-post.
	 */
	public void startTicking(int delay, int maxTick){
		maxTicks = maxTick;
		tickDelay = delay;
		tickCount = 0;
		ensureHandler();
		// Clearing pending what-1 messages restarts the sequence instead of running two chains.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, delay);
	}
	
	@SuppressLint("HandlerLeak")
	protected void ensureHandler(){
		// Created lazily, once, on the main looper, so refreshState runs on the UI thread.
		if (mHandler == null){
			mHandler = new Handler(DeskAssistantPlugin.getApplicationContext().getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {					
					switch (msg.what) {						
						case 1:{
							refreshState();
							
							tickCount += 1;
							if (tickCount <= maxTicks){
								mHandler.sendEmptyMessageDelayed(1, tickDelay);
							}
							break;
						}
						case 2:{
							
							break;
						}
					}
				}
			};
		}
	}
}
