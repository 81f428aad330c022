package app.filesafe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.PiUnloadState;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.dao.RecordManager;
import com.tencent.wesecure.model.AppDownloadTask;
import com.tencent.wesecure.plugin.main.page.AboutPage;
import com.tencent.wesecure.plugin.main.page.FeedbackPage;
import com.tencent.wesecure.plugin.main.page.MainPage;
import com.tencent.wesecure.plugin.main.page.SettingsPage;
import com.tencent.wesecure.uilib.components.QDesktopDialogView;

/**
 * Plugin entry for update checks and prompts. onInstall and onCreate set the static instance.
 * UpdatePrefs, DownloadGuard, UpdateNotifier and sendDismissRequest reach the plugin only through
 * it, so none of them work before then.
 */
public class UpdatePlugin extends BasePlugin
{
  private static UpdatePlugin instance;
  private MainPage currentPage;
  private boolean updateChecking;

  public static UpdatePlugin getInstance()
  {
    return instance;
  }

  @Override
  public void onInstall(PluginContext paramPluginContext, boolean paramBoolean)
  {
    super.onInstall(paramPluginContext, paramBoolean);
    instance = this;
    // Only when the flag is set: a positive first-run time from RecordManager is copied, otherwise
    // the current time is stored.
    if (paramBoolean)
    {
      UpdatePrefs localUpdatePrefs = UpdatePrefs.getInstance();
      long localFirstRunTime = RecordManager.getInstance().getFirstRunTime();
      if (localFirstRunTime > 0L)
      {
        localUpdatePrefs.setFirstRunTime(localFirstRunTime);
        return;
      }
      localUpdatePrefs.setFirstRunTime(System.currentTimeMillis());
    }
  }

  @Override
  public void onCreate(PluginContext paramPluginContext)
  {
    super.onCreate(paramPluginContext);
    instance = this;
    StringResolver.getInstance().attach(paramPluginContext);
  }

  @Override
  public PiUnloadState getUnloadState()
  {
    // Always the same state and reason text, whatever the plugin is doing.
    PiUnloadState localPiUnloadState = new PiUnloadState(-1);
    localPiUnloadState.setReason("主界面不能卸载哦~~");
    return localPiUnloadState;
  }

  @Override
  public void onUnload()
  {
  }

  @Override
  public void onDestroy()
    throws Exception
  {
    // Dropped before super.onDestroy. The next getInstance builds a resolver that needs init
    // again, which onCreate does.
    StringResolver.release();
    super.onDestroy();
  }

  @Override
  public BasePage createPage(int paramInt, Activity paramActivity)
  {
    BasePage localObject;
    switch (paramInt)
    {
    // Both MainPage ids keep the page in currentPage so request 7798793 can forward bundle
    // messages to it. Other pages are not kept, and unknown ids return null.
    case 7798785:
      this.currentPage = new MainPage(paramActivity);
      localObject = this.currentPage;
      break;
    case 7798786:
      localObject = new SettingsPage(paramActivity);
      break;
    case 7798791:
    {
      // The host intent may be null, and the flag then stays false. showUpdateNotification sets
      // this extra on its intent.
      Intent localIntent = getCurrentActivity().getIntent();
      boolean bool = false;
      if (localIntent != null)
        bool = localIntent.getBooleanExtra("INTENT_KEY_FROM_NOTIFICATION", false);
      localObject = new AboutPage(paramActivity, bool);
      break;
    }
    case 7798794:
      this.currentPage = new MainPage(paramActivity, 1);
      localObject = this.currentPage;
      break;
    case 7799040:
      localObject = new WebBrowserView(paramActivity);
      break;
    case 7799041:
      localObject = new FeedbackPage(paramActivity);
      break;
    default:
      localObject = null;
      break;
    }
    return localObject;
  }

  @Override
  public int handleRequest(Bundle paramBundle1, Bundle paramBundle2)
  {
    // Null bundles give -3; every other request, known or not, returns 0.
    if ((paramBundle1 == null) || (paramBundle2 == null))
      return -3;
    switch (paramBundle1.getInt("todo"))
    {
    case 7536897:
      dispatchInstr(paramBundle1, paramBundle2);
      break;
    case 7536901:
      handleUpdateResult(paramBundle1, paramBundle2);
      break;
    case 7798792:
      if (ConfigPreferences.getInstance().isFuHs())
        UpdateNotifier.showUpdateDialog();
      break;
    case 7798793:
      if (this.currentPage != null)
        this.currentPage.onBundleMessage(paramBundle1);
      break;
    case 8060933:
    {
      int i = paramBundle1.getInt("key_login_Type");
      // Only login type 8 starts the intent.
      if ((i != 1) && (i == 8))
        startPluginIntent(new PluginIntent(8847361), false);
      break;
    }
    default:
      break;
    }
    return 0;
  }

  public void doNothing()
  {
  }

  private void dispatchInstr(Bundle paramBundle1, Bundle paramBundle2)
  {
    switch (paramBundle1.getInt("instr.type"))
    {
    case 200:
      handleSoftUpdateInstr(paramBundle1, paramBundle2);
      break;
    default:
      break;
    }
  }

  private void handleUpdateResult(Bundle paramBundle1, Bundle paramBundle2)
  {
    // Results are ignored unless a check started by checkUpdateResult is pending, and each message
    // shown clears the pending flag. A missing result code reads as -1 and goes through
    // ErrorCodes.
    if (this.updateChecking)
    {
      int i = paramBundle1.getInt("sf.up.rt", -1);
      StringResolver localStringResolver;
      if (i == 0)
      {
        localStringResolver = StringResolver.getInstance();
        showUpdateMessage(localStringResolver.getString(R.string.check_update_lastest_version_now), 0);
        return;
      }
      if (ErrorCodes.toErrorType(i) == ErrorCodes.ErrorType.NETWORK)
      {
        localStringResolver = StringResolver.getInstance();
        showUpdateMessage(localStringResolver.getString(R.string.check_update_network_error), 1);
        return;
      }
      localStringResolver = StringResolver.getInstance();
      showUpdateMessage(localStringResolver.getString(R.string.check_update_failure), 1);
    }
  }

  private void handleSoftUpdateInstr(Bundle paramBundle1, Bundle paramBundle2)
  {
    // With no update info nothing changes, not even the flag below.
    SoftUpdateInfo localUpdateInfo = (SoftUpdateInfo)paramBundle1.getSerializable("instr.key");
    if (localUpdateInfo == null)
      return;
    // This flag picks the dialog variant in createDesktopView and gates request 7798792.
    if (paramBundle1.getInt("instr.atype") == 1)
      ConfigPreferences.getInstance().setFuHs(true);
    else
      ConfigPreferences.getInstance().setFuHs(false);
    if (paramBundle1.getInt("not.id") == 7)
    {
      // Only during a pending check. The stored instruction is cleared before the dialog is shown,
      // so the report calls made while building the dialog find no tips id and send nothing.
      if (this.updateChecking)
      {
        finishUpdateCheck(null);
        UpdateNotifier.clearCloudInstr();
        UpdateNotifier.saveUpdateAndNotify(localUpdateInfo, false);
      }
      return;
    }
    int i = paramBundle1.getInt("extra.data.1");
    String str = paramBundle1.getString("instr.id");
    int j = paramBundle1.getInt("instr.idx");
    int k = paramBundle1.getInt("instr.seqid");
    String str1 = "[_ECCID_SoftUpdate] messageType=" + i;
    // The instruction ids are saved first because the dialog and the notification report against
    // them. Type 6 marks the dialog for later, type 8 posts a notification, and other types are
    // ignored.
    switch (i)
    {
    case 6:
      UpdateNotifier.saveCloudInstr(str, j, k);
      UpdateNotifier.saveUpdateAndNotify(localUpdateInfo, true);
      break;
    case 8:
      UpdateNotifier.saveCloudInstr(str, j, k);
      UpdateNotifier.showUpdateNotification(localUpdateInfo);
      break;
    default:
      break;
    }
  }

  static void sendDismissRequest()
  {
    Bundle localBundle1 = new Bundle();
    localBundle1.putInt("plugin.request", 9);
    localBundle1.putBoolean("ret", false);
    getInstance().sendPluginRequest(localBundle1, new Bundle());
  }

  @Override
  public DesktopBaseView createDesktopView(int paramInt, Bundle paramBundle, final Activity paramActivity)
  {
    QDesktopDialogView localQDesktopDialogView;
    switch (paramInt)
    {
    case 7798865:
    {
      UpdatePrefs localUpdatePrefs = UpdatePrefs.getInstance();
      localQDesktopDialogView = new QDesktopDialogView(paramBundle, paramActivity);
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append(localUpdatePrefs.getMeriLatestFeature());
      // The stored size defaults to -1, so the size line appears only after a positive size was
      // saved.
      if (localUpdatePrefs.getMeriLatestSize() > 0)
      {
        localStringBuffer.append('\n');
        localStringBuffer.append(StringResolver.getInstance().getString(R.string.new_version_size));
        localStringBuffer.append(SizeFormatter.formatSize(localUpdatePrefs.getMeriLatestSize(), true));
      }
      localQDesktopDialogView.setMessage(localStringBuffer.toString());
      // With the flag set, the dialog offers only update, and both update and back send a dismiss
      // request. Without it there is also a cancel button, and no dismiss request is sent.
      if (ConfigPreferences.getInstance().isFuHs())
      {
        localQDesktopDialogView.setNegativeButton(StringResolver.getInstance().getString(R.string.about_btn_update), new View.OnClickListener()
        {
          @Override
          public void onClick(View paramView)
          {
            paramActivity.finish();
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(UpdatePrefs.getInstance().getMeriLatestUrl()));
            // Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an activity from the application
            // context.
            localIntent.addFlags(268435456);
            UpdatePlugin.getApplicationContext().startActivity(localIntent);
            UpdateNotifier.reportUpdateAction(2, 1, 2);
            UpdatePlugin.sendDismissRequest();
          }
        });
        localQDesktopDialogView.setOnKeyListener(new View.OnKeyListener()
        {
          @Override
          public boolean onKey(View paramView, int paramKeyCode, KeyEvent paramKeyEvent)
          {
            boolean bool;
            // KEYCODE_BACK on ACTION_DOWN only; the up event is left unconsumed.
            if ((paramKeyCode == 4) && (paramKeyEvent.getAction() == 0))
            {
              paramActivity.finish();
              UpdateNotifier.reportUpdateAction(2, 2, 2);
              UpdatePlugin.sendDismissRequest();
              bool = true;
            }
            else
            {
              bool = false;
            }
            return bool;
          }
        });
      }
      else
      {
        localQDesktopDialogView.setPositiveButton(StringResolver.getInstance().getString(R.string.about_btn_cancel), new View.OnClickListener()
        {
          @Override
          public void onClick(View paramView)
          {
            paramActivity.finish();
            UpdateNotifier.reportUpdateAction(2, 2, 2);
          }
        });
        localQDesktopDialogView.setNegativeButton(StringResolver.getInstance().getString(R.string.about_btn_update), new View.OnClickListener()
        {
          @Override
          public void onClick(View paramView)
          {
            StatReporter.recordAction(26644);
            // Without mounted storage or a network connection, DownloadGuard shows its own prompt
            // and no download starts. The activity is finished and the action reported either way.
            if (DownloadGuard.isDownloadReady(PluginContext.getApplicationContext()))
            {
              // The service connection is requested before the task is sent, and both go to plugin
              // 163.
              UpdatePlugin.this.requestServiceConnection();
              AppDownloadTask localAppDownloadTask = UpdateNotifier.buildDownloadTask();
              UpdatePlugin.this.startDownloadTask(localAppDownloadTask);
            }
            paramActivity.finish();
            UpdateNotifier.reportUpdateAction(2, 1, 2);
          }
        });
      }
      // Phase 1 is reported each time this dialog is built.
      UpdateNotifier.reportUpdateAction(1, 0, 2);
      break;
    }
    case 7798866:
      localQDesktopDialogView = new QDesktopDialogView(paramBundle, paramActivity);
      localQDesktopDialogView.setMessage(StringResolver.getInstance().getString(R.string.remind_network_connect));
      localQDesktopDialogView.setPositiveButton(StringResolver.getInstance().getString(R.string.cancel), new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          paramActivity.finish();
        }
      });
      localQDesktopDialogView.setNegativeButton(StringResolver.getInstance().getString(R.string.network_setting), new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          PluginIntent localPluginIntent = new PluginIntent();
          localPluginIntent.setAction("android.settings.WIRELESS_SETTINGS");
          // FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
          localPluginIntent.setFlags(270532608);
          UpdatePlugin.getInstance().startPluginIntent(localPluginIntent, true);
          paramActivity.finish();
        }
      });
      break;
    default:
      localQDesktopDialogView = null;
      break;
    }
    return localQDesktopDialogView;
  }

  void startDownloadTask(AppDownloadTask paramAppDownloadTask)
  {
    Bundle localBundle1 = new Bundle();
    Bundle localBundle2 = new Bundle();
    localBundle1.putInt("todo", 10682378);
    localBundle1.putParcelable("networkLoadTask", paramAppDownloadTask);
    callPlugin(163, localBundle1, localBundle2);
  }

  void requestServiceConnection()
  {
    Bundle localBundle1 = new Bundle();
    Bundle localBundle2 = new Bundle();
    localBundle1.putInt("todo", 10682374);
    localBundle1.putString("serviceConnection", String.valueOf(161));
    callPlugin(163, localBundle1, localBundle2);
  }

  public void markUpdateChecking()
  {
    this.updateChecking = true;
  }

  /**
   * Both this and showUpdateMessage end the pending check. The text reaches the page only if an
   * AboutPage is in the foreground; otherwise it is dropped.
   */
  public void finishUpdateCheck(String paramString)
  {
    this.updateChecking = false;
    BasePage localBasePage = getForegroundPage();
    if ((localBasePage != null) && ((localBasePage instanceof AboutPage)))
      ((AboutPage)localBasePage).showUpdateMessage(paramString);
  }

  public void showUpdateMessage(String paramString, int paramInt)
  {
    this.updateChecking = false;
    BasePage localBasePage = getForegroundPage();
    if ((localBasePage != null) && ((localBasePage instanceof AboutPage)))
      ((AboutPage)localBasePage).showUpdateResult(paramString, paramInt);
  }
}
