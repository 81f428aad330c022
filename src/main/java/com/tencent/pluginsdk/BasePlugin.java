package com.tencent.pluginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.tmsecure.common.BaseService;
import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.back.BackEngineCore;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.PluginManager;

import java.util.HashSet;

import app.filesafe.BasePage;

/**
 * Base of every plugin. The host installs (onInstall) and creates (onCreate) it once, routes
 * requests whose plugin id is its own to handleRequest / handleAsyncRequest, page ids to
 * createPage and desktop-view ids to createDesktopView. Requests return 0 when handled, -3 for
 * missing bundles and -4 for a todo the plugin does not know.
 */
public class BasePlugin extends PluginResources
{
  public static final int RET_OK = 0;
  public static final int RET_UNKNOWN = -4;
  /** 1 loaded inside the host, 2 loaded on its own, 3 ready. */
  protected Integer loadState = 0;
  protected LoginCallback loginCallback;
  private final TaskRunner taskRunner = new TaskRunner();
  private final HashSet<BaseService> services = new HashSet<BaseService>();

  public static Context getApplicationContext()
  {
    return PluginContext.getApplicationContext();
  }

  /** The activity of this app in front, or null. */
  public static Activity getCurrentActivity()
  {
    return ForeController.getActivity();
  }

  public void onInstall(PluginContext context, boolean firstInstall)
  {
    attach(context);
  }

  public void onCreate(PluginContext context)
  {
    attach(context);
  }

  public void onStart() {}

  public void onStop() {}

  public void onDestroy() throws Exception
  {
    BackEngine.getInstance().getEvents().unregisterAll(getPluginId());
    for (BaseService service : new HashSet<BaseService>(services))
      stopService(service);
  }

  public void onUnload() {}

  public void onClearData()
  {
    getPreferences().edit().clear().commit();
  }

  public PiUnloadState getUnloadState()
  {
    return new PiUnloadState(0);
  }

  public int handleRequest(Bundle in, Bundle out)
  {
    return RET_UNKNOWN;
  }

  public int handleAsyncRequest(int type, PluginCallback callback)
  {
    return RET_OK;
  }

  public BasePage createPage(int viewId, Activity activity)
  {
    return null;
  }

  public DesktopBaseView createDesktopView(int viewId, Bundle params, Activity activity)
  {
    return null;
  }

  public void setLoginCallback(LoginCallback callback)
  {
    this.loginCallback = callback;
  }

  public PluginContext getPluginContext()
  {
    return pluginEnvironment;
  }

  public int getPluginId()
  {
    return pluginEnvironment == null ? -1 : pluginEnvironment.getPluginId();
  }

  public SharedPreferences getPreferences()
  {
    return pluginEnvironment.getPreferences();
  }

  public TaskRunner getTaskRunner()
  {
    return taskRunner;
  }

  /** Synchronous request to plugin pid; its handler fills out and its code is returned. */
  public int callPlugin(int pid, Bundle in, Bundle out)
  {
    return PluginManager.getInstance().sendRequest(getPluginId(), pid, 0, in, out);
  }

  /** The same request, run on a worker thread without waiting for the answer. */
  public void callPluginAsync(int pid, Bundle in)
  {
    ((BackEngineCore)BackEngine.getInstance()).sendRequest(pid, in);
  }

  /** The same fire-and-forget request as callPluginAsync; out is not filled. */
  public void requestAsync(int pid, Bundle in, Bundle out)
  {
    callPluginAsync(pid, in);
  }

  /** Asynchronous request: type 1 starts or registers, 2 stops or unregisters; replies arrive on callback. */
  public int requestAsync(int pid, int type, PluginCallback callback)
  {
    return PluginManager.getInstance().sendAsyncRequest(pid, getPluginId(), type, callback);
  }

  /**
   * Foreground-task listeners live with the task poller, plugin 160: kind 1 is the top task, op 1
   * adds the listener and 2 removes it. The kind travels under "listener.type".
   */
  public int setTaskListener(int kind, int op, PluginCallback listener)
  {
    if (listener.getData() == null)
      listener.setRequestData(new Bundle());
    listener.getData().putInt("listener.type", kind);
    return requestAsync(160, op, listener);
  }

  /** Asks the host itself ("plugin.request" 9 dismiss update, 14 icon table). */
  public int sendPluginRequest(Bundle in, Bundle out)
  {
    return PluginManager.getInstance().handleHostRequest(in, out);
  }

  public void showDesktopView(int viewId, Bundle params)
  {
    PluginManager.getInstance().showDesktopView(viewId, params);
  }

  /** Opens a plugin page, or with plain true the intent as a normal Android one. */
  public void startPluginIntent(PluginIntent intent, boolean plain)
  {
    startPluginIntent(intent, -1, plain);
  }

  public void startPluginIntent(PluginIntent intent, int requestCode, boolean plain)
  {
    PluginManager.getInstance().startPluginIntent(intent, requestCode, plain);
  }

  public void setResult(int resultCode, Intent data)
  {
    Activity a = getCurrentActivity();
    if (a != null)
      a.setResult(resultCode, data);
  }

  /** The page in front if this plugin created it. */
  public BasePage getForegroundPage()
  {
    return PluginManager.getInstance().getForegroundPage(getPluginId());
  }

  public boolean isPluginAvailable(int pid)
  {
    return PluginManager.getInstance().getPlugin(pid) != null;
  }

  /** Host events (screen, package, network, battery...) then reach handleRequest with todo = event. */
  public void registerEvent(int event)
  {
    BackEngine.getInstance().getEvents().register(event, getPluginId());
  }

  public void unregisterEvent(int event)
  {
    BackEngine.getInstance().getEvents().unregister(event, getPluginId());
  }

  /** Light services the plugin runs: registered ones are initialised, started ones also get their intent. */
  public void registerService(BaseService service)
  {
    if (services.add(service))
      service.onInit(getApplicationContext());
  }

  public void startService(BaseService service, Intent intent)
  {
    registerService(service);
    service.onStart(intent);
  }

  public void stopService(BaseService service)
  {
    if (services.remove(service))
      service.onUninit();
  }

  /** Tells every plugin this one finished its init (event 283, "ret" = id). */
  public void notifyCreated()
  {
    loadState = 3;
    Bundle b = new Bundle();
    b.putInt("ret", getPluginId());
    PluginManager.getInstance().broadcast(283, b);
  }
}
