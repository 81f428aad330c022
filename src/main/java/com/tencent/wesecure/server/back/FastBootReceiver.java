package com.tencent.wesecure.server.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FastBootReceiver extends BroadcastReceiver {

	/**
	 * method from BroadcastReceiver
	 * @param context context for current package
	 * @param intent received broadcast message 
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String str = "FastBootReceiver onReceive:" + intent.getAction();

		// The engine is started first so the instance below can exist. If it is still null, the
		// fast boot notice is skipped.
		BackEngine.ensureStarted();

		if (BackEngine.getInstance() != null) {
			BackEngine.getInstance().onFastBoot();
		}
	}
	
}
