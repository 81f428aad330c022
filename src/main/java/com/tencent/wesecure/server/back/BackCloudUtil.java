package com.tencent.wesecure.server.back;

/**
 * Paces the back side's cloud traffic.
 */
public class BackCloudUtil
{
  /**
   * Each pass asks PiCloud: its UsageReporter keeps the once-a-day check and stores the time only
   * when a report succeeds.
   */
  public static boolean shouldReportUsage()
  {
    return true;
  }
}
