package app.filesafe;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.model.RunningProcessEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The running apps, one entity per package with the summed memory of its processes. The list is
 * kept until refreshProcesses or resetProcesses. Shown are apps with a launcher entry; killable
 * are apps that are neither system apps, this app, nor on the user's white list.
 */
public class ProcessManager {
	private static ProcessManager instance;
	private final Context context;
	private List<RunningProcessEntity> processes;

	private ProcessManager() {
		context = PluginContext.getApplicationContext();
	}

	public static synchronized ProcessManager getInstance() {
		if (instance == null) instance = new ProcessManager();
		return instance;
	}

	public synchronized List<RunningProcessEntity> getRunningProcesses(boolean withMemory) {
		if (processes == null || (withMemory && !hasMemory)) load(withMemory);
		return new ArrayList<RunningProcessEntity>(processes);
	}

	private boolean hasMemory;

	private void load(boolean withMemory) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		LinkedHashMap<String, RunningProcessEntity> map = new LinkedHashMap<String, RunningProcessEntity>();
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : infos == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : infos) {
			String pkg = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
			RunningProcessEntity e = map.get(pkg);
			if (e == null) {
				try {
					e = new RunningProcessEntity();
					e.processInfo = pm.getApplicationInfo(pkg, 0);
					e.time = new File("/proc/" + info.pid).lastModified();
					map.put(pkg, e);
				} catch (PackageManager.NameNotFoundException ex) {
					continue;
				}
			}
			if (withMemory) {
				Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] {info.pid});
				if (mem != null && mem.length > 0 && mem[0] != null) e.memorySize += mem[0].getTotalPss() * 1024L;
			}
		}
		processes = new ArrayList<RunningProcessEntity>(map.values());
		hasMemory = withMemory;
	}

	public boolean shouldShow(String pkg) {
		return !context.getPackageName().equals(pkg) && context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
	}

	public boolean shouldKill(RunningProcessEntity entity) {
		ApplicationInfo ai = entity.processInfo;
		return ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !context.getPackageName().equals(ai.packageName)
				&& !WhitelistManager.getInstance().isUserWhitelistApp(ai.packageName);
	}

	public synchronized void refreshProcesses() {
		load(true);
	}

	public synchronized void resetProcesses() {
		processes = null;
	}

	/** A home screen is in front. */
	public boolean isOnDesktop() {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null && isListedActivity(tasks.get(0).topActivity);
	}

	/** The activity belongs to a home screen. */
	public boolean isListedActivity(ComponentName activity) {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(home, 0)) {
			if (ri.activityInfo.packageName.equals(activity.getPackageName())) return true;
		}
		return false;
	}
}
