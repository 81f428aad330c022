/*
 * Runs the four rubbish categories of the deep clean (0 system rubbish, 1 extended rubbish, 2
 * software cache, 3 installation packages) as one BaseScanTask. The constructor wires a single
 * SdcardRubbishManager, ScanRuleManager and InstalledAppTool into systemScanner. It routes the
 * scanner's progress, and the manager's total and clean events, back through the base class
 * reporting methods. onPrepare loads the rules and installed apps, and doScan waits until both
 * report loaded, runs systemScanner, then reports each category's totals and list from the
 * manager. doClean deletes the selected entries through the manager and reports the cleaned
 * figures per category.
 */
package com.tencent.wesecure.plugin.deepclean.service;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;

import java.util.List;

import app.filesafe.InstalledAppTool;
import app.filesafe.SettingsPlugin;

/**
 * 扫描系统垃圾、扩展垃圾、软件缓存和安装包<br/>
 *
 */
public class RubbishScanTask extends BaseScanTask {
    private ScanRuleManager mScanRuleManager;
    private SdcardRubbishManager mSdcardRubbishManager;
    /**
     * One instance is handed to both the rule manager and systemScanner, so the load in onPrepare
     * and the clear after scanning apply to the object both of them hold.
     */
    private InstalledAppTool mInstalledAppTool;

    private SS systemScanner;


    private int mNowPercent;
    
    /**
     * 垃圾扫描<br/>
     * @param pid
     */
    public RubbishScanTask(int pid) {
        super(pid);
        this.mScanRuleManager = new ScanRuleManager();
        this.mSdcardRubbishManager = new SdcardRubbishManager();
        this.mInstalledAppTool = new InstalledAppTool();
        this.systemScanner = new SS();
        
        this.systemScanner.setSdcardRubbishManager(this.mSdcardRubbishManager);
        this.systemScanner.setScanRuleManager(this.mScanRuleManager);
        this.systemScanner.setInstalledAppTool(this.mInstalledAppTool);
        // Scanner progress is passed to the base class unchanged, keeping the type code the
        // scanner supplies.
        this.systemScanner.setScannerCallback(new SS.ScannerCallback() {
            @Override
            public void onProgress(int type, int percent, String info) {
                RubbishScanTask.this.reportProgress(type, percent, info);
            }
        });
        // Manager events feed the base class: per entry clean progress goes to
        // reportCleanProgress, and every change of a category's running total and cleanable size
        // goes to reportTotalChanged.
        this.mSdcardRubbishManager.setListener(new SdcardRubbishManager.RubbishListener() {
            @Override
            public void onCleaned(int type, long size, int percent) {
                RubbishScanTask.this.reportCleanProgress(type, size, percent);
            }

            @Override
            public void onTotalChanged(int type, long totalSize, long cleanable, int subType, long subTypeSize) {
                RubbishScanTask.this.reportTotalChanged(type, totalSize, cleanable, subType, subTypeSize);
            }
        });
        this.mScanRuleManager.setInstalledAppTool(this.mInstalledAppTool);
    }

    @Override
    void onInit() {
    }

    @Override
    void onPrepare() {
        this.mScanRuleManager.loadRules( TMSApplication.getApplicaionContext() );
        this.mInstalledAppTool.load();
    }

    @Override
    void doScan() {
        // Each of the four categories is begun before any scanning and later receives its own
        // reportScanResult.
        super.beginScan(0);
        super.beginScan(1);
        super.beginScan(2);
        super.beginScan(3);

        // Drops lists and counters from an earlier scan or clean; without it the totals reported
        // below would add onto old figures.
        this.mSdcardRubbishManager.reset();

        // Blocks until rules and installed apps are loaded, or returns early if the task is
        // cancelled.
        waitForScanInit();
        
        this.systemScanner.doScan();
        this.mInstalledAppTool.clear();
        // Results are read straight from the manager's public counters and live lists after
        // systemScanner.doScan returns.
        super.reportScanResult(0, 
                this.mSdcardRubbishManager.systemTotal,
                this.mSdcardRubbishManager.systemCleanable, 
                this.mSdcardRubbishManager.getSystemRubbishList());
        super.reportScanResult(1, 
                this.mSdcardRubbishManager.subCacheTotal,
                this.mSdcardRubbishManager.subCacheCleanable, 
                this.mSdcardRubbishManager.getSubCacheList());
        super.reportScanResult(2, 
                this.mSdcardRubbishManager.cacheTotal,
                this.mSdcardRubbishManager.cacheCleanable, 
                this.mSdcardRubbishManager.getCacheList());
        super.reportScanResult(3, 
                this.mSdcardRubbishManager.apkTotal,
                this.mSdcardRubbishManager.apkCleanable, 
                this.mSdcardRubbishManager.getApkList());
        
        this.systemScanner.doUploadBigFiles();
    }

    @Override
    Object getScanResult() {
        return this.mSdcardRubbishManager.getRubbishResult();
    }

    @Override
    void doCancelScan() {
        // Cancellation still closes all four categories and reports whatever the manager gathered
        // so far, each with its partial total, cleanable size and list.
        super.endScan(0);
        super.endScan(1);
        super.endScan(2);
        super.endScan(3);

        this.systemScanner.doScanCancle();
        super.reportScanResult( 0,
                this.mSdcardRubbishManager.systemTotal,
                this.mSdcardRubbishManager.systemCleanable,
                this.mSdcardRubbishManager.getSystemRubbishList() );
        super.reportScanResult( 1,
                this.mSdcardRubbishManager.subCacheTotal,
                this.mSdcardRubbishManager.subCacheCleanable,
                this.mSdcardRubbishManager.getSubCacheList() );
        super.reportScanResult( 2,
                this.mSdcardRubbishManager.cacheTotal,
                this.mSdcardRubbishManager.cacheCleanable,
                this.mSdcardRubbishManager.getCacheList() );
        super.reportScanResult( 3,
                this.mSdcardRubbishManager.apkTotal,
                this.mSdcardRubbishManager.apkCleanable,
                this.mSdcardRubbishManager.getApkList() );
    }

    @Override
    void doClean() {
        super.beginClean(0);
        super.beginClean(1);
        super.beginClean(2);
        super.beginClean(3);

        // Only entries with status 1 are deleted; the cleaned counters read below are filled by
        // this call, and no list is passed with the clean results.
        this.mSdcardRubbishManager.cleanAll();
        super.reportCleanResult(
                0,
                this.mSdcardRubbishManager.systemCleanedTotal,
                this.mSdcardRubbishManager.systemCleanedNow,
                this.mSdcardRubbishManager.systemCleanable, null );
        super.reportCleanResult(
                1,
                this.mSdcardRubbishManager.subCacheCleanedTotal,
                this.mSdcardRubbishManager.subCacheCleanedNow,
                this.mSdcardRubbishManager.subCacheCleanable, null );
        super.reportCleanResult(
                2,
                this.mSdcardRubbishManager.cacheCleanedTotal,
                this.mSdcardRubbishManager.cacheCleanedNow,
                this.mSdcardRubbishManager.cacheCleanable, null );
        super.reportCleanResult(
                3,
                this.mSdcardRubbishManager.apkCleanedTotal,
                this.mSdcardRubbishManager.apkCleanedNow,
                this.mSdcardRubbishManager.apkCleanable, null );
    }
    
    @Override
    void onDestroy() {
        this.systemScanner.doScanCancle();
    }
    
    @Override
    long getTotalSize() {
        // Sum of the four category totals accumulated since the last reset, e.g. 100 system + 200
        // extended + 300 cache + 400 package bytes gives 1000.
        return this.mSdcardRubbishManager.apkTotal + this.mSdcardRubbishManager.subCacheTotal
                + this.mSdcardRubbishManager.systemTotal + this.mSdcardRubbishManager.cacheTotal;
    }
    
    @Override
    long getCleanableSize() {
        // Cleanable counterparts of the totals; cleanAll does not change these counters, so after
        // doClean the sum still includes what was deleted.
        return this.mSdcardRubbishManager.apkCleanable + this.mSdcardRubbishManager.subCacheCleanable
            + this.mSdcardRubbishManager.systemCleanable + this.mSdcardRubbishManager.cacheCleanable;
    }
    
    @Override
    long getCleanedSize() {
        // Fixed at 0 here; cleaned amounts go out per category through reportCleanResult instead.
        return 0L;
    }
    
    @Override
    long getRemainingSize() {
        return 0L;
    }

    /**
     * Returns the manager's live list, not a copy; reset assigns new lists, so a reference kept
     * across a new scan no longer follows the manager.
     */
    public List<SystemRubbishTypeModel> getSystemRubbishList() {
        return this.mSdcardRubbishManager.getSystemRubbishList();
    }

    public List<SoftwareCacheModel> getSubCacheList() {
        return this.mSdcardRubbishManager.getSubCacheList();
    }

    public List<SoftwareCacheModel> getCacheList() {
        return this.mSdcardRubbishManager.getCacheList();
    }

    public List<APKModel> getApkList() {
        return this.mSdcardRubbishManager.getApkList();
    }
    
    /**
     * 等待扫描规则和已安装应用加载完成，扫描被取消时提前结束<br/>
     */
    private void waitForScanInit() {
        super.reportProgress(0, this.mNowPercent, 
                SettingsPlugin.getInstance().getString(R.string.deep_clean_initializing));
        
        // Polls both flags every 10 ms; the cancel check comes first in each pass, so a cancelled
        // task leaves without sleeping again.
        while ( !this.mScanRuleManager.isLoaded() 
                || !this.mInstalledAppTool.isLoaded() ) {
            if(super.isCancelled()){
                break;
            }
            
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
