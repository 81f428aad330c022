package com.tencent.wesecure.server.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.wesecure.dao.ServiceLocator;

/**
 * Application-wide context, build flags and the guide version released with this build.
 */
public class AppContext
{
  public static Context getContext()
  {
    return QQSecureApplication.getContext();
  }

  /** The guide shipped with this build is keyed by its version code; -1 when it can't be read. */
  public static int getGuideVersion()
  {
    return ServiceLocator.getVersionHelper().getVersionCode();
  }

  public static boolean isDebugBuild()
  {
    return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  public static boolean isDebug()
  {
    return isDebugBuild();
  }

  /** Ends a crashed process once its crash is reported; the system starts it again when needed. */
  public static void handleCrash(Thread thread, Throwable tr, int isChild)
  {
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
