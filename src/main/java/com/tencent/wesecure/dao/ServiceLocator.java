/*
 * Static entry points to the DAO objects. Three of them forward to getInstance(), while
 * getVersionHelper creates a new AppVersionHelper on every call.
 */
package com.tencent.wesecure.dao;

public abstract class ServiceLocator
{
  public static RecordManager getRecordManager()
  {
    return RecordManager.getInstance();
  }

  public static ConfigPreferences getConfigPrefs()
  {
    return ConfigPreferences.getInstance();
  }

  public static AppVersionHelper getVersionHelper()
  {
    return new AppVersionHelper();
  }

  public static ThirdPartyManager getThirdPartyManager()
  {
    return ThirdPartyManager.getInstance();
  }
}
