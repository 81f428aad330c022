/*
 * Passes screen-off and screen-on broadcasts to a ScreenStateHandler, refreshing network and
 * memory state before the screen-on call. registerScreenReceiver and unregisterScreenReceiver
 * check the registered flag, so repeating either call does nothing until the other one has run.
 */
package com.tencent.wesecure.server.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.filesafe.MemoryMonitor;
import app.filesafe.NetStatus;
import app.filesafe.ScreenStateHandler;

public class ScreenEventReceiver extends BroadcastReceiver {
	private String Tag = "ScreenEventReceiver";
	private boolean registered; // 是否已注册

	/**
	 * 接收广播，并进行处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// A new handler is made for each broadcast, and none is kept in a field.
		ScreenStateHandler sh = new ScreenStateHandler();
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			sh.onScreenOff();
		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			// Memory state is refreshed before onScreenOn runs; NetStatus reads its state at each call.
			NetStatus.getInstance().refresh();
			MemoryMonitor.getInstance().refresh();
			sh.onScreenOn();
		}
	}

	public void registerScreenReceiver(Context context) {
		if (registered)
			return;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Priority matters only for ordered broadcasts.
		intentFilter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(this, intentFilter);
		registered = true;
	}

	public void unregisterScreenReceiver(Context context) {
		if (!registered)
			return;
		context.unregisterReceiver(this);
		registered = false;
	}
}
