package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PrivacySpacePlugin extends BasePlugin {

	private static PrivacySpacePlugin instance = null;
	private String TAG = "PiPrivacySpaceUD";
	private PrivacyService privacyService = new PrivacyService();
	private boolean plugged = false;

	public static PrivacySpacePlugin getInstance() {
		if (instance == null) {
			instance = new PrivacySpacePlugin();
		}
		return instance;
	}

	public void onInstall(PluginContext mPluginHost, boolean isPluginInstalledInHost) {
		super.onInstall(mPluginHost, isPluginInstalledInHost);
		if (isPluginInstalledInHost) {
			loadState = 1;
		} else {
			loadState = 2;
		}
	}

	public void onCreate(final PluginContext mPluginHost) {
		super.onCreate(mPluginHost);
		instance = this;
		PrivacyPluginHelper.getInstance().attach(mPluginHost);

		// Any value other than 1 or 2 becomes 0, so the worker skips the early attach and the
		// settings sync.
		if (1 != loadState && 2 != loadState) {
			loadState = 0;
		}

		// Snapshots loadState before the worker runs, so the worker's branch follows the install
		// result and not a later change.
		final int pluginState = loadState;
		getTaskRunner().execute(new Runnable() {
			public void run() {
				if (2 == pluginState || 1 == pluginState) {
					FileSafeState.attach(instance);
					if (1 == pluginState) {
						ScanSettingsSync.syncScanSettings();
					}
				}
				new PrivacyDatabaseCreator().create();
				FileSafeState.attach(instance);
				// Posting to the handler moves service registration and notifyCreated back onto
				// the thread the handler was built on.
				mHandler.sendEmptyMessageDelayed(1, 0);
			}
		},"PiPrivacySpaceUD-onCreate");

		registerEvent(279);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:
				registerService(privacyService);
				loadState = 3;
				instance.notifyCreated();
				break;
			default:
				break;
			}
		}
	};

	public void onDestroy() throws Exception {
		super.onDestroy();
		instance=null;

		stopService(privacyService);
		PrivacyPluginHelper.reset();
	}

	public int handleRequest(Bundle data, Bundle response) {
		int result = 0;
		if (null == data || null == response) {
			result = -3;
		} else {
			int todo = data.getInt("todo");
			switch (todo) {
			case 7536900: {
				ArrayList<String> list = (ArrayList<String>) data
						.getSerializable("conf.list");
				if (list == null) {
					break;
				}
				SafeFileWatchService service = privacyService.switchManager
						.getService();
				if (service != null) {
					service.updateConfigs(list);
				}
				break;
			}

			case 8847371: {
				SafeFileWatchService service = privacyService.switchManager
						.getService();
				if (service != null) {
					service.resetNotified();
				}
				break;
			}

			case 8847373: {
				response.putInt("ret", loadState);
				break;
			}

			// Stores whether the Intent under "ret" reports USB power; a null Intent or any other
			// plug type clears the flag, and 8847362 reads it back.
			case 279: {
				Intent intent = (Intent) data.getParcelable("ret");
				if (intent == null) {
					plugged = false;
					break;
				}
				if (intent.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_USB) {
					plugged = true;
				} else {
					plugged = false;
				}
				break;
			}
			case 8847362: {
				response.putBoolean("ret", plugged);
				break;
			}
			default:
				result = -4;
				break;
			}
		}

		return result;
	}
}
