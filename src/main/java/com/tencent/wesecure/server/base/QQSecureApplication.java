package com.tencent.wesecure.server.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.server.back.BackService;

import app.filesafe.UiHelper;

/**
 * The application: fills the context holders the code reads (AppContext, UiHelper, TMSApplication).
 */
public class QQSecureApplication extends TMSApplication
{
  /** True while a running copy has set the reboot flag; MeriActivity then skips its UI. */
  public static boolean secureEnabled = false;

  @Override
  public void onCreate()
  {
    super.onCreate();
    UiHelper.init(this);
    startService(new Intent(this, BackService.class));
  }

  public static Context getContext()
  {
    return getApplicaionContext();
  }

  /** Enables the receiver when auto boot is on, disables it otherwise. */
  public static void updateComponentState(Class<?> receiver)
  {
    Context context = getContext();
    int state = ConfigPreferences.getInstance().isAutoBoot() ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiver), state,
        PackageManager.DONT_KILL_APP);
  }
}
