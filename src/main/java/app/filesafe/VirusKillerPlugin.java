package app.filesafe;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.viruskiller.view.MyDesktopDialogView;
import com.tencent.wesecure.plugin.viruskiller.view.VirusListView;
import com.tencent.wesecure.server.back.BackTimerReceiver;

import java.util.ArrayList;
import java.util.List;

import pelmelix.fg.module.qscanner.QScanResultEntity;

/**
 * Plugin entry point. getInstance() returns null until the host has called onCreate below.
 */
public class VirusKillerPlugin extends com.tencent.pluginsdk.BasePlugin {
	private static VirusKillerPlugin instance;
	
	/**
	 * REQ_SCAN, REQ_CHECK_FILE and REQ_REMOVE_RISK each replace it with VirusRecord's current
	 * contents.
	 */
	private List<ScanResultItem2> scanResults = new ArrayList<>();
	/**
	 * Assigned on the first REQ_SCAN_PKG only; until then REQ_CANCEL and cancelScan have nothing
	 * to cancel.
	 */
	private VirusKillerManager scanTask = null;
	/**
	 * Both stay -1 until REQ_SCAN_INFO resets them to 0 before countRisks adds to them.
	 */
	private int cautionCount = -1, dangerCount = -1;

	private boolean pendingFlag = false;
	private ScanActionHandler riskProcessor;
	private boolean enabled = false;
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Has no overrides of its own; REQ_SCAN_PKG registers it with VirusRecord for the foreground
	 * scan.
	 */
	private VirusRecord.VirusRecordListener scanCallback = new VirusRecord.VirusRecordListener(UI_EVENT_MEMSCAN) {

	};
	
	private VirusRecord scanController;
	
	static final int VIEW_ID_VIRUSKILLER = 8716289;
	static final int VIEW_ID_BACKGROUND_SCAN = 8716290;
	static final int VIEW_ID_INUSTALL_SCAN = 8716291;
	private static final int VIEW_ID_UNINSTALL_SCAN = 8716294;
	private static final int VIEW_ID_INUSTALL_ALONE_SCAN = 8716297;
	private static final int VIEW_ID_BG_AD_SCAN = 8716298;
	
	private static final int REQ_SCAN = 8716300;
	private static final int REQ_FINISH_SCAN = 8716301;
	private static final int REQ_SCAN_MODE = 8716308;
	public static final int REQ_SCAN_DONE = 8716295;
	public static final int REQ_SCAN_PKG = 8716302;
	
	private static final int REQ_CANCEL = 8716303;
	private static final int REQ_REMOVE_RISK = 8716306;
	private static final int REQ_SCAN_INFO = 8716296;
	private static final int REQ_PASS_RISK = 8716307;
	private static final int REQ_CHECK_FILE = 8716310;
	
	static final int UI_EVENT_MEMSCAN = 8716293;
	
	public static VirusKillerPlugin getInstance() {
		return instance;
	}

	@Override
	public void onCreate(com.tencent.pluginsdk.PluginContext pluginContext) {
		super.onCreate(pluginContext);
		// Set before anything else so that helpers calling getInstance during setup already see
		// this plugin.
		instance = this;
		PluginHelper.getInstance().attach(pluginContext);
		PrefStore.setPluginContext(this);
		// Host package events: 264 added, 272 removed (not replaced).
		registerEvent(264);
		registerEvent(272);
		// The host's timer (BackTimerReceiver) brings todo 273 twice a day: the background check. It is
		// set once, so that a restart does not put the next run off again.
		Intent timer = new Intent(getApplicationContext(), BackTimerReceiver.class).putExtra("p.id", 133).putExtra("p.r.tp", 0);
		// FLAG_NO_CREATE returns null only when no matching PendingIntent exists, which requires
		// the same request code 133 and an equal intent. The alarm is inexact and uses
		// ELAPSED_REALTIME, so it does not wake the device, and its first run comes half a day
		// after this call.
		if (PendingIntent.getBroadcast(getApplicationContext(), 133, timer, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) == null)
			((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
					AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY,
					PendingIntent.getBroadcast(getApplicationContext(), 133, timer, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	@Override
	public void onInstall(com.tencent.pluginsdk.PluginContext pluginContext, boolean isReinit) {
		super.onInstall(pluginContext, isReinit);
		StatReporter.recordPatternMatch(26499);
	}
	
	@Override
	public BasePage createPage(int resId, Activity act) {
		BasePage view = null;
	    // Only VIEW_ID_VIRUSKILLER builds a page; every other ID returns null.
	    switch (resId) {
	    case VIEW_ID_VIRUSKILLER:
	        view = new VirusListView(act);
	        break;
	    default:
	    }
	    return view;
	}
	
	@Override
	public DesktopBaseView createDesktopView(int resId, Bundle bundle, Activity act) {
	    // The bundle must not be null; a "from" value of 8 yields no view.
	    if (bundle.getInt("from") == 8) return null;
	    return new MyDesktopDialogView(bundle, act);
	}
	
	@Override
	public int handleAsyncRequest(int cmdId, com.tencent.pluginsdk.PluginCallback request) {
	    Bundle virusInfo = request.getData();
	    int todo = virusInfo.getInt("todo");
	    switch (cmdId) {
	    case 1:
	        switch (todo) {
	        // Stores the scan mode and start time, registers scanCallback and cancels any running
	        // scan before the foreground scan starts, so results go only to the new
	        // ScanResultDispatcher.
	        case REQ_SCAN_PKG:
	            ScanResultDispatcher callback = new ScanResultDispatcher(request);
	            scanController = VirusRecord.getInstance();
	            ScanSettings.getInstance().setScanMode(virusInfo.getInt("scan_mode"));
	            ScanSettings.getInstance().setLastScanTime(System.currentTimeMillis());
	            scanController.setListener(scanCallback);
	            if (scanTask == null) scanTask = VirusKillerManager.getInstance();
	            
	            cancelScan();
	            scanTask.startScan(false, callback, true);
	            return super.handleAsyncRequest(cmdId, request);
	        }
	    }
	    return super.handleAsyncRequest(cmdId, request);
	}
	
	@Override
	public int handleRequest(Bundle virusInfo, Bundle result) {
		if (virusInfo == null) return -3;
		int todo = virusInfo.getInt("todo", -1);
		switch (todo) {
		case 264:
		case 272:
			// Package events carry the name under "ret". The bundle is rewritten in place and
			// dispatched again: 264 goes to scanNewPackage and 272 to onPackageRemoved.
			virusInfo.putString("pkgName", virusInfo.getString("ret"));
			virusInfo.putInt("todo", todo == 264 ? VIEW_ID_VIRUSKILLER : VIEW_ID_BACKGROUND_SCAN);
			return handleRequest(virusInfo, result);
		case 7536898:
			// Config files are reported only when a result bundle exists and auto-update is on.
			if (result == null || !ScanSettings.getInstance().isAutoUpdate()) return -3;
			result.putSerializable("conf.list",
					pelmelix.fg.module.qscanner.a.bg(getApplicationContext()).XE());
			break;
		case 7536899:
			final ArrayList<HostConfEntry> entries = (ArrayList<HostConfEntry>)virusInfo.getSerializable("instr.key");
			if (entries == null || entries.size() == 0) return -3;
			
			// The update runs on the task runner, so this request returns 0 before the files are
			// applied.
			getInstance().getTaskRunner().execute(new Runnable() {
            
				@Override
				public void run() {
					pelmelix.fg.module.qscanner.a.bg(com.tencent.pluginsdk.BasePlugin.getApplicationContext()).b(entries, new com.tencent.tmsecure.module.update.c() {
					
						// Set by b when bjE is 2 and ret is non-zero; pU then skips the success
						// notice and the timestamps.
						private boolean updated = false;
						
						@Override
						public void pU() {
							boolean isAV = false;
							for (HostConfEntry entry : entries) {
								// Only a batch containing "qv_base.amf" counts as a virus-base
								// update.
								if (entry.getFileName().equals("qv_base.amf")) {
									isAV = true;
									break;
								}
							}

							if (isAV && !updated) {
								NotificationHelper.showNotification(133, 8716294,
										PluginHelper.getInstance().getString(R.string.update_av_success));
								long now = System.currentTimeMillis();
								ScanSettings.getInstance().setLastUpdateTime(now);
								ScanSettings.getInstance().setLastNewestCheckTime(now);
								ScanSettings.getInstance().setNeedUpdate(false);
							}
						}
					
						@Override
						public void a(UpdateInfo arg0, int arg1) {}
						
						@Override
						public void pT() {}
						
						@Override
						public void b(UpdateInfo arg0, int ret) {
							if (arg0.bjE == 2 && ret != 0) {
								updated = true;
							}
						}
						
						@Override
						public void pS() {}
						
					});
					
				}
            
			}, "PiVirusKiller-handleRequest");
			
			break;
		case VIEW_ID_VIRUSKILLER:
		case VIEW_ID_BACKGROUND_SCAN: {
			String pkgName = virusInfo.getString("pkgName");
			PackageEventHandler processor = new PackageEventHandler();
			if (todo == VIEW_ID_VIRUSKILLER) {
				processor.scanNewPackage(pkgName);
			} else {
				processor.onPackageRemoved(pkgName);
			}
			break;
		}
		case 273:
		case VIEW_ID_INUSTALL_SCAN:
			BackgroundScanner scanner = new BackgroundScanner();
			scanner.scheduleScan();
			break;
		case UI_EVENT_MEMSCAN:
			if (result == null) return -3;
			result.putLong("last_virusbase_upadte_time", ScanSettings.getInstance().getLastUpdateTime());
			break;
		case VIEW_ID_UNINSTALL_SCAN:
			if (result == null) return -3;
			result.putString("virusbase_ver", pelmelix.fg.module.qscanner.h.bj(getApplicationContext()));
			break;
		case REQ_SCAN_DONE:
			if (result == null) return -3;
			// Plugin 121 is the only caller for which getSummary receives false.
			int fromPluginId = virusInfo.getInt("from_plugin_id");
			VirusKillerManager.ScanSummary summary =
					VirusKillerManager.getInstance().getSummary(fromPluginId != 121);
			result.putInt("risk_count", summary.count);
			result.putInt("safe_level", summary.safeLevel);
			break;
		case REQ_SCAN_INFO:
			if (result == null) return -3;
			result.putLong("last_scan_time", ScanSettings.getInstance().getLastScanTime());
			result.putInt("last_scan_count", ScanSettings.getInstance().getLastScanCount());
			result.putInt("scan_mode", ScanSettings.getInstance().getScanMode());
			result.putBoolean("last_scan_finish", ScanSettings.getInstance().isLastScanFinish());
			result.putBoolean("check_finish_need_update", ScanSettings.getInstance().isNeedUpdate());
			// Reset here because countRisks only adds; without the reset each query would add to
			// the previous counts.
			cautionCount = 0;
			dangerCount = 0;
			countRisks();
			result.putInt("scan_cation_count", cautionCount);
			result.putInt("scan_danger_count", dangerCount);
			break;
		case VIEW_ID_INUSTALL_ALONE_SCAN:
			ArrayList<String> pkgNames = (ArrayList<String>)virusInfo.getSerializable("installed_pkg_names");
			if(pkgNames == null || pkgNames.size() == 0) {
				return -3;
			}
			VirusScanEventHandler newPkgScanner = new VirusScanEventHandler(VIEW_ID_INUSTALL_ALONE_SCAN);
			newPkgScanner.scanInstalledPackages(pkgNames);
			break;
		case VIEW_ID_BG_AD_SCAN:
			String pkgName = virusInfo.getString("pkgName");
			if(pkgName == null || pkgName.length() == 0) {
				return -3;
			}
			(new RiskNotifier()).checkPackageForRisk(pkgName);
			break;
		case REQ_SCAN:
			if (result == null) return -3;
			scanResults = VirusKillerManager.getInstance().filterValidRecords(VirusRecord.getInstance());
			StringBuffer buffer = new StringBuffer();
			for (ScanResultItem2 item : scanResults) {
				// Each record is followed by the two characters \| , including the last one.
				buffer.append(RecordCodec.serialize(item)).append("\\|");
			}
			result.putString("virus_record_uniquekey", buffer.toString());
			break;
		case REQ_FINISH_SCAN:
			if (result == null) return -3;
			break;
		case REQ_SCAN_MODE:
			ScanSettings.getInstance().setScanMode(virusInfo.getInt("scan_mode"));
			break;
		case REQ_CANCEL:
			if (scanTask != null) {
				scanTask.cancelScan();
			}
			break;
		case REQ_REMOVE_RISK:
			startBackgroundRemediation();
			break;
		case REQ_PASS_RISK:
			cancelScan();
			break;
		case REQ_CHECK_FILE: {
			if (result == null) return -3;
			int safeLevel = 0;
			String pkgNamePath = virusInfo.getString("pkgName");
			scanResults = VirusKillerManager.getInstance().filterValidRecords(VirusRecord.getInstance());
			// Gives 999 when no scan has ever run and nothing is recorded. Otherwise it gives the
			// aF of the last record matching the package, or 0 if none matches; a package recorded
			// with aF 2 yields 2.
			if (ScanSettings.getInstance().getLastScanTime() <= 0 && scanResults.size() == 0) {
				safeLevel = 999;
			} else if (pkgNamePath != null) {
				scanResults = VirusKillerManager.getInstance().filterValidRecords(VirusRecord.getInstance());
				for (ScanResultItem2 item : scanResults) {
					if (item.scanResult.packageName.equals(pkgNamePath)) {
						safeLevel = item.scanResult.aF;
					}
				}
			}
			result.putInt("safe_level", safeLevel);
			break;
		}
		case 8716304:
			if (result == null) return -3;
			// With do_update_state true the flag is written; otherwise its current value is
			// returned in result.
			if (virusInfo.getBoolean("do_update_state")) {
				ScanSettings.getInstance().setAutoUpdate(virusInfo.getBoolean("update_state"));
			} else {
				result.putBoolean("update_state", ScanSettings.getInstance().isAutoUpdate());
			}
			break;
		case 8716305:
			if (result == null) return -3;
			ScanSettings scanSettings = ScanSettings.getInstance();
			long now = System.currentTimeMillis();
			// Applies the same timestamps and flag reset as a successful virus-base update in pU
			// above.
			scanSettings.setLastUpdateTime(now);
			scanSettings.setLastNewestCheckTime(now);
			ScanSettings.getInstance().setNeedUpdate(false);
			break;
		default:
			return -9;
		}
		
		return 0;
	}

	/**
	 * Runs action 2 on every recorded item outside categories 2 and 3 without waiting for results,
	 * then notifies plugin 121 that the scan is finished, also when VirusRecord returns null.
	 */
	private void startBackgroundRemediation() {
		if (riskProcessor == null) riskProcessor = new ScanActionHandler();

		scanResults = VirusRecord.getInstance().getAll();
		if (scanResults == null) {
			notifyScanFinished();
			return;
		}
		for (ScanResultItem2 item : scanResults) {
			if (item.category == 2
					|| item.category == 3)
				continue;
			riskProcessor.handleAction(2, item, 0, new VirusKillerManager.ScanCallback() {
				@Override
				public void onResult(boolean arg0) {
				}
			});
		}
		notifyScanFinished();
	}
	
	/**
	 * lastScanFinish is set false even when no scan is running; only states 1 and 2 are cancelled.
	 */
	public void cancelScan() {
		ScanSettings.getInstance().setLastScanFinish(false);
		if (scanTask != null &&
				(scanTask.getScanState() == 1
				|| scanTask.getScanState() == 2)) {
			scanTask.cancelScan();
		}
	}
	
	/**
	 * Plugin 138 answers in "ret"; Bundle.getBoolean gives false when that key is never set.
	 */
	public boolean queryRiskState() {
		Bundle bundleQuery = new Bundle();
		Bundle bundleResult = new Bundle();
		bundleQuery.putInt("todo", 9043970);
		callPlugin(138, bundleQuery, bundleResult);
		return bundleResult.getBoolean("ret");
	}
	
	public void notifyScanFinished() {
		Bundle bundleQuery = new Bundle();
		Bundle bundleResult = new Bundle();
		bundleQuery.putInt("todo", 7929860);
		callPlugin(121, bundleQuery, bundleResult);
	}
	
	public void reportActionResult(String pkgName, boolean ignored) {
		Bundle bundleQuery = new Bundle();
		Bundle bundleResult = new Bundle();
		bundleQuery.putInt("todo", 8024320);
		// "action.pass" is the inverse of ignored, and source is always 1.
		bundleQuery.putBoolean("action.pass", !ignored);
		bundleQuery.putString("pkg.name", pkgName);
		bundleQuery.putInt("source", 1);
		callPlugin(122, bundleQuery, bundleResult);
	}
	
	/**
	 * Plugin 227 receives the stat with the scan type; BackgroundScanner sends stats 1, 2 and 3
	 * with type 2.
	 */
	public void reportAdScanStat(int stat, int scanType) {
		Bundle bundleQuery = new Bundle();
		Bundle bundleResult = new Bundle();
		bundleQuery.putInt("todo", 14876673);
		bundleQuery.putInt("ad_scan_stat", stat);
		bundleQuery.putInt("ad_scan_type", scanType);
		callPlugin(227, bundleQuery, bundleResult);
	}
	
	/**
	 * Forwards one ad result's package, description and chf value to plugin 227.
	 */
	public void reportAdResult(QScanResultEntity info, int scanType) {
		Bundle bundleQuery = new Bundle();
		Bundle bundleResult = new Bundle();
		bundleQuery.putInt("todo", 14876674);
		bundleQuery.putString("ad_scan_result_pkg", info.packageName);
		bundleQuery.putString("ad_scan_result_desc", info.chg);
		bundleQuery.putInt("ad_scan_type", scanType);
		bundleQuery.putInt("malware_id", info.chf);
		callPlugin(227, bundleQuery, bundleResult);
	}
	
	public void reportLog(int logType, String appName, int logStation) {
		StringBuilder sb = new StringBuilder();
		sb.append("logType=").append(logType)
		.append(" appName=").append(appName)
		.append(" logStation=").append(logStation);
		
		Bundle bundleQuery = new Bundle();
		Bundle bundleResult = new Bundle();
		// Plugin 207 receives the log type, app name and station as separate keys.
		bundleQuery.putInt("todo", 13565953);
		bundleQuery.putInt("log_type", logType);
		bundleQuery.putString("log_app_name", appName);
		bundleQuery.putInt("log_station", logStation);
		callPlugin(207, bundleQuery, bundleResult);
	}

	/** 1 when ROM apps cannot be removed (no su binary), 0 with root. */
	public int getRiskMode() {
		// Checks the two usual su locations; the presence of either one returns 0.
		return new java.io.File("/system/xbin/su").exists() || new java.io.File("/system/bin/su").exists() ? 0 : 1;
	}

	/** 1 when apps can be removed silently (root), else 0. */
	public int getInstallMode() {
		// Always the complement of getRiskMode, so the two values never match.
		return 1 - getRiskMode();
	}

	/** 0 drops an ignore once the item is found again, 1 keeps it. */
	public int getIgnoreMode() {
		// Falls back to 1 when the preference was never written.
		return getPreferences().getInt("ignore_mode", 1);
	}

	/** Logs the install scan of a package: station 2 risk found, 1 safe. */
	public void onPackageScanned(String pkgName, boolean hasVirus) {
		reportLog(1, pkgName, hasVirus ? 2 : 1);
	}

	public PluginIntent createEntryIntent() {
		PluginIntent intent = new PluginIntent(VIEW_ID_VIRUSKILLER);
		// Both keys carry the same value as REQ_SCAN_DONE.
		intent.putExtra("app_id", 8716295);
		intent.putExtra("todo", 8716295);
		return intent;
	}
	
	public void countRisks() {
		List<ScanResultItem2> results = VirusRecord.getInstance().getAll();
		// An empty record list leaves the counters unchanged.
		if (results.size() <= 0) return;
		for (ScanResultItem2 record : results) {
			// Only app or file entries are counted; aF 2 or 3 counts as caution and aF 1 as
			// danger, and any other value is skipped.
			if (!record.isAppEntry() && !record.isFileEntry()) continue;
			
			if (record.scanResult.aF == 2
					|| record.scanResult.aF == 3) {
				cautionCount++;
			} else if (record.scanResult.aF == 1) {
				dangerCount++;
			}
		}
	}
	
}
