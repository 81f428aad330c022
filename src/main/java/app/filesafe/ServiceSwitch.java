/*
 * Keeps at most one SafeFileWatchService. Feature code 33 starts it through the plugin when
 * switched on, and stops and forgets it when switched off; other codes only store the context.
 * applyFeature always returns true.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;

public class ServiceSwitch {

	private SafeFileWatchService pluginService;
	private Context mContext;

	public boolean applyFeature(Context mContext, byte type, boolean toggle) {
		this.mContext = mContext;
		switch (type) {
		case 33: {
			toggleService(toggle);
			break;
		}
		default: {
			break;
		}
		}
		return true;
	}

	private void toggleService(boolean toggle) {
		if (toggle) {
			// The null check means repeated on-calls start nothing new, and an off-call with
			// nothing running does nothing.
			if (pluginService == null) {
				pluginService = new SafeFileWatchService();
				Intent pluginSrv = new Intent(mContext,
						SafeFileWatchService.class);
				PrivacySpacePlugin.getInstance().startService(
						pluginService, pluginSrv);
			}
		} else {
			if (pluginService != null) {
				PrivacySpacePlugin.getInstance().stopService(
						pluginService);
				pluginService = null;
			}
		}
	}

	public SafeFileWatchService getService() {
		return pluginService;
	}

}
