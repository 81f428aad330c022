package com.tencent.wesecure.server.fore;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wesecure.server.base.MeriActivity;

import java.lang.ref.WeakReference;

/**
 * Fore-side view of the back engine's state. When the engine is ready the splash (MeriActivity)
 * is told once per instance, on the main thread.
 */
public class ForeMonitor
{
  /** True while the splash is showing. */
  public static boolean isActive = false;
  private static ForeMonitor instance;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private volatile boolean serviceReady;
  private volatile boolean monitoring;
  private WeakReference<MeriActivity> notified = new WeakReference<MeriActivity>(null);

  public static synchronized ForeMonitor getInstance()
  {
    if (instance == null)
      instance = new ForeMonitor();
    return instance;
  }

  /** Called by the engine once its plugins are loaded. */
  public void onEngineReady()
  {
    serviceReady = true;
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        refreshState();
      }
    });
  }

  public void onEngineStopped()
  {
    serviceReady = false;
  }

  /** Passes the engine state on to the splash showing now, if it has not heard it yet. */
  public void refreshState()
  {
    monitoring = false;
    MeriActivity splash = MeriActivity.getInstance();
    if (serviceReady && splash != null && notified.get() != splash)
    {
      notified = new WeakReference<MeriActivity>(splash);
      splash.onBackEngineReady();
    }
  }

  public boolean isServiceReady()
  {
    return serviceReady;
  }

  /** True while an uninstall prompt started from the fore side has not come back yet. */
  public boolean isMonitoring()
  {
    return monitoring;
  }

  public void notifyUninstall()
  {
    monitoring = true;
  }
}
