package com.tencent.wesecure.server.fore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginEntry;
import com.tencent.tmsecure.common.TMSApplication;

import java.lang.ref.WeakReference;

/**
 * Fore side of the host: keeps the activity in front and the plugin whose page or view it shows.
 */
public class ForeController
{
  /** The main screen: plugin 119's page 1 (MainPage). */
  public static final int MAIN_PAGE_ID = 7798785;
  private static WeakReference<Activity> current = new WeakReference<Activity>(null);
  private static PluginEntry pluginInfo;
  private static Application tracked;

  public static Context getContext()
  {
    return TMSApplication.getApplicaionContext();
  }

  /** View id of the page the splash enters. */
  public static int getPluginId()
  {
    return MAIN_PAGE_ID;
  }

  /** Follows every activity of the app, so the front one is known and the splash hears of the engine. */
  public static synchronized void init(Application app)
  {
    if (tracked == app)
      return;
    tracked = app;
    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
    {
      public void onActivityCreated(Activity a, Bundle b) { attachActivity(a); }
      public void onActivityStarted(Activity a) {}
      public void onActivityResumed(Activity a) { syncActivity(a); ForeMonitor.getInstance().refreshState(); }
      public void onActivityPaused(Activity a) {}
      public void onActivityStopped(Activity a) {}
      public void onActivitySaveInstanceState(Activity a, Bundle b) {}
      public void onActivityDestroyed(Activity a) { detachActivity(a); }
    });
  }

  public static void attachActivity(Activity activity)
  {
    current = new WeakReference<Activity>(activity);
  }

  public static void syncActivity(Activity activity)
  {
    if (current.get() != activity)
      current = new WeakReference<Activity>(activity);
  }

  public static void detachActivity(Activity activity)
  {
    if (current.get() == activity)
      current = new WeakReference<Activity>(null);
  }

  public static Activity getActivity()
  {
    return current.get();
  }

  public static void setPluginInfo(PluginEntry entry)
  {
    pluginInfo = entry;
  }

  public static PluginContext getPluginContext()
  {
    return pluginInfo == null ? null : pluginInfo.context;
  }

  public static ClassLoader getPluginClassLoader()
  {
    return pluginInfo == null ? null : pluginInfo.classLoader;
  }
}
