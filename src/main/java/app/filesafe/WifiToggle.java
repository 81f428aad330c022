/*
 * Wi-Fi switch. toggle flips the radio through WifiManager and updates state and a toast only when
 * setWifiEnabled accepts the change. setEnabled starts ticking that re-reads isWifiEnabled through
 * refreshState.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.tencent.wesecure.R;

public class WifiToggle extends TimedToggle implements ToggleListener {

	public WifiToggle(ImageView iv, Context context) {
		super(iv, context);
	}

	@Override
	public int toggle() {
		StatReporter.recordAction(28224);
		// The target comes from the cached state, so it inverts whatever refreshState last
		// recorded, not the live radio.
		boolean flag = !isOn();
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService("wifi");
		if(wifiManager.setWifiEnabled(flag)) {
			// If the request is refused, state stays unchanged and no toast appears; 0 is returned
			// either way.
			setState(flag);
			String wifiStr = PluginSingleton.getInstance().getString(R.string.wifi);
			showToast(flag?wifiStr+PluginSingleton.getInstance().getString(R.string.open):wifiStr+PluginSingleton.getInstance().getString(R.string.da_close));
		}
		return 0;
	}

	public boolean isWifiOn() {
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService("wifi");
		return wifiManager.isWifiEnabled();
	}

	@Override
	public boolean hasSettings() {
		return true;
	}

	@Override
	public int openSettings() {
		try {
			Intent intent = new Intent("android.settings.WIFI_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

		} catch (Exception e) {
		}
		// Returns stateOn (1) even when starting the settings activity failed, because the
		// exception is swallowed.
		return stateOn;
	}

	@Override
	public void refreshState() {
		setState(isWifiOn());
	}

	@Override
	public int getIconRes() {
		return isOn()?R.drawable.wifi_on:R.drawable.wifi_off;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The argument is ignored; it polls 11 times, 500 ms apart, over about 5.5 s.
		startTicking(500, 10);
	}
	
	

}
