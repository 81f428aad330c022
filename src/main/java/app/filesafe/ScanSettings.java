/*
 * Lazily created singleton that keeps scan-related settings in a PrefStore named
 * "VirusKillerCommon". Every key is therefore stored as "VirusKillerCommon.<key>".
 * PrefStore.setPluginContext must be called before the first getInstance, because the PrefStore
 * constructor reads preferences from that context. Each setter passes commit=true, so every change
 * is written at once. Time getters return -1 when nothing has been stored.
 */
package app.filesafe;

/**
 * 扫描的各类设置项
 */
public class ScanSettings {

	private static volatile ScanSettings sInstance;

	public static ScanSettings getInstance() {
		if (sInstance == null) {
			synchronized (ScanSettings.class) {
				if (sInstance == null) {
					sInstance = new ScanSettings();
				}
			}
		}
		return sInstance;
	}

	private final String scanModeKey = "scan_mode";
	private final String lastScanTimeKey = "last_scan_time";
	private final String lastWholeScanTimeKey = "last_wholescan_time";
	private final String cloudScanStatusKey = "cloudscan_status";
	private final String lastUpdateTimeKey = "last_update_time";

	// 最后一次检查更新的时间
	private final String lastNewestCheckTimeKey = "last_newest_check_time";

	// 当前手机存在的系统漏洞
	private final String flawKeyPrefix = "flaw_";

	private final String autoUpdateKey = "auto_update";

	/**
	 * The stored key string is "last_scan_cont", not the field name. Changing this text would hide
	 * values saved under the old key.
	 */
	private final String lastScanCountKey = "last_scan_cont";

	private final String firstScanCountKey = "frist_scan_cont";

	private final String lastScanFinishKey = "last_scan_finish";

	// 扫描中有无更新
	private final String needUpdateKey = "need_update";

	/**
	 * All reads and writes go through this one PrefStore and its single shared editor.
	 */
	private PrefStore prefs;

	public int getScanMode() {
		return prefs.getInt(scanModeKey, 0);
	}

	public void setScanMode(int mode) {
		prefs.putInt(scanModeKey, mode, true);
	}

	/**
	 * Auto update defaults to true when the key has never been set.
	 */
	public boolean isAutoUpdate() {
		return prefs.getBoolean(autoUpdateKey, true);
	}

	public void setAutoUpdate(boolean value) {
		prefs.putBoolean(autoUpdateKey, value, true);
	}

	public long getLastScanTime() {
		// -1 stands for no recorded scan, so callers can tell it apart from any real timestamp.
		return prefs.getLong(lastScanTimeKey, -1);
	}

	public void setLastScanTime(long time) {
		prefs.putLong(lastScanTimeKey, time, true);
	}

	public void setCloudScanStatus(boolean status) {
		prefs.putBoolean(cloudScanStatusKey, status, true);
	}

	public long getLastWholeScanTime() {
		return prefs.getLong(lastWholeScanTimeKey, -1);
	}

	public void setLastWholeScanTime(long time) {
		prefs.putLong(lastWholeScanTimeKey, time, true);
	}

	public long getLastUpdateTime() {
		return prefs.getLong(lastUpdateTimeKey, -1);
	}

	public void setLastUpdateTime(long time) {
		prefs.putLong(lastUpdateTimeKey, time, true);
	}

	public long getLastNewestCheckTime() {
		return prefs.getLong(lastNewestCheckTimeKey, -1);
	}

	public void setLastNewestCheckTime(long time) {
		prefs.putLong(lastNewestCheckTimeKey, time, true);
	}

	public boolean isFlawFound(int index) {
		// Each flaw index has its own boolean. For example, index 2 is stored as
		// "VirusKillerCommon.flaw_2", and an unset index reads false.
		final String flawKey = flawKeyPrefix + index;
		return prefs.getBoolean(flawKey, false);
	}

	public void setFlawFound(int index, boolean found) {
		final String flawKey = flawKeyPrefix + index;
		prefs.putBoolean(flawKey, found, true);
	}

	public int getLastScanCount() {
		return prefs.getInt(lastScanCountKey, 0);
	}

	public void setLastScanCount(int count) {
		prefs.putInt(lastScanCountKey, count, true);
	}

	public boolean isLastScanFinish() {
		// Defaults to true, so a fresh install counts the last scan as finished.
		return prefs.getBoolean(lastScanFinishKey, true);
	}

	public void setLastScanFinish(boolean finish) {
		prefs.putBoolean(lastScanFinishKey, finish, true);
	}

	public boolean isNeedUpdate() {
		return prefs.getBoolean(needUpdateKey, false);
	}

	public void setNeedUpdate(boolean value) {
		prefs.putBoolean(needUpdateKey, value, true);
	}

	/**
	 * The prefix here sets every stored key name. Renaming it would orphan all existing settings.
	 */
	private ScanSettings() {
		prefs = new PrefStore("VirusKillerCommon");
	}
}
