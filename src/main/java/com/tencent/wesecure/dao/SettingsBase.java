/*
 * Abstract contract for reading and writing app settings: registration, RAM warning percent, auto
 * boot, crash upload, app version codes and guide version.
 */
package com.tencent.wesecure.dao;

public abstract class SettingsBase
{
  public abstract void setRegisteredEnabled(boolean enabled);

  public abstract void setRamWarningPercent(int percent);

  /**
   * Empty here, so calling it on a subclass that does not override it changes nothing, whatever
   * flag is passed.
   */
  public void setFlagDefault(boolean ignoreIfAlreadySet)
  {
  }

  public abstract void setAutoBootEnabled(boolean enabled);

  public abstract void setAutoUploadCrashEnabled(boolean enabled);

  public abstract void setAppCodeVersionValue(int version);

  public abstract void setAppCodeOldVersionValue(int version);

  public abstract void setGuideVersion(int version);

  public abstract int getAppCodeVersionValue();

  public abstract int getAppCodeOldVersionValue();

  public abstract int getRamWarningPercent();

  public abstract boolean isDualEnabled();

  public abstract boolean isAutoBootEnabled();

  public abstract boolean isAutoUploadCrashEnabled();

  public abstract int getGuideVersion();

  /**
   * Fixed fallback values: false and 0 unless a subclass overrides them.
   */
  public boolean getDefaultBoolean()
  {
    return false;
  }

  public byte getDefaultByte()
  {
    return 0;
  }
}
