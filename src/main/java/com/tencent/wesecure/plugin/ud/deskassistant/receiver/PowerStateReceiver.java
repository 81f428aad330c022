/*
 * Relays ringer-mode, Wi-Fi, connectivity and Bluetooth broadcasts to a PowerStateCallback. Each
 * register method adds one more IntentFilter for this same receiver instance. onReceive maps the
 * action string back to a callback method, and both Wi-Fi and connectivity actions map to
 * onNetworkChanged. unregister drops every registration at once, since unregisterReceiver(this)
 * removes the receiver for all of its filters.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class PowerStateReceiver extends BroadcastReceiver {

	public static interface PowerStateCallback {
		public void onBluetoothStateChanged();

		public void onRingerModeChanged();

		public void onNetworkChanged();
	}

	private Context mContext;

	private PowerStateCallback listener;

	public PowerStateReceiver(Context mContext, PowerStateCallback listener) {
		this.mContext = mContext;
		this.listener = listener;
	}

	public final void registerRingerModeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
		// Calling one register method twice registers the same actions twice, so those callbacks
		// would fire twice.
		mContext.registerReceiver(this, intentFilter);
	}

	public final void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		mContext.registerReceiver(this, intentFilter);
	}

	public final void registerBluetoothReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		mContext.registerReceiver(this, intentFilter);
	}

	public final void unregister() {
		// Swallows the exception Android throws when this receiver is not currently registered, so
		// unregister can be called at any time.
		try {
			mContext.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Unregisters again when collected; this is harmless because unregister swallows failures.
		unregister();

		super.finalize();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Broadcasts without an action are ignored; a null listener likewise turns every branch
		// into a no-op.
		if (TextUtils.isEmpty(action)) {
			return;
		}

		// 3G,WI-FI开关网络功能发生变化时回调
		if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			if (listener != null)
				listener.onNetworkChanged();

		} else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {

			if (listener != null)
				listener.onNetworkChanged();

		} else
			// 蓝牙功能开关时回调
			if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
				if (listener != null)
					listener.onBluetoothStateChanged();
			} else if (action.equals("android.media.RINGER_MODE_CHANGED")) {

				// Sound/silence ,vibrate回调
				if (listener != null)
					listener.onRingerModeChanged();
			}
	}
}
