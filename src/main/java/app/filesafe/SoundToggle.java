/*
 * Cycles the ringer through AudioManager modes 0 (silent), 1 (vibrate) and 2 (normal), with one
 * icon for each mode. Each step also sets the ringer vibrate setting and shows a toast naming the
 * new mode. Errors in a step are swallowed, and refreshState redraws the icon from the mode
 * actually in effect. openSettings opens the sound settings screen and returns 1.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.ImageView;

import com.tencent.wesecure.R;

public class SoundToggle
  extends BaseToggle
{
  private AudioManager audioManager;
  
  public SoundToggle(ImageView imageView, Context context)
  {
    super(imageView, context);
    this.audioManager = ((AudioManager)context.getSystemService("audio"));
  }
  
  private int getRingerMode()
  {
    return this.audioManager.getRingerMode();
  }
  
  @Override
  public boolean hasSettings()
  {
    return true;
  }
  
  @Override
  public int getIconRes()
  {
    int iconRes;
    switch (getRingerMode())
    {
    case 0: 
      iconRes = R.drawable.ring_slience;
      break;
    case 1: 
      iconRes = R.drawable.ring_vibrate;
      break;
    case 2: 
      iconRes = R.drawable.ring_normal;
      break;
    default: 
      // Any other mode gives -1, so refresh keeps the current icon.
      iconRes = -1;
      break;
    }
    return iconRes;
  }
  
  @Override
  public int openSettings()
  {
    try
    {
      Intent intent = new Intent("android.settings.SOUND_SETTINGS");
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
    refresh();
  }
  
  // Cycles silent -> vibrate -> normal -> silent
  @Override
  public int toggle()
  {
    // The mode is read once, before the stat call, and the switch acts on this old value.
    int ringerMode = getRingerMode();
    StatReporter.recordAction(28226);
    switch (ringerMode)
    {
    case 0: 
      try
      {
        this.audioManager.setRingerMode(1);
        // Ringer-type vibration (type 0) is turned on when entering vibrate mode.
        this.audioManager.setVibrateSetting(0, 1);
        ((Vibrator)this.mContext.getSystemService("vibrator")).vibrate(500L);
        showToast(PluginSingleton.getInstance().getString(R.string.ring_vibrate) + PluginSingleton.getInstance().getString(R.string.open));
      }
      catch (Exception e) {}
      break;
    case 1: 
      try
      {
        this.audioManager.setRingerMode(2);
        this.audioManager.setVibrateSetting(0, 1);
        // Entering normal mode also sets vibrate_when_ringing to 1. Because the toast shares this
        // try, any failure here also skips the toast.
        Settings.System.putInt(this.mContext.getContentResolver(), "vibrate_when_ringing", 1);
        showToast(PluginSingleton.getInstance().getString(R.string.ring_normal) + PluginSingleton.getInstance().getString(R.string.open));
      }
      catch (Exception e) {}
      break;
    case 2: 
      try
      {
        this.audioManager.setRingerMode(0);
        // Silent mode turns ringer-type vibration off.
        this.audioManager.setVibrateSetting(0, 0);
        showToast(PluginSingleton.getInstance().getString(R.string.ring_slience) + PluginSingleton.getInstance().getString(R.string.open));
      }
      catch (Exception e) {}
      break;
    default: 
      break;
    }
    // Runs even when the mode change failed, so the icon matches the real mode.
    refreshState();
    return 0;
  }
}
