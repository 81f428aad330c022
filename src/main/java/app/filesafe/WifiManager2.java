/*
 * Facade over a WifiDelegate that init creates, initializes and registers; it forwards Wi-Fi,
 * hotspot and data-connection queries and toggles. Only five calls check isDisabled first:
 * isStateValid, isPowerSaving, isNetworkAvailable, setWifiEnabled and setDataEnabled, each
 * returning false when disabled. Every other call reaches the delegate even when disabled. Four
 * methods declare ServiceException, which propagates from the delegate.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;

public class WifiManager2 extends BaseManager {

    public static final int stateDisabled = 0;
    public static final int stateEnabled = 1;
    /**
     * stateUnknown is -1 here but 2 in NetworkManager, so the two classes' state constants are not
     * interchangeable.
     */
    public static final int stateUnknown = -1;

    private WifiDelegate delegate;

    @Override
    public void init(Context context) {
        // The delegate is null before init, so any call made before init throws
        // NullPointerException. Ungated calls do so regardless of the disabled state.
        delegate = new WifiDelegate();
        delegate.init(context);
        registerDelegate(delegate);
    }

    /**
     * When disabled, false is returned without consulting the delegate, so no ServiceException can
     * arise in that case.
     */
    public boolean isStateValid(int state) throws ServiceException {
        return !isDisabled() ? delegate.isStateValid(state) : false;
    }

    public int getStateByName(String name) {
        return delegate.getStateByName(name);
    }

    public int getWifiState() {
        return delegate.getWifiState();
    }

    public boolean isWifiEnabled() {
        return delegate.isWifiEnabled();
    }

    public String getBssid() throws ServiceException {
        return delegate.getBssid();
    }

    public int getNetworkId() throws ServiceException {
        return delegate.getNetworkId();
    }

    public boolean isLinked() throws ServiceException {
        return delegate.isLinked();
    }

    public boolean isApEnabled() {
        return delegate.isApEnabled();
    }

    public int getApState() {
        return delegate.getApState();
    }

    public boolean isScanning() {
        return delegate.isScanning();
    }

    public boolean isPowerSaving() {
        return !isDisabled() ? delegate.isPowerSaving() : false;
    }

    public boolean isNetworkAvailable() {
        return !isDisabled() ? delegate.isNetworkAvailable() : false;
    }

    public int getConnectionState() {
        return delegate.getConnectionState();
    }

    public boolean hasInternet() {
        return delegate.hasInternet();
    }

    public boolean isOnline() {
        return delegate.isOnline();
    }

    public boolean setWifiEnabled(boolean enabled) {
        // Toggling is skipped entirely while disabled, and false is reported whether or not the
        // radio would have changed.
        return !isDisabled() ? delegate.setWifiEnabled(enabled) : false;
    }

    public boolean setDataEnabled(boolean enabled) {
        return !isDisabled() ? delegate.setDataEnabled(enabled) : false;
    }

}
