package com.tencent.wesecure.server.fore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.server.base.DeskTopActivity;
import com.tencent.wesecure.server.base.DesktopManager;
import com.tencent.wesecure.server.base.PluginItem;
import com.tencent.wesecure.server.base.SingleInstanceActivity;
import com.tencent.wesecure.server.base.StandardActivity;

import java.util.WeakHashMap;

import app.filesafe.BasePage;
import app.filesafe.UiHelper;

/**
 * Routes calls to plugins by id: requests to the plugin's handlers, page ids ((pluginId << 16) |
 * n) to its createPage inside a host activity, desktop-view ids to DeskTopActivity.
 */
public class PluginManager implements StandardActivity.PageFactory
{
  /** Returned when no loaded plugin has the id. */
  public static final int RET_NO_PLUGIN = -2;
  private static PluginManager instance;
  private final WeakHashMap<Activity, BasePage> pages = new WeakHashMap<Activity, BasePage>();
  private final WeakHashMap<Activity, Integer> pageOwners = new WeakHashMap<Activity, Integer>();

  public static synchronized PluginManager getInstance()
  {
    if (instance == null)
      instance = new PluginManager();
    return instance;
  }

  public BasePlugin getPlugin(int pluginId)
  {
    PluginItem item = DesktopManager.getInstance().getPluginItem(pluginId);
    return item == null ? null : item.plugin;
  }

  /** Synchronous request from caller to plugin pid; type is the plugin's side (0 back, 1 fore), both run here. */
  public int sendRequest(int caller, int pid, int type, Bundle in, Bundle out)
  {
    BasePlugin plugin = getPlugin(pid);
    if (plugin == null)
      return RET_NO_PLUGIN;
    return plugin.handleRequest(in, out);
  }

  /** Asynchronous request: type 1 starts or registers, 2 stops or unregisters. */
  public int sendAsyncRequest(int pid, int caller, int type, PluginCallback callback)
  {
    BasePlugin plugin = getPlugin(pid);
    if (plugin == null)
      return RET_NO_PLUGIN;
    return plugin.handleAsyncRequest(type, callback);
  }

  /** An asynchronous request whose replies nobody waits for. */
  public int sendCommand(int caller, int pid, int unused, int type, Bundle data)
  {
    PluginCallback none = new PluginCallback()
    {
      public boolean handleMessage(Message msg)
      {
        return true;
      }
    };
    none.setRequestData(data == null ? new Bundle() : data);
    return sendAsyncRequest(pid, caller, type, none);
  }

  /** Sends a host event to every loaded plugin. */
  public void broadcast(int event, Bundle data)
  {
    for (PluginItem item : DesktopManager.getInstance().getPluginItems())
    {
      Bundle in = new Bundle(data);
      in.putInt("todo", event);
      item.plugin.handleRequest(in, new Bundle());
    }
  }

  /** Requests plugins make to the host itself: "plugin.request" 9 closes the front screen, 14 gives the notification icon table. */
  public int handleHostRequest(Bundle in, Bundle out)
  {
    switch (in.getInt("plugin.request"))
    {
    case 9:
      Activity a = ForeController.getActivity();
      if (a != null && !in.getBoolean("ret"))
        a.finish();
      return 0;
    case 14:
      int icon = ForeController.getContext().getApplicationInfo().icon;
      out.putInt("a.a", icon);
      out.putInt("b.a", icon);
      return 0;
    default:
      return BasePlugin.RET_UNKNOWN;
    }
  }

  /** Called by a page host activity: the page of viewId, created by its plugin. */
  public BasePage createPage(int viewId, Activity host)
  {
    PluginItem item = DesktopManager.getInstance().getPluginItem(viewId >>> 16);
    if (item == null)
      return null;
    ForeController.setPluginInfo(item.pluginInfo);
    UiHelper.setPluginContext(item.pluginInfo.context);
    BasePage page = item.plugin.createPage(viewId, host);
    if (page != null)
    {
      pages.put(host, page);
      pageOwners.put(host, item.id);
    }
    return page;
  }

  public BasePage getForegroundPage(int pluginId)
  {
    Activity a = ForeController.getActivity();
    Integer owner = pageOwners.get(a);
    return owner != null && owner == pluginId ? pages.get(a) : null;
  }

  public void showDesktopView(int viewId, Bundle params)
  {
    Context ctx = ForeController.getContext();
    Intent i = new Intent(ctx, DeskTopActivity.class);
    if (params != null)
      i.putExtras(params);
    i.putExtra("pivid", viewId);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(i);
  }

  /** Opens the page the intent names in a host activity; plain intents are started as they are. */
  public void startPluginIntent(PluginIntent intent, int requestCode, boolean plain)
  {
    Intent i = intent;
    if (!plain && intent.getViewId() >= 0)
    {
      i = new Intent(intent);
      i.setClass(ForeController.getContext(), intent.isSingleInstance() ? SingleInstanceActivity.class : StandardActivity.class);
      i.addFlags(intent.getActivityFlags());
    }
    Activity a = ForeController.getActivity();
    if (a == null)
    {
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ForeController.getContext().startActivity(i);
    }
    else if (requestCode >= 0)
      a.startActivityForResult(i, requestCode);
    else
      a.startActivity(i);
  }
}
