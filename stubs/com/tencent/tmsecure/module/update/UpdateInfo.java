// Stand-in for the security SDK's update entry: file name (bjF), feature flag (bjE), type, URL (h)
// and the caller's payload (bjG).
package com.tencent.tmsecure.module.update;

public class UpdateInfo {
    public String bjF;
    public int bjE;
    public int type;
    public String h;
    public Object bjG;
}
