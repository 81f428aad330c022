/*
 * Declares nine callbacks, one for each event. The progress calls carry a type, a percent and an
 * info text, the size calls carry a long total, and the rest carry nothing, so an implementer gets
 * all it needs from the arguments.
 */
package com.tencent.wesecure.plugin.deepclean.service;

/** Where ScanService sends the scan and clean events (ScanService.MessageReporter). */
public interface ScanReporter {
    void reportScanStart();
    void reportCategoryDone();
    void reportProgress(int type, int percent, String info);
    void reportCategorySize(int rubbishType, long totalSize);
    void reportScanFinished(long totalSize);
    void reportRescanStart();
    void reportCleaningProgress(int type, int percent, String info);
    void reportRescanFinished(long totalSize);
    void reportAllDone();
}
