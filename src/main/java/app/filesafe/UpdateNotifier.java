package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.AppDownloadTask;

public class UpdateNotifier
{
  /**
   * The version text joins the stored parts, so 3, 2 and 1 give "3.2.1"; parts never saved read as
   * 0. A non-empty stored patch URL selects the patch task.
   */
  public static AppDownloadTask buildDownloadTask()
  {
    String str = UpdatePrefs.getInstance().getMeriPatchUrl();
    String str1 = UpdatePrefs.getInstance().getMeriLatestVersionP() + "." + UpdatePrefs.getInstance().getMeriLatestVersionC() + "." + UpdatePrefs.getInstance().getMeriLatestVersionH();
    int i = UpdatePrefs.getInstance().getMeriLatestBuild();
    if ((str != null) && (str.length() > 0))
      return new AppDownloadTask("qqpimsecure_patch", str, StringResolver.getInstance().getString(R.string.qqsecure), str1, i, null, 2);
    return new AppDownloadTask("com.tencent.wesecure", UpdatePrefs.getInstance().getMeriLatestUrl(), StringResolver.getInstance().getString(R.string.qqsecure), str1, i, null);
  }

  /**
   * True only marks the dialog as pending; false shows it at once. The info is saved either way.
   */
  public static void saveUpdateAndNotify(SoftUpdateInfo paramUpdateInfo, boolean paramBoolean)
  {
    saveUpdateInfo(paramUpdateInfo);
    if (paramBoolean)
    {
      UpdatePrefs.getInstance().setNeedShowUpdateDialog(true);
      return;
    }
    showUpdateDialog();
  }

  public static void showUpdateDialog()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("ret", "");
    UpdatePlugin.getInstance().showDesktopView(7798865, localBundle);
    StatReporter.recordAction(26643);
  }

  public static void showUpdateNotification(SoftUpdateInfo paramUpdateInfo)
  {
    // Saved before posting so pages opened from the notification read the new values. Tapping
    // opens page 7798791 with the extra that createPage reads.
    saveUpdateInfo(paramUpdateInfo);
    String str = String.format(StringResolver.getInstance().getString(R.string.notify_update_formate), new Object[] { Integer.valueOf(paramUpdateInfo.version.versionP), Integer.valueOf(paramUpdateInfo.version.versionC), Integer.valueOf(paramUpdateInfo.version.versionH) });
    NotificationHelper.NotificationInfo localInfo = new NotificationHelper.NotificationInfo();
    localInfo.pageId = 7798785;
    localInfo.tickerText = str;
    localInfo.title = StringResolver.getInstance().getString(R.string.qqsecure_remind);
    localInfo.content = str;
    localInfo.type = 0;
    PluginIntent localPluginIntent = new PluginIntent(7798791);
    localPluginIntent.putExtra("INTENT_KEY_FROM_NOTIFICATION", true);
    localInfo.intent = localPluginIntent;
    NotificationHelper.show(119, localInfo);
    reportUpdateAction(1, 0, 2);
  }

  private static void saveUpdateInfo(SoftUpdateInfo paramUpdateInfo)
  {
    UpdatePrefs.getInstance().setMeriLatestVersionP(paramUpdateInfo.version.versionP);
    UpdatePrefs.getInstance().setMeriLatestVersionC(paramUpdateInfo.version.versionC);
    UpdatePrefs.getInstance().setMeriLatestVersionH(paramUpdateInfo.version.versionH);
    UpdatePrefs.getInstance().setMeriLatestBuild(paramUpdateInfo.build);
    UpdatePrefs.getInstance().setMeriLatestFeature(paramUpdateInfo.feature);
    UpdatePrefs.getInstance().setMeriLatestUrl(paramUpdateInfo.url);
    int j;
    // a patch package, when present, replaces the full download
    if ((paramUpdateInfo.patch != null) && (paramUpdateInfo.patch.url != null) && (paramUpdateInfo.patch.url.length() > 0))
    {
      UpdatePrefs.getInstance().setMeriPatchUrl(paramUpdateInfo.patch.url);
      // Shifting by 10 multiplies by 1024, so 512 becomes 524288. Sizes of 2097152 or more
      // overflow the int.
      j = paramUpdateInfo.patch.size << 10;
    }
    else
    {
      // Cleared so buildDownloadTask falls back to the full package rather than an earlier patch
      // URL.
      UpdatePrefs.getInstance().setMeriPatchUrl("");
      j = paramUpdateInfo.size << 10;
    }
    UpdatePrefs.getInstance().setMeriLatestSize(j);
    String str = LocaleUtil.getAppLanguage();
    UpdatePrefs.getInstance().setUpgradeLang(str);
    PatchInfo localPatch = paramUpdateInfo.patch;
    if (paramUpdateInfo.patch != null)
    {
      String str1 = paramUpdateInfo.patch.url;
    }
  }

  public static void saveCloudInstr(String paramString, int paramInt1, int paramInt2)
  {
    UpdatePrefs.getInstance().saveUpdateCloudCmd(paramString, paramInt1, paramInt2);
  }

  public static void clearCloudInstr()
  {
    String str = UpdatePrefs.getInstance().getUpdateCloudTipsId();
    // Writes only when an id is stored, so an empty store is not committed again.
    if ((str != null) && (str.length() > 0))
      UpdatePrefs.getInstance().saveUpdateCloudCmd("", 0, 0);
  }

  public static boolean reportUpdateAction(int paramInt1, int paramInt2, int paramInt3)
  {
    // Without a stored tips id this sends nothing and returns false. Action goes out only for
    // phase 2 and result only for phase 3. True means the bundle was sent, not that it succeeded.
    String str = UpdatePrefs.getInstance().getUpdateCloudTipsId();
    int i = UpdatePrefs.getInstance().getUpdateCloudCmdIndex();
    int j = UpdatePrefs.getInstance().getUpdateCloudCmdSeqId();
    boolean bool;
    if ((str != null) && (str.length() > 0))
    {
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt("todo", 7536902);
      localBundle1.putString("instr.id", str);
      localBundle1.putInt("instr.idx", i);
      localBundle1.putInt("instr.seqid", j);
      localBundle1.putInt("instr.phase", paramInt1);
      if (paramInt1 == 2)
        localBundle1.putInt("instr.ation", paramInt2);
      if (paramInt1 == 3)
        localBundle1.putInt("instr.result", paramInt3);
      UpdatePlugin.getInstance().callPlugin(115, localBundle1, new Bundle());
      String str1 = "tipsId=" + str + "|cmdIndex=" + i + "|cmdSeqId=" + j + "|phase=" + paramInt1 + "|action=" + paramInt2 + "|result=" + paramInt3;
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
    Bundle localBundle1 = new Bundle();
    localBundle1.putInt("todo", 7536648);
    int i = UpdatePlugin.getInstance().callPlugin(115, localBundle1, new Bundle());
    // The check counts as pending only when the request returns 0; its outcome comes back through
    // handleRequest.
    if (i == 0)
      UpdatePlugin.getInstance().markUpdateChecking();
    return i;
  }
}
