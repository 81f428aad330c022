/*
 * Keeps one vibrator wrapper per process. start cancels any vibration in progress, plays
 * vibrationPattern once, and posts message 1 to a main-looper handler, which cancels the vibration
 * one second later. Exceptions thrown by the vibrator are caught and ignored.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

/**
 * Plays a short vibration pattern and cancels it after one second.
 */
public class VibrationHelper {

	private static VibrationHelper instance = null;

	Vibrator vibrator = null;

	/**
	 * The first caller's context is the only one used; later contexts are ignored.
	 */
	public synchronized static VibrationHelper getInstance(Context context){
		if (instance == null){
			instance = new VibrationHelper(context);
		}
		return instance;
	}
	
	
	private VibrationHelper(Context c) {
		Object obj = c.getSystemService(Context.VIBRATOR_SERVICE);
		if (obj != null){
			vibrator = (Vibrator) obj;
		}
	}
	/**
	 * Passed with repeat -1, so it plays once, alternating off and on durations in milliseconds.
	 */
	long[] vibrationPattern = {0, 30, 0, 10 };
	/**
	 * Stops the vibration when message 1 arrives.
	 */
	@SuppressLint("HandlerLeak") private Handler stopHandler = new Handler(Looper.getMainLooper()) {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				stop();
			}
		}
		
	};
	
	public void start(){
		if ((vibrator != null)){
				stop();
				synchronized (vibrator) {
					try {
						vibrator.vibrate(vibrationPattern, -1);
						// Clears any earlier timer, so the stop comes one second after the latest
						// start.
						stopHandler.removeMessages(1);
						stopHandler.sendEmptyMessageDelayed(1, 1000);
					} catch (Exception e) {
					}
				}
		}			
	}

	public void stop(){
		if (vibrator != null){
			synchronized (vibrator) {
				try{
					vibrator.cancel();
				}catch (Exception e) {}
			}
		}
	}
}
