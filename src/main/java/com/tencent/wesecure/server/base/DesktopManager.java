/*
 * Holds the loaded plugins in a map keyed by plugin id that keeps load order, guarded by this
 * object's lock. load registers a plugin at most once per id, then runs onInstall, onCreate and
 * onStart outside the lock. unloadAll stops and destroys each registered plugin, then empties the
 * table.
 */
package com.tencent.wesecure.server.base;

import android.util.Log;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The host's table of loaded plugins, by plugin id. Each plugin is installed, created and
 * started once, when it is loaded.
 */
public class DesktopManager
{
  private static DesktopManager instance;
  private final LinkedHashMap<Integer, PluginItem> items = new LinkedHashMap<Integer, PluginItem>();

  public static synchronized DesktopManager getInstance()
  {
    if (instance == null)
      instance = new DesktopManager();
    return instance;
  }

  public synchronized PluginItem getPluginItem(int pluginId)
  {
    return items.get(pluginId);
  }

  public synchronized List<PluginItem> getPluginItems()
  {
    // Returns a copy, so unloadAll and other callers can iterate while plugin code runs, without
    // holding the lock.
    return new ArrayList<PluginItem>(items.values());
  }

  public PluginItem load(IPiInfo info, BasePlugin plugin)
  {
    PluginItem item;
    synchronized (this)
    {
      // For an id already loaded, the first item is returned and the new plugin object gets no
      // lifecycle calls.
      if (items.containsKey(info.id))
        return items.get(info.id);
      item = new PluginItem();
      item.id = info.id;
      item.version = info.version;
      item.plugin = plugin;
      item.pluginInfo = new PluginEntry();
      item.pluginInfo.info = info;
      item.pluginInfo.context = new PluginContext(info.id);
      item.pluginInfo.classLoader = plugin.getClass().getClassLoader();
      items.put(info.id, item);
    }
    // isVirgin is read and then cleared before onInstall, so only the first load of a given info
    // passes true.
    boolean first = info.isVirgin;
    info.isVirgin = false;
    plugin.onInstall(item.pluginInfo.context, first);
    plugin.onCreate(item.pluginInfo.context);
    plugin.onStart();
    info.isFirstRun = false;
    return item;
  }

  public void unloadAll()
  {
    for (PluginItem item : getPluginItems())
    {
      // If one plugin's onStop or onDestroy throws, the error is logged and the remaining plugins
      // still unload; the table is cleared afterwards in any case.
      try
      {
        item.plugin.onStop();
        item.plugin.onDestroy();
      }
      catch (Exception e)
      {
        String err = "unload " + item.id + " err:" + e.getMessage();
        Log.w("DesktopManager", err, e);
      }
    }
    synchronized (this)
    {
      items.clear();
    }
  }
}
