/*
 * Pairs a plugin instance with its entry, id and version; equals and hashCode both use id alone,
 * so items with equal ids count as one.
 */
package com.tencent.wesecure.server.base;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginEntry;

public class PluginItem
{
  public BasePlugin plugin;
  public PluginEntry pluginInfo;
  public int id = -1;
  public int version = -1;

  @Override
  public boolean equals(Object other)
  {
    if (other instanceof PluginItem)
    {
      if (id == ((PluginItem)other).id)
        return true;
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return id + 48;
  }
}
