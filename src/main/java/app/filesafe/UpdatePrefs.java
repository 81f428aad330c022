/*
 * Wraps the plugin's SharedPreferences as a lazily created singleton with typed getters and
 * setters per key. UpdateNotifier writes the latest version, build, feature text, size, URLs,
 * language and cloud instruction here. UpdatePlugin reads them back to build the update dialog and
 * download task, so the values persist across restarts. Every setter commits synchronously through
 * one shared editor. The getters' defaults double as "nothing stored" markers that callers test
 * for.
 */
package app.filesafe;

import android.content.SharedPreferences;

public class UpdatePrefs
{
  /**
   * Volatile so the double-checked creation in getInstance publishes a fully built object.
   */
  private static volatile UpdatePrefs instance = null;
  /**
   * Key names as stored. The methods below repeat them as literals, so a key must change in both
   * places, and a changed key leaves values saved under the old one unread.
   */
  private final String appMonitorLastUpdateTime = "app_monitor_last_update_time";
  private final String appUpdateLastUpdateTime = "app_update_last_update_time";
  private final String backCameraPixel = "back_camera_pixel";
  private final String firstInstall40Day = "first_install_40_day";
  private final String firstRunTime = "first_run_time";
  private final String frontCameraPixel = "front_camera_pixel";
  private final String hasNewActivity = "has_new_activity";
  private final String isShowReportDialog0 = "is_show_report_dialog_0";
  private final String isShowReportDialog1 = "is_show_report_dialog_1";
  private final String isShowReportDialog2 = "is_show_report_dialog_2";
  private final String isTipsAppMonitor = "is_tips_app_monitor";
  private final String isTipsAppUpdate = "is_tips_app_update";
  private final String lastBoostTimestamp = "last_boost_timestamp";
  /**
   * One editor shared by every setter. Since commit writes all pending edits, anything put but not
   * yet committed goes out with the next commit of any key.
   */
  private SharedPreferences.Editor localEditor;
  private SharedPreferences localSP;
  private final String meriLatestBuild = "meri_lastest_build";
  private final String meriLatestFeature = "meri_lastest_featrue";
  private final String meriLatestSize = "meri_lastest_size";
  private final String meriLatestUrl = "meri_lastest_url";
  private final String meriLatestVersionC = "meri_lastest_version_c";
  private final String meriLatestVersionH = "meri_lastest_version_h";
  private final String meriLatestVersionP = "meri_lastest_version_p";
  private final String meriPatchUrl = "meri_patch_url";
  private final String needShowUpdateDialog = "meri_need_show_update_dialog";
  private final String privateSpaceOpenState = "private_space_open_state";
  private final String privateSpaceTipsCloseShow = "private_space_tips_close_show";
  private final String privateSpaceTipsOpenShow = "private_space_tips_open_show";
  private final String shortcutInstalled = "shortcut_installed";
  private final String updateCloudCmdIndex = "update_cloud_cmd_index";
  private final String updateCloudCmdSeqId = "update_cloud_cmd_seq_id";
  private final String updateCloudTipsId = "update_cloud_tips_id";
  private final String upgradeLang = "upgrade_lang";

  private UpdatePrefs()
  {
    // Fails if UpdatePlugin has no instance yet, so the first getInstance call must come after
    // onInstall or onCreate has set it.
    SharedPreferences prefs = UpdatePlugin.getInstance().getPreferences();
    this.localSP = prefs;
    this.localEditor = prefs.edit();
  }

  public static UpdatePrefs getInstance()
  {
    if (instance == null)
    {
      synchronized (UpdatePrefs.class)
      {
        if (instance == null)
          instance = new UpdatePrefs();
      }
    }
    return instance;
  }

  public void setFirstRunTime(long time)
  {
    // commit writes synchronously and returns whether it succeeded; every setter here ignores that
    // result.
    this.localEditor.putLong("first_run_time", time).commit();
  }

  public boolean isShortcutInstalled()
  {
    return this.localSP.getBoolean("shortcut_installed", false);
  }

  public void setShortcutInstalled(boolean installed)
  {
    this.localEditor.putBoolean("shortcut_installed", installed).commit();
  }

  public void setMeriLatestVersionP(int version)
  {
    this.localEditor.putInt("meri_lastest_version_p", version).commit();
  }

  public int getMeriLatestVersionP()
  {
    // Version parts default to 0, so a version never saved reads as "0.0.0" in buildDownloadTask.
    return this.localSP.getInt("meri_lastest_version_p", 0);
  }

  public void setMeriLatestVersionC(int version)
  {
    this.localEditor.putInt("meri_lastest_version_c", version).commit();
  }

  public int getMeriLatestVersionC()
  {
    return this.localSP.getInt("meri_lastest_version_c", 0);
  }

  public void setMeriLatestVersionH(int version)
  {
    this.localEditor.putInt("meri_lastest_version_h", version).commit();
  }

  public int getMeriLatestVersionH()
  {
    return this.localSP.getInt("meri_lastest_version_h", 0);
  }

  public void setMeriLatestBuild(int build)
  {
    this.localEditor.putInt("meri_lastest_build", build).commit();
  }

  public int getMeriLatestBuild()
  {
    return this.localSP.getInt("meri_lastest_build", 0);
  }

  public void setMeriLatestFeature(String feature)
  {
    this.localEditor.putString("meri_lastest_featrue", feature).commit();
  }

  public String getMeriLatestFeature()
  {
    return this.localSP.getString("meri_lastest_featrue", "");
  }

  public void setMeriLatestSize(int size)
  {
    this.localEditor.putInt("meri_lastest_size", size).commit();
  }

  public int getMeriLatestSize()
  {
    // Defaults to -1 when never saved, which the update dialog treats as no size to show.
    return this.localSP.getInt("meri_lastest_size", -1);
  }

  public void setMeriLatestUrl(String url)
  {
    this.localEditor.putString("meri_lastest_url", url).commit();
  }

  public String getMeriLatestUrl()
  {
    return this.localSP.getString("meri_lastest_url", "");
  }

  public void setMeriPatchUrl(String url)
  {
    this.localEditor.putString("meri_patch_url", url).commit();
  }

  public String getMeriPatchUrl()
  {
    // Defaults to empty, which buildDownloadTask treats as no patch.
    return this.localSP.getString("meri_patch_url", "");
  }

  public void setNeedShowUpdateDialog(boolean needShow)
  {
    // Set when saveUpdateAndNotify defers the update dialog.
    this.localEditor.putBoolean("meri_need_show_update_dialog", needShow).commit();
  }

  public boolean isNeedShowUpdateDialog()
  {
    return this.localSP.getBoolean("meri_need_show_update_dialog", false);
  }

  public void setFirstInstall40Day(long paramLong)
  {
    this.localEditor.putLong("first_install_40_day", paramLong).commit();
  }

  public long getFirstInstall40Day()
  {
    return this.localSP.getLong("first_install_40_day", 0L);
  }

  public long getAppUpdateLastUpdateTime()
  {
    return this.localSP.getLong("app_update_last_update_time", 0L);
  }

  public boolean isTipsAppUpdate()
  {
    return this.localSP.getBoolean("is_tips_app_update", false);
  }

  public void setTipsAppUpdate(boolean tips)
  {
    this.localEditor.putBoolean("is_tips_app_update", tips).commit();
  }

  public void saveUpdateCloudCmd(String tipsId, int cmdIndex, int seqId)
  {
    // The three values are staged and committed together, so the id, index and sequence id are
    // written as one instruction.
    this.localEditor.putString("update_cloud_tips_id", tipsId);
    this.localEditor.putInt("update_cloud_cmd_index", cmdIndex);
    this.localEditor.putInt("update_cloud_cmd_seq_id", seqId);
    this.localEditor.commit();
  }

  public String getUpdateCloudTipsId()
  {
    // An empty id, the default, makes UpdateNotifier.reportUpdateAction skip its report.
    return this.localSP.getString("update_cloud_tips_id", "");
  }

  public int getUpdateCloudCmdIndex()
  {
    return this.localSP.getInt("update_cloud_cmd_index", 0);
  }

  public int getUpdateCloudCmdSeqId()
  {
    return this.localSP.getInt("update_cloud_cmd_seq_id", 0);
  }

  public long getLastBoostTimestamp()
  {
    return this.localSP.getLong("last_boost_timestamp", 0L);
  }

  public void setLastBoostTimestamp(long timestamp)
  {
    this.localEditor.putLong("last_boost_timestamp", timestamp);
    this.localEditor.commit();
  }

  public boolean isHasNewActivity()
  {
    // Defaults to true, unlike the other boolean keys here, which default to false.
    return this.localSP.getBoolean("has_new_activity", true);
  }

  public void setHasNewActivity(boolean hasNew)
  {
    this.localEditor.putBoolean("has_new_activity", hasNew).commit();
  }

  public String getUpgradeLang()
  {
    // Defaults to null rather than empty when no language was saved.
    return this.localSP.getString("upgrade_lang", null);
  }

  public void setUpgradeLang(String lang)
  {
    this.localEditor.putString("upgrade_lang", lang).commit();
  }
}
