/*
 * Reads settings from the private "record_manager" preference file through a single instance that
 * is built on first use. The class has only getters. Each one returns the stored value, or a fixed
 * default when the key is absent.
 */
package com.tencent.wesecure.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wesecure.server.base.QQSecureApplication;

/**
 * Reader of the settings an older install recorded, kept in their own preference file.
 */
public class RecordManager
{
  private static RecordManager instance;
  private final SharedPreferences prefs;

  private RecordManager(Context context)
  {
    this.prefs = context.getSharedPreferences("record_manager", Context.MODE_PRIVATE);
  }

  /**
   * Synchronized so that two threads calling for the first time at once cannot build two
   * instances.
   */
  public static synchronized RecordManager getInstance()
  {
    if (instance == null) {
      instance = new RecordManager(QQSecureApplication.getContext());
    }
    return instance;
  }

  /** The version code the older install recorded; -1 when none. */
  public int getAppCodeVersion()
  {
    return this.prefs.getInt("app_code_version", -1);
  }

  public long getFirstRunTime()
  {
    return this.prefs.getLong("first_run_time", 0L);
  }

  public boolean isOldOpen()
  {
    return this.prefs.getBoolean("old_open", true);
  }

  /** Desk assistant settings the older install kept; defaults match DeskAssistantSettings. */
  public boolean isDeskWindowEnabled()
  {
    return this.prefs.getBoolean("desk_assis_window", true);
  }

  public int getDeskWindowPositionX()
  {
    // The default puts the window at the right edge: x equals the screen width that ScreenUtil
    // holds at the time of the call.
    return this.prefs.getInt("desk_assistance_position_x", app.filesafe.ScreenUtil.screenWidth);
  }

  public int getDeskWindowPositionY()
  {
    // The default y is a fifth of the screen height, for example 384 on a 1920-pixel-high screen.
    return this.prefs.getInt("desk_assistance_position_y", app.filesafe.ScreenUtil.screenHeight / 5);
  }

  public boolean isRocketSoundOpen()
  {
    return this.prefs.getBoolean("rocket_sound_open", true);
  }

  public int getRamUsageWarningPercentage()
  {
    // The percentage of RAM in use at which a warning applies, 85 when unset.
    return this.prefs.getInt("desk_assistance_ram_useage_warning_percentage", 85);
  }

  public boolean isColorEggWeiboEnabled()
  {
    return this.prefs.getBoolean("color_egg_weibo", true);
  }

  public boolean isHelperTipsDone()
  {
    return this.prefs.getBoolean("helper_tips_done", false);
  }

  public int getToastCoordinate()
  {
    return this.prefs.getInt("toast_coordinate", 0);
  }

  public String getFileSafePassword()
  {
    // Returns an empty string when no value was stored.
    return this.prefs.getString("FileSafePassword", "");
  }

  public int getPasswordType()
  {
    return this.prefs.getInt("PrivacyPasswordType", 0);
  }

  public String getPrivateSpacePassword()
  {
    return this.prefs.getString("private_space_password", "");
  }

  public boolean isFirstShowPrivacyIntroduce()
  {
    return this.prefs.getBoolean("first_show_privacy_introduce", true);
  }

  public boolean isQqFirstSet()
  {
    return this.prefs.getBoolean("PrivacySafeQQFirstSet", false);
  }

  public long getRecordTime()
  {
    return this.prefs.getLong("record_time", 0L);
  }

  public int getRecordStatus()
  {
    return this.prefs.getInt("record_status", 0);
  }
}
