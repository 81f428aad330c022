package com.tencent.pluginsdk;

/**
 * A loaded plugin as the host keeps it: its info, context and class loader.
 */
public class PluginEntry
{
  public IPiInfo info;
  public PluginContext context;
  public ClassLoader classLoader;
}
