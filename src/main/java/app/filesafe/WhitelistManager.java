package app.filesafe;

import android.content.SharedPreferences;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's kill white list and the record of the user's choices per package ("rec_" + package:
 * true kept, false killed).
 */
public class WhitelistManager {
	private static WhitelistManager instance;
	private final SharedPreferences prefs;

	private WhitelistManager() {
		prefs = PluginContext.getApplicationContext().getSharedPreferences("process_whitelist", 0);
	}

	public static synchronized WhitelistManager getInstance() {
		if (instance == null) instance = new WhitelistManager();
		return instance;
	}

	/** Added or dropped on the white-list page. */
	public void acceptWhitelist(String pkg, boolean white) {
		setWhite(pkg, white);
	}

	/** Learned from the kill page: the user kept (true) or killed (false) the app. */
	public void declineWhitelist(String pkg, boolean white) {
		prefs.edit().putBoolean("rec_" + pkg, white).commit();
		setWhite(pkg, white);
	}

	/** The user took the app off the white list. */
	public void removeWhitelistApp(String pkg) {
		setWhite(pkg, false);
	}

	public boolean isUserWhitelistApp(String pkg) {
		return prefs.getStringSet("white", new HashSet<String>()).contains(pkg);
	}

	public boolean isUserRecordWhitelist(String pkg) {
		return prefs.getBoolean("rec_" + pkg, false);
	}

	public boolean isInUserOperRecordList(String pkg) {
		return prefs.contains("rec_" + pkg);
	}

	public ArrayList<String> getAllWhiteListApps() {
		return new ArrayList<String>(prefs.getStringSet("white", new HashSet<String>()));
	}

	private synchronized void setWhite(String pkg, boolean white) {
		Set<String> set = new HashSet<String>(prefs.getStringSet("white", new HashSet<String>()));
		if (white) set.add(pkg);
		else set.remove(pkg);
		prefs.edit().putStringSet("white", set).commit();
	}
}
