package com.tencent.wesecure.dao;

/**
 * Settings contract whose storage is supplied by subclasses.
 */
public abstract class SettingsBase
{
  public abstract void setRegisteredEnabled(boolean paramBoolean);

  public abstract void setRamWarningPercent(int paramInt);

  /**
   * Does nothing unless a subclass overrides it.
   */
  public void setFlagDefault(boolean ignoreIfAlreadySet)
  {
  }

  public abstract void setAutoBootEnabled(boolean paramBoolean);

  public abstract void setAutoUploadCrashEnabled(boolean paramBoolean);

  public abstract void setAppCodeVersionValue(int paramInt);

  public abstract void setAppCodeOldVersionValue(int paramInt);

  public abstract void setGuideVersion(int paramInt);

  public abstract int getAppCodeVersionValue();

  public abstract int getAppCodeOldVersionValue();

  public abstract int getRamWarningPercent();

  public abstract boolean isDualEnabled();

  public abstract boolean isAutoBootEnabled();

  public abstract boolean isAutoUploadCrashEnabled();

  public abstract int getGuideVersion();

  /**
   * Default values are false and 0 unless overridden.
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
