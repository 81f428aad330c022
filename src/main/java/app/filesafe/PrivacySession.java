/*
 * Keeps a single session for the lock screens: pages report lifecycle events through listener, and
 * the session finishes every tracked page after a stretch of inactivity. When the first page is
 * created, a tick message starts on a main-looper handler and fires once a second. Each tick adds
 * 1000 ms of idle time. A resume or pause posts a reset that zeroes idle time and reports access
 * to the plugin. After 180000 ms without a reset, or when the last page is destroyed, logout
 * finishes all tracked pages and stops the tick chain. initHandler must run before any page is
 * created, because onActivityCreated uses handler without a null check.
 */
package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

public class PrivacySession {

	private String TAG = "PrivacyProtectSession";
	
	private boolean loggedOut;
	
	private int idleMillis;
	
	private Handler handler;
	
	private final int msgTick = 1;
	private final int msgReset = 2;
	private final int tickIntervalMillis = 1000;
	
	private long lastReportMillis = 0;
	
	private ArrayList<BasePage> activities = new ArrayList<BasePage>();
	
	private static volatile PrivacySession instance = null;
	
	/**
	 * Double-checked locking on the volatile field, so concurrent first callers get the same
	 * instance.
	 */
	public static PrivacySession getInstance()
	{
		if (instance == null) {
    		synchronized (PrivacySession.class) {
    			if (instance == null) {
    				instance = new PrivacySession();
             	}
            }
        }
    	return instance;
	}
	
	public PrivacySession() {
		
	}
	
	/**
	 * Only create, resume, pause and destroy are forwarded to the session. The other callbacks do
	 * nothing, and both key callbacks return false.
	 */
	public BasePage.ActivityListener listener = new BasePage.ActivityListener() {

		@Override
		public void onBackPressed(BasePage page) {

		}

		@Override
		public void onStart(BasePage page) {

		}

		@Override
		public void onRestart(BasePage page) {

		}

		@Override
		public void onStop(BasePage page) {

		}

		@Override
		public void onDestroy(BasePage page) {
			onActivityDestroyed(page);
		}

		@Override
		public void onPause(BasePage page) {
			onActivityPaused(page);
		}

		@Override
		public void onResume(BasePage page) {
			onActivityResumed(page);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event, BasePage page) {
			return false;
		}

		@Override
		public void onCreate(Bundle bundle, BasePage page) {
			onActivityCreated(page);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data,
				BasePage page) {
			
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event, BasePage page) {
			return false;
		}
		
	};
	
    private void onActivityCreated(BasePage page) {
 	   // The empty check must happen before the add. Only the page that turns an empty list
 	   // non-empty restarts the tick, so with pages A then B only A starts it.
 	   boolean empty = activities.isEmpty();
 	   activities.add(page);
				
 	   if (empty) {
 		   // Pending ticks are removed before one is sent, so only one tick chain runs at a time.
 		   handler.removeMessages(msgTick);
 		   handler.sendEmptyMessage(msgTick);
 		   instance.restoreSession();
 	   }
     }

     private void onActivityResumed(BasePage page) {
       // Resume and pause both post a reset, so any page change restarts the idle count from zero.
       if (handler != null)
          handler.sendEmptyMessage(msgReset);
     }

     private void onActivityPaused(BasePage page) {
        if (handler != null)
           handler.sendEmptyMessage(msgReset);
     }

     private void onActivityDestroyed(BasePage page) {
        activities.remove(page);
        
        // Losing the last page logs out, which sets loggedOut, so the next tick does not
        // reschedule itself.
        if (activities.size() == 0)
        	logout();
     }

     private void addIdleTime(long time)
	{
		// Called once per tick with 1000, so the 180000 threshold is reached after 180 ticks with
		// no reset in between.
		idleMillis += time;
		
		// lock again after three minutes without any activity event
		if (idleMillis >= 180000) {
			// Idle time is zeroed before logout, so the next session starts counting from zero.
			idleMillis = 0;
			logout();
					
			Bundle bundleIn = new Bundle();
			Bundle bundleOut = new Bundle();
			bundleIn.putInt("todo", 8847378);
			SoftLockPlugin.getInstance().callPlugin(135, bundleIn, bundleOut);
		}
	}
     
     private void restoreSession()
     {
         idleMillis = 0;
         loggedOut = false;
     }
     
     private boolean isLoggedOut()
     {
    	 return loggedOut;
     }
     
     private void reset()
     {
    	 idleMillis = 0;
         loggedOut = false;
     }
     
     /**
      * Reports at most once per 1000 ms. Since lastReportMillis starts at 0, the first call always
      * reports. A pause at t and a resume at t+400 produce one report.
      */
     private void reportPrivacyAccess()
	{
		if (System.currentTimeMillis() - lastReportMillis > tickIntervalMillis) {
			lastReportMillis = System.currentTimeMillis();

			Bundle bundleIn = new Bundle();
			Bundle bundleOut = new Bundle();
			bundleIn.putInt("todo", 8847379);
			
			SoftLockPlugin.getInstance().callPlugin(135, bundleIn, bundleOut);
		}
	}
     
     private void logout()
     {
    	 loggedOut = true;
    	 
         // Walks from the end, so removing by index never shifts an element that has not been
         // visited yet.
         for (int i = activities.size() - 1; i >= 0; --i) {
        	 activities.get(i).getActivity().finish();
             activities.remove(i);
         }
     }
     
     @SuppressLint("HandlerLeak")
     public void initHandler()
     {
     	// Bound to the application's main looper, so ticks and resets run on the main thread.
     	handler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {

 			@Override
 			public void handleMessage(Message msg) {
 				switch (msg.what) {
 					case msgTick:
 						if (instance == null)
 							break;
 						instance.addIdleTime(tickIntervalMillis);
 						if (instance == null)
 							break;
 						// Rescheduling stops once loggedOut is set, and the chain stays stopped
 						// until a new first page calls onActivityCreated.
 						if (!instance.isLoggedOut()) {
 							handler.sendEmptyMessageDelayed(msgTick, (long)tickIntervalMillis);
 						}
 	
 						break;
 					case msgReset:
 						if (instance == null)
 							break;
 						// A reset also clears loggedOut, the same as restoreSession.
 						instance.reset();
 						instance.reportPrivacyAccess();
 	
 						break;
 				}
 			}
 		};
     }
}
