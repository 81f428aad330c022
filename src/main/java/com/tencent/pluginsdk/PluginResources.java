package com.tencent.pluginsdk;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of each plugin's resource helper singleton, bound to the plugin's context in its create
 * step.
 */
public class PluginResources
{
  private PluginContext context;

  public void attach(PluginContext context)
  {
    this.context = context;
  }

  public Resources getResources()
  {
    return context.getResources();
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
    return context.getInflater();
  }

  public AssetManager getAssetManager()
  {
    return context.getAssetManager();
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
}
