/*
 * Builds a settings screen with four titled groups: general switches, an anti-virus switch,
 * password items and other links. Each action goes out as a plugin call through UpdatePlugin.
 * initItems creates the item models, and initViews turns them into views and starts a background
 * read of the three switch states. The read posts its results to handleMessage, which checks each
 * switch, enables it and redraws it. onItemClick writes switch changes back or opens other pages,
 * and onPageShow decides whether the password group and which of its items are shown.
 */
package com.tencent.wesecure.plugin.main.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;
import com.tencent.wesecure.uilib.components.item.QSLSwitchItemView;
import com.tencent.wesecure.uilib.components.item.QSLTextArrowIcoItemView;
import com.tencent.wesecure.uilib.components.item.QSLTextArrowItemView;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BitmapUtils;
import app.filesafe.CommonPageView;
import app.filesafe.IconItem2;
import app.filesafe.ItemViewFactory;
import app.filesafe.ListItem2;
import app.filesafe.NotificationHelper;
import app.filesafe.PluginPage;
import app.filesafe.SectionListPage;
import app.filesafe.StatReporter;
import app.filesafe.StringResolver;
import app.filesafe.SwitchItem;
import app.filesafe.TextItem2;
import app.filesafe.UiHelper;
import app.filesafe.UpdatePlugin;
import app.filesafe.UpdatePrefs;

/**
 * Serves two hosts: as a stand-alone page it goes through onCreate and onResume, and as an
 * embedded page through attachContext and the onPage callbacks.
 */
public class SettingsPage extends SectionListPage implements OnItemClickListener, PluginPage {
  private final float itemHeight = 53.3F;
  private Context mContext;
  private SwitchItem assistantWindowItem;
  private SwitchItem barIconItem;
  private SwitchItem autoUpdateItem;
  private TextItem2 changePwdItem;
  private TextItem2 findPwdItem;
  TextItem2 shareItem;
  TextItem2 feedbackItem;
  TextItem2 aboutItem;
  IconItem2 actItem;
  /**
   * Built directly instead of through ItemViewFactory and kept as a field, so the activity row can
   * be redrawn when its new-activity icon is cleared.
   */
  QSLTextArrowIcoItemView actItemView;
  private QSLSwitchItemView assistantSwitchView;
  private QSLSwitchItemView barIconSwitchView;
  private QSLSwitchItemView autoUpdateSwitchView;
  private QSLTextArrowItemView findPwdItemView;
  private QSLTextArrowItemView setSecureQuesItemView;
  /**
   * Group container returned by addGroup for the privacy section, kept so onPageShow can hide the
   * whole section at once.
   */
  private ViewGroup privacyGroupView;
  private TextItem2 secureQuesItem;
  /** Hosted on its own (page 7798786) rather than as MainPage's tab, which calls onPageShow itself. */
  private boolean ownPage;

  public SettingsPage(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void initItems() {
    // Every item gets this same id, the 53.3 dp row height in pixels, so ids cannot tell items
    // apart and onItemClick compares item references instead.
    int id = BitmapUtils.dpToPx(mContext, 53.3F);

    String itemTitle = StringResolver.getInstance().getString(R.string.setting_item_assistantwindow);
    String barIconTile = StringResolver.getInstance().getString(R.string.setting_item_bar_icon);
    String autoTitle = StringResolver.getInstance().getString(R.string.setting_item_auto_update_engine);
    String changePwdTitle =
        StringResolver.getInstance().getString(R.string.setting_item_change_pwd);
    String findPwdTitle = StringResolver.getInstance().getString(R.string.setting_item_find_pwd);
    String setSecureQues =
        StringResolver.getInstance().getString(R.string.setting_item_set_secure_ques);
    assistantWindowItem = new SwitchItem((Drawable) null, itemTitle, null, false);
    // Switches start unchecked and disabled, and handleMessage enables each one only when
    // loadStates posts its state; a switch whose read is never posted stays disabled.
    assistantWindowItem.setEnabled2(false);
    assistantWindowItem.setFirstView(this);
    assistantWindowItem.setId(id);

    barIconItem = new SwitchItem((Drawable) null, barIconTile, null, false);
    barIconItem.setEnabled2(false);
    barIconItem.setFirstView(this);
    barIconItem.setId(id);

    autoUpdateItem = new SwitchItem((Drawable) null, autoTitle, null, false);
    autoUpdateItem.setEnabled2(false);
    autoUpdateItem.setFirstView(this);
    autoUpdateItem.setId(id);

    changePwdItem = new TextItem2(changePwdTitle, null);
    changePwdItem.setFirstView(this);
    changePwdItem.setId(id);
    findPwdItem = new TextItem2(findPwdTitle, null);
    findPwdItem.setFirstView(this);
    findPwdItem.setId(id);
    secureQuesItem = new TextItem2(setSecureQues, null);
    secureQuesItem.setFirstView(this);
    secureQuesItem.setId(id);

    String shareTitle = StringResolver.getInstance().getString(R.string.menu_itemtitle_share);
    String feedbackTitle = StringResolver.getInstance().getString(R.string.menu_itemtitle_feedback);
    String aboutTitle = StringResolver.getInstance().getString(R.string.menu_itemtitle_about);
    String actTitle = StringResolver.getInstance().getString(R.string.menu_itemtitle_act);

    shareItem = new TextItem2(shareTitle, null);
    shareItem.setFirstView(this);
    shareItem.setId(id);

    feedbackItem = new TextItem2(feedbackTitle, null);
    feedbackItem.setFirstView(this);
    feedbackItem.setId(id);

    aboutItem = new TextItem2(aboutTitle, null);
    aboutItem.setFirstView(this);
    aboutItem.setId(id);

    // The activity item carries the new-activity icon only while UpdatePrefs holds the flag;
    // clicking the item in onItemClick clears both the flag and the icon.
    if (UpdatePrefs.getInstance().isHasNewActivity())
      actItem =
          new IconItem2(actTitle, StringResolver.getInstance().getDrawable(R.drawable.icon_act_new));
    else {
      actItem = new IconItem2(actTitle, null);
    }
    actItem.setFirstView(this);
    actItem.setId(id);
  }

  private void initViews() {
    String generalTitle = StringResolver.getInstance().getString(R.string.setting_group_general);
    String antiVirusTitle =
        StringResolver.getInstance().getString(R.string.setting_group_anti_virus);
    String privacyTitle =
        StringResolver.getInstance().getString(R.string.setting_group_privacy);
    // Every view is built from an item field, so initItems must have run first; attachContext
    // (the tab) and onCreate (the page on its own) call the two in that order.
    List<View> general_views = new ArrayList<View>();
    assistantSwitchView =
        (QSLSwitchItemView) ItemViewFactory.createItemView(mContext, assistantWindowItem);
    assistantSwitchView.updateView(assistantWindowItem);
    barIconSwitchView =
        (QSLSwitchItemView) ItemViewFactory.createItemView(mContext, barIconItem);
    barIconSwitchView.updateView(barIconItem);
    general_views.add(assistantSwitchView);
    general_views.add(barIconSwitchView);
    addGroup(generalTitle, general_views);

    List<View> antivirus_views = new ArrayList<View>();
    autoUpdateSwitchView =
        (QSLSwitchItemView) ItemViewFactory.createItemView(mContext, autoUpdateItem);
    autoUpdateSwitchView.updateView(autoUpdateItem);
    antivirus_views.add(autoUpdateSwitchView);
    addGroup(antiVirusTitle, antivirus_views);

    // The group view returned here, rather than a list of views, is what onPageShow shows or
    // hides.
    privacyGroupView = addGroup(privacyTitle, createPrivacyViews());

    List<View> others_views = new ArrayList<View>();
    QSLTextArrowItemView shareTitleView =
        (QSLTextArrowItemView) ItemViewFactory.createItemView(mContext, shareItem);
    shareTitleView.updateView(shareItem);
    QSLTextArrowItemView feedbackView =
        (QSLTextArrowItemView) ItemViewFactory.createItemView(mContext, feedbackItem);
    feedbackView.updateView(feedbackItem);
    QSLTextArrowItemView aboutView =
        (QSLTextArrowItemView) ItemViewFactory.createItemView(mContext, aboutItem);
    aboutView.updateView(aboutItem);
    actItemView = new QSLTextArrowIcoItemView(mContext);
    actItemView.updateView(actItem);
    // The activity row is placed first in the last group, ahead of share, feedback and about.
    others_views.add(actItemView);
    others_views.add(shareTitleView);
    others_views.add(feedbackView);
    others_views.add(aboutView);
    addGroup(StringResolver.getInstance().getString(R.string.setting_group_title_other),
        others_views);

    // Loading starts only after all switch views are assigned, so handleMessage never meets a
    // missing view.
    loadStates();
  }

  // Reads the current switch states off the UI thread and posts them to the page handler.
  private void loadStates() {
    new Thread() {
      @Override
      public void run() {
        Bundle req = new Bundle();
        Bundle rsp = new Bundle();
        req.putInt("todo", 7929858);

        // Desk-assistant state: a nonzero result sends no message, which leaves that switch
        // disabled.
        int err = UpdatePlugin.getInstance().callPlugin(121, req, rsp);
        if (err == 0) {
          boolean state = rsp.getBoolean("DESK_ASSISTANT_SWITCH");
          sendStateMessage(103, state);
        }

        // The bar-icon state is always posted; if NotificationHelper throws, it is reported as
        // off.
        boolean state = false;
        try {
          state = NotificationHelper.isEnabled(119);
        } catch (Exception e) {

        }
        sendStateMessage(102, state);

        req = new Bundle();
        rsp = new Bundle();
        // Same request code as the auto-update click, but do_update_state is false, so the call
        // only reads update_state instead of writing it.
        req.putInt("todo", 8716304);
        req.putBoolean("do_update_state", false);
        err = UpdatePlugin.getInstance().callPlugin(133, req, rsp);
        if (err == 0) {
          state = rsp.getBoolean("update_state");
          sendStateMessage(104, state);
        }
      }
    }.start();
  }

  private void sendStateMessage(int what, boolean state) {
    // Encodes the boolean as arg1 1 or 0; handleMessage treats only 1 as checked.
    Message msg = getHandler().obtainMessage(what);
    msg.arg1 = (state ? 1 : 0);
    msg.sendToTarget();
  }

  /**
   * Asks plugin 123 for the stored file-safe password. A nonzero result, a missing value or a
   * zero-length value all give false.
   */
  private boolean hasFileSafePassword() {
    String psw = null;
    Bundle req = new Bundle();
    Bundle resp = new Bundle();
    req.putInt("todo", 8060929);
    int err = UpdatePlugin.getInstance().callPlugin(123, req, resp);
    if (err == 0) {
      psw = resp.getString("key_get_file_safe_psw");
    }
    return (psw != null) && (psw.length() > 0);
  }

  /**
   * Only the find-password and set-question views are kept as fields, because
   * updatePasswordItemsVisibility switches between them; the change-password view is left as it
   * is.
   */
  private List<View> createPrivacyViews() {
    List<View> privacy_views = new ArrayList<View>();
    QSLTextArrowItemView changePwdView =
        (QSLTextArrowItemView) ItemViewFactory.createItemView(mContext, changePwdItem);
    changePwdView.updateView(changePwdItem);
    findPwdItemView =
        (QSLTextArrowItemView) ItemViewFactory.createItemView(mContext, findPwdItem);
    setSecureQuesItemView =
        (QSLTextArrowItemView) ItemViewFactory.createItemView(mContext, secureQuesItem);
    setSecureQuesItemView.updateView(secureQuesItem);
    findPwdItemView.updateView(findPwdItem);
    privacy_views.add(changePwdView);
    privacy_views.add(findPwdItemView);
    privacy_views.add(setSecureQuesItemView);
    return privacy_views;
  }

  /**
   * Exactly one of the two rows is visible: find-password when a protection question exists,
   * set-question otherwise.
   */
  private void updatePasswordItemsVisibility() {
    if (hasPasswordProtectQuestion()) {
      findPwdItemView.setVisibility(View.VISIBLE);
      setSecureQuesItemView.setVisibility(View.GONE);
    } else {
      findPwdItemView.setVisibility(View.GONE);
      setSecureQuesItemView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The plugin's return code is not read here; the answer depends only on what rsp holds. A
   * question made only of spaces counts as none, since it is trimmed before the length test.
   */
  private boolean hasPasswordProtectQuestion() {
    Bundle req = new Bundle();
    Bundle rsp = new Bundle();
    req.putInt("todo", 8060946);

    UpdatePlugin.getInstance().callPlugin(123, req, rsp);
    String protect_question = rsp.getString("key_get_password_protect_question");

    return (protect_question != null) && (protect_question.trim().length() != 0);
  }

  @Override
  public ActivityPage createTitleBar() {
    String title = StringResolver.getInstance().getString(R.string.menu_itemtitle_settings);
    return new CommonPageView(mContext, title, true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stand-alone path: items must exist before views, and ownPage is set last so onResume then
    // calls onPageShow.
    initItems();
    initViews();
    ownPage = true;
  }

  @Override
  public void handleMessage(Message msg) {
    // Each case applies one state from loadStates. Only arg1 1 checks the switch, after which the
    // switch is enabled and its view redrawn from the item.
    switch (msg.what) {
      case 103:
        int progress = msg.arg1;
        assistantWindowItem.setChecked(progress == 1);
        assistantWindowItem.setEnabled2(true);
        assistantSwitchView.updateView(assistantWindowItem);
        break;
      case 102:
        progress = msg.arg1;
        barIconItem.setChecked(progress == 1);
        barIconItem.setEnabled2(true);
        barIconSwitchView.updateView(barIconItem);
        break;
      case 104:
        progress = msg.arg1;
        autoUpdateItem.setChecked(progress == 1);
        autoUpdateItem.setEnabled2(true);
        autoUpdateSwitchView.updateView(autoUpdateItem);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A stand-alone page refreshes its password section on resume. An embedded page reloads the
    // three switch states here instead.
    if (ownPage)
      onPageShow();
    else
      loadStates();
  }

  @Override
  public void onItemClick(ListItem2 item, int position) {
    // Branches compare references to the item fields, so a replaced item such as actItem must be
    // reassigned to its field before it can match.
    if (item == assistantWindowItem) {
      // The item's current checked value is sent to plugin 121, the row is redrawn, and the on or
      // off choice is recorded as a separate statistic.
      boolean checked = assistantWindowItem.getChecked();
      setAssistantWindowEnabled(checked);
      updateItem(assistantWindowItem);
      if (assistantWindowItem.getChecked())
        StatReporter.recordAction(28073);
      else
        StatReporter.recordAction(28074);
    } else if (item == barIconItem) {
      // The bar icon is toggled locally through NotificationHelper rather than through a plugin
      // call.
      if (barIconItem.getChecked()) {
        NotificationHelper.enable(119);
        StatReporter.recordAction(28075);
      } else {
        NotificationHelper.disable(119);
        StatReporter.recordAction(28076);
      }
      updateItem(barIconItem);
    } else if (item == autoUpdateItem) {
      boolean checked = autoUpdateItem.getChecked();
      Bundle req = new Bundle();
      Bundle rsp = new Bundle();
      req.putInt("todo", 8716304);
      // With do_update_state true, the request writes update_state, the counterpart of the read in
      // loadStates.
      req.putBoolean("do_update_state", true);
      req.putBoolean("update_state", checked);
      UpdatePlugin.getInstance().callPlugin(133, req, rsp);
      updateItem(autoUpdateItem);
      if (checked)
        StatReporter.recordAction(28223);
      else
        StatReporter.recordAction(28222);
    } else if (item == changePwdItem) {
      Bundle req = new Bundle();
      Bundle rsp = new Bundle();
      req.putInt("todo", 8060932);
      // Change-password and set-question send the same request to plugin 123 and differ only in
      // key_login_Type: 9 here and 10 in the set-question branch.
      req.putInt("key_login_Type", 9);

      UpdatePlugin.getInstance().callPlugin(123, req, rsp);

      StatReporter.recordAction(28217);
    } else if (item == findPwdItem) {
      PluginIntent intent = new PluginIntent(8060945);
      UpdatePlugin.getInstance().startPluginIntent(intent, false);
    } else if (item == secureQuesItem) {
      Bundle req = new Bundle();
      Bundle rsp = new Bundle();
      req.putInt("todo", 8060932);
      req.putInt("key_login_Type", 10);

      UpdatePlugin.getInstance().callPlugin(123, req, rsp);
    } else if (item == shareItem) {
      String text = StringResolver.getInstance().getString(R.string.menu_share_content);

      String subject = StringResolver.getInstance().getString(R.string.menu_share_subject);
      String title = StringResolver.getInstance().getString(R.string.menu_share_title);

      // Plain-text share intent, shown through a chooser with its own title.
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", text);

      try {
        // Prefers the current activity. Failing that, it uses the application context, adding a
        // flag to the chooser intent; if neither exists, nothing is shown.
        if (UpdatePlugin.getCurrentActivity() != null) {
          UpdatePlugin.getCurrentActivity().startActivity(Intent.createChooser(intent, title));
        } else if (UiHelper.appContext != null) {
          Intent i = Intent.createChooser(intent, title);
          i.addFlags(268435456);
          UiHelper.appContext.startActivity(i);
        }
      } catch (Exception e) {
        // On any exception the chooser is rebuilt with the flag added and started in the same
        // activity-then-context order; a second exception is caught and dropped.
        String err1 = "Exception : approach 2 Failed" + e.getMessage();
        try {
          Intent i = Intent.createChooser(intent, title);
          i.addFlags(268435456);
          if (UpdatePlugin.getCurrentActivity() != null) {
            UpdatePlugin.getCurrentActivity().startActivity(i);
          } else if (UiHelper.appContext != null)
            UiHelper.appContext.startActivity(i);
        } catch (Exception e2) {
          String err2 = "Exception : approach 1 Failed" + e2.getMessage();
        }
      }
    } else if (item == feedbackItem) {
      PluginIntent intent = new PluginIntent(7799041);
      UpdatePlugin.getInstance().startPluginIntent(intent, false);
    } else if (item == aboutItem) {
      PluginIntent intent = new PluginIntent(7798791);
      UpdatePlugin.getInstance().startPluginIntent(intent, false);
    } else if (item == actItem) {
      // Clearing the marker swaps in a new item without the icon and redraws the kept view.
      // Resetting the flag makes later initItems calls build the item without the icon as well.
      if (UpdatePrefs.getInstance().isHasNewActivity()) {
        int id = BitmapUtils.dpToPx(mContext, 53.3F);
        actItem =
            new IconItem2(StringResolver.getInstance().getString(R.string.menu_itemtitle_act), null);
        actItem.setFirstView(this);
        actItem.setId(id);
        actItemView.updateView(actItem);
        UpdatePrefs.getInstance().setHasNewActivity(false);
      }
      // Opens the activity page with a url and title passed as extras.
      PluginIntent intent = new PluginIntent(7799040);
      intent.putExtra("extra_url", "http://tools.example/j/app_feedback");
      intent.putExtra("extra_title",
          StringResolver.getInstance().getString(R.string.menu_itemtitle_act));
      UpdatePlugin.getInstance().startPluginIntent(intent, false);
    }
  }

  /**
   * Writes the desk-assistant switch through plugin 121, the counterpart of the read in
   * loadStates.
   */
  private void setAssistantWindowEnabled(boolean on) {
    Bundle req = new Bundle();
    Bundle rsp = new Bundle();
    req.putInt("todo", 7929859);
    req.putBoolean("DESK_ASSISTANT_SWITCH", on);

    UpdatePlugin.getInstance().callPlugin(121, req, rsp);
  }

  @Override
  public View getView() {
    // Returns the section list built by addGroup in initViews.
    return getContentView();
  }

  @Override
  public void attachContext(Context context) {
    // Embedded path: builds items, then views; ownPage stays false, so onResume reloads switch
    // states instead of calling onPageShow.
    initItems();

    initViews();
  }

  @Override
  public void onPageHide() {
  }

  @Override
  public void onPageRefresh() {
  }

  @Override
  public boolean isBackHandled() {
    // Back handling is left to the section list page's own onBackPressed.
    return onBackPressed();
  }

  @Override
  public void onPageShow() {
    // Records a page-view statistic on every show, before the password checks.
    StatReporter.recordAction(26771);

    // Without a file-safe password the whole privacy group is hidden and its item visibility is
    // not changed. With one, the group is shown and the find and set rows are chosen again on each
    // show.
    if (hasFileSafePassword()) {
      privacyGroupView.setVisibility(View.VISIBLE);
      updatePasswordItemsVisibility();
    } else {
      privacyGroupView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBundleMessage(Bundle bundle) {
  }
}
