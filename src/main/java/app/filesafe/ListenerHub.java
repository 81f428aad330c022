package app.filesafe;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

/**
 * Plugin 160: polls the foreground task every 500 ms while listeners of kind 1 are registered
 * (async type 1 adds, 2 removes) and tells them of each change of the top package: message 1 with
 * the new top task, message 2 with the one that left. Todo 13434887 ("ret") takes an unlocked
 * package as the current top, so its return is no change. Once created it starts the usage
 * monitor, whose records order the app-lock list.
 */
public class ListenerHub extends BasePlugin {
	static final long INTERVAL = 500;
	private static ListenerHub instance;
	private SoftwareUsageMonitor usageMonitor;
	private final ArrayList<PluginCallback> listeners = new ArrayList<PluginCallback>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ActivityManager.RunningTaskInfo lastTask;
	private String lastPackage;

	private final Runnable poll = new Runnable() {
		public void run() {
			check();
			synchronized (listeners) {
				if (!listeners.isEmpty()) handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public static ListenerHub getInstance() {
		return instance;
	}

	@Override
	public void onCreate(PluginContext context) {
		super.onCreate(context);
		instance = this;
		usageMonitor = new SoftwareUsageMonitor(getApplicationContext());
		usageMonitor.startMonitoring();
	}

	@Override
	public void onDestroy() throws Exception {
		usageMonitor.stopMonitoring();
		synchronized (listeners) {
			listeners.clear();
			handler.removeCallbacks(poll);
		}
		super.onDestroy();
	}

	/** setTaskListener under the name the usage monitor calls. */
	public int setListener(int kind, int op, PluginCallback listener) {
		return setTaskListener(kind, op, listener);
	}

	@Override
	public int handleAsyncRequest(int type, PluginCallback callback) {
		Bundle data = callback.getData();
		if (data == null || data.getInt("listener.type") != 1) return RET_UNKNOWN;
		synchronized (listeners) {
			if (type == 1 && !listeners.contains(callback)) {
				listeners.add(callback);
				if (listeners.size() == 1) handler.post(poll);
			} else if (type == 2) {
				listeners.remove(callback);
				if (listeners.isEmpty()) handler.removeCallbacks(poll);
			}
		}
		return RET_OK;
	}

	@Override
	public int handleRequest(Bundle in, Bundle out) {
		if (in == null || in.getInt("todo") != 13434887) return RET_UNKNOWN;
		lastPackage = in.getString("ret");
		return RET_OK;
	}

	void check() {
		java.util.List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return;
		ActivityManager.RunningTaskInfo top = tasks.get(0);
		String pkg = top.topActivity.getPackageName();
		if (pkg.equals(lastPackage)) {
			lastTask = top;
			return;
		}
		ActivityManager.RunningTaskInfo left = lastTask;
		lastTask = top;
		lastPackage = pkg;
		ArrayList<PluginCallback> copy;
		synchronized (listeners) {
			copy = new ArrayList<PluginCallback>(listeners);
		}
		for (PluginCallback l : copy) {
			if (left != null) l.handleMessage(Message.obtain(null, 2, left));
			l.handleMessage(Message.obtain(null, 1, top));
		}
	}
}
