// Stand-in for the security SDK's host service: an Android Service that also hosts the SDK's
// binder services, one per class, until they are stopped.
package com.tencent.tmsecure.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class TMSService extends Service {
    private static final HashMap<Class<?>, BaseBinderService> services = new HashMap<Class<?>, BaseBinderService>();

    public static synchronized IBinder bindService(Class<? extends BaseBinderService> c) {
        BaseBinderService s = services.get(c);
        if (s == null) {
            try {
                s = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(c.getName(), e);
            }
            s.attachContext(TMSApplication.getApplicaionContext());
            services.put(c, s);
        }
        return s.getBinder();
    }

    public static synchronized void stopService(Class<? extends BaseBinderService> c) {
        BaseBinderService s = services.remove(c);
        if (s != null) s.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
