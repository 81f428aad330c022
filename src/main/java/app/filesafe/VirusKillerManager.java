/*
 * Coordinates virus scans and their stored results through one instance held by a WeakReference,
 * so a fresh instance with reset state is built once the old one is collected. getSummary reduces
 * the virus-record store to its valid entries, and isIgnored checks a result against the
 * ignored-record store in the same way. startScan runs staged scans on the plugin's task runner,
 * and scanState, currentStep and the two cancel flags are shared between that worker and
 * cancelScan. Scans started with autoScan true use foregroundScanner and autoScanCanceled; the
 * others use backgroundScanner and foregroundScanCanceled.
 */
package app.filesafe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import pelmelix.fg.module.qscanner.QScanResultEntity;

public class VirusKillerManager {
    private static WeakReference<VirusKillerManager> instance = null;

    public class ScanSummary {
        public int count = 0;
        public int safeLevel = 0;
    }

    public static abstract interface ScanCallback {
        public abstract void onResult(boolean cancelOrNot);
    }

    /**
     * startScan sets PREPARING or RUNNING, the worker sets FINISHED or CANCELED, cancelScan can
     * set CANCELED, and resetState returns the state to NONE.
     */
    private int scanState = 0;
    private static final int SCAN_STATE_NONE = 0;
    private static final int SCAN_STATE_PREPARING = 1;
    private static final int SCAN_STATE_RUNNING = 2;
    private static final int SCAN_STATE_CANCELED = 3;
    private static final int SCAN_STATE_FINISHED = 4;
    private static final int SCAN_STATE_ERROR = 5;

    /**
     * Only the background path updates it, setting 3, 4, 0 and then 1 as its stages start; -1
     * means no stage is running.
     */
    private int currentStep = -1;

    private pelmelix.fg.module.qscanner.h foregroundScanner;
    private pelmelix.fg.module.qscanner.h backgroundScanner;
    private VirusRecord virusRecords;
    private ScanSettings scanPrefs;
    private IgnoredVirusRecord ignoredRecords;
    private volatile boolean autoScanCanceled;
    private volatile boolean foregroundScanCanceled;
    /**
     * Fifteen days in milliseconds: 15*24*3600*1000 = 1,296,000,000, which still fits in an int,
     * so the product does not overflow before it is widened to long.
     */
    private final long validityMs = 15 * 24 * 3600 * 1000;

    private VirusKillerManager() {
        virusRecords = VirusRecord.getInstance();
        scanPrefs = ScanSettings.getInstance();
        ignoredRecords = IgnoredVirusRecord.getInstance();
    }

    /**
     * The reference is read again under the class lock, so two threads can't each build an
     * instance.
     */
    public static VirusKillerManager getInstance() {
        VirusKillerManager result = null == instance ? null : instance.get();
        if (null == result) {
            synchronized (VirusKillerManager.class) {
                result = null == instance ? null : instance.get();
                if (null == result) {
                    result = new VirusKillerManager();
                    instance = new WeakReference<VirusKillerManager>(result);
                }
            }
        }

        return result;
    }

    public ScanSummary getSummary(final boolean needNotify) {
        return buildSummary(filterValidRecords(virusRecords), needNotify);
    }

    /**
     * Starts at level 3 and counts every item until one with aF equal to 1 appears. That item sets
     * the level to 1 and the count to 1, and from then on only items with aF 1 are counted. For aF
     * values 2, 1, 3, 1 the result is level 1 with count 2; with no 1 values, the count is the
     * list size. An empty or null list gives zeros and sends no notification.
     */
    private ScanSummary buildSummary(List<ScanResultItem2> list, boolean needNotify) {
        ScanSummary ret = null;
        if (null == list || list.size() == 0) {
            ret = new ScanSummary();
        } else {
            ret = new ScanSummary();

            int safeLevel = 3;
            int count = 0;

            for (ScanResultItem2 item : list) {
                if (safeLevel > item.scanResult.aF && item.scanResult.aF == 1) {
                    safeLevel = item.scanResult.aF;
                    count = 1;
                } else if (safeLevel == item.scanResult.aF
                        || safeLevel != 1) {
                    count++;
                }
            }

            ret.safeLevel = safeLevel;
            ret.count = count;

            if (needNotify)
                VirusKillerPlugin.getInstance().notifyScanFinished();
        }

        return ret;
    }

    /**
     * Returns the still-valid records of the given store. Invalid ones are dropped from the list,
     * and their keys are removed from the store passed in.
     */
    public List<ScanResultItem2> filterValidRecords(RecordStore<ScanResultItem2> virusRecords) {
        List<ScanResultItem2> list = virusRecords.getAll();

        String debug = "getVirusRecords size:" + list.size();
        if (null != list) {
            // The index advances only when an item is kept, because removing an item shifts the
            // next one into slot i.
            for (int i = 0; i < list.size();) {
                ScanResultItem2 item = list.get(i);
                if (isRecordValid(item)) {
                    i += 1;
                } else {
                    list.remove(i);
                    virusRecords.remove(item.getKey());

                    debug = "not valid" + item.scanResult.packageName;
                }
            }
        }

        return list;
    }

    /**
     * Entries with aF 0 are never valid; app entries need their package installed, file entries
     * need the file at afA to exist, and any other kind is kept.
     */
    public boolean isRecordValid(ScanResultItem2 item) {
        boolean ret = false;

        if (item.scanResult.aF == 0) {
            ret = false;
        } else {
            if (item.isAppEntry()) {
                AppInfoService service = com.tencent.tmsecure.common.h.f(AppInfoService.class);
                ret = service.isInstalled(item.scanResult.packageName);

                if (!ret) {
                    String debug = "not installled yet" + item.scanResult.packageName;
                    return false;
                }
            } else if (item.isFileEntry()) {
                File f = new File(item.scanResult.afA);

                if (!f.exists()) {
                    ret = false;
                } else {
                    ret = true;
                }
            } else {
                ret = true;
            }
        }

        return ret;
    }

    public int getScanState() {
        return scanState;
    }

    /**
     * resetState clears this kind's cancel flag and notifies before the worker is queued, so an
     * earlier cancel does not stop the new scan.
     */
    public void startScan(final boolean autoScan, final pelmelix.fg.module.qscanner.f callback, final boolean shouldReport) {
        resetState(autoScan, true);
        if (!autoScan) {
            scanState = SCAN_STATE_PREPARING;
        } else {
            scanState = SCAN_STATE_RUNNING;
        }

        VirusKillerPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            public void run() {
                boolean wholeScan = false;
                pelmelix.fg.module.qscanner.h scanner;

                if (!autoScan) {
                    backgroundScanner = com.tencent.tmsecure.common.h.f(pelmelix.fg.module.qscanner.h.class);
                    scanner = backgroundScanner;
                } else {
                    foregroundScanner = com.tencent.tmsecure.common.h.f(pelmelix.fg.module.qscanner.h.class);
                    scanner = foregroundScanner;
                }

                int mode = scanPrefs.getScanMode();

                // The stages run between XN and XO, and each is gated by a fresh isCanceled check,
                // so a cancel takes effect before the next stage starts.
                scanner.XN();

                if (!isCanceled(autoScan)) {
                    // The scanner comparison skips the step update once the field holds a
                    // different scanner, such as one stored by a later startScan.
                    if (!autoScan && scanner == backgroundScanner)
                        currentStep = 3;

                    scanner.c(callback);
                } else {
                    // On the background path, a cancel before this stage is reported to the
                    // callback with kB(3).
                    if (!autoScan && scanner == backgroundScanner)
                        callback.kB(3);
                }

                if (!isCanceled(autoScan)) {
                    if (!autoScan && scanner == backgroundScanner)
                        currentStep = 4;

                    scanner.d(callback);
                }

                if (!isCanceled(autoScan)) {
                    if (!autoScan && scanner == backgroundScanner)
                        currentStep = 0;

                    List<QScanResultEntity> results = scanner.a(callback);
                    if (!isCanceled(autoScan) && null != results && shouldReport) {
                        scanner.a(results, callback);
                    }
                }
                // Only the background path can run the extra b stage, and only when needScanApks
                // returns true for the mode read at the start.
                if (!autoScan && scanner == backgroundScanner) {
                    wholeScan = needScanApks(mode);
                    if (!isCanceled(autoScan) && wholeScan) {
                        if (!autoScan && scanner == backgroundScanner)
                            currentStep = 1;

                        List<QScanResultEntity> results = scanner.b(callback);
                        if (!isCanceled(autoScan) && null != results) {
                            scanner.a(results, callback);
                        }
                    }
                }

                // State and scan times are recorded only while this run's scanner is still held in
                // one of the fields; a canceled auto scan leaves scanState unchanged.
                if (scanner == backgroundScanner || scanner == foregroundScanner) {
                    if (!isCanceled(autoScan)) {
                        scanState = SCAN_STATE_FINISHED;
                        long millis = System.currentTimeMillis();
                        scanPrefs.setLastScanTime(millis);
                        if (wholeScan)
                            scanPrefs.setLastWholeScanTime(millis);

                        VirusKillerPlugin.getInstance().notifyScanFinished();
                    } else if (!autoScan)
                        scanState = SCAN_STATE_CANCELED;
                }

                scanner.XO();

                // Once the run has ended, the field it used is cleared only if at least one
                // scanner field is already null; the background path also resets currentStep.
                if ((scanState == SCAN_STATE_CANCELED || scanState == SCAN_STATE_FINISHED
                        || scanState == SCAN_STATE_ERROR)
                        && (backgroundScanner == null || foregroundScanner == null)) {
                    if (autoScan) {
                        foregroundScanner = null;
                    } else {
                        backgroundScanner = null;
                        currentStep = -1;
                    }
                }
            }
        }, "VirusKillerManager-startScan");
    }

    private boolean isCanceled(boolean autoScanInBackground) {
        String debug = "isCanceled autoScanInBackground:" + autoScanInBackground
                + " isForegroundScanCanceled:" + foregroundScanCanceled;
        return (autoScanInBackground && autoScanCanceled)
                || (!autoScanInBackground && foregroundScanCanceled);
    }

    /**
     * In PREPARING the cancel becomes CANCELED at once, and the worker sees the flag at its next
     * check. In RUNNING only the flag is set and Xa called, and any other state ignores the call.
     */
    public void cancelScan() {
        String debug;
        debug = "cancelScan CurrentScanState: " + scanState;

        if (scanState == SCAN_STATE_PREPARING) {
            if (backgroundScanner != null)
                backgroundScanner.Xa();
            foregroundScanCanceled = true;
            scanState = SCAN_STATE_CANCELED;
        } else if (scanState == SCAN_STATE_RUNNING) {
            debug = "VirusKillerManager, cancleScan, currentState:" + scanState;

            if (foregroundScanner != null)
                foregroundScanner.Xa();
            autoScanCanceled = true;
        }
    }

    /**
     * Mode 2 always returns true and mode 1 always returns false. Any other mode returns true when
     * no whole scan is recorded (-1) or the last one is over 15 days old; for example, 16 days is
     * 1,382,400,000 ms, which is over the limit.
     */
    public boolean needScanApks(final int mode) {
        boolean ret = false;

        final String debug = "needScanApks mScanMode:" + mode;

        switch (mode) {
            case 2:
                ret = true;
                break;
            case 1:
                ret = false;
                break;
            default:
                long lastScanTime = scanPrefs.getLastWholeScanTime();
                ret = (lastScanTime == -1 || System.currentTimeMillis() - lastScanTime > validityMs);
        }

        return ret;
    }

    /**
     * Only the given kind's flag is cleared, so a pending cancel of the other kind stays in place.
     */
    public void resetState(boolean autoScanInBackground, boolean shouldNotify) {
        scanState = SCAN_STATE_NONE;
        currentStep = -1;

        if (autoScanInBackground)
            autoScanCanceled = false;
        else
            foregroundScanCanceled = false;

        if (shouldNotify)
            VirusKillerPlugin.getInstance().notifyScanFinished();
    }

    /**
     * Filtering also prunes invalid entries from the ignored store. A match stops being ignored
     * and is removed from that store when the stored entry's aF is not 1 but the new record's is,
     * or when the stored entry is marked ignored and the plugin's ignore mode is 0. Otherwise the
     * record counts as ignored.
     */
    public boolean isIgnored(ScanResultItem2 virusRecord) {
        boolean ret = false;

        List<ScanResultItem2> ignoredRecordList = filterValidRecords(ignoredRecords);
        if (null != ignoredRecordList && ignoredRecordList.size() > 0) {
            int lastIgnoredIndex = ignoredRecordList.indexOf(virusRecord);
            if (lastIgnoredIndex != -1) {
                ScanResultItem2 ignoredRecord = ignoredRecordList.get(lastIgnoredIndex);

                String debug = "lastIgnoredIndex is not -1" + ignoredRecord.scanResult.packageName;

                if (ignoredRecord.scanResult.aF != 1
                        && virusRecord.scanResult.aF == 1) {
                    ignoredRecords.remove(virusRecord.getKey());

                    debug = "ignoredRecord.mEntity.safeLevel:" + ignoredRecord.scanResult.aF
                            + " virusRecord.mEntity.safeLevel:" + virusRecord.scanResult.aF;

                    ret = false;
                } else if (ignoredRecord.ignored && VirusKillerPlugin.getInstance().getIgnoreMode() == 0) {
                    ignoredRecords.remove(virusRecord.getKey());

                    ret = false;
                } else {
                    ret = true;
                }
            }
        }

        return ret;
    }

}
