/*
 * Shows whether GPS is among the allowed location providers. The tile does not switch the provider
 * itself: both toggle and openSettings open the location settings screen, hide the assistant panel
 * and return 1.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;

public class GpsToggle
  extends TimedToggle
{
  public GpsToggle(ImageView imageView, Context context)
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
    return isOn() ? R.drawable.gps_on : R.drawable.gps_off;
  }
  
  public boolean isGpsEnabled()
  {
    // The setting is a comma-separated list such as "network,gps", checked here by substring; a
    // null value counts as off.
    String providers = Settings.Secure.getString(this.mContext.getContentResolver(), "location_providers_allowed");
    if (providers != null) {
      return providers.contains("gps");
    }
    return false;
  }
  
  @Override
  public int openSettings()
  {
    return toggle();
  }
  
  @Override
  public void refreshState()
  {
    setState(isGpsEnabled());
  }
  
  @Override
  public int toggle()
  {
    try
    {
      StatReporter.recordAction(28227);
      Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
      intent.addFlags(268435456);
      this.mContext.startActivity(intent);
      // The panel is hidden only when startActivity did not throw; the return code is 1 either
      // way.
      DeskAssistanceManager.getInstance().hide(false);
      return 1;
    }
    catch (Exception e) {}
    return 1;
  }
}
