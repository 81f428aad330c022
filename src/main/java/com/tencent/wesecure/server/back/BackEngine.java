package com.tencent.wesecure.server.back;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.server.base.ConfigStore;
import com.tencent.wesecure.server.base.DesktopManager;
import com.tencent.wesecure.server.base.PluginDbUtil;
import com.tencent.wesecure.server.base.PluginInfoStore;
import com.tencent.wesecure.server.base.PluginRegistry;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.ForeMonitor;
import com.tencent.wesecure.server.fore.PluginManager;

import java.util.HashMap;

import app.filesafe.PluginConfigParser;
import app.filesafe.UploadFacade;

/**
 * The back engine, one per process: on start it registers the system-event receivers, then on its
 * own thread loads every plugin of the plugin config, creates and starts each once, and reports
 * itself ready to the fore side. getInstance() returns the engine as its base type.
 */
public class BackEngine
{
  private static BackEngine instance;
  private static volatile boolean ready;
  private final HandlerThread thread;
  protected final Handler handler;
  private final BackEngineEvents events;
  private final HostBroadcastReceiver hostReceiver = new HostBroadcastReceiver();
  private final ScreenEventReceiver screenReceiver = new ScreenEventReceiver();
  private boolean started;
  private boolean screenOn = true;

  protected BackEngine()
  {
    thread = new HandlerThread("BackEngine");
    thread.start();
    handler = new Handler(thread.getLooper());
    events = new BackEngineEvents(handler);
  }

  public static synchronized BackEngine getInstance()
  {
    if (instance == null)
      instance = new BackEngineCore();
    return instance;
  }

  public static boolean isReady()
  {
    return ready;
  }

  public static void ensureStarted()
  {
    getInstance().start(TMSApplication.getApplicaionContext());
  }

  public static synchronized void stopEngine()
  {
    if (instance != null)
      instance.stop(TMSApplication.getApplicaionContext());
  }

  public BackEngineEvents getEvents()
  {
    return events;
  }

  /** The device turns active with the screen and idle without it: events 280 and 281. */
  public void setScreenOn(boolean on)
  {
    if (on == screenOn)
      return;
    screenOn = on;
    if (on)
      HostBroadcastReceiver.onDeviceActive();
    else
      HostBroadcastReceiver.onDeviceIdle();
  }

  /** A network came up: queued reports are sent. Plugins get the change itself as event 285. */
  public void onConnectivityChanged(Intent intent)
  {
    NetworkInfo info = ((ConnectivityManager)TMSApplication.getApplicaionContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (info != null && info.isConnected())
      UploadFacade.report();
  }

  /** Boot or quick boot, relayed to the plugins as event 262. */
  public void onFastBoot()
  {
    events.dispatchEvent(262, null);
  }

  private synchronized void start(final Context context)
  {
    if (started)
      return;
    started = true;
    ForeController.init((Application)context.getApplicationContext());
    StandardActivity.pageFactory = PluginManager.getInstance();
    hostReceiver.registerAll(context);
    screenReceiver.registerScreenReceiver(context);
    IntentFilter pkg = new IntentFilter();
    pkg.addAction(Intent.ACTION_PACKAGE_ADDED);
    pkg.addAction(Intent.ACTION_PACKAGE_REMOVED);
    pkg.addDataScheme("package");
    context.registerReceiver(packageReceiver, pkg);
    handler.post(new Runnable()
    {
      public void run()
      {
        loadPlugins();
        ready = true;
        ConfigStore.getInstance().setDeferredTime(ConfigStore.getInstance().getLastUpdateTime());
        ForeMonitor.getInstance().onEngineReady();
      }
    });
  }

  private void loadPlugins()
  {
    HashMap<Integer, IPiInfo> infos = PluginDbUtil.syncPluginInfos();
    if (infos == null)
    {
      // The stored config could not be read back: run on the built-in one.
      PluginConfigParser.PluginConfig config = PluginRegistry.buildConfig();
      PluginRegistry.populatePlugins(config);
      infos = config.plugins;
    }
    for (IPiInfo info : infos.values())
    {
      if (info.disabled)
        continue;
      // Kind 2 ids have a fore and a back class; one process holds one, the fore one with the pages.
      BasePlugin plugin = info.pluginKind == 1 ? PluginRegistry.createSecondaryPlugin(info.id) : PluginRegistry.createPlugin(info.id);
      if (plugin == null && info.pluginKind == 2)
        plugin = PluginRegistry.createSecondaryPlugin(info.id);
      if (plugin != null)
        DesktopManager.getInstance().load(info, plugin);
    }
    new PluginInfoStore().storePluginInfos(infos.values());
  }

  private synchronized void stop(Context context)
  {
    if (!started)
      return;
    started = false;
    ready = false;
    hostReceiver.unregisterAll(context);
    screenReceiver.unregisterScreenReceiver(context);
    context.unregisterReceiver(packageReceiver);
    DesktopManager.getInstance().unloadAll();
    ForeMonitor.getInstance().onEngineStopped();
  }

  /** Package added (264) and removed (265; 272 when not replaced), "ret" = package name. */
  private final BroadcastReceiver packageReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      Bundle b = new Bundle();
      b.putString("ret", intent.getData() == null ? null : intent.getData().getSchemeSpecificPart());
      boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
      if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
      {
        events.dispatchEvent(264, b);
      }
      else
      {
        events.dispatchEvent(265, b);
        if (!replacing)
          events.dispatchEvent(272, b);
      }
    }
  };
}
