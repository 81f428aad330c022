package com.tencent.pluginsdk;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Access to a plugin's resources once bound to its context: the base of every plugin and of each
 * plugin's resource helper singleton, which the plugin binds in its create step.
 */
public class PluginResources
{
  protected PluginContext pluginEnvironment;

  public void attach(PluginContext context)
  {
    this.pluginEnvironment = context;
  }

  public Resources getResources()
  {
    return pluginEnvironment.getResources();
  }

  public String getString(int id)
  {
    return getResources().getString(id);
  }

  public Drawable getDrawable(int id)
  {
    return getResources().getDrawable(id);
  }

  public int getColor(int id)
  {
    return getResources().getColor(id);
  }

  public LayoutInflater getInflater()
  {
    return pluginEnvironment.getInflater();
  }

  public AssetManager getAssetManager()
  {
    return pluginEnvironment.getAssetManager();
  }

  public View inflate(int layout, ViewGroup root)
  {
    return getInflater().inflate(layout, root);
  }

  public View inflate(int layout, ViewGroup root, boolean attach)
  {
    return getInflater().inflate(layout, root, attach);
  }

  public static View findView(View parent, int id)
  {
    return parent.findViewById(id);
  }

  public static View findView(app.filesafe.BasePage page, int id)
  {
    return page.getContentView().findViewById(id);
  }
}
