package app.filesafe;

import android.app.Activity;
import android.app.Service;

import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.fore.ForeController;

/**
 * Joins the app's components to the host: the back service carries the engine, and a page host
 * activity is followed by the fore side once its page is shown.
 */
public class ActivityUtil
{
  public static void attach(Service service)
  {
    BackEngine.ensureStarted();
  }

  public static void setup(Activity activity)
  {
    ForeController.syncActivity(activity);
  }
}
