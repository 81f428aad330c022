/*
 * Tells whether the app was freshly installed, upgraded or reinstalled over itself by comparing
 * the installed version code with one saved earlier. getVersionCode reads the live code from
 * PackageManager. The check methods read the saved code from ConfigPreferences or RecordManager
 * and may then store both the old and new codes in ConfigPreferences, so the next call uses the
 * current code as its baseline.
 */
package com.tencent.wesecure.dao;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.wesecure.server.base.QQSecureApplication;

public class AppVersionHelper
{
  private Context mContext = QQSecureApplication.getContext();
  public final String packageName = this.mContext.getPackageName();

  public int getVersionCode()
  {
    int versionCode;
    try
    {
      versionCode = this.mContext.getPackageManager().getPackageInfo(this.packageName, 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      // -1 is also the "nothing stored" default of ConfigPreferences.getAppCodeVersion, so to
      // callers a lookup failure looks like a version that was never saved.
      versionCode = -1;
    }
    return versionCode;
  }

  public boolean isCoverInstall(boolean permenant)
  {
    int newVersionCode = getVersionCode();
    int oldVersionCode = ServiceLocator.getConfigPrefs().getAppCodeVersion();
    String str1 = oldVersionCode + " isCoverInstall newVersionCode " + newVersionCode;
    // A stored -1 means nothing was saved yet, so a first run falls through and returns true.
    if ((oldVersionCode >= 0) && (newVersionCode == oldVersionCode))
      return false;
    if (permenant)
    {
      // Only a real change overwrites the old-version slot, so repeated calls with an unchanged
      // code keep the earlier old value.
      if (newVersionCode != oldVersionCode)
        ServiceLocator.getConfigPrefs().setAppCodeOldVersion(oldVersionCode);
      ServiceLocator.getConfigPrefs().setAppCodeVersion(newVersionCode);
    }
    return true;
  }

  public boolean isVersionUpgraded()
  {
    int newVersionCode = getVersionCode();
    int oldVersionCode = ServiceLocator.getConfigPrefs().getAppCodeVersion();
    if (newVersionCode != oldVersionCode)
      ServiceLocator.getConfigPrefs().setAppCodeOldVersion(oldVersionCode);
    ServiceLocator.getConfigPrefs().setAppCodeVersion(newVersionCode);
    // Example: stored 5 and installed 6 returns true and stores 6; the next call compares 6 with 6
    // and returns false. A first run, with -1 stored, also returns false.
    return (oldVersionCode > 0) && (newVersionCode != oldVersionCode);
  }

  public boolean isCoverInstallViaRecord(boolean record)
  {
    int newVersionCode = getVersionCode();
    // The baseline comes from RecordManager, but the writes below go to ConfigPreferences.
    int oldVersionCode = ServiceLocator.getRecordManager().getAppCodeVersion();
    if (record)
    {
      if (newVersionCode != oldVersionCode)
        ServiceLocator.getConfigPrefs().setAppCodeOldVersion(oldVersionCode);
      ServiceLocator.getConfigPrefs().setAppCodeVersion(newVersionCode);
    }
    return (oldVersionCode > 0) && (newVersionCode != oldVersionCode);
  }

  public boolean isCoverInstallViaConfig(boolean config)
  {
    int newVersionCode = getVersionCode();
    int oldVersionCode = ServiceLocator.getConfigPrefs().getAppCodeVersion();
    if (config)
    {
      if (newVersionCode != oldVersionCode)
        ServiceLocator.getConfigPrefs().setAppCodeOldVersion(oldVersionCode);
      ServiceLocator.getConfigPrefs().setAppCodeVersion(newVersionCode);
    }
    return (oldVersionCode > 0) && (newVersionCode != oldVersionCode);
  }
}
