/*
 * Ties the file-watch feature to this service's life. Init calls the switch with codes 1 and 33
 * set on, and uninit calls it with them set off. Start hands the intent to a worker thread. The
 * steps run through a small inner handler, and a static flag is true from start until uninit.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.tmsecure.common.BaseService;

public class PrivacyService extends BaseService {

	private String TAG = "PrivacyService";
	private Context mContext;
	private ServiceLifecycle callbacks = new LifecycleHandler();
	public static boolean serviceRunning = false;

	/**
	 * Public so that PrivacySpacePlugin can reach the watch service it starts, through getService.
	 */
	public ServiceSwitch switchManager = new ServiceSwitch();

	public IBinder onBind() {
		return null;
	}

	public void onInit(Context mContext) {
		super.onInit(mContext);
		this.mContext = mContext;
		// mContext must be set first, because the handler passes it to the switch.
		callbacks.onCreate();
	}

	public void onStart(Intent intent) {
		super.onStart(intent);
		callbacks.handleIntent(intent);
		serviceRunning = true;
	}

	public void onUninit() {
		callbacks.onDestroy();
		serviceRunning = false;
		super.onUninit();
	}

	final class LifecycleHandler implements ServiceLifecycle {

		public void onCreate() {
			switchManager.applyFeature(mContext, (byte) 1,
					true);
			switchManager.applyFeature(mContext, (byte) 33,
					true);
		}

		public void handleIntent(final Intent intent) {
			new Thread(new Runnable() {

				@Override
				public void run() {					
					if (intent != null) {
						String action = intent.getAction();

						if (action != null) {

						}
					}

				}
			}).start();

		}

		public void onDestroy() {
			switchManager.applyFeature(mContext, (byte) 1,
					false);
			switchManager.applyFeature(mContext, (byte) 33,
					false);
		}
	}

	interface ServiceLifecycle {
		public void onCreate();

		public void handleIntent(Intent intent);

		public void onDestroy();
	}
}
