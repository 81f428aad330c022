/*
 * Scans a list of installed packages on the plugin's task runner and, for one scan type, reports
 * selected results and statistics to VirusKillerPlugin. The scanner's callback stores each
 * non-empty result list in scanResults, which reportResults later reads.
 */
package app.filesafe;

import java.util.List;

import pelmelix.fg.module.qscanner.QScanResultEntity;

public class VirusScanEventHandler {
    List<QScanResultEntity> scanResults;
    private int scanType;

    public VirusScanEventHandler(int type) {
        scanType = type;
    }

    public void scanInstalledPackages(final List<String> pkgs) {
        VirusKillerPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            public void run() {
                // 8716297 is the only scan type this class reports for, both here and in
                // reportResults.
                if (scanType == 8716297)
                    VirusKillerPlugin.getInstance().reportAdScanStat(1, 1);

                final pelmelix.fg.module.qscanner.h scanner = com.tencent.tmsecure.common.h.f(pelmelix.fg.module.qscanner.h.class);

                scanner.XN();
                scanner.b(pkgs, new pelmelix.fg.module.qscanner.f() {

                    // With error code 0, non-empty results are handed back to scanner.a together
                    // with this same callback. Any other code reports the stored results at once
                    // and records a statistic.
                    public void b(int errorCode, List<QScanResultEntity> results) {
                        if (errorCode == 0) {
                            if (null != results && results.size() > 0) {
                                scanResults = results;

                                scanner.a(results, this);
                            }
                        } else {
                            if (null != results && results.size() > 0) {
                                scanResults = results;
                                reportResults();
                            }

                            VirusKillerPlugin.getInstance().reportAdScanStat(2, 1);
                        }
                    }

                    // Progress id 2 triggers reporting of the stored results, and the statistic is
                    // sent for every progress call.
                    public void U(int progressId, int extra) {
                        if (progressId == 2) {
                            reportResults();
                        }
                        VirusKillerPlugin.getInstance().reportAdScanStat(2, 1);
                    }
                });

                scanner.XO();
            }
        }, "VirusScanEventHandler-scanInstalledPkgs");
    }

    /**
     * Reports only entities whose type is 7, and only for scan type 8716297.
     */
    private void reportResults() {

        switch (scanType) {
            case 8716297:

                if (null != scanResults && scanResults.size() > 0) {
                    for (QScanResultEntity ent : scanResults) {
                        if (ent.type == 7)
                            VirusKillerPlugin.getInstance().reportAdResult(ent, 1);
                    }
                }

                break;
        }
    }

}
