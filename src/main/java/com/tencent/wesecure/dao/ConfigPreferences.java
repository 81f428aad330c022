/*
 * Typed getters and setters over the private SharedPreferences file "ConfigInfo", plus read-only
 * access to a second file, "meri_config". Every setter writes with commit(), which saves to disk
 * before returning. Each getter supplies its own default for a missing key, and callers rely on
 * those defaults: -1 for version codes, 0 for timestamps, true for the auto-boot and crash-upload
 * flags. A single lazily built instance wraps the application context, and the preferences file is
 * looked up again on every call rather than cached.
 */
package com.tencent.wesecure.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wesecure.server.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ConfigPreferences
{

  private static final String REGISTERED_IN_SERVER_KEY = "registered_in_server";
  private static final String REPORT_USAGE_INFO_TIME_KEY = "report_usage_info_time";
  private static final String RAM_WARNING_PERCENTAGE_KEY = "desk_assistance_ram_useage_warning_percentage";
  private static final String DUAL_MOD_KEY = "DUAL_MOD";
  public static final String SCREEN_ON_REPORT_TIME_KEY = "screen_on_report_time";
  public static final String SCREEN_OFF_REPORT_TIME_KEY = "screen_off_report_time";
  private static final String IS_DUAL_KEY = "IS_DUAL";
  private static final String SIM_ADPT_MOD_KEY = "SIM_ADPT_MOD";
  private static final String CONFIG_PREFS_NAME = "ConfigInfo";
  private static final String APP_CODE_VERSION_KEY = "app_code_version";
  private static final String APP_CODE_OLD_VERSION_KEY = "app_code_old_version";
  private static final String IGNORE_AUTO_BOOT_LIST_KEY = "ignore_auto_boot_list";
  private static final String RECYCLE_APP_PATH_KEY = "recycle_app_path";
  private static final String IS_AUTO_BOOT_KEY = "is_auto_boot";
  public static final String AUTO_UPLOAD_CRASH_KEY = "auto_upload_crash";
  public static final String LAST_CRASH_UPLOAD_TIME_KEY = "last_crash_upload_time";
  public static final String TODAY_CRASH_UPLOAD_TIMES_KEY = "today_crash_upload_times";
  private static final String UP_HS_KEY = "up.hs";
  private static final String UP_TM_KEY = "up.tm";
  private static final String APPLOCK_THEME_TYPE_KEY = "applock_theme_type";
  public static final String N_CLD_KEY = "n_cld";
  private static final String FU_HS_KEY = "fu.hs";
  private static final String HAS_SHOW_GOOGLE_PLAY_KEY = "has_show_google_play";

  private static final String LAST_CLEAR_ICON_CACHE_TIME_KEY = "last_clear_icon_cache_time";
  private static final String LAST_CLEAR_AD_CACHE_TIME_KEY = "last_clear_ad_cache_time";

  private static final String HAVE_SHOWN_NEW_GUIDE_VERSION_KEY = "have_shown_new_guide_version";

  private static final String HAS_TRY_GET_ROOT_KEY = "has_try_get_root";
  private static final String SOFTWARE_IGNORE_DIALOG_KEY = "software_ingore_dialog";

  /**
   * volatile makes the double-checked locking in getInstance publish a fully built object, so
   * other threads never see a half-constructed instance.
   */
  private static volatile ConfigPreferences instance = null;
  public static int DEFAULT_RAM_WARNING_PERCENT = 85;

  private Context mContext = null;

  private ConfigPreferences(Context context) {
    this.mContext = context;
  }

  public static ConfigPreferences getInstance() {
    if (instance == null) {
      synchronized (ConfigPreferences.class) {
        if (instance == null) {
          // The application context is captured once. Later callers cannot supply another context.
          instance = new ConfigPreferences(AppContext.getContext());
        }
      }
    }
    return instance;
  }

  /**
   * Separate file from getConfigPrefs, so keys "b" through "e" here never collide with ConfigInfo
   * keys.
   */
  private SharedPreferences getMeriPrefs() {
      return mContext.getSharedPreferences("meri_config",
              Context.MODE_PRIVATE);
  }

  public int getMeriIntB() {
      // -1 means the key is absent. The same holds for "c" and "d" below, and null for "e".
      return getMeriPrefs().getInt("b", -1);
  }

  public int getMeriIntC() {
      return getMeriPrefs().getInt("c", -1);
  }

  public int getMeriIntD() {
      return getMeriPrefs().getInt("d", -1);
  }

  public String getMeriStringE() {
      return getMeriPrefs().getString("e", null);
  }

  public SharedPreferences getConfigPrefs() {
    // Same name as CONFIG_PREFS_NAME. The generic getInt/putInt family below writes to this file
    // too, so its keys must not reuse any named key in this class unless sharing that value is
    // intended.
    return mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
  }

  public void setAutoBoot(boolean auto) {
    // commit() returns a success flag that is ignored here and in every other setter.
    getConfigPrefs().edit().putBoolean(IS_AUTO_BOOT_KEY, auto).commit();
  }

  public boolean isAutoBoot() {
    // Defaults to true, so auto boot is on until setAutoBoot(false) is stored.
    return getConfigPrefs().getBoolean(IS_AUTO_BOOT_KEY, true);
  }

  public boolean isNCld() {
    return getConfigPrefs().getBoolean(N_CLD_KEY, false);
  }

  public void setNCld(boolean boo) {
    getConfigPrefs().edit().putBoolean(N_CLD_KEY, boo)
      .commit();
  }

  public boolean isAutoUploadCrash() {
    return getConfigPrefs().getBoolean(AUTO_UPLOAD_CRASH_KEY, true);
  }

  public void setAutoUploadCrash(boolean auto) {
    getConfigPrefs().edit().putBoolean(AUTO_UPLOAD_CRASH_KEY, auto)
      .commit();
  }

  public int getInt(String key, int def) {
    return getConfigPrefs().getInt(key, def);
  }

  public long getLong(String key, long def) {
    return getConfigPrefs().getLong(key, def);
  }

  public boolean getBoolean(String key, boolean def) {
    return getConfigPrefs().getBoolean(key, def);
  }

  public void putInt(String key, int value) {
    getConfigPrefs().edit().putInt(key, value).commit();
  }

  public void putLong(String key, long value) {
    getConfigPrefs().edit().putLong(key, value).commit();
  }

  public void putBoolean(String key, boolean b) {
    getConfigPrefs().edit().putBoolean(key, b).commit();
  }

  public long getReportUsageInfoTime() {
    return getConfigPrefs().getLong(REPORT_USAGE_INFO_TIME_KEY, 0L);
  }

  public void setReportUsageInfoTime(long time) {
    getConfigPrefs().edit().putLong(REPORT_USAGE_INFO_TIME_KEY, time)
      .commit();
  }

  public void setRegisteredInServer(boolean b) {
    getConfigPrefs().edit().putBoolean(REGISTERED_IN_SERVER_KEY, b)
      .commit();
  }

  public boolean isRegisteredInServer() {
    return getConfigPrefs().getBoolean(REGISTERED_IN_SERVER_KEY, false);
  }

  public int getRamWarningPercentage() {
      int percentage = getRamWarningPercentageRaw();
      // A raw -1 means never set. Example: with no stored value this returns 85, and after
      // setRamWarningPercentage(60) it returns 60.
      return (percentage < 0) ? DEFAULT_RAM_WARNING_PERCENT : percentage;
  }

  public boolean isRamMonitorEnabled() {
      // Constant result, independent of anything stored.
      return true;
  }

  private int getRamWarningPercentageRaw() {
      return getConfigPrefs().getInt("desk_assistance_ram_useage_warning_percentage", -1);
  }

  public void setRamWarningPercentage(int p) {
      // Values outside 0..100 are dropped silently. Example: 120 or -5 leaves the stored value
      // unchanged, and both 0 and 100 are accepted.
      if ((p > 100) || (p < 0))
          return;
      getConfigPrefs().edit().putInt("desk_assistance_ram_useage_warning_percentage", p).commit();
  }

  public void setDual(boolean bool) {
    getConfigPrefs().edit().putBoolean("IS_DUAL", bool).commit();
  }

  public boolean isDual() {
    return getConfigPrefs().getBoolean("IS_DUAL", false);
  }

  public void setDualMod(boolean bool) {
    getConfigPrefs().edit().putBoolean("DUAL_MOD", bool).commit();
  }

  public boolean isDualMod() {
    return getConfigPrefs().getBoolean("DUAL_MOD", false);
  }

  public void setSimAdaptMode(String s)
  {
    getConfigPrefs().edit().putString("SIM_ADPT_MOD", s).commit();
  }

  public String getSimAdaptMode()
  {
    // null means no mode has been stored.
    return getConfigPrefs().getString("SIM_ADPT_MOD", null);
  }

  public void setScreenOnReportTime(long time) {
    getConfigPrefs().edit().putLong(SCREEN_ON_REPORT_TIME_KEY, time)
      .commit();
  }

  public long getScreenOnReportTime() {
    return getConfigPrefs().getLong(SCREEN_ON_REPORT_TIME_KEY, 0L);
  }

  public void setScreenOffReportTime(long time) {
    getConfigPrefs().edit().putLong(SCREEN_OFF_REPORT_TIME_KEY, time)
      .commit();
  }

  public long getScreenOffReportTime() {
    return getConfigPrefs().getLong(SCREEN_OFF_REPORT_TIME_KEY, 0L);
  }

  public int getAppCodeVersion() {
    // AppVersionHelper treats this -1 default as "no version recorded yet".
    return getConfigPrefs().getInt(APP_CODE_VERSION_KEY, -1);
  }

  public void setAppCodeVersion(int version) {
    getConfigPrefs().edit().putInt(APP_CODE_VERSION_KEY, version)
      .commit();
  }

  public int getAppCodeOldVersion() {
    return getConfigPrefs().getInt(APP_CODE_OLD_VERSION_KEY, -1);
  }

  public void setAppCodeOldVersion(int version) {
    getConfigPrefs().edit().putInt(APP_CODE_OLD_VERSION_KEY, version)
      .commit();
  }

  public String[] getPackageNames() {
    // Builds a new AppVersionHelper on each call and returns a one-element array holding this
    // app's own package name.
    return new String[] { ServiceLocator.getVersionHelper().packageName };
  }

  public void saveRecycleAppPaths(List<String> paths)
  {
    // A null list throws here. An empty list stores "", which getRecycleAppPaths reads back as an
    // empty list.
    int count = paths.size();
    String value = "";

    for (int i = 0; i < count; i++) {
      String path = paths.get(i);
      // Joins with ';' and no trailing separator. Example: ["a","b","c"] becomes "a;b;c". A path
      // that itself contains ';' is split into pieces when read back.
      if (i == count - 1)
        value = value + path;
      else
        value = value + path + ";";
    }
    getConfigPrefs().edit().putString("recycle_app_path", value).commit();
  }

  public List<String> getRecycleAppPaths()
  {
    String value = getConfigPrefs().getString("recycle_app_path", "");
    List<String> list = new ArrayList<String>();
    // The empty check is needed because "".split(";") would yield one empty element rather than
    // none.
    if (!value.equals(""))
    {
      // String.split drops trailing empty strings, so a saved "a;" (from ["a",""]) reads back as
      // ["a"].
      String[] arr = value.split(";");
      for (int i = 0; i < arr.length; i++) {
        String path = arr[i];
        list.add(path);
      }
    }
    return list;
  }

  public String getIgnoreAutoBootList()
  {
    // Stored and returned as one raw string, parsed nowhere in this class. "" means no entries.
    return getConfigPrefs().getString("ignore_auto_boot_list", "");
  }

  public void setIgnoreAutoBootList(String list) {
    getConfigPrefs().edit().putString("ignore_auto_boot_list", list)
      .commit();
  }

  public long getLastClearIconCacheTime()
  {
    return getConfigPrefs().getLong(LAST_CLEAR_ICON_CACHE_TIME_KEY, 0L);
  }

  public void setLastClearIconCacheTime(long time) {
    getConfigPrefs().edit().putLong(LAST_CLEAR_ICON_CACHE_TIME_KEY, time)
      .commit();
  }

  public long getLastClearAdCacheTime() {
    return getConfigPrefs().getLong(LAST_CLEAR_AD_CACHE_TIME_KEY, 0L);
  }

  public void setLastClearAdCacheTime(long time) {
    getConfigPrefs().edit().putLong(LAST_CLEAR_AD_CACHE_TIME_KEY, time)
      .commit();
  }

  public void setHaveShownNewGuideVersion(int versionCode) {
    getConfigPrefs().edit().putInt(HAVE_SHOWN_NEW_GUIDE_VERSION_KEY, versionCode)
      .commit();
  }

  public int getHaveShownNewGuideVersion() {
    // -1 means no guide version has been recorded as shown.
    return getConfigPrefs().getInt(HAVE_SHOWN_NEW_GUIDE_VERSION_KEY, -1);
  }

  public void setUpHs(boolean hs) {
    getConfigPrefs().edit().putBoolean(UP_HS_KEY, hs).commit();
  }

  public boolean isUpHs() {
    return getConfigPrefs().getBoolean(UP_HS_KEY, false);
  }

  public void setUpTm(long tm) {
    getConfigPrefs().edit().putLong(UP_TM_KEY, tm).commit();
  }

  public long getUpTm() {
    return getConfigPrefs().getLong(UP_TM_KEY, 0L);
  }

  public void setHasTryGetRoot(boolean hasTryGetRoot) {
      getConfigPrefs().edit().putBoolean(HAS_TRY_GET_ROOT_KEY, hasTryGetRoot).commit();
  }

  public boolean hasTryGetRoot() {
      return getConfigPrefs().getBoolean(HAS_TRY_GET_ROOT_KEY, false);
  }
  
  public void setSoftwareIgnoreDialog(boolean ignore) {
	  getConfigPrefs().edit().putBoolean(SOFTWARE_IGNORE_DIALOG_KEY, ignore).commit();
  }
  
  public boolean isSoftwareIgnoreDialog() {
	  return getConfigPrefs().getBoolean(SOFTWARE_IGNORE_DIALOG_KEY, false);
  }

  public boolean isFuHs() {
    return getConfigPrefs().getBoolean(FU_HS_KEY, false);
  }

  public void setFuHs(boolean hs) {
    getConfigPrefs().edit().putBoolean(FU_HS_KEY, hs).commit();
  }

  public boolean hasShowGooglePlay() {
    return getConfigPrefs().getBoolean(HAS_SHOW_GOOGLE_PLAY_KEY, false);
  }

  public void setHasShowGooglePlay(boolean showGooglePlay) {
    getConfigPrefs().edit().putBoolean(HAS_SHOW_GOOGLE_PLAY_KEY, showGooglePlay).commit();
  }

  public int getAppLockThemeType() {
	  // Theme type 0 is what callers get before any type is stored.
	  return getConfigPrefs().getInt(APPLOCK_THEME_TYPE_KEY, 0);
  }

  public void setAppLockThemeType(int type) {
	  getConfigPrefs().edit().putInt(APPLOCK_THEME_TYPE_KEY, type).commit();
  }
}
