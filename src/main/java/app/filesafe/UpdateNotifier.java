/*
 * Stores the update info received by UpdatePlugin in UpdatePrefs and turns it into user-facing
 * output: an update dialog shown now or deferred, a status bar notification, or a download task
 * for the patch or full package. It also keeps the tips id, index and sequence id of the current
 * cloud instruction. While that id is set, each dialog or notification step is reported through
 * plugin 115; clearing it makes later reports no-ops.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.AppDownloadTask;

public class UpdateNotifier
{
  public static AppDownloadTask buildDownloadTask()
  {
    // Empty when the last saved info had no patch, which selects the full package below.
    String str = UpdatePrefs.getInstance().getMeriPatchUrl();
    // Builds the version text from the stored parts, so 5, 2 and 1 give "5.2.1"; each part
    // defaults to 0.
    String str1 = UpdatePrefs.getInstance().getMeriLatestVersionP() + "." + UpdatePrefs.getInstance().getMeriLatestVersionC() + "." + UpdatePrefs.getInstance().getMeriLatestVersionH();
    int i = UpdatePrefs.getInstance().getMeriLatestBuild();
    if ((str != null) && (str.length() > 0))
      return new AppDownloadTask("qqpimsecure_patch", str, StringResolver.getInstance().getString(R.string.qqsecure), str1, i, null, 2);
    return new AppDownloadTask("com.tencent.wesecure", UpdatePrefs.getInstance().getMeriLatestUrl(), StringResolver.getInstance().getString(R.string.qqsecure), str1, i, null);
  }

  public static void saveUpdateAndNotify(SoftUpdateInfo updateInfo, boolean showLater)
  {
    saveUpdateInfo(updateInfo);
    if (showLater)
    {
      UpdatePrefs.getInstance().setNeedShowUpdateDialog(true);
      return;
    }
    // The dialog reads everything from UpdatePrefs, so the save above must come first.
    showUpdateDialog();
  }

  public static void showUpdateDialog()
  {
    Bundle params = new Bundle();
    params.putString("ret", "");
    UpdatePlugin.getInstance().showDesktopView(7798865, params);
    StatReporter.recordAction(26643);
  }

  public static void showUpdateNotification(SoftUpdateInfo updateInfo)
  {
    saveUpdateInfo(updateInfo);
    // The format string takes the three version parts as integers in P, C, H order.
    String str = String.format(StringResolver.getInstance().getString(R.string.notify_update_formate), new Object[] { Integer.valueOf(updateInfo.version.versionP), Integer.valueOf(updateInfo.version.versionC), Integer.valueOf(updateInfo.version.versionH) });
    NotificationHelper.NotificationInfo notificationInfo = new NotificationHelper.NotificationInfo();
    notificationInfo.pageId = 7798785;
    notificationInfo.tickerText = str;
    notificationInfo.title = StringResolver.getInstance().getString(R.string.qqsecure_remind);
    notificationInfo.content = str;
    notificationInfo.type = 0;
    // UpdatePlugin.createPage builds page 7798791 as AboutPage and reads this extra to know the
    // page came from the notification.
    PluginIntent intent = new PluginIntent(7798791);
    intent.putExtra("INTENT_KEY_FROM_NOTIFICATION", true);
    notificationInfo.intent = intent;
    NotificationHelper.show(119, notificationInfo);
    reportUpdateAction(1, 0, 2);
  }

  private static void saveUpdateInfo(SoftUpdateInfo updateInfo)
  {
    UpdatePrefs.getInstance().setMeriLatestVersionP(updateInfo.version.versionP);
    UpdatePrefs.getInstance().setMeriLatestVersionC(updateInfo.version.versionC);
    UpdatePrefs.getInstance().setMeriLatestVersionH(updateInfo.version.versionH);
    UpdatePrefs.getInstance().setMeriLatestBuild(updateInfo.build);
    UpdatePrefs.getInstance().setMeriLatestFeature(updateInfo.feature);
    UpdatePrefs.getInstance().setMeriLatestUrl(updateInfo.url);
    int j;
    // a patch package, when present, replaces the full download
    if ((updateInfo.patch != null) && (updateInfo.patch.url != null) && (updateInfo.patch.url.length() > 0))
    {
      UpdatePrefs.getInstance().setMeriPatchUrl(updateInfo.patch.url);
      // Multiplies by 1024, so 300 becomes 307200; values from 2097152 up overflow int.
      j = updateInfo.patch.size << 10;
    }
    else
    {
      // Set to empty rather than left over, so buildDownloadTask falls back to the full package.
      UpdatePrefs.getInstance().setMeriPatchUrl("");
      j = updateInfo.size << 10;
    }
    UpdatePrefs.getInstance().setMeriLatestSize(j);
    String str = LocaleUtil.getAppLanguage();
    UpdatePrefs.getInstance().setUpgradeLang(str);
    PatchInfo patch = updateInfo.patch;
    if (updateInfo.patch != null)
    {
      String str1 = updateInfo.patch.url;
    }
  }

  public static void saveCloudInstr(String tipsId, int cmdIndex, int cmdSeqId)
  {
    UpdatePrefs.getInstance().saveUpdateCloudCmd(tipsId, cmdIndex, cmdSeqId);
  }

  public static void clearCloudInstr()
  {
    String str = UpdatePrefs.getInstance().getUpdateCloudTipsId();
    // Writes only when an id is stored, which spares a commit when it is already cleared.
    if ((str != null) && (str.length() > 0))
      UpdatePrefs.getInstance().saveUpdateCloudCmd("", 0, 0);
  }

  public static boolean reportUpdateAction(int phase, int action, int result)
  {
    String str = UpdatePrefs.getInstance().getUpdateCloudTipsId();
    int i = UpdatePrefs.getInstance().getUpdateCloudCmdIndex();
    int j = UpdatePrefs.getInstance().getUpdateCloudCmdSeqId();
    boolean bool;
    // With no stored id, nothing is sent and false is returned; after clearCloudInstr, every
    // report is skipped.
    if ((str != null) && (str.length() > 0))
    {
      Bundle request = new Bundle();
      request.putInt("todo", 7536902);
      request.putString("instr.id", str);
      request.putInt("instr.idx", i);
      request.putInt("instr.seqid", j);
      request.putInt("instr.phase", phase);
      // The action goes only with phase 2 and the result only with phase 3, so
      // reportUpdateAction(1, 0, 2) sends neither.
      if (phase == 2)
        request.putInt("instr.ation", action);
      if (phase == 3)
        request.putInt("instr.result", result);
      UpdatePlugin.getInstance().callPlugin(115, request, new Bundle());
      String str1 = "tipsId=" + str + "|cmdIndex=" + i + "|cmdSeqId=" + j + "|phase=" + phase + "|action=" + action + "|result=" + result;
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  public static int checkUpdateResult()
  {
    Bundle request = new Bundle();
    request.putInt("todo", 7536648);
    int i = UpdatePlugin.getInstance().callPlugin(115, request, new Bundle());
    // Only a 0 return sets the checking flag that UpdatePlugin needs before it shows check
    // results.
    if (i == 0)
      UpdatePlugin.getInstance().markUpdateChecking();
    return i;
  }
}
