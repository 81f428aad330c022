/*
 * Copies record time and status from the record manager into the state returned by
 * LockSettingsProvider, clears its scanning flag, and enables auto-scan only when the stored old
 * app-code version is positive.
 */
package app.filesafe;

public class ScanSettingsSync {

   public static void syncScanSettings() {
      FileSafeState state = LockSettingsProvider.getInstance();

      com.tencent.wesecure.dao.RecordManager record = com.tencent.wesecure.dao.ServiceLocator.getRecordManager();
      state.setRecordTime(record.getRecordTime());
      state.setScanning(false);
      state.setRecordStatus(record.getRecordStatus());
      state.setAutoScan(com.tencent.wesecure.dao.ConfigPreferences.getInstance().getAppCodeOldVersion() > 0 ? true : false);

   }

}
