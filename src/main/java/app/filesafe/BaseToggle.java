/*
 * Base for desk-assistant tiles. Each tile holds its ImageView and a Context, plus an optional
 * list of ToggleListener objects that notifyListeners tells to enable or disable. refresh asks the
 * subclass for an icon id through getIconRes and only replaces the image when that id is positive.
 * Subclasses implement toggle, refreshState and getIconRes, and may override hasSettings and
 * openSettings.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.wesecure.uilib.components.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseToggle
{
  protected Context mContext;
  /**
   * notifyListeners does nothing while this is null.
   */
  protected ArrayList<ToggleListener> listeners = null;
  protected ImageView toggleView;
  
  public BaseToggle(ImageView imageView, Context context)
  {
    this.toggleView = imageView;
    this.toggleView.setEnabled(true);
    this.mContext = context;
  }
  
  protected void notifyListeners(boolean enabled)
  {
    if (this.listeners != null)
    {
      Iterator<ToggleListener> iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        iterator.next().setEnabled(enabled);
      }
    }
  }
  
  public Drawable getDrawable()
  {
    int iconRes = getIconRes();
    // Ids of 0 or less, such as the -1 subclasses return, give null.
    if (iconRes > 0) {
      return PluginSingleton.getInstance().getDrawable(iconRes);
    }
    return null;
  }
  
  public abstract int getIconRes();
  
  public boolean hasSettings()
  {
    return false;
  }
  
  public boolean isViewEnabled()
  {
    return this.toggleView.isEnabled();
  }
  
  public int openSettings()
  {
    // Default return code when a toggle offers no settings screen.
    return 0;
  }
  
  public abstract void refreshState();
  
  public void refresh()
  {
    Drawable drawable = getDrawable();
    if (drawable != null) {
      this.toggleView.setImageDrawable(drawable);
    }
  }
  
  protected void showToast(String text)
  {
    ToastHelper.showShortTextToast(com.tencent.pluginsdk.PluginContext.getApplicationContext(), text);
  }
  
  public abstract int toggle();
}
