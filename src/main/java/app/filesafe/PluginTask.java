package app.filesafe;

import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;

/**
 * Client side of plugin 148's clean: turns its messages (2 started, 1 progress with count and
 * freed bytes, 4 one app, 3 finished) into onCleaned with the totals.
 */
public class PluginTask {

	public abstract static class CleanCallback extends PluginCallback {
		private int count;
		private long size;

		public abstract void onCleaned(int successCount, long collectedSize);

		public void onError(int errorType, String errorReason) {}

		public void onStarted() {}

		public void onFinished() {}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				count = 0;
				size = 0;
				onStarted();
				break;
			case 1:
				count = msg.arg1;
				size = msg.arg2 & 0xffffffffL;
				break;
			case 3:
				onCleaned(count, size);
				onFinished();
				break;
			}
			return true;
		}
	}
}
