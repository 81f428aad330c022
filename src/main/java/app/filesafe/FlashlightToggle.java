/*
 * Switches the camera flashlight through the FlashLightController singleton and shows the reported
 * state on the tile. toggle only asks the controller to start or stop. The tile state, toast and
 * listener notifications follow later in onStateChanged, which the controller calls because the
 * constructor registers this toggle as its listener. Taps are ignored while the controller is
 * pending, and turning on is refused when the host reports a battery level from 1 to 4.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.wesecure.R;

public class FlashlightToggle
  extends TimedToggle
  implements FlashLightController.StateListener
{
  /**
   * Field initialisers run before the constructor body, so setListener already has the instance.
   */
  private FlashLightController flashLightController = FlashLightController.getInstance();
  
  public FlashlightToggle(ImageView imageView, Context context)
  {
    super(imageView, context);
    this.flashLightController.setListener(this);
  }
  
  // Asks the host for the battery level; -1 when the request fails
  private int getBatteryLevel()
  {
    Bundle params = new Bundle();
    Bundle results = new Bundle();
    params.putInt("todo", 9830402);
    // The request goes to the host through callPlugin; a return of 0 means results holds
    // battery_level.
    if (DeskAssistantPlugin.getInstance().callPlugin(150, params, results) == 0) {
      return results.getInt("battery_level");
    }
    return -1;
  }
  
  // An unknown level (0 or less) does not block the flashlight
  private boolean hasEnoughBattery()
  {
    int level = getBatteryLevel();
    // Examples: level 3 gives false, 5 gives true, and -1 (request failed) gives true.
    return (level <= 0) || (level >= 5);
  }
  
  private boolean turnOff()
  {
    return this.flashLightController.stopFlashlight();
  }
  
  private boolean turnOn()
  {
    return this.flashLightController.startFlashlight();
  }
  
  @Override
  public int getIconRes()
  {
    return isOn() ? R.drawable.flashlight_on : R.drawable.flashlight_off;
  }
  
  @Override
  public void onStateChanged(int state)
  {
    // Each code sets the tile state, shows a toast and tells listeners whether to enable their
    // views: 1 on and disable, 2 off and enable, 3 off and disable, 4 on and enable. Other codes
    // change nothing.
    String message;
    switch (state)
    {
    case 1: 
      message = PluginSingleton.getInstance().getString(R.string.flash_light) + PluginSingleton.getInstance().getString(R.string.open);
      setState(true);
      showToast(message);
      notifyListeners(false);
      return;
    case 2: 
      message = PluginSingleton.getInstance().getString(R.string.flash_light) + PluginSingleton.getInstance().getString(R.string.da_close);
      setState(false);
      showToast(message);
      notifyListeners(true);
      return;
    case 3: 
      message = PluginSingleton.getInstance().getString(R.string.flash_light_fail);
      setState(false);
      showToast(message);
      notifyListeners(false);
      return;
    case 4: 
      message = PluginSingleton.getInstance().getString(R.string.flash_light_fail);
      setState(true);
      showToast(message);
      notifyListeners(true);
      return;
    default: 
      return;
    }
  }
  
  @Override
  public void refreshState()
  {
    setState(this.flashLightController.isStopped());
  }
  
  @Override
  public int toggle()
  {
    // Returns 0 in every case; a tap while a start or stop is pending does nothing.
    if (!this.flashLightController.isPending())
    {
      StatReporter.recordAction(28231);
      int i;
      if (!isOn()) {
        i = 1;
      } else {
        i = 0;
      }
      // The battery is only queried for a request to turn on; turning off always goes through.
      if ((!hasEnoughBattery()) && (i != 0)) {
        showToast(PluginSingleton.getInstance().getString(R.string.low_power_fail_open_flash_light));
      } else if (i != 0) {
        turnOn();
      } else {
        turnOff();
      }
    }
    return 0;
  }
}
