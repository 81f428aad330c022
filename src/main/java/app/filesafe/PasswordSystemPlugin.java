/*
 * Entry point of the plugin. onCreate stores the instance, attaches PasswordSystemHolder to the
 * host, initializes PrivacyPrefs and creates PasswordSystemTable, in that order. onInstall
 * initializes PrivacyPrefs and runs FileSafeMigrator only on an upgrade. onDestroy clears the
 * static instance and releases the holder.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;

public class PasswordSystemPlugin extends BasePlugin {
	
	private String TAG = "PiPasswordSystemUD";
	private static PasswordSystemPlugin sInstance;

	@Override
	public void onCreate(PluginContext host) {
		super.onCreate(host);
		sInstance = this;
		PasswordSystemHolder holder = PasswordSystemHolder.getInstance();
		holder.attach(host);
		PrivacyPrefs.init(this);
		PasswordSystemTable table = new PasswordSystemTable();
		table.create();
	}
	
	@Override
	public int handleRequest(Bundle request, Bundle response) {
		if (request != null && response != null) {
			int todo = request.getInt("todo");
			String msg = "handleRequest, todo: "+todo;
		} else {
			return -3;
		}
		return -4;
	}
	
	@Override
	public void onInstall(PluginContext host, boolean upgraded) {
		super.onInstall(host, upgraded);
		PrivacyPrefs.init(this);
		if (upgraded) {
			FileSafeMigrator.migrateIfNeeded();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() throws Exception {
		super.onDestroy();
		sInstance = null;
		PasswordSystemHolder.release();
	}

}
