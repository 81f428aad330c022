package app.filesafe;

import android.app.ActivityManager;
import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;

/**
 * Listeners of the foreground-task poller (plugin 160, ListenerHub): message 1 carries the new top
 * task, message 2 the task that left the top.
 */
public class TaskListeners {

	public abstract static class TaskChangeListener extends PluginCallback {
		public abstract void onTaskChanged(ActivityManager.RunningTaskInfo taskInfo);

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) onTaskChanged((ActivityManager.RunningTaskInfo) msg.obj);
			return true;
		}
	}

	public abstract static class TaskRemovedListener extends PluginCallback {
		public abstract void onTaskRemoved(ActivityManager.RunningTaskInfo taskInfo);

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 2) onTaskRemoved((ActivityManager.RunningTaskInfo) msg.obj);
			return true;
		}
	}
}
