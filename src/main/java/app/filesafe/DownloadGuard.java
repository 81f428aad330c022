/*
 * Checks that external storage is mounted and the network is connected before an update download
 * starts. If storage fails, a toast is shown. If the network fails, desktop view 7798866 opens,
 * which UpdatePlugin builds as the network settings dialog. Either failure returns false.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastUtil;

public class DownloadGuard
{
  private static boolean DEBUG = true;
  public static long defaultDelay = 200L;

  public static boolean isDownloadReady(Context context)
  {
    // Compares against the standard mounted state string; the network is checked only when storage
    // passes.
    if (!Environment.getExternalStorageState().equals("mounted"))
    {
      ToastUtil.showShortText(context, StringResolver.getInstance().getString(R.string.download_but_no_sdcard));
      return false;
    }
    return isNetworkReady(context);
  }

  private static boolean isNetworkReady(Context context)
  {
    if (!NetworkUtil2.isNetworkConnected())
    {
      showNetworkTip(context);
      return false;
    }
    return true;
  }

  private static void showNetworkTip(Context context)
  {
    Bundle bundle = new Bundle();
    UpdatePlugin.getInstance().showDesktopView(7798866, bundle);
  }
}
