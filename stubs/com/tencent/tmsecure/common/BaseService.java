// Stand-in for the security SDK's light (non-Android) service that a plugin starts and stops.
package com.tencent.tmsecure.common;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService {
    public void onInit(Context context) {
    }

    public void onStart(Intent intent) {
    }

    public abstract IBinder onBind();

    public void onUninit() {
    }
}
