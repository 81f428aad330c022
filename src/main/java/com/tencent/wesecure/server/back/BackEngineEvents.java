package com.tencent.wesecure.server.back;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.wesecure.server.fore.PluginManager;

import java.util.LinkedHashSet;

/**
 * Host events (screen, package, network, battery, time, shutdown...) and the plugins subscribed
 * to each. A plugin receives an event as a request whose todo is the event id, the payload
 * under "ret".
 */
public class BackEngineEvents
{
  private final SparseArray<LinkedHashSet<Integer>> subscribers = new SparseArray<LinkedHashSet<Integer>>();
  private final Handler handler;

  BackEngineEvents(Handler handler)
  {
    this.handler = handler;
  }

  public synchronized void register(int event, int pluginId)
  {
    LinkedHashSet<Integer> set = subscribers.get(event);
    if (set == null)
    {
      set = new LinkedHashSet<Integer>();
      subscribers.put(event, set);
    }
    set.add(pluginId);
  }

  public synchronized void unregister(int event, int pluginId)
  {
    LinkedHashSet<Integer> set = subscribers.get(event);
    if (set != null)
      set.remove(pluginId);
  }

  public synchronized void unregisterAll(int pluginId)
  {
    for (int i = 0; i < subscribers.size(); i++)
      subscribers.valueAt(i).remove(pluginId);
  }

  /** Delivered on the engine thread. */
  public void dispatchEvent(final int event, final Bundle data)
  {
    handler.post(new Runnable()
    {
      public void run()
      {
        dispatchEventNow(event, data);
      }
    });
  }

  /** Delivered before returning, for events after which the process may end (shutdown). */
  public void dispatchEventNow(int event, Bundle data)
  {
    Integer[] ids;
    synchronized (this)
    {
      LinkedHashSet<Integer> set = subscribers.get(event);
      if (set == null)
        return;
      ids = set.toArray(new Integer[0]);
    }
    for (Integer id : ids)
    {
      BasePlugin plugin = PluginManager.getInstance().getPlugin(id);
      if (plugin == null)
        continue;
      Bundle in = data == null ? new Bundle() : new Bundle(data);
      in.putInt("todo", event);
      plugin.handleRequest(in, new Bundle());
    }
  }
}
