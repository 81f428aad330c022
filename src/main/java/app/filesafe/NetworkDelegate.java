package app.filesafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Does NetworkManager's work: keeps the firewall rules (a listened rule among them) and the
 * firewall switch, and reads the network over ConnectivityManager. States are
 * NetworkManager.stateDisabled and stateEnabled.
 */
public class NetworkDelegate {
	private final ArrayList<FirewallRule> rules = new ArrayList<FirewallRule>();
	private Context context;
	private boolean enabled;

	public void init(Context context) {
		this.context = context;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public void addListener(FirewallRule listener) {
		if (!rules.contains(listener)) {
			rules.add(listener);
		}
	}

	/** The rules of the given type. */
	public ArrayList<FirewallRule> getItems(int type) {
		ArrayList<FirewallRule> items = new ArrayList<FirewallRule>();
		for (FirewallRule rule : rules) {
			if (rule.type == type) {
				items.add(rule);
			}
		}
		return items;
	}

	public int getState() {
		return enabled ? NetworkManager.stateEnabled : NetworkManager.stateDisabled;
	}

	public boolean isConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean removeItems(List<FirewallRule> items) {
		return rules.removeAll(items);
	}

	public boolean isAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isAvailable();
	}

	public void addItems(List<FirewallRule> items) {
		rules.addAll(items);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
