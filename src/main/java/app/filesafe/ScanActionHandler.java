package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.pluginsdk.PluginIntent;

import java.io.File;

/**
 * Carries out what the user chose for a scan result: 1 uninstall (an app) or delete (a file), 2 clear,
 * 5 handle (both as 1), 4 ignore. Returns true when the work went to a system screen (uninstall,
 * settings) or the ignore is done; false when the callback already has the result.
 */
public class ScanActionHandler {

	public boolean handleAction(int action, ScanResultItem2 item, int from, VirusKillerManager.ScanCallback callback) {
		Context ctx = VirusKillerPlugin.getApplicationContext();
		if (action == 4) {
			item.ignored = true;
			IgnoredVirusRecord.getInstance().add(item);
			VirusRecord.getInstance().removeAndNotify(item.getKey(), -1);
			VirusKillerPlugin.getInstance().reportActionResult(item.scanResult.packageName, true);
			return true;
		}
		if (item.isFileEntry()) {
			boolean ok = new File(item.scanResult.afA).delete();
			if (ok) VirusRecord.getInstance().removeAndNotify(item.getKey(), -1);
			if (callback != null) callback.onResult(ok);
			return false;
		}
		Intent intent;
		if (item.isAppEntry()) {
			intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.scanResult.packageName));
			VirusKillerPlugin.getInstance().reportActionResult(item.scanResult.packageName, false);
		} else if (item.scanResult.chj == 1) {
			intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		} else if (item.scanResult.chj == 2) {
			intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		} else {
			if (callback != null) callback.onResult(false);
			return false;
		}
		ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	/** Opens the result list on this item's details. */
	public void openDetails(ScanResultItem2 item, int from, int viewId, boolean newTask, boolean fromNotification) {
		PluginIntent intent = new PluginIntent(viewId);
		intent.putExtra("from", 8716292);
		intent.putExtra("record", RecordCodec.serialize(item));
		intent.putExtra("from.nt", fromNotification);
		if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		VirusKillerPlugin.getInstance().startPluginIntent(intent, false);
	}
}
