// Stand-in for the qscanner engine's scan result (outside code): package (packageName), app name
// (abg), version name (S) and code, file path (afA), kind bha (0 app, 1 ROM app, 2 APK file, 3
// other), certificate MD5 (bgZ), size in KB (bv), virus type (7 adware), level aF (0 safe, 1
// danger, 2/3 risk), malware id (chf), description (chg), special item (chj) and flaw id (chk),
// -1 when none; chn = app in the ROM, cho = system app, chl = risky, chm = caution. Outside the
// stored fields: repackaged / re-signed flags, deleteMode and fixMode (-1 when not possible).
package pelmelix.fg.module.qscanner;

import java.util.List;

public class QScanResultEntity {
    public String packageName, abg, S, afA, bgZ, name, label, chg, h, chh;
    public int versionCode, bha, bv, type, aF, aeO, chf;
    public int chj = -1, chk = -1;
    public List<String> chi;
    public boolean chn, cho, chl, chm;
    public boolean isRepackaged, isSignatureChanged;
    public int deleteMode = -1, fixMode = -1;
}
