/*
 * Keeps one watcher per process that, while callbacks are registered and the desk is visible,
 * reads the configuration orientation on the main looper every pollIntervalMillis (3000 ms). It
 * tells every callback whenever that value differs from the last one seen. addListener and
 * onVisible start polling, while removing the last callback or onHidden stops it. The listener
 * list is guarded by its own lock, and callbacks receive a copy, so they can add or remove
 * listeners during notification.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the screen orientation while listeners are registered and reports changes.
 */
public class OrientationWatcher implements DeskAssistantPlugin.DeskStateListener{

 	private static OrientationWatcher instance;
 	
 	public static int ORIENTATION_UNDEFINED = 0;
 	public static int ORIENTATION_PORTRAIT = 1;
 	public static int ORIENTATION_LANDSCAPE = 2;
 	public static int ORIENTATION_SQUARE = 3;
 	
 	private Context mContext;
 	private int currentOrientation = ORIENTATION_UNDEFINED;
 	
 	private long pollIntervalMillis = 3000;
 	private boolean paused = false;

 	public interface OrientationCallback{
 		void onOrientationChanged(int orientation);
 	}
 	
 	
 	private OrientationWatcher(Context context){
 		this.mContext = context;
 		// Registers for desk visibility, so onVisible and onHidden start and stop polling.
 		DeskAssistantPlugin.getInstance().addListener(this);
 	}
 	
 	public static synchronized OrientationWatcher getInstance(){
 		if (instance == null){
 			instance = new OrientationWatcher(PluginContext.getApplicationContext());
 		}
 		return instance;
 	}
 	
 	List<OrientationCallback> listeners = new ArrayList<OrientationCallback>();

 	public void addListener(OrientationCallback callback){
 		synchronized (listeners) {
 			if (!listeners.contains(callback)){
 				listeners.add(callback);
 			}
 			
 			// Runs even for a duplicate callback, which restarts the delay so the next poll comes
 			// a full interval later.
 			startPolling();			
		}
 	}

 	public void removeListener(OrientationCallback callback){
 		synchronized(listeners){
 			listeners.remove(callback);
 			
 			if (listeners.size() <= 0){
 				stopPolling();
 			}
 		}
 	}

 	public void startPolling(){
 		if ((listeners != null) && (listeners.size() > 0)){
 			paused = false;
 			// Clearing any queued message 0 first keeps a single poll chain instead of stacking
 			// one per call.
 			mHandler.removeMessages(0);
 			mHandler.sendEmptyMessageDelayed(0, pollIntervalMillis);
 		}
 	}

 	public void stopPolling(){
 		paused = true;
 		mHandler.removeMessages(0);
 	}
 	@SuppressLint("HandlerLeak")
 	private  Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			
			int orientation = mContext.getResources().getConfiguration().orientation;
			// currentOrientation starts at 0, so the first poll reports the orientation unless the
			// configuration value is also 0.
			if (currentOrientation != orientation){
				currentOrientation = orientation;
				List<OrientationCallback> snapshot;
				synchronized (listeners) {
					snapshot = new ArrayList<OrientationCallback>(listeners);
				}
				for(OrientationCallback callback: snapshot){
					callback.onOrientationChanged(currentOrientation);
				}
			}
			
			// stopPolling sets paused, which ends the chain even when the message is already being
			// handled.
			if (!paused){
				mHandler.sendEmptyMessageDelayed(0, pollIntervalMillis);
			}
		}
 		
 	};
	@Override
	public void onVisible() {
		startPolling();
	}
	@Override
	public void onHidden() {
		stopPolling();
	}
}
