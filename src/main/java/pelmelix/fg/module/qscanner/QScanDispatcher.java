/*
 * Runs a small set of local device checks, chosen by the plugin items of the scan configuration,
 * and turns each check into a result entity. getInstance creates one shared dispatcher and then
 * rebuilds the scanner table from ScanConfigManager on every call. scanAll walks that table in key
 * order, reporting progress and honouring cancellation. checkEntity looks up an entity's scanId in
 * the same table. SmsReceiverScanner reaches the context through the static instance, so it works
 * only after getInstance has run.
 */
package pelmelix.fg.module.qscanner;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;


import java.util.ArrayList;
import java.util.List;

import app.filesafe.AppInfo;
import app.filesafe.AppInfoService;
import app.filesafe.ScanItem;
import app.filesafe.VersionUtil;

final class QScanDispatcher {
	
	private static QScanDispatcher instance;
	private Context mContext;
	
	/**
	 * buildEntity returns null here, so scanAll adds nothing for this scanner and reports no
	 * progress for it.
	 */
	private static class EmptyScanner implements Scanner {
		
		int scanType;
		
		String mName;
		
		String label;
		
		int level;
		
		String detail;
		
		int extraFlag;
		
		public EmptyScanner(ScanItem item) {
			this.mName = item.name;
			this.label = item.label;
			this.level = item.level;
			this.detail = item.detail;
			this.extraFlag = item.extraFlag;
			this.scanType = item.type;
		}
		
		@Override
		public QScanResultEntity buildEntity() {
			return null;
		}

		@Override
		public boolean matches(QScanResultEntity entity) {
			return false;
		}
		
	}
	
	private static class SamsungLauncherScanner implements Scanner {

		int scanType;
		
		String mName;
		
		String label;
		
		int level;
		
		String detail;
		
		int extraFlag;
		
		SamsungLauncherScanner(ScanItem item) {
			this.mName = item.name;
			this.label = item.label;
			this.level = item.level;
			this.detail = item.detail;
			this.extraFlag = item.extraFlag;
			this.scanType = item.type;
		}
		
		/**
		 * Returns true only when all of these hold: the brand contains "samsung", the SDK level is
		 * at most 15, the release string lacks "4.0.4", and the launcher package reports a version
		 * starting with "3" or "4". Missing app info or a null version yields false.
		 */
		private boolean isOldLauncher() {
			if (Build.BRAND.toLowerCase().contains("samsung") &&
				VersionUtil.getSdkVersion() <= 15 && 
				!Build.VERSION.RELEASE.contains("4.0.4")) {
				AppInfoService appService = com.tencent.tmsecure.common.h.f(AppInfoService.class);
				AppInfo adi = appService.getAppInfo("com.sec.android.app.launcher", 8);
				if (adi != null) {
					String version = adi.getVersion();
					if (version != null && (version.startsWith("3") || version.startsWith("4"))) {
						return true;
					}
				}
			}
			return false;
		}
		
		@Override
		public QScanResultEntity buildEntity() { 
			QScanResultEntity entity = new QScanResultEntity();
			entity.scanId = 120002;
			entity.label = label;
			entity.detail = detail;
			entity.name = mName;
			// A matching launcher copies the configured type, level and flag into the entity.
			// Otherwise the entity gets type 1 and risk level 0, and hasRisk keeps its default.
			if (isOldLauncher()) {
				entity.type = this.scanType;
				entity.riskLevel = this.level;
				entity.extraFlag = this.extraFlag;
				entity.hasRisk = true;
			} else {
				entity.type = 1;
				entity.riskLevel = 0;
			}
			return entity;
		}

		@Override
		public boolean matches(QScanResultEntity entity) {
			return false;
		}
		
	}
	
	private static class SmsReceiverScanner implements Scanner {
		
		String mName;
		
		String label;
		
		int level;
		
		String detail;
		
		int extraFlag;
		
		int scanType;
		
		SmsReceiverScanner(ScanItem item) {
			this.mName = item.name;
			this.label = item.label;
			this.level = item.level;
			this.detail = item.detail;
			this.extraFlag = item.extraFlag;
			this.scanType = item.type;
		}

		@Override
		public QScanResultEntity buildEntity() {
			QScanResultEntity entity = new QScanResultEntity();
			entity.scanId = 120001;
			entity.label = label;
			entity.detail = detail;
			entity.name = mName;
			PackageManager pm = instance.mContext.getPackageManager();
			ComponentName cn = new ComponentName("com.android.mms", "com.android.mms.transaction.SmsReceiverService");
			boolean exported = false;
			try {
				// The risk is decided by whether the messaging app's SMS receiver service is
				// exported. A missing service or any runtime failure counts as not exported.
				exported = pm.getServiceInfo(cn, 0).exported;
			} catch (PackageManager.NameNotFoundException e) {
				// service not installed: not exposed
			} catch (RuntimeException e) {
				exported = false;
			}
			if (exported) {
				entity.type = this.scanType;
				entity.riskLevel = this.level;
				entity.extraFlag = this.extraFlag;
				entity.hasRisk = true;
			} else {
				entity.type = 1;
				entity.riskLevel = 0;
			}
			return entity;
		}

		@Override
		public boolean matches(QScanResultEntity entity) {
			return false;
		}
		
	}
	
	/**
	 * The table is keyed by scan item id, so checkEntity can find a scanner from an entity's
	 * scanId.
	 */
	private SparseArray<Scanner> scanners = new SparseArray<Scanner>();
	
	private QScanDispatcher(Context c) {
		this.mContext = c;
	}
	
	/**
	 * Only ids 120001, 120002 and 120003 get a scanner, and other plugin items are ignored.
	 * SparseArray.append replaces an existing key, so reloading does not duplicate entries, but
	 * scanners whose items have left the configuration stay in the table.
	 */
	private void loadScanners() {
		List<ScanItem> items = ScanConfigManager.getInstance(mContext).getPluginItems();
		for (ScanItem item : items) {
			switch (item.id) {
			case 120002:
				scanners.append(120002, new SamsungLauncherScanner(item));
				break;
			case 120001:
				scanners.append(120001, new SmsReceiverScanner(item));
				break;
			case 120003:
				scanners.append(120003, new EmptyScanner(item));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only the first call's context is kept; later calls reuse the instance and just reload the
	 * scanners.
	 */
	static QScanDispatcher getInstance(Context c) {
		if (instance == null) {
			synchronized (QScanDispatcher.class) {
				if (instance == null) {
					instance = new QScanDispatcher(c);
				}
			}
		}
		instance.loadScanners();
		return instance;
	}
	
	ArrayList<QScanResultEntity> scanAll(ScanProgressCallback fcb, ScanController qif) {
		ArrayList<QScanResultEntity> items = new ArrayList<QScanResultEntity>();
		if (scanners.size() == 0) {
			return items;
		}
		int size = scanners.size();
		for (int i = 0; i < size; i ++) {
			// Cancellation is checked before each scanner, so a cancel returns the entities
			// gathered so far.
			if (qif != null && qif.isCanceled()) {
				return items;
			}
			Scanner scanner = scanners.valueAt(i);
			QScanResultEntity entity = scanner.buildEntity();
			if (entity != null) {
				items.add(entity);
				if (fcb != null) {
					// Progress is the share of scanners visited; with three scanners it reports
					// 33, 66, then 100. A scanner that returns null skips its report.
					fcb.onScanProgress(3, (i + 1) * 100 / size, entity);
				}
			}
		}
		return items;
	}
	
	/**
	 * Returns false for a null entity or an unknown scanId. Otherwise the scanner's own matches
	 * decides, and every scanner shown returns false.
	 */
	boolean checkEntity(QScanResultEntity entity) {
		if (entity == null) {
			return false;
		}
		Scanner s = scanners.get(entity.scanId);
		if (s == null) {
			return false;
		}
		return s.matches(entity);
	}
	
}
