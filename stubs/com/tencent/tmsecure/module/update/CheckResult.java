// Stand-in for the security SDK's update check result: the entries that have an update.
package com.tencent.tmsecure.module.update;

import java.util.List;

public class CheckResult {
    public List<UpdateInfo> biC;
}
