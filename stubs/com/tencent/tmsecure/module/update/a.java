// Stand-in for the security SDK's update check listener: started (pQ), finished (a), cancelled
// (pR), error code (eY).
package com.tencent.tmsecure.module.update;

public interface a {
    void pQ();

    void a(CheckResult result);

    void pR();

    void eY(int errorCode);
}
