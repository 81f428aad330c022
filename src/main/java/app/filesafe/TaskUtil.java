/*
 * Static helpers for the lock service: one turns the stored lock mode into a scan interval, and
 * the other asks ActivityManager for the task currently on top.
 */
package app.filesafe;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.tencent.wesecure.server.base.QQSecureApplication;

import java.util.List;

public class TaskUtil
{
	
	/**
	 * Modes 101 to 105 map to 15000, 30000, 60000, 300000 and 900000 ms. Mode 106 maps to -1, and
	 * any other mode gives 0. The int result is widened to long on return.
	 */
	public static long getScanIntervalMillis() {
		int time = 0;
		switch (SoftLockDataController.getInstance().getLockMode()) {
		case 101:
			time = 15000;
			break;
		case 102:
			time = 30000;
			break;
		case 103:
			time = 60000;
			break;
		case 104:
			time = 300000;
			break;
		case 105:
			time = 900000;
			break;
		case 106:
			time = -1;
		}
		return time;
	}
	
	public static RunningTaskInfo getForegroundTask() {
		Context context = QQSecureApplication.getContext();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskList = null;
		try {
			// Requests at most one task. Any exception, like an empty list, makes this method
			// return null, so callers must check for null.
			runningTaskList = manager.getRunningTasks(1);
		} catch (Exception e) {
			runningTaskList = null;
		}
		RunningTaskInfo appTask = null;
		if (runningTaskList != null && runningTaskList.size() > 0)
			appTask = runningTaskList.get(0);
		return appTask;
	}
}
