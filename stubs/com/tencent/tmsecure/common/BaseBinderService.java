// Stand-in for the security SDK's binder service, hosted by TMSService: it makes its binder once
// and releases it when destroyed.
package com.tencent.tmsecure.common;

import android.content.Context;
import android.os.IBinder;

public abstract class BaseBinderService {
    private Context context;
    private IBinder binder;

    public void attachContext(Context context) {
        this.context = context;
    }

    public abstract IBinder createBinder();

    public synchronized IBinder getBinder() {
        if (binder == null) binder = createBinder();
        return binder;
    }

    public void onRelease() {
    }

    public void onDestroy() {
        if (binder != null) onRelease();
        binder = null;
    }
}
