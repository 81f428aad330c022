package com.tencent.pluginsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.tencent.tmsecure.common.TMSApplication;

/**
 * What the host hands a plugin when it installs and creates it: its id and its resources,
 * inflater, assets and preferences. Plugins are built into the app, so these are the app's.
 */
public class PluginContext
{
  private final int pluginId;

  public PluginContext(int pluginId)
  {
    this.pluginId = pluginId;
  }

  public static Context getApplicationContext()
  {
    return TMSApplication.getApplicaionContext();
  }

  public int getPluginId()
  {
    return pluginId;
  }

  public Resources getResources()
  {
    return getApplicationContext().getResources();
  }

  public LayoutInflater getInflater()
  {
    return LayoutInflater.from(getApplicationContext());
  }

  public AssetManager getAssetManager()
  {
    return getApplicationContext().getAssets();
  }

  /** Each plugin keeps its settings in its own file, "pi_" plus its id. */
  public SharedPreferences getPreferences()
  {
    return getApplicationContext().getSharedPreferences("pi_" + pluginId, 0);
  }
}
