package app.filesafe;

import com.tencent.wesecure.server.back.BackEngine;

/**
 * Passes the screen state on to the back engine, which turns the device active or idle with it.
 */
public class ScreenStateHandler
{
  public void onScreenOn()
  {
    BackEngine.getInstance().setScreenOn(true);
  }

  public void onScreenOff()
  {
    BackEngine.getInstance().setScreenOn(false);
  }
}
