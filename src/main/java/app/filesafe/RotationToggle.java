/*
 * Switches auto-rotate through the accelerometer_rotation system setting, where 1 means on and a
 * missing value reads as 0. toggle writes the opposite of the tile's current state rather than
 * re-reading the setting, so refreshState keeps the two in step. openSettings opens the display
 * settings screen and returns 1.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.tencent.wesecure.R;

public class RotationToggle
  extends TimedToggle
{
  public RotationToggle(ImageView imageView, Context context)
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
    return isOn() ? R.drawable.rotate_on : R.drawable.rotate_off;
  }
  
  public boolean isRotationEnabled()
  {
    return Settings.System.getInt(this.mContext.getContentResolver(), "accelerometer_rotation", 0) == 1;
  }
  
  @Override
  public int openSettings()
  {
    try
    {
      Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
      intent.addFlags(268435456);
      this.mContext.startActivity(intent);
      return 1;
    }
    catch (Exception e) {}
    return 1;
  }
  
  @Override
  public void refreshState()
  {
    setState(isRotationEnabled());
  }
  
  @Override
  public int toggle()
  {
    StatReporter.recordAction(28229);
    boolean j;
    // Flips the tile state, not the setting; a tile left stale without refreshState writes the
    // value the setting already has.
    if (!isOn()) {
      j = true;
    } else {
      j = false;
    }
    // Writing system settings requires the WRITE_SETTINGS permission; nothing here catches a
    // failure, so it reaches the caller before the state or toast change.
    Settings.System.putInt(this.mContext.getContentResolver(), "accelerometer_rotation", j ? 1 : 0);
    setState(j);
    String str = PluginSingleton.getInstance().getString(R.string.auto_rotate);
    if (j) {
      showToast(str + PluginSingleton.getInstance().getString(R.string.open));
    } else {
      showToast(str + PluginSingleton.getInstance().getString(R.string.da_close));
    }
    return 0;
  }
}
