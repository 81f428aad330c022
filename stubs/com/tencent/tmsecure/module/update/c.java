// Stand-in for the security SDK's file update listener: run started (pS), file started (a), file
// result (b), cancelled (pT), run finished (pU).
package com.tencent.tmsecure.module.update;

public interface c {
    void pS();

    void a(UpdateInfo info, int progress);

    void b(UpdateInfo info, int errorCode);

    void pT();

    void pU();
}
