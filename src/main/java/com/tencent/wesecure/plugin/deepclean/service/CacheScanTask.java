package com.tencent.wesecure.plugin.deepclean.service;

/**
 * Type 4: the internal caches of installed apps. An ordinary app can neither measure nor free
 * other apps' internal caches on current Android, so this task finds nothing and frees nothing;
 * it only reports its phases so the progress bands stay in order.
 */
public class CacheScanTask extends BaseScanTask {
    public CacheScanTask(int pid) {
        super(pid);
    }

    @Override
    void onInit() {
    }

    @Override
    void onPrepare() {
    }

    @Override
    void doScan() {
        beginScan(4);
        endScan(4);
    }

    @Override
    Object getScanResult() {
        return null;
    }

    @Override
    void doCancelScan() {
    }

    @Override
    void doClean() {
        beginClean(4);
        reportCleanProgress(4, 0L, 100);
    }

    @Override
    void onDestroy() {
    }

    @Override
    long getTotalSize() {
        return 0L;
    }

    @Override
    long getCleanableSize() {
        return 0L;
    }

    @Override
    long getCleanedSize() {
        return 0L;
    }

    @Override
    long getRemainingSize() {
        return 0L;
    }
}
