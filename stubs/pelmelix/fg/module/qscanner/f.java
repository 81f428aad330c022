// Stand-in for the qscanner engine's scan listener (outside code): step started (kE), one item
// scanned with the step's progress (a), step finished (b), step failed or cloud unreachable (U),
// cancelled (kB), continued (kC), paused (kD). Callers override what they need.
package pelmelix.fg.module.qscanner;

import java.util.List;

public class f {
    public void kE(int type) {}

    public void a(int type, int progress, QScanResultEntity entity) {}

    public void b(int type, List<QScanResultEntity> results) {}

    public void U(int type, int errorCode) {}

    public void kB(int type) {}

    public void kC(int type) {}

    public void kD(int type) {}
}
