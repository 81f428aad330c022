/*
 * Logs the user out of a stack of pages after three minutes without activity. Pages report through
 * pageListener: creation pushes a page, destruction removes it, and resume and pause reset the
 * idle count. The first page starts a one-second tick on the main looper that adds to the idle
 * count, and reaching 180000 ms finishes every page's activity. initHandler must run before the
 * first page is created.
 */
package app.filesafe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

public class PrivacyProtectSession2 {

	private String TAG = "PrivacyProtectSession";
	private static volatile PrivacyProtectSession2 instance = null ;
	/**
	 * Created by initHandler; startPage and shutdown use it without a null check.
	 */
	private Handler timeoutHandler;
	
	private final int MSG_TICK = 1;
	private final int MSG_RESET = 2;
	private final int TICK_INTERVAL = 1000;
	
	//当前正在显示的page
	private ArrayList<BasePage> pageStack = new ArrayList<BasePage>();
	/**
	 * Milliseconds since the last reset, grown by 1000 on each tick.
	 */
	private int idleMillis;
	/**
	 * Once true, the next tick does not reschedule itself, which stops the timer chain.
	 */
	private boolean loggedOut;

	public BasePage.ActivityListener pageListener = new BasePage.ActivityListener() {
		@Override
		public void onResume(BasePage pageName) {
			onPageResumed(pageName);
		}

		@Override
		public void onPause(BasePage pageName) {
			onPagePaused(pageName);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event, BasePage pageName) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event, BasePage pageName) {
			return false;
		}

		@Override
		public void onRestart(BasePage pageName) {
		}

		@Override
		public void onBackPressed(BasePage pageName) {
		}

		@Override
		public void onDestroy(BasePage pageName) {
			removePage(pageName);
		}

		@Override
		public void onStart(BasePage pageName) {
		}

		@Override
		public void onCreate(Bundle data, BasePage pageName) {
			startPage(pageName);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data, BasePage pageName) {
		}

		@Override
		public void onStop(BasePage pageName) {
		}
	};

	public PrivacyProtectSession2() {
	}

	public static PrivacyProtectSession2 getInstance() {
		if (instance == null) {
			synchronized (PrivacyProtectSession2.class) {
				if (instance == null) {
					instance = new PrivacyProtectSession2();
				}
			}
		}
		return instance;
	}

	private void startPage(BasePage pageName) {
		BasePage basePage = pageName;
		boolean empty = pageStack.isEmpty();
		pageStack.add(basePage);
		// Only the first page starts the timer. Removing any queued tick first keeps a single tick
		// chain running.
		if (empty) {
			timeoutHandler.removeMessages(MSG_TICK);
			timeoutHandler.sendEmptyMessage(MSG_TICK);
			instance.startSession();
		}
	}

	public void resetIdleTimer() {
		if (timeoutHandler != null) {
			timeoutHandler.sendEmptyMessage(MSG_RESET);
		}
	}

	private void onPagePaused(BasePage pageName) {
		if (timeoutHandler != null) {
			timeoutHandler.sendEmptyMessage(MSG_RESET);
		}
	}

	private void onPageResumed(BasePage pageName) {
		if (timeoutHandler != null) {
			timeoutHandler.sendEmptyMessage(MSG_RESET);
		}
	}

	private void removePage(BasePage pageName) {
		String tag = TAG;
		pageStack.remove(pageName);
		// Removing the last page logs out, which stops the ticking.
		if (pageStack.size() == 0) {
			logout();
		}
	}

	private void accumulateIdle(long ms) {
		// With no resets, 180 ticks of 1000 ms reach 180000 and trigger logout, and the count
		// returns to 0.
		idleMillis = (int)((long)idleMillis + ms);
		
		if (idleMillis >= 180000) {
			idleMillis = 0;
			logout();
		}
	}

	private void startSession() {
		idleMillis = 0;
		loggedOut = false;
	}

	private boolean isLoggedOut() {
		return loggedOut;
	}

	private void reset() {
		idleMillis = 0;
		loggedOut = false;
	}
	
	public void logout() {
		loggedOut = true;
		String tag = TAG;
		String format = "basePageList.size(): " + pageStack.size();

		// Pages are finished from the top down and removed by index, so removing from the end
		// never shifts the entries still to visit.
		for(int i = pageStack.size() - 1; i >= 0; i--)
		{
			pageStack.get(i).getActivity().finish();
			pageStack.remove(i);
		}
	}

	public void initHandler() {
		String tag = TAG;
		// Ticks and resets run on the application's main looper, so the counter is only changed on
		// that thread.
		timeoutHandler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_TICK:
					if (instance != null) {
						instance.accumulateIdle(TICK_INTERVAL);
						// Rescheduling stops after logout, and a new first page restarts the
						// chain.
						if(!instance.isLoggedOut()) {
							timeoutHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL);
						}
					}
					break;
				case MSG_RESET:
					if (instance != null) {
						// A reset clears both the idle count and the logged-out flag.
						instance.reset();
					}
					break;
				}
			}
		};
	}

	public void shutdown() {
		// Presetting the count to the limit makes the next tick add 1000, giving 181000, so logout
		// runs on the main thread.
		idleMillis = 180000;
		timeoutHandler.sendEmptyMessage(MSG_TICK);	
	}
}
