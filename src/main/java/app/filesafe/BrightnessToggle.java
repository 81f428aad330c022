/*
 * Cycles screen brightness through fixed levels from a tile and shows an icon for the current
 * level. Reads and writes go through the BrightnessManager singleton and the context's content
 * resolver. Each tap applies the new value to the assistant window first, for an immediate change,
 * then saves it as the system brightness and redraws the icon. Auto mode is turned off on the
 * first tap and restored when cycling past the top level.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;

public class BrightnessToggle
  extends BaseToggle
{
  private BrightnessManager brightnessManager;
  /**
   * Shadows BaseToggle.mContext; the constructor sets both to the same context.
   */
  private Context mContext;
  private WindowManager windowManager;
  
  public BrightnessToggle(ImageView imageView, Context context)
  {
    super(imageView, context);
    this.mContext = context;
    this.brightnessManager = BrightnessManager.getInstance();
    this.windowManager = (WindowManager)DeskAssistantPlugin.getApplicationContext().getSystemService("window");
  }
  
  private int getBrightness()
  {
    return this.brightnessManager.getBrightness(this.mContext.getContentResolver());
  }
  
  private boolean isAutoBrightness()
  {
    return this.brightnessManager.isAutoBrightness(this.mContext.getContentResolver());
  }
  
  private void disableAutoBrightness()
  {
    this.brightnessManager.disableAutoBrightness(this.mContext.getContentResolver());
  }
  
  public void restoreBrightnessMode()
  {
    this.brightnessManager.restoreAutoBrightness(this.mContext);
  }
  
  public void saveBrightness(int brightness)
  {
    this.brightnessManager.setBrightness(brightness, this.mContext.getContentResolver());
  }
  
  public void setWindowBrightness(int brightness)
  {
    // Changes the shared DeskAssistanceManager.windowParams in place, then pushes them. A failure
    // such as a view that is not attached is printed and ignored.
    WindowManager.LayoutParams params = DeskAssistanceManager.windowParams;
    // Scales 0..255 to the window's 0..1 range
    params.screenBrightness = Float.valueOf(brightness) * 0.003921569F;
    try
    {
      this.windowManager.updateViewLayout(DeskAssistanceManager.windowView, params);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public boolean hasSettings()
  {
    return true;
  }
  
  @Override
  public int getIconRes()
  {
    // Buckets of 64 on the 0..255 scale: 0-63 is bucket 0, 64-191 are buckets 1-2, 192-255 are
    // bucket 3. Example: 120 / 64 = 1 gives brightness_50. Auto mode always shows brightness_auto.
    int i = getBrightness() / 64;
    int j;
    if (isAutoBrightness())
    {
      j = R.drawable.brightness_auto;
    }
    else
    {
      switch (i)
      {
      case 0: 
        j = R.drawable.brightness_00;
        break;
      case 1: 
      case 2: 
        j = R.drawable.brightness_50;
        break;
      case 3: 
      case 4: 
        j = R.drawable.brightness_100;
        break;
      default: 
        j = -1;
        break;
      }
    }
    return j;
  }
  
  @Override
  public int openSettings()
  {
    try
    {
      Intent intent = new Intent("android.settings.DISPLAY_SETTINGS").setFlags(1);
      intent.addFlags(268435456);
      this.mContext.startActivity(intent);
      // Returns 1 whether or not the settings screen could be started.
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
  
  @Override
  public int toggle()
  {
    // Trace in manual mode: 50 is bucket 0, giving 120. 120 is bucket 1, giving 240. 240 is bucket
    // 3, giving 100 and restoring auto mode. From auto mode the next value is 35.
    int j = getBrightness();
    StatReporter.recordAction(28273);
    int i;
    if (isAutoBrightness())
    {
      disableAutoBrightness();
      i = 35;
    }
    else
    {
      i = j / 64;
      switch (i)
      {
      case 0: 
        i = 120;
        break;
      case 1: 
      case 2: 
        i = 240;
        break;
      case 3: 
      case 4: 
        i = 100;
        // The top level returns to 100 and hands the mode back to
        // BrightnessManager.restoreAutoBrightness.
        restoreBrightnessMode();
        break;
      default: 
        break;
      }
    }
    // The window is updated before the setting is saved, and the icon is refreshed last so it
    // reads the saved value.
    setWindowBrightness(i);
    saveBrightness(i);
    refreshState();
    return 0;
  }
}
