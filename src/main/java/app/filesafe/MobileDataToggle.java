/*
 * Switches mobile data from a tile. On SDK 9 or later it goes through WifiManager2.setDataEnabled;
 * older versions only open a settings screen. The tile state comes from WifiManager2.hasInternet.
 * The class also implements ToggleListener, so another toggle can enable or disable its view.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.tencent.wesecure.R;

public class MobileDataToggle
  extends TimedToggle
  implements ToggleListener
{
  public MobileDataToggle(ImageView imageView, Context context)
  {
    super(imageView, context);
  }
  
  @Override
  public boolean hasSettings()
  {
    return true;
  }
  
  @Override
  public int getIconRes()
  {
    return isOn() ? R.drawable.network_on : R.drawable.network_off;
  }
  
  public boolean isMobileDataEnabled()
  {
    return com.tencent.tmsecure.common.h.f(WifiManager2.class).hasInternet();
  }
  
  @Override
  public int openSettings()
  {
    try
    {
      // Tries the data roaming screen first. If that start throws, it falls back to the general
      // settings screen, and it returns 1 whatever happens.
      Intent roamingIntent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
      roamingIntent.addFlags(268435456);
      this.mContext.startActivity(roamingIntent);
      return 1;
    }
    catch (Exception e)
    {
      try
      {
        Intent settingsIntent = new Intent("android.settings.SETTINGS");
        settingsIntent.addFlags(268435456);
        this.mContext.startActivity(settingsIntent);
        return 1;
      }
      catch (Exception ignored) {}
    }
    return 1;
  }
  
  @Override
  public void refreshState()
  {
    setState(isMobileDataEnabled());
  }
  
  /**
   * ToggleListener callback: only the view's enabled flag changes, not the toggle state.
   */
  @Override
  public void setEnabled(boolean enabled)
  {
    this.toggleView.setEnabled(enabled);
  }
  
  /**
   * Returns 0 when data was switched in place and 1 when settings were opened. A false return from
   * setDataEnabled leaves the state unchanged and shows no toast.
   */
  @Override
  public int toggle()
  {
    int i = 0;
    boolean bool;
    if (!isOn()) {
      bool = true;
    } else {
      bool = false;
    }
    StatReporter.recordAction(28225);
    if (VersionUtil.getSdkVersion() >= 9)
    {
      if (com.tencent.tmsecure.common.h.f(WifiManager2.class).setDataEnabled(bool))
      {
        setState(bool);
        String str = PluginSingleton.getInstance().getString(R.string.mobile_network);
        if (bool) {
          showToast(str + PluginSingleton.getInstance().getString(R.string.open));
        } else {
          showToast(str + PluginSingleton.getInstance().getString(R.string.da_close));
        }
      }
    }
    else
    {
      openSettings();
      i = 1;
    }
    return i;
  }
}
