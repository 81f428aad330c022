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
    return this.prefs.getBoolean("old_open", false);
  }
}
