package com.tencent.pluginsdk;

import android.content.Intent;

import app.filesafe.PluginConstants;

/**
 * An intent naming a plugin page by its view id ((pluginId << 16) | n). Without a view id it is a
 * plain Android intent.
 */
public class PluginIntent extends Intent
{
  /**
   * Launch flags: 1 returns to the page if open (clearing those above it), 2 shows it in the
   * single-instance host (the lock screens), 16 opens it in a new task.
   */
  private int launchFlags;

  public PluginIntent()
  {
  }

  public PluginIntent(int viewId)
  {
    putExtra(PluginConstants.PLUGIN_PIVID, viewId);
  }

  public int getViewId()
  {
    return getIntExtra(PluginConstants.PLUGIN_PIVID, -1);
  }

  public void setLaunchFlags(int flags)
  {
    launchFlags = flags;
  }

  public boolean isSingleInstance()
  {
    return (launchFlags & 2) != 0;
  }

  /** The Android flags the host activity is started with. */
  public int getActivityFlags()
  {
    int f = 0;
    if ((launchFlags & 1) != 0)
      f |= FLAG_ACTIVITY_CLEAR_TOP;
    if ((launchFlags & 16) != 0)
      f |= FLAG_ACTIVITY_NEW_TASK;
    return f;
  }
}
