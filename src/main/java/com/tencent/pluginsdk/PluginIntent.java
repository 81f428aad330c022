package com.tencent.pluginsdk;

import android.content.Intent;

/**
 * An intent naming a plugin page by its view id ((pluginId << 16) | n). Without a view id it is a
 * plain Android intent.
 */
public class PluginIntent extends Intent
{
  public static final String KEY_VIEW_ID = "pivid";
  /** Launch flags: 1 clears the pages above an open one, 2 reuses a page on top, 16 opens a new task. */
  private int launchFlags;

  public PluginIntent()
  {
  }

  public PluginIntent(int viewId)
  {
    putExtra(KEY_VIEW_ID, viewId);
  }

  public int getViewId()
  {
    return getIntExtra(KEY_VIEW_ID, -1);
  }

  public void setLaunchFlags(int flags)
  {
    launchFlags = flags;
  }

  /** The Android flags the host activity is started with. */
  public int getActivityFlags()
  {
    int f = 0;
    if ((launchFlags & 1) != 0)
      f |= FLAG_ACTIVITY_CLEAR_TOP;
    if ((launchFlags & 2) != 0)
      f |= FLAG_ACTIVITY_SINGLE_TOP;
    if ((launchFlags & 16) != 0)
      f |= FLAG_ACTIVITY_NEW_TASK;
    return f;
  }
}
