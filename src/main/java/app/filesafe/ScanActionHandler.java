package app.filesafe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.PatternMatcher;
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
			VirusRecord.getInstance().remove(item.getKey());
			VirusKillerPlugin.getInstance().reportActionResult(item.scanResult.packageName, true);
			return true;
		}
		if (item.isFileEntry()) {
			boolean ok = new File(item.scanResult.afA).delete();
			if (ok) VirusRecord.getInstance().remove(item.getKey());
			if (callback != null) callback.onResult(ok);
			return false;
		}
		Intent intent;
		if (item.isAppEntry()) {
			if (callback != null) callOnRemoval(ctx, item.scanResult.packageName, callback);
			PluginIntent delete = new PluginIntent();
			delete.setAction(Intent.ACTION_DELETE);
			delete.setData(Uri.parse("package:" + item.scanResult.packageName));
			VirusKillerPlugin.getInstance().startPluginIntent(delete, 1, true);
			VirusKillerPlugin.getInstance().reportActionResult(item.scanResult.packageName, false);
			return true;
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

	/** Reports success once the package is gone (the uninstall screen gives no answer of its own). */
	private void callOnRemoval(Context ctx, String pkg, final VirusKillerManager.ScanCallback callback) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		filter.addDataSchemeSpecificPart(pkg, PatternMatcher.PATTERN_LITERAL);
		ctx.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);
				callback.onResult(true);
			}
		}, filter);
	}

	/** Opens the result list on this item's details. */
	public void openDetails(ScanResultItem2 item, int from, int viewId, boolean newTask, boolean fromNotification) {
		PluginIntent intent = new PluginIntent(viewId);
		intent.putExtra("from", 8716292);
		if (item != null) intent.putExtra("record", RecordCodec.serialize(item));
		intent.putExtra("from.nt", fromNotification);
		if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		VirusKillerPlugin.getInstance().startPluginIntent(intent, false);
	}
}
