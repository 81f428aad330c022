/*
 * Base for a scan-and-clean job. The public calls set or clear a shared cancel flag and then hand
 * off to the subclass hooks. The protected report helpers forward progress to the callback and
 * drop events while no callback is set.
 */
package com.tencent.wesecure.plugin.deepclean.service;

import java.util.List;

/**
 * One scan-and-clean job of the deep clean. ScanService drives it: init, prepare, scan, later
 * clean; the helpers turn what the subclass finds into ScanCallback events.
 */
public abstract class BaseScanTask {
    protected final int pid;
    private ScanCallback callback;
    /**
     * Volatile so that a cancel from another thread is seen by a scan already in progress.
     */
    private volatile boolean cancelled;

    public BaseScanTask(int pid) {
        this.pid = pid;
    }

    public void init() {
        cancelled = false;
        onInit();
    }

    public void prepare() {
        onPrepare();
    }

    public void scan() {
        // The flag is checked once on entry; a subclass must poll isCancelled to stop partway
        // through a scan.
        if (!cancelled)
            doScan();
    }

    public void clean() {
        // Clearing the flag lets a clean run after a cancelled scan.
        cancelled = false;
        doClean();
    }

    public void cancelScan() {
        cancelled = true;
        doCancelScan();
    }

    public void cancelClean() {
        // Only the flag changes; doClean must check isCancelled to stop.
        cancelled = true;
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    abstract void onInit();
    abstract void onPrepare();
    abstract void doScan();
    abstract Object getScanResult();
    abstract void doCancelScan();
    abstract void doClean();
    abstract void onDestroy();
    abstract long getTotalSize();
    abstract long getCleanableSize();
    abstract long getCleanedSize();
    abstract long getRemainingSize();

    protected boolean isCancelled() {
        return cancelled;
    }

    protected void beginScan(int type) {
        reportProgress(type, 0, null);
    }

    protected void endScan(int type) {
        reportProgress(type, 100, null);
    }

    protected void beginClean(int type) {
        reportCleanProgress(type, 0L, 0);
    }

    /** The category's totals, then category done. */
    protected void reportScanResult(int type, long total, long cleanable, List<?> list) {
        // A subtype of -1 with size -1 marks a whole-category total.
        reportTotalChanged(type, total, cleanable, -1, -1L);
        if (callback != null)
            callback.onCategoryDone(type);
    }

    protected void reportCleanResult(int type, long cleanedTotal, long cleanedNow, long cleanable, Object result) {
        // Only cleanedNow reaches the callback, at 100 percent; the other arguments are not
        // forwarded.
        reportCleanProgress(type, cleanedNow, 100);
    }

    protected void reportProgress(int type, int percent, String info) {
        if (callback != null)
            callback.onProgress(type, percent, info);
    }

    protected void reportCleanProgress(int type, long size, int percent) {
        if (callback != null)
            callback.onCleanProgress(type, size, percent);
    }

    protected void reportTotalChanged(int type, long total, long cleanable, int subType, long subTypeSize) {
        if (callback != null)
            callback.onTotalChanged(type, total, cleanable, subType, subTypeSize);
    }
}
