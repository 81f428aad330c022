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

public class UpdatePlugin extends BasePlugin
{
  /**
   * Set in onInstall and onCreate. Before that, getInstance returns null and UpdatePrefs cannot be
   * created.
   */
  private static UpdatePlugin instance;
  private MainPage currentPage;
  /**
   * True between a successful checkUpdateResult and the next finishUpdateCheck or
   * showUpdateMessage.
   */
  private boolean updateChecking;

  public static UpdatePlugin getInstance()
  {
    return instance;
  }

  @Override
  public void onInstall(PluginContext context, boolean firstInstall)
  {
    super.onInstall(context, firstInstall);
    // Must come before UpdatePrefs.getInstance below, whose constructor reads preferences through
    // this instance.
    instance = this;
    if (firstInstall)
    {
      UpdatePrefs updatePrefs = UpdatePrefs.getInstance();
      long firstRunTime = RecordManager.getInstance().getFirstRunTime();
      // Keeps a first run time already recorded elsewhere if it is positive; otherwise records the
      // current time.
      if (firstRunTime > 0L)
      {
        updatePrefs.setFirstRunTime(firstRunTime);
        return;
      }
      updatePrefs.setFirstRunTime(System.currentTimeMillis());
    }
  }

  @Override
  public void onCreate(PluginContext context)
  {
    super.onCreate(context);
    instance = this;
    // Attaches the shared resolver so later getString calls resolve. onDestroy releases it, and a
    // later getInstance then yields an unattached one.
    StringResolver.getInstance().attach(context);
  }

  @Override
  public PiUnloadState getUnloadState()
  {
    PiUnloadState unloadState = new PiUnloadState(-1);
    unloadState.setReason("主界面不能卸载哦~~");
    return unloadState;
  }

  @Override
  public void onUnload()
  {
  }

  @Override
  public void onDestroy()
    throws Exception
  {
    StringResolver.release();
    super.onDestroy();
  }

  @Override
  public BasePage createPage(int viewId, Activity activity)
  {
    BasePage page;
    switch (viewId)
    {
    case 7798785:
      this.currentPage = new MainPage(activity);
      page = this.currentPage;
      break;
    case 7798786:
      page = new SettingsPage(activity);
      break;
    case 7798791:
    {
      // The flag is false when the activity has no intent or the extra is missing.
      Intent intent = getCurrentActivity().getIntent();
      boolean bool = false;
      if (intent != null)
        bool = intent.getBooleanExtra("INTENT_KEY_FROM_NOTIFICATION", false);
      page = new AboutPage(activity, bool);
      break;
    }
    case 7798794:
      this.currentPage = new MainPage(activity, 1);
      page = this.currentPage;
      break;
    case 7799040:
      page = new WebBrowserView(activity);
      break;
    case 7799041:
      page = new FeedbackPage(activity);
      break;
    default:
      page = null;
      break;
    }
    return page;
  }

  @Override
  public int handleRequest(Bundle in, Bundle out)
  {
    if ((in == null) || (out == null))
      return -3;
    switch (in.getInt("todo"))
    {
    case 7536897:
      dispatchInstr(in, out);
      break;
    case 7536901:
      handleUpdateResult(in, out);
      break;
    case 7798792:
      // The dialog is shown only when the last soft update instruction had atype 1.
      if (ConfigPreferences.getInstance().isFuHs())
        UpdateNotifier.showUpdateDialog();
      break;
    case 7798793:
      if (this.currentPage != null)
        this.currentPage.onBundleMessage(in);
      break;
    case 8060933:
    {
      int i = in.getInt("key_login_Type");
      // Only login type 8 starts plugin intent 8847361.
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

  private void dispatchInstr(Bundle in, Bundle out)
  {
    // Only instruction type 200 is handled; others are dropped.
    switch (in.getInt("instr.type"))
    {
    case 200:
      handleSoftUpdateInstr(in, out);
      break;
    default:
      break;
    }
  }

  private void handleUpdateResult(Bundle in, Bundle out)
  {
    // Results that arrive when no check is running are ignored.
    if (this.updateChecking)
    {
      // A missing code reads as -1 and is classified like any other non-zero code. 0 means already
      // up to date and uses icon 0; failures use icon 1.
      int i = in.getInt("sf.up.rt", -1);
      StringResolver resolver;
      if (i == 0)
      {
        resolver = StringResolver.getInstance();
        showUpdateMessage(resolver.getString(R.string.check_update_lastest_version_now), 0);
        return;
      }
      if (ErrorCodes.toErrorType(i) == ErrorCodes.ErrorType.NETWORK)
      {
        resolver = StringResolver.getInstance();
        showUpdateMessage(resolver.getString(R.string.check_update_network_error), 1);
        return;
      }
      resolver = StringResolver.getInstance();
      showUpdateMessage(resolver.getString(R.string.check_update_failure), 1);
    }
  }

  private void handleSoftUpdateInstr(Bundle in, Bundle out)
  {
    SoftUpdateInfo updateInfo = (SoftUpdateInfo)in.getSerializable("instr.key");
    if (updateInfo == null)
      return;
    // Updated for every instruction that carries update info, including ones ignored below.
    if (in.getInt("instr.atype") == 1)
      ConfigPreferences.getInstance().setFuHs(true);
    else
      ConfigPreferences.getInstance().setFuHs(false);
    // With not.id 7, the info is used only while a check is running. The cloud instruction is
    // cleared so no reports go out for it, and the dialog shows at once.
    if (in.getInt("not.id") == 7)
    {
      if (this.updateChecking)
      {
        finishUpdateCheck(null);
        UpdateNotifier.clearCloudInstr();
        UpdateNotifier.saveUpdateAndNotify(updateInfo, false);
      }
      return;
    }
    int i = in.getInt("extra.data.1");
    String str = in.getString("instr.id");
    int j = in.getInt("instr.idx");
    int k = in.getInt("instr.seqid");
    String str1 = "[_ECCID_SoftUpdate] messageType=" + i;
    // Type 6 stores the info and defers the dialog; type 8 posts a notification. The instruction
    // is saved first so the reports these trigger carry its id. Other types are ignored.
    switch (i)
    {
    case 6:
      UpdateNotifier.saveCloudInstr(str, j, k);
      UpdateNotifier.saveUpdateAndNotify(updateInfo, true);
      break;
    case 8:
      UpdateNotifier.saveCloudInstr(str, j, k);
      UpdateNotifier.showUpdateNotification(updateInfo);
      break;
    default:
      break;
    }
  }

  /**
   * Sends request 9 with ret false to the host; it is called only from the update dialog built
   * when isFuHs is set.
   */
  static void sendDismissRequest()
  {
    Bundle request = new Bundle();
    request.putInt("plugin.request", 9);
    request.putBoolean("ret", false);
    getInstance().sendPluginRequest(request, new Bundle());
  }

  @Override
  public DesktopBaseView createDesktopView(int viewId, Bundle params, final Activity activity)
  {
    QDesktopDialogView dialogView;
    switch (viewId)
    {
    case 7798865:
    {
      UpdatePrefs updatePrefs = UpdatePrefs.getInstance();
      dialogView = new QDesktopDialogView(params, activity);
      StringBuffer message = new StringBuffer();
      message.append(updatePrefs.getMeriLatestFeature());
      // The stored size defaults to -1, so with no size saved the size line is omitted; 0 is
      // omitted too.
      if (updatePrefs.getMeriLatestSize() > 0)
      {
        message.append('\n');
        message.append(StringResolver.getInstance().getString(R.string.new_version_size));
        message.append(SizeFormatter.formatSize(updatePrefs.getMeriLatestSize(), true));
      }
      dialogView.setMessage(message.toString());
      // When isFuHs is set, the dialog has no cancel button. Only the update button, which opens
      // the URL, and the back key can leave it, and both send the dismiss request.
      if (ConfigPreferences.getInstance().isFuHs())
      {
        dialogView.setNegativeButton(StringResolver.getInstance().getString(R.string.about_btn_update), new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            activity.finish();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(UpdatePrefs.getInstance().getMeriLatestUrl()));
            // FLAG_ACTIVITY_NEW_TASK, needed because the activity is started from the application
            // context.
            intent.addFlags(268435456);
            UpdatePlugin.getApplicationContext().startActivity(intent);
            UpdateNotifier.reportUpdateAction(2, 1, 2);
            UpdatePlugin.sendDismissRequest();
          }
        });
        dialogView.setOnKeyListener(new View.OnKeyListener()
        {
          @Override
          public boolean onKey(View view, int keyCode, KeyEvent event)
          {
            boolean bool;
            // Reacts only to the back key (code 4) on key down (action 0); other keys fall
            // through.
            if ((keyCode == 4) && (event.getAction() == 0))
            {
              activity.finish();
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
        dialogView.setPositiveButton(StringResolver.getInstance().getString(R.string.about_btn_cancel), new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            activity.finish();
            UpdateNotifier.reportUpdateAction(2, 2, 2);
          }
        });
        dialogView.setNegativeButton(StringResolver.getInstance().getString(R.string.about_btn_update), new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            StatReporter.recordAction(26644);
            // When storage or network is missing, DownloadGuard has already shown a toast or the
            // network dialog. The dialog still closes and action 1 is still reported.
            if (DownloadGuard.isDownloadReady(PluginContext.getApplicationContext()))
            {
              // The service connection is requested before the task is sent; both go to plugin
              // 163.
              UpdatePlugin.this.requestServiceConnection();
              AppDownloadTask task = UpdateNotifier.buildDownloadTask();
              UpdatePlugin.this.startDownloadTask(task);
            }
            activity.finish();
            UpdateNotifier.reportUpdateAction(2, 1, 2);
          }
        });
      }
      // Reports phase 1 each time the update dialog is built.
      UpdateNotifier.reportUpdateAction(1, 0, 2);
      break;
    }
    case 7798866:
      dialogView = new QDesktopDialogView(params, activity);
      dialogView.setMessage(StringResolver.getInstance().getString(R.string.remind_network_connect));
      dialogView.setPositiveButton(StringResolver.getInstance().getString(R.string.cancel), new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          activity.finish();
        }
      });
      dialogView.setNegativeButton(StringResolver.getInstance().getString(R.string.network_setting), new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PluginIntent intent = new PluginIntent();
          intent.setAction("android.settings.WIRELESS_SETTINGS");
          // FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
          intent.setFlags(270532608);
          UpdatePlugin.getInstance().startPluginIntent(intent, true);
          activity.finish();
        }
      });
      break;
    default:
      dialogView = null;
      break;
    }
    return dialogView;
  }

  void startDownloadTask(AppDownloadTask task)
  {
    Bundle in = new Bundle();
    Bundle out = new Bundle();
    in.putInt("todo", 10682378);
    in.putParcelable("networkLoadTask", task);
    callPlugin(163, in, out);
  }

  void requestServiceConnection()
  {
    Bundle in = new Bundle();
    Bundle out = new Bundle();
    in.putInt("todo", 10682374);
    in.putString("serviceConnection", String.valueOf(161));
    callPlugin(163, in, out);
  }

  public void markUpdateChecking()
  {
    this.updateChecking = true;
  }

  public void finishUpdateCheck(String message)
  {
    // Clears the flag even when no AboutPage is in front; in that case the message is dropped.
    this.updateChecking = false;
    BasePage page = getForegroundPage();
    if ((page != null) && ((page instanceof AboutPage)))
      ((AboutPage)page).showUpdateMessage(message);
  }

  public void showUpdateMessage(String message, int iconType)
  {
    // Like finishUpdateCheck, but also passes an icon type: 0 for up to date and 1 for errors from
    // handleUpdateResult.
    this.updateChecking = false;
    BasePage page = getForegroundPage();
    if ((page != null) && ((page instanceof AboutPage)))
      ((AboutPage)page).showUpdateResult(message, iconType);
  }
}
