/*
 * Samples system memory usage as a whole percentage and, while a watch is open, samples it again
 * on the main thread every five seconds. refresh compares each sample with the one before it. Any
 * change notifies every listener, and the state callback fires on the first sample and whenever
 * usage crosses the warning line.
 */
package app.filesafe;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

/**
 * Memory figures in KB and a watch that re-reads them every 5 s: listeners hear of each change of
 * the usage, the state callback of each crossing of the warning line (85 %).
 */
public class MemoryMonitor {
	public static final int WARNING_PERCENT = 85;
	private static MemoryMonitor instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<MemoryListener> listeners = new ArrayList<MemoryListener>();
	private MemoryStateCallback stateCallback;
	private boolean watching;
	/**
	 * -1 means no sample has been taken yet, so the first refresh always counts as a change and
	 * also fires the state callback.
	 */
	private int lastUsage = -1;

	public static synchronized MemoryMonitor getInstance() {
		if (instance == null) instance = new MemoryMonitor();
		return instance;
	}

	private final Runnable tick = new Runnable() {
		public void run() {
			refresh();
			// Reposts itself only while watching; closeWatch clears the flag and drops any tick
			// that is still pending.
			if (watching) handler.postDelayed(this, 5000);
		}
	};

	public void openWatch() {
		if (!watching) {
			watching = true;
			handler.post(tick);
		}
	}

	public void closeWatch() {
		watching = false;
		handler.removeCallbacks(tick);
	}

	public void refresh() {
		int usage = getMemoryUsage();
		int last = lastUsage;
		lastUsage = usage;
		if (usage == last) return;
		// Iterates over a copy so a listener can add or remove listeners from inside onChanged.
		for (MemoryListener l : new ArrayList<MemoryListener>(listeners)) l.onChanged();
		if (stateCallback != null && (last < 0 || isReachWarning(last) != isReachWarning(usage))) stateCallback.onStateChanged();
	}

	public static int getMemoryUsage() {
		long total = getTotalMemory();
		// Computed in long before dividing: 3,000,000 KB used out of 4,000,000 KB total gives 75.
		// A total of zero or less yields 0.
		return total <= 0 ? 0 : (int) ((total - getFreeMemory()) * 100 / total);
	}

	public static boolean isReachWarning(int usage) {
		return usage >= WARNING_PERCENT;
	}

	public static long getTotalMemory() {
		return memoryInfo().totalMem / 1024;
	}

	public static long getFreeMemory() {
		return memoryInfo().availMem / 1024;
	}

	private static ActivityManager.MemoryInfo memoryInfo() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) PluginContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi;
	}

	public void setStateCallback(MemoryStateCallback callback) {
		stateCallback = callback;
	}

	public void clearStateCallback() {
		stateCallback = null;
	}

	public void addListener(MemoryListener l) {
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeListener(MemoryListener l) {
		listeners.remove(l);
	}

	public abstract static class MemoryStateCallback {
		public abstract void onStateChanged();
	}

	public abstract static class MemoryListener {
		public abstract void onChanged();
	}
}
