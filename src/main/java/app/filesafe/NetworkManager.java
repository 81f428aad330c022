/*
 * Facade over a NetworkDelegate that init creates, initializes and registers; it forwards
 * firewall-rule and connection calls. Each call except getState is gated by isDisabled. When
 * disabled, mutators do nothing and queries return false or a fresh empty list. getState reaches
 * the delegate unconditionally.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager extends BaseManager {

    public static final int stateDisabled = 0;
    public static final int stateEnabled = 1;
    public static final int stateUnknown = 2;

    private NetworkDelegate delegate;

    @Override
    public void init(Context context) {
        // The delegate must exist before registration. Calling getState before init throws
        // NullPointerException, as does any gated call made while enabled.
        delegate = new NetworkDelegate();
        delegate.init(context);
        registerDelegate(delegate);
    }

    public void addListener(FirewallRule listener) {
        if (!isDisabled()) {
            delegate.addListener(listener);
        }
    }

    public ArrayList<FirewallRule> getItems(int type) {
        // A new list is created on each disabled call, so callers may modify it freely.
        return !isDisabled() ? delegate.getItems(type) : new ArrayList<FirewallRule>();
    }

    public int getState() {
        return delegate.getState();
    }

    public boolean isConnected() {
        return !isDisabled() ? delegate.isConnected() : false;
    }

    public boolean removeItems(List<FirewallRule> items) {
        return !isDisabled() ? delegate.removeItems(items) : false;
    }

    public boolean isAvailable() {
        return !isDisabled() ? delegate.isAvailable() : false;
    }

    public void addItems(List<FirewallRule> items) {
        if (!isDisabled()) {
            delegate.addItems(items);
        }
    }

    public void setEnabled(boolean enabled) {
        if (!isDisabled()) {
            delegate.setEnabled(enabled);
        }
    }

}
