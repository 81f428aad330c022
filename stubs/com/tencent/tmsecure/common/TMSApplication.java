// Stand-in for the security SDK's Application base class (outside code that cannot be had):
// it keeps the application context for the SDK's static callers and reads the SDK's environment
// values (channel, ...) from the application's manifest meta-data.
package com.tencent.tmsecure.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TMSApplication extends Application {
    private static Context sContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    public static Context getApplicaionContext() {
        return sContext;
    }

    public static String getStrFromEnvMap(String key) {
        try {
            Bundle md = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return md == null || md.get(key) == null ? null : String.valueOf(md.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
