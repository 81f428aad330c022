/*
 * Answers Wi-Fi, hotspot, connectivity, power-saving and mobile-data queries and flips the Wi-Fi
 * and data switches, mapping platform states onto WifiManager2's three-state constants. init must
 * run first, because it stores the context and fetches the WifiManager. Methods that use the
 * context fail with NullPointerException before init. Methods that go through connection() throw
 * ServiceException whenever the Wi-Fi service is absent.
 */
package app.filesafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/**
 * Does WifiManager2's work over WifiManager, ConnectivityManager and the mobile data switch.
 * States are WifiManager2.stateDisabled, stateEnabled and stateUnknown.
 */
public class WifiDelegate {
	/**
	 * These are the values the hidden getWifiApState returns for disabled and enabled; getApState
	 * maps any other value to stateUnknown.
	 */
	private static final int WIFI_AP_STATE_DISABLED = 11, WIFI_AP_STATE_ENABLED = 13;

	private Context context;
	private WifiManager wifi;

	public void init(Context context) {
		this.context = context;
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	private WifiInfo connection() throws ServiceException {
		if (wifi == null) {
			throw new ServiceException("no wifi service");
		}
		return wifi.getConnectionInfo();
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** True when Wi-Fi is now in the given state. */
	public boolean isStateValid(int state) throws ServiceException {
		// Called only so a missing service raises ServiceException; its result is discarded.
		connection();
		return getWifiState() == state;
	}

	public int getStateByName(String name) {
		if ("enabled".equalsIgnoreCase(name)) {
			return WifiManager2.stateEnabled;
		}
		return "disabled".equalsIgnoreCase(name) ? WifiManager2.stateDisabled : WifiManager2.stateUnknown;
	}

	public int getWifiState() {
		// Only ENABLED and DISABLED map to named states. ENABLING, DISABLING, UNKNOWN and a
		// missing service all give stateUnknown.
		int s = wifi == null ? WifiManager.WIFI_STATE_UNKNOWN : wifi.getWifiState();
		return s == WifiManager.WIFI_STATE_ENABLED ? WifiManager2.stateEnabled
				: s == WifiManager.WIFI_STATE_DISABLED ? WifiManager2.stateDisabled : WifiManager2.stateUnknown;
	}

	public boolean isWifiEnabled() {
		return wifi != null && wifi.isWifiEnabled();
	}

	public String getBssid() throws ServiceException {
		WifiInfo info = connection();
		return info == null ? null : info.getBSSID();
	}

	public int getNetworkId() throws ServiceException {
		WifiInfo info = connection();
		// With no connection info, it reports -1.
		return info == null ? -1 : info.getNetworkId();
	}

	public boolean isLinked() throws ServiceException {
		WifiInfo info = connection();
		// Linked means the supplicant reached COMPLETED. Association or authentication still in
		// progress counts as not linked.
		return info != null && info.getSupplicantState() == SupplicantState.COMPLETED;
	}

	public boolean isApEnabled() {
		return getApState() == WifiManager2.stateEnabled;
	}

	/** The access point calls are hidden platform API, reached by reflection. */
	public int getApState() {
		try {
			// A missing method, a failed invoke or a null wifi (invoke on null) ends in the catch,
			// which reports stateUnknown.
			int s = (Integer) WifiManager.class.getMethod("getWifiApState").invoke(wifi);
			return s == WIFI_AP_STATE_ENABLED ? WifiManager2.stateEnabled
					: s == WIFI_AP_STATE_DISABLED ? WifiManager2.stateDisabled : WifiManager2.stateUnknown;
		} catch (Exception e) {
			return WifiManager2.stateUnknown;
		}
	}

	public boolean isScanning() {
		// Unlike connection(), this reports false instead of throwing when the service is absent.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info != null && info.getSupplicantState() == SupplicantState.SCANNING;
	}

	public boolean isPowerSaving() {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isPowerSaveMode();
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isAvailable();
	}

	public int getConnectionState() {
		NetworkInfo info = activeNetwork();
		// No active network reports disabled, while an active network that is not yet connected
		// reports unknown.
		if (info == null) {
			return WifiManager2.stateDisabled;
		}
		return info.isConnected() ? WifiManager2.stateEnabled : WifiManager2.stateUnknown;
	}

	/** Whether the mobile data switch is on. */
	public boolean hasInternet() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.isDataEnabled();
	}

	public boolean isOnline() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean setWifiEnabled(boolean enabled) {
		return wifi != null && wifi.setWifiEnabled(enabled);
	}

	/** Flips the mobile data switch; false when the system refuses. */
	public boolean setDataEnabled(boolean enabled) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Without the needed permission the call throws SecurityException, which becomes
			// false. Otherwise, reading the switch back confirms the change took effect.
			tm.setDataEnabled(enabled);
			return tm.isDataEnabled() == enabled;
		} catch (SecurityException e) {
			return false;
		}
	}
}
