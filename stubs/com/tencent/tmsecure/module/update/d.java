// Stand-in for the security SDK's update event listener: a file of the registered feature was
// updated.
package com.tencent.tmsecure.module.update;

public interface d {
    void a(UpdateInfo info);
}
