/*
 * Receives the scanner's callbacks during a full scan, forwards progress as Messages through the
 * PluginCallback, and sorts found entities into VirusStatistic groups and ScanResultItem2 records.
 * The per-entity callback a queues non-clean type-0 and type-1 entities in pendingScanResults and
 * pendingSoftResults. Entities of other types become items at once. When type 2 is reported after
 * a type-0 or type-1 phase, b and handleScanDone filter the queued entities, turn them into items
 * in collectResults, add them to VirusRecord and count them. notifyScanFinished then marks the
 * scan done. lastScanType links the phases: b must see type 0 or 1 before any type-2 handling
 * runs.
 */
package app.filesafe;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.pluginsdk.PluginCallback;
import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.fg.module.qscanner.QScanResultEntity;
import pelmelix.fg.module.qscanner.f;

/**
 * 扫描结果分类处理
 */
public class ScanResultDispatcher extends f{
    private PluginCallback messageHandler;
    /**
     * Keyed by group type: 2 and 3 are always present, and 5 only when APK scanning is needed for
     * the mode. getScanningItems also looks up keys 0 and 1, which are never put, so those lookups
     * return null.
     */
    private SparseArray<VirusStatistic> scanItems = new SparseArray<VirusStatistic>();
    private List<QScanResultEntity> pendingScanResults = new ArrayList<QScanResultEntity>();
    private List<QScanResultEntity> pendingSoftResults = new ArrayList<QScanResultEntity>();
    /**
     * Items already handed out in this scan. contains() uses it to skip duplicates across the
     * per-entity path and collectResults, so ScanResultItem2 equality decides what counts as a
     * duplicate.
     */
    private List<ScanResultItem2> shownResults = new ArrayList<ScanResultItem2>(5);
    private VirusKillerManager scanConfig;
    private ScanSettings scanSettings;
    private VirusRecord resultManager;
    /**
     * Stays -1 until b reports scan type 0 or 1. The type-2 handlers do nothing while it is -1.
     */
    private int lastScanType = -1;
    private int cautionCount = -1;
    private int dangerCount = -1;
    private int scannedCount = -1;
    private int scanMode = 2;
    /**
     * 构造方法
     */
    public ScanResultDispatcher(PluginCallback messageHandler){
        this.messageHandler = messageHandler;
        scanConfig = VirusKillerManager.getInstance();
        scanSettings = ScanSettings.getInstance();
        resultManager = VirusRecord.getInstance();
        resultManager.clear();
        scanMode = scanSettings.getScanMode();
        scannedCount = 0;
        initScanItems(scanMode);
    }
    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#kB(int)
     */
    @Override
    public void kB(int scanType) {
        // Forwards this callback as message 8716294, with the scan type in arg1, before the base
        // class handles it.
        Message message = new Message();
        message.what = 8716294;
        message.arg1 = scanType;
        messageHandler.handleMessage(message);
        super.kB(scanType);
    }

    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#kC(int)
     */
    @Override
    public void kC(int scanType) {
        // Same forwarding as kB, with message 8716295.
        Message message = new Message();
        message.what = 8716295;
        message.arg1 = scanType;
        messageHandler.handleMessage(message);
        super.kC(scanType);
    }

    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#U(int, int)
     */
    @Override
    public void U(int scanType, int resultCode) {
        // The base class runs first here, unlike the other overrides.
        super.U(scanType, resultCode);
        if(scanType == 2 && lastScanType != -1){
            handleScanDone(scanType, resultCode);
        }
        //report a non-zero result code of the finished scan
        if(resultCode != 0){
            Message message = new Message();
            message.what = 8716296;
            message.arg1 = scanType;
            message.arg2 = resultCode;
            messageHandler.handleMessage(message);
        }
        StatReporter.recordAction(26968);
    }

    /**
     * Flushes entities still queued when U reports the end of type 2. Queued app results take
     * precedence, and software results are processed only when no app results are queued. The scan
     * counts as finished in mode 1 after type 0, or in mode 2 after type 1.
     */
    private void handleScanDone(int scanType, int resultCode) {
        boolean scanFinished = false;
        List<ScanResultItem2> currentResults = null;
        List<VirusStatistic> changedItems = getScanningItems(scanType, true);
        if(pendingScanResults.size() > 0){
            changedItems = new ArrayList<VirusStatistic>(2);
            filterPendingResults(pendingScanResults);
            currentResults = collectResults(true, changedItems);
        } else if(pendingSoftResults.size() > 0) {
            changedItems = new ArrayList<VirusStatistic>(1);
            currentResults = collectResults(false, changedItems);
        }
        // Cloud scan status is cleared whatever was pending.
        scanSettings.setCloudScanStatus(false);
        if(currentResults != null && currentResults.size() > 0) {
            resultManager.addAll(currentResults);
        }
        if(scanSettings.getScanMode() == 1 && lastScanType == 0){
            scanFinished = true;
        } else if(scanSettings.getScanMode() == 2 && lastScanType == 1){
            scanFinished = true;
        }

        if(scanFinished){
            notifyScanFinished();
        }
        // Runs on every type-2 finish with a prior phase, whether or not the scan counted as
        // finished.
        VirusKillerPlugin.getInstance().reportAdScanStat(2, 2);
    }
    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#b(int, java.util.List)
     */
    @Override
    public void b(int scanType, List<QScanResultEntity> result) {
        String scantype = "frist onScanFinished scanType = " + scanType;
        boolean scanCompleted = true;
        // Types 0 and 1 only record the phase. The later type-2 call turns that phase's queued
        // entities into items.
        if(scanType == 0 || scanType == 1){
            lastScanType = scanType;
        }
        if(scanType == 2 && lastScanType != -1){
            List<ScanResultItem2> currentResults = null;
            List<VirusStatistic> changedItems = new ArrayList<VirusStatistic>(2);
            // After type 0, app results are filtered and collected, and the scan counts as
            // complete only in mode 1. After type 1, software results are collected and the scan
            // completes. Any other lastScanType leaves it incomplete.
            if(lastScanType == 0) {
                filterPendingResults(result);
                currentResults = collectResults(true, changedItems);
                if(scanSettings.getScanMode() != 1){
                    scanCompleted = false;
                }
            } else if(lastScanType == 1) {
                //软件
                currentResults = collectResults(false, changedItems);
            } else {
                scanCompleted = false;
            }
            if(currentResults != null){
                resultManager.addAll(currentResults);
            }
            Message message = new Message();
            message.what = 8716297;
            message.arg1 = scanType;
            Bundle data = new Bundle();
            // Counts are reset before countResults because it adds to the fields and counts over
            // the whole VirusRecord, including items added earlier in the scan.
            cautionCount = 0;
            dangerCount = 0;
            countResults();
            data.putInt("scan_cation_count", cautionCount);
            data.putInt("scan_danger_count", dangerCount);
            message.setData(data);
            messageHandler.handleMessage(message);
            if(scanCompleted){
                notifyScanFinished();
            }
        }
        super.b(scanType, result);
    }

    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#kD(int)
     */
    @Override
    public void kD(int scanType) {
        Message message = new Message();
        message.what = 8716293;
        message.arg1 = scanType;
        messageHandler.handleMessage(message);
        super.kD(scanType);
    }

    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#a(int, int, pelmelix.fg.module.qscanner.QScanResultEntity)
     */
    @Override
    public void a(int scanType, int erroCode, QScanResultEntity result) {
        List<VirusStatistic> changedItems = getScanningItems(scanType, false);
        if(changedItems != null && changedItems.size() > 0){
            // Walks backwards so remove(i) doesn't shift unvisited indices. Group 3 is dropped for
            // entities with aF 1 or type 9 or 10, so its counter isn't raised for them.
            for (int i= changedItems.size() - 1; i >= 0 ; --i) {
                VirusStatistic stat = changedItems.get(i);
                if(stat.groupType == 3 &&
                        (result.aF == 1 || result.type == 9
                        || result.type == 10)){
                    changedItems.remove(i);
                }
            }
        }
        int type = -1;
        if(changedItems != null && changedItems.size() > 0){
            for (VirusStatistic item : changedItems) {
                item.extra ++;
                if(scanType == 0){
                    if(result.aF == 1 && item.groupType == 3){
                        continue;
                    } else if(result.aF != 1 && item.groupType == 2) {
                        continue;
                    }
                }

                // type takes the group of the last listed item, but only for scan types other than
                // 0 and 1. With groups 2, 3 and 5, types 2, 3 and 4 get an empty list from
                // getScanningItems, so type stays -1 for them.
                if(scanType != 0 && scanType != 1){
                    type = item.groupType;
                }
            }
        }
        ScanResultItem2 item = null;

        // Clean entities (aF 0) create nothing. Type 0 and 1 entities are held for the type-2
        // callback. Type 3 entities are skipped when queryRiskState is false or the settings
        // report a flaw for chk. The rest become items at once unless ignored or already shown.
        if(result.aF != 0){
            if(scanType == 0){
                pendingScanResults.add(result);
            }else if(scanType == 1){
                pendingSoftResults.add(result);
            }else if (scanType == 3 && (!VirusKillerPlugin.getInstance().queryRiskState() || 
                    scanSettings.isFlawFound(result.chk))) {
                //not shown
            } else {
                item = new ScanResultItem2(result, type);
                if(!scanConfig.isIgnored(item) && !shownResults.contains(item)){
                    shownResults.add(item);
                    if (scanItems.get(type) != null) scanItems.get(type).addEntity(result);
                }
            }
        }
        Message message = new Message();
        message.what = 8716291;
        message.arg1 = scanType;
        message.arg2 = erroCode;
        Bundle data = new Bundle();
        // Counts every entity, clean or not; notifyScanFinished later stores the total.
        scannedCount ++;
        if(item != null){
            List<ScanResultItem2> currentResults = new ArrayList<ScanResultItem2>(1);
            currentResults.add(item);
            resultManager.add(item);
        }
        // Type-0 results are identified by package name, all others by afA.
        data.putString("result_path", scanType == 0 ? result.packageName : result.afA);
        message.setData(data);
        messageHandler.handleMessage(message);
        super.a(scanType, erroCode, result);
    }

    /* (non-Javadoc)
     * @see pelmelix.fg.module.qscanner.f#kE(int)
     */
    @Override
    public void kE(int scanType) {
        Message message = new Message();
        message.what = 8716290;
        message.arg1 = scanType;
        messageHandler.handleMessage(message);
        String scanstart = "listener onScanStarted:" + scanType;
        // When a scan type starts, each of its groups is reset to pending 1, level 0, counter 0
        // and the scanning icon.
        List<VirusStatistic> changedItems = getScanningItems(scanType, false);
        if(changedItems != null && changedItems.size() > 0){
            for (VirusStatistic item : changedItems) {
                item.pending = 1;
                item.level = 0;
                item.extra = 0;
                item.iconRes = R.drawable.content_icon_status_02;
                String itemState = " item scanType:" + item.groupType + " state:" + item.pending;
            }
        }
        super.kE(scanType);
    }

    /**
     * Marks the last scan finished, sends message 8716292 and stores the scanned count if
     * positive.
     */
    public void notifyScanFinished(){
        scanSettings.setLastScanFinish(true);
        Message message = new Message();
        message.what = 8716292;
        messageHandler.handleMessage(message);
        saveScannedCount();
    }

    /**
     * 统计危险和警告的数目
     */
    public void countResults(){
        List<ScanResultItem2> list = resultManager.getAll();
        if(list.size() > 0){
            for (ScanResultItem2 item : list) {
                // Only app or file entries are counted. For example, records with aF 1, 2 and 3
                // give danger 1 and caution 2; any other aF is ignored.
                if(!(item.isAppEntry() || item.isFileEntry())){
                    continue;
                }
                if(item.scanResult.aF == 2 || item.scanResult.aF == 3){
                    cautionCount ++;
                }
                else if(item.scanResult.aF == 1){
                    dangerCount ++;
                }
            }
        }
    }
    /**
     * 筛选出的危险项
     * @param result
     */
    private void filterPendingResults(List<QScanResultEntity> result){
        // Null or empty input leaves pendingScanResults unchanged.
        if(result == null || result.size() == 0){
            return;
        }
        List<QScanResultEntity> dangers = new ArrayList<QScanResultEntity>();
        List<QScanResultEntity> risks = new ArrayList<QScanResultEntity>();
        List<QScanResultEntity> cautions = new ArrayList<QScanResultEntity>();
        for (QScanResultEntity r : result) {
            // Type 7 entities are only reported with argument 2 and excluded from every list.
            if(r.type == 7){
                VirusKillerPlugin.getInstance().reportAdResult(r, 2);
                continue;
            }
            // The first matching test wins: aF 1 goes to dangers, then chl to risks, then chm to
            // cautions, then any other non-zero aF to dangers.
            if(r.aF == 1){
                dangers.add(r);
            }
            else if(r.chl){
                risks.add(r);
            } else if(r.chm){
                cautions.add(r);
            }
            else if(r.aF != 0){
                dangers.add(r);
            }
        }

        // pendingScanResults becomes the dangers list, so entries in risks or cautions never reach
        // collectResults. Example: aF 1, aF 2 with chl true, and aF 2 with neither flag leave two
        // entries. Clearing first is harmless when the argument is pendingScanResults itself,
        // since dangers is a separate list.
        pendingScanResults.clear();
        pendingScanResults = dangers;
    }

    /**
     * 初始化扫描项
     * @param scanMode 扫描模式
     */
    private void initScanItems(int scanMode){
        if(scanItems != null){
            scanItems.clear();
            scanItems.put(2, new VirusStatistic(2));
            scanItems.put(3, new VirusStatistic(3));
            // Without group 5, collectResults returns null for software results.
            if(scanConfig.needScanApks(scanMode)){
                scanItems.put(5, new VirusStatistic(5));
            }
        }
    }

    /**
     * 获取当前正在扫描的项目
     *
     *
     * @param scanType
     * @return
     */
    private List<VirusStatistic> getScanningItems(int scanType, boolean isDone){
        // Maps a scan type to its groups. Type 0 gives group 2, and type 1 gives group 5 if
        // present. Type 2 gives a group only when isDone is true: group 2, or group 5 once group
        // 2's pending is 4. Group 2 always brings group 3 along.
        List<VirusStatistic> items = new ArrayList<VirusStatistic>(2);
        VirusStatistic item = null;
        String subType = "getScanningItems = " + isDone;
        switch (scanType) {
            case 0:
                item = scanItems.get(2);

                break;
            case 1:
                item = scanItems.get(5);
                break;
            case 2:
                if(isDone) {
                    String subState = "scanvirus state:" + scanItems.get(2).pending;
                    // initScanItems always puts group 2, so this lookup finds it. If pending is 4
                    // and group 5 is absent, the list is empty.
                    if(scanItems.get(2).pending != 4){
                        item = scanItems.get(2);
                    } else {
                        item = scanItems.get(5);
                    }
                }
                break;
            case 3:
                item = scanItems.get(1);

                break;
            case 4:
                item = scanItems.get(0);
                break;
            default:
                break;
        }

        if(item != null){
            items.add(item);
            if(item.groupType == 2){
                item = scanItems.get(3);
                if(item != null){
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Turns the queued entities into items, adds the groups touched to changedItems, and returns
     * the new items. It returns null when nothing is queued or, for software, when group 5 is
     * absent.
     */
    private List<ScanResultItem2> collectResults(boolean isAppList,
            List<VirusStatistic> changedItems) {
        List<ScanResultItem2> result = null;
        if(isAppList){
            VirusStatistic stat1 = scanItems.get(2);
            VirusStatistic stat2 = scanItems.get(3);
            changedItems.add(stat1);
            changedItems.add(stat2);

            int size = pendingScanResults.size();
            ScanResultItem2 item = null;
            List<ScanResultItem2> temp1 = new ArrayList<ScanResultItem2>(2);
            List<ScanResultItem2> temp2 = new ArrayList<ScanResultItem2>(2);
            if(size > 0){
                result = new ArrayList<ScanResultItem2>(size);
                for (int i = 0; i < size; ++i) {
                    QScanResultEntity cloudResult = pendingScanResults.get(i);
                    // aF 1 entities go to group 2 and all others to group 3, so the returned list
                    // has every group-2 item before the group-3 items.
                    if(cloudResult.aF == 1){
                        item = new ScanResultItem2(cloudResult, 2);
                        if(!scanConfig.isIgnored(item) && !shownResults.contains(item)){
                            stat1.addEntity(cloudResult);
                            temp1.add(item);
                        }
                    } else {
                        item = new ScanResultItem2(cloudResult, 3);
                        if(!scanConfig.isIgnored(item) && !shownResults.contains(item)){
                            stat2.addEntity(cloudResult);
                            temp2.add(item);
                        }
                    }
                }
                result.addAll(temp1);
                result.addAll(temp2);
                shownResults.addAll(temp1);
                shownResults.addAll(temp2);
                // The queue is emptied even for entities skipped as ignored or duplicate, so they
                // are not reconsidered.
                pendingScanResults.clear();
                temp1.clear();
                temp2.clear();
            }
        }  else {
            VirusStatistic stat = scanItems.get(5);
            if(stat != null){
                changedItems.add(stat);
            } else {
                return result;
            }
            int size = pendingSoftResults.size();
            if(size > 0){
                result = new ArrayList<ScanResultItem2>(size);
                List<ScanResultItem2> temp1 = new ArrayList<ScanResultItem2>(2);
                List<ScanResultItem2> temp2 = new ArrayList<ScanResultItem2>(2);
                for (int i = 0; i < size; ++i) {
                    QScanResultEntity cloudResult = pendingSoftResults.get(i);
                    // Every software entity goes to group 5; within the result, aF 1 items come
                    // first.
                    ScanResultItem2 item = new ScanResultItem2(cloudResult, 5);
                    if(!scanConfig.isIgnored(item) && !shownResults.contains(item)){
                        stat.addEntity(cloudResult);
                        if(item.scanResult.aF == 1){
                            temp1.add(item);
                        } else {
                            temp2.add(item);
                        }
                    }
                }
                result.addAll(temp1);
                result.addAll(temp2);
                shownResults.addAll(result);
                pendingSoftResults.clear();
                temp1.clear();
                temp2.clear();
            }
        }
        return result;
    }
    private void saveScannedCount(){
        // A count of 0 is never saved, so the stored value from an earlier scan stays.
        if(scannedCount > 0){
            scanSettings.setLastScanCount(scannedCount);
        }
    }
}
