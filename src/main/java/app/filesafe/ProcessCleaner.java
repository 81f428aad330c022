package app.filesafe;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.wesecure.model.RunningProcessEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Kills background apps with ActivityManager.killBackgroundProcesses and reports each one, the
 * running count and freed bytes, then the end.
 */
public class ProcessCleaner {
	private final Context context;
	private final CleanCallback callback;

	public ProcessCleaner(Context context, CleanCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/** Every running app that should be killed. */
	public void cleanAll() {
		NetStatus pm = NetStatus.getInstance();
		List<RunningProcessEntity> list = new ArrayList<RunningProcessEntity>();
		for (RunningProcessEntity e : pm.getRunningProcesses(true)) {
			if (pm.shouldKill(e)) list.add(e);
		}
		clean(list);
	}

	public void clean(List<RunningProcessEntity> list) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		callback.onStarted();
		long freed = 0;
		int i = 0;
		for (RunningProcessEntity e : list) {
			String pkg = e.processInfo.packageName;
			if (pkg.equals(context.getPackageName())) continue;
			am.killBackgroundProcesses(pkg);
			freed += e.memorySize;
			callback.onAppCleaned(i, pkg);
			callback.onProgress(++i, freed);
		}
		callback.onFinished();
	}

	public abstract static class CleanCallback {
		public void onStarted() {}

		/** count apps killed so far, freed bytes in all. */
		public void onProgress(int count, long freed) {}

		public void onAppCleaned(int index, String pkg) {}

		public void onFinished() {}
	}
}
