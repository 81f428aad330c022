package app.filesafe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.wesecure.uilib.components.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Subclasses supply the icon id, the state refresh and the tap action. The view is enabled at
 * construction.
 */
public abstract class BaseToggle
{
  protected Context mContext;
  /**
   * Stays null unless a subclass fills it; notifyListeners then does nothing.
   */
  protected ArrayList<ToggleListener> listeners = null;
  protected ImageView toggleView;
  
  public BaseToggle(ImageView paramImageView, Context paramContext)
  {
    this.toggleView = paramImageView;
    this.toggleView.setEnabled(true);
    this.mContext = paramContext;
  }
  
  protected void notifyListeners(boolean paramBoolean)
  {
    if (this.listeners != null)
    {
      Iterator<ToggleListener> localIterator = this.listeners.iterator();
      while (localIterator.hasNext()) {
        localIterator.next().setEnabled(paramBoolean);
      }
    }
  }
  
  public Drawable getDrawable()
  {
    int i = getIconRes();
    // An id of 0 or less means no icon, and refresh() then keeps the current image.
    if (i > 0) {
      return PluginSingleton.getInstance().getDrawable(i);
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
    return 0;
  }
  
  public abstract void refreshState();
  
  public void refresh()
  {
    Drawable localDrawable = getDrawable();
    if (localDrawable != null) {
      this.toggleView.setImageDrawable(localDrawable);
    }
  }
  
  protected void showToast(String paramString)
  {
    ToastHelper.showShortTextToast(com.tencent.pluginsdk.PluginContext.getApplicationContext(), paramString);
  }
  
  public abstract int toggle();
}
