package com.tencent.wesecure.server.back;

import android.content.SharedPreferences;

import com.tencent.wesecure.server.base.QQSecureApplication;

/**
 * Paces the back side's cloud traffic: usage is reported at most once a day.
 */
public class BackCloudUtil
{
  private static final long DAY = 24L * 3600 * 1000;

  /** True when the last usage report is a day old or more; the report is then counted as sent. */
  public static synchronized boolean shouldReportUsage()
  {
    SharedPreferences prefs = QQSecureApplication.getContext().getSharedPreferences("back_cloud", 0);
    long now = System.currentTimeMillis();
    long last = prefs.getLong("last_usage_report", 0L);
    if (now - last >= DAY || now < last)
    {
      prefs.edit().putLong("last_usage_report", now).commit();
      return true;
    }
    return false;
  }
}
