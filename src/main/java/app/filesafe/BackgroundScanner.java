/*
 * Runs a background scan when the last one is stale, gathers what it finds, and ends with a
 * desktop risk dialog or a "safe" notification. scheduleScan checks the timestamps in ScanSettings
 * and then starts a scan through VirusKillerManager, handing it scanListener. It may also start a
 * separate update check on a new thread. The listener's callbacks pass entities to addScanResults,
 * which fills scanResults; showRiskNotification and reportRiskCategories then read that list. From
 * kE(0) until the session ends, uninstallCallback is registered with VirusRecord so that removed
 * packages drop out of scanResults, and each ending callback unregisters it and clears
 * sessionActive.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.tmsecure.module.update.CheckResult;
import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.fg.module.qscanner.QScanResultEntity;

public class BackgroundScanner {

	/**
	 * Created lazily by the b callback with capacity 5, so it stays null until the first result
	 * batch arrives.
	 */
	private List<ScanResultItem2> scanResults;
	/**
	 * Holds the list from the last result batch of type 0 or 3; a later batch replaces it rather
	 * than adding to it, and U(2) consumes it.
	 */
	private List<QScanResultEntity> pendingEntities;
	/**
	 * Package keys that onRemoved could not match to any item; addScanResults skips items with
	 * these keys, so a package removed mid-scan is not re-added by a later batch.
	 */
	private List<String> ignoredKeys;
	/**
	 * True only while uninstallCallback is registered, so the listener is cleared once no matter
	 * which ending callback fires first.
	 */
	private boolean sessionActive = false;

	private pelmelix.fg.module.qscanner.f scanListener = new pelmelix.fg.module.qscanner.f() {
        
		@Override
		public void kE(int result) {
			// Only result 0 registers the removal listener and opens the session; any other value
			// leaves sessionActive false, so the later clearListener calls are skipped.
			if (result == 0) {
				VirusRecord.getInstance().setListener(uninstallCallback);
				sessionActive = true;
				VirusKillerPlugin.getInstance().reportAdScanStat(1, 2);
			}
		}

		@Override
		public void b(int resultType, List<QScanResultEntity> entities) {
			if (scanResults == null) scanResults = new ArrayList<>(5);
			switch (resultType) {
			// Type 2 processes this batch at once and closes the session, types 0 and 3 only store
			// it for U, and any other type is ignored.
			case 2:
				addScanResults(entities);
				showRiskNotification();
				if (scanResults != null && scanResults.size() != 0) {
					VirusRecord.getInstance().addAll(scanResults);
					// threats counts every record and virusNum those with aF 1; for 3 records with
					// one aF 1, virusNum is 1 and threats-virusNum is 2, so both 26762 and 28215
					// are recorded; if all are aF 1 only 26762 is, and if none only 28215.
					int threats = 0;
					int virusNum = 0;
					for (ScanResultItem2 record : scanResults) {
						if (record.scanResult.aF == 1) virusNum++;
						threats++;
					}
					if (virusNum == 0) {
						StatReporter.recordAction(28215);
					} else if (threats-virusNum > 0) {
						StatReporter.recordAction(26762);
						StatReporter.recordAction(28215);
					} else {
						StatReporter.recordAction(26762);
					}
				} else {
					// Reached when filtering left nothing, so the user sees the safe message
					// instead of a dialog.
					NotificationHelper.showNotification(133, VIEW_ID_BACKGROUND_SCAN, PluginHelper.getInstance().getString(R.string.scan_background_safe));
				}
				VirusKillerPlugin.getInstance().notifyScanFinished();
				StatReporter.recordAction(26967);
				if (sessionActive) {
					VirusRecord.getInstance().clearListener();
					sessionActive = false;
				}
				// The b path marks cloud scan status true, while the U path below marks it false.
				ScanSettings.getInstance().setCloudScanStatus(true);
				VirusKillerPlugin.getInstance().reportAdScanStat(2, 2);
				return;
			case 3:
			case 0:
				pendingEntities = entities;
				return;
			}
			
		}

		@Override
		public void U(int result, int errorCode) {
			// Only result 2 finishes the scan here; stat (2, 2) is reported for every result
			// value.
			if (result == 2) {
				// If no type 0 or 3 batch was stored, pendingEntities is null and addScanResults
				// returns at once.
				addScanResults(pendingEntities);
				showRiskNotification();
				if (scanResults != null && scanResults.size() > 0) {
					VirusRecord.getInstance().addAll(scanResults);
				} else {
					NotificationHelper.showNotification(133, VIEW_ID_BACKGROUND_SCAN, PluginHelper.getInstance().getString(R.string.scan_background_safe));
				}
				VirusKillerPlugin.getInstance().notifyScanFinished();
				if (sessionActive) {
					VirusRecord.getInstance().clearListener();
					sessionActive = false;
				}
				ScanSettings.getInstance().setCloudScanStatus(false);
			}
			VirusKillerPlugin.getInstance().reportAdScanStat(2, 2);
		}

		@Override
		public void kB(int errorCode) {
			super.kB(errorCode);
			// Ends the session without results: the listener is removed and stat 3 is reported
			// instead of 2.
			if (sessionActive) {
				VirusRecord.getInstance().clearListener();
				sessionActive = false;
			}
			VirusKillerPlugin.getInstance().reportAdScanStat(3, 2);
		}
		
	};

	private VirusRecord.VirusRecordListener uninstallCallback = new VirusRecord.VirusRecordListener(UI_EVENT_MEMSCAN) {
		@Override
		public void onRemoved(String pkgName) {
			if (scanResults != null && scanResults.size() > 0) {
				// Items are removed from a copy because removing from scanResults while iterating
				// it would throw ConcurrentModificationException.
				List<ScanResultItem2> tempList = new ArrayList<>(scanResults);
				for (ScanResultItem2 item : scanResults) if (pkgName.equals(item.getKey())) tempList.remove(item);
				// A smaller copy means the package was found and it replaces the list; otherwise
				// the key is remembered so a later batch won't add it. Nothing is recorded while
				// scanResults is empty.
				if (tempList.size() < scanResults.size()) {
					scanResults = tempList;
				} else {
					if (ignoredKeys == null) ignoredKeys = new ArrayList<>(1);
					ignoredKeys.add(pkgName);
				}
			}
		}
	};

	public void scheduleScan() {
		VirusKillerManager manager = VirusKillerManager.getInstance();
		int state = manager.getScanState();
		// These are the two states in which VirusKillerPlugin.cancelScan cancels a scan; in them
		// nothing new is scheduled.
		if (state == 1
				|| state == 2) {
			return;
		}
		
		ScanSettings scanSettings = ScanSettings.getInstance();
		long lastScanTime = scanSettings.getLastScanTime();
		StringBuilder sb = new StringBuilder(); sb.append("lastScanTime:").append(lastScanTime);
		
		long lastUpdateTime = scanSettings.getLastUpdateTime();
		// A scan starts if none has ever run (-1), if the virus base was updated more than 72
		// hours after the last scan, or if the last scan is more than 168 hours old; for example,
		// a scan 100 h ago with an update 10 h ago gives 90 h > 72, so it scans.
		if (lastScanTime == -1
				|| (lastUpdateTime - lastScanTime) > (72L * 60 * 60 * 1000)
				|| (System.currentTimeMillis() - lastScanTime) > (168L * 60 * 60 * 1000)) {
			manager.startScan(true, scanListener, true);
			StatReporter.recordAction(26752);
		}

		// The update check runs only when the last update is not newer than the last check time,
		// is at least 24 hours old, and no update is already flagged; an update 30 h old with an
		// older check time and no flag leads to startUpdateCheck.
		if (lastUpdateTime > scanSettings.getLastNewestCheckTime()
				|| (System.currentTimeMillis() - lastUpdateTime) < (24L * 60 * 60 * 1000)
				|| scanSettings.isNeedUpdate())
			return;
		startUpdateCheck();
	}

	private void startUpdateCheck() {
		// The check time is stamped on the calling thread before the worker starts.
		ScanSettings.getInstance().setLastNewestCheckTime(System.currentTimeMillis());
		new Thread() {
			@Override
			public void run() {
				// Reset so that a value left by an earlier check cannot block this one; eY stores
				// a non-zero code, and then a(CheckResult) no longer sets the needUpdate flag.
				updateResult = 0;
				pelmelix.fg.module.qscanner.a.bg(VirusKillerPlugin.getApplicationContext())
				.a(2, new com.tencent.tmsecure.module.update.a() {
					@Override
					public void pQ() {}
					
					@Override
					public void a(CheckResult result) {
						if (updateResult == 0 && result != null) {
							// An update is flagged only when the result's biC list is non-empty.
							if (result.biC != null && result.biC.size() > 0) {
								ScanSettings.getInstance().setNeedUpdate(true);
							}
						}
					}
					@Override
					public void pR() {}
					@Override
					public void eY(int arg0) {
						updateResult = arg0;
					}
					
					
				});
			}
		}.start();
	}

	private int updateResult = 0;
	private static final int VIEW_ID_BACKGROUND_SCAN = VirusKillerPlugin.VIEW_ID_BACKGROUND_SCAN;
	private static final int UI_EVENT_MEMSCAN = VirusKillerPlugin.UI_EVENT_MEMSCAN;

	private void addScanResults(List<QScanResultEntity> entities) {
		if (entities == null || entities.size() == 0) {
			return;
		}
		// Stays true unless an entity with aF 1 appears; if it stays true, one log with an empty
		// app name and station 1 is sent after the loop.
		boolean aNull = true;
		VirusKillerManager manager = VirusKillerManager.getInstance();
		for (QScanResultEntity entity : entities) {
			ScanResultItem2 item = null;
			// Type 7 entities are forwarded to the ad-scan report and never enter scanResults.
			if (entity.type == 7) {
				VirusKillerPlugin.getInstance().reportAdResult(entity, 2);
				continue;
			}

			// aF 1 becomes a category 2 item and any other non-zero aF a category 3 item; aF 0 is
			// dropped. Duplicates are rejected through ScanResultItem2's equals, and ignored items
			// are skipped.
			if (entity.aF == 1) {
				item = new ScanResultItem2(entity, 2);
				if (!manager.isIgnored(item)	
						&& !scanResults.contains(item) && (ignoredKeys == null || !ignoredKeys.contains(item.getKey()))) {
					scanResults.add(item);
				}
				// Logged even when the item was filtered out as ignored or duplicate.
				VirusKillerPlugin.getInstance().reportLog(2, entity.abg, 2);
				aNull = false;
			} else if (entity.aF != 0) {
				item = new ScanResultItem2(entity, 3);
				if (!manager.isIgnored(item)
						&& !scanResults.contains(item) && (ignoredKeys == null || !ignoredKeys.contains(item.getKey()))) {
					scanResults.add(item);
				}
			}
		}
		if (aNull) {
			VirusKillerPlugin.getInstance().reportLog(2, "", 1);
		}
	}

	private void showRiskNotification() {
		// In state 1 it returns before any stat is reported.
		if (VirusKillerManager.getInstance().getScanState() == 1)
			return;

		reportRiskCategories();

		// Returns on empty only after reportRiskCategories, which itself does nothing when the
		// list is empty.
		if (scanResults.size() == 0) return;
		
		List<ScanResultItem2> virusList = getDangerousRecords();
		int virusNum = virusList.size();
		PluginHelper helper = PluginHelper.getInstance();
		Bundle bundle = new Bundle();
		bundle.putInt("key_desktop_window_type", 1);
		bundle.putInt("from", UI_EVENT_MEMSCAN);
		// With at least one aF 1 record, the dialog lists only those records; otherwise it lists
		// every record as a lesser risk.
		if (virusNum > 0) {
			bundle.putString("title", helper.getString(R.string.danger_found));
			if (virusNum == 1) {
				bundle.putString("content", String.format(helper.getString(R.string.scan_background_danger_found_one), virusNum));
			} else {
				bundle.putString("content", String.format(helper.getString(R.string.scan_background_dangers_found), virusNum));
			}
			// Records are joined with "|" and the trailing one is cut; for records A and B the
			// buffer is "A|B|" and the bundle gets "A|B". The list is non-empty here, so length -
			// 1 is never negative.
			StringBuffer buffer = new StringBuffer();
			boolean deletable = false;
			for (ScanResultItem2 item : virusList) {
				buffer.append(RecordCodec.serialize(item)).append("|");
				// Set if any listed record has chn true or bha equal to 1.
				deletable |= item.scanResult.chn || item.scanResult.bha == 1;
			}
			bundle.putString("record", buffer.substring(0, buffer.length() - 1));
			// Both branches set positive action 6; negative action 5 is added unless some record
			// is deletable and getRiskMode returns 1.
			if (deletable && VirusKillerPlugin.getInstance().getRiskMode() == 1) {
				bundle.putInt("positive_action", 6);
			} else {
				bundle.putInt("positive_action", 6);
				bundle.putInt("negative_action", 5);
			}
		} else {
			bundle.putString("title", helper.getString(R.string.risk_found));
			if (scanResults.size() == 1) {
				bundle.putString("content",
						String.format(helper.getString(R.string.scan_background_risk_found_one), scanResults.size()));
			} else {
				bundle.putString("content",
						String.format(helper.getString(R.string.scan_background_risks_found), scanResults.size()));
			}
			StringBuffer buffer = new StringBuffer();
			for (ScanResultItem2 item : scanResults) {
				buffer.append(RecordCodec.serialize(item)).append("|");
			}
			bundle.putString("record", buffer.substring(0, buffer.length() - 1));
			bundle.putInt("positive_action", 6);
		}
		VirusKillerPlugin.getInstance().showDesktopView(UI_EVENT_MEMSCAN, bundle);
	}

	private List<ScanResultItem2> getDangerousRecords() {
		// Filters scanResults to the aF 1 records, keeping their order.
		List<ScanResultItem2> list = new ArrayList<>(scanResults.size());
		for (ScanResultItem2 item : scanResults)
			if (item.scanResult.aF == 1)
				list.add(item);
		return list;
	}

	private void reportRiskCategories() {
		if (scanResults == null || scanResults.size() <= 0) {
			return;
		}
		StatReporter.recordAction(26762);
		boolean pref = false;
		boolean priv = false;
		boolean clts = false;
		for (ScanResultItem2 item : scanResults) {
			// The tests are exclusive per item: chk 120001, then chk 120002, then any chj other
			// than -1. The loop stops early once all three flags are set, and each flag sends one
			// stat.
			if (item.scanResult.chk == 120001) {
				pref = true;
			} else if (item.scanResult.chk == 120002) {
				priv = true;
			} else if (item.scanResult.chj != -1) {
				clts = true;
			}
			if (pref && priv && clts) break;
		}
		if (pref) StatReporter.recordAction(26503);
		if (priv) StatReporter.recordAction(26504);
		if (clts) StatReporter.recordAction(26505);
	}

}
