/*
 * Lets the user choose one of four lock-screen styles and previews the choice. onCreate tags each
 * style view with its index 0 to 3 and shows the stored style without saving it. A tap on a style
 * passes its tag to applyTheme, which saves the style and records a statistic, and then to
 * showGooglePlayDialog, which for the fourth style may offer, once, to open a store page.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

public class PrivacyThemeSetting extends BasePage
  implements View.OnClickListener
{
  Context mContext;
  private View styleView1;
  private View styleView2;
  private View styleView3;
  private View styleView4;
  private View focusBg1;
  private View focusBg2;
  private View focusBg3;
  private View focusBg4;
  private ImageView styleImage;

  public PrivacyThemeSetting(Context context)
  {
    super(context, R.layout.privacy_theme_setting);
    this.mContext = context;
    setPageListener(PrivacyProtectSession2.getInstance().pageListener);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    this.styleImage = ((ImageView)PrivacyPlugin.findView(this, R.id.now_style));
    this.styleView1 = PrivacyPlugin.findView(this, R.id.rl_stle1);
    // The tag is the style index that onClick reads back; it must match the case numbers in
    // applyTheme.
    this.styleView1.setTag(Integer.valueOf(0));
    this.styleView1.setOnClickListener(this);
    this.styleView2 = PrivacyPlugin.findView(this, R.id.rl_stle2);
    this.styleView2.setTag(Integer.valueOf(1));
    this.styleView2.setOnClickListener(this);
    this.styleView3 = PrivacyPlugin.findView(this, R.id.rl_stle3);
    this.styleView3.setTag(Integer.valueOf(2));
    this.styleView3.setOnClickListener(this);
    this.styleView4 = PrivacyPlugin.findView(this, R.id.rl_stle4);
    this.styleView4.setTag(Integer.valueOf(3));
    this.styleView4.setOnClickListener(this);
    this.focusBg1 = PrivacyPlugin.findView(this.styleView1, R.id.theme_focus_bg1);
    this.focusBg2 = PrivacyPlugin.findView(this.styleView2, R.id.theme_focus_bg2);
    this.focusBg3 = PrivacyPlugin.findView(this.styleView3, R.id.theme_focus_bg3);
    this.focusBg4 = PrivacyPlugin.findView(this.styleView4, R.id.theme_focus_bg4);
    // markApply false shows the saved style without writing it back or recording a pick.
    applyTheme(ConfigPreferences.getInstance().getAppLockThemeType(), false);
    StatReporter.recordAction(28380);
    PrivacyProtectSession2.getInstance().resetIdleTimer();
    super.onCreate(savedInstanceState);
  }

  @Override
  public ActivityPage createTitleBar()
  {
    return new CommonPageView(this.mContext, PrivacyPlugin.getInstance().getString(R.string.lock_screen_set), true, null);
  }

  private void applyTheme(int index, boolean markApply)
  {
    int i = 0;
    // All four focus backgrounds are hidden first so only the chosen one ends up visible; an index
    // outside 0 to 3 leaves them all hidden and the preview unchanged.
    hideFocusBackgrounds();
    switch (index)
    {
      case 0:
        this.styleImage.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.review1));
        this.focusBg1.setVisibility(0);
        // i holds the chosen style's stat code and stays 0 when no case matches.
        i = 28381;
        break;
      case 1:
        this.styleImage.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.review2));
        this.focusBg2.setVisibility(0);
        i = 28382;
        break;
      case 2:
        this.styleImage.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.review3));
        this.focusBg3.setVisibility(0);
        i = 28383;
        break;
      case 3:
        this.styleImage.setImageDrawable(PrivacyPlugin.getInstance().getDrawable(R.drawable.review4));
        this.focusBg4.setVisibility(0);
        i = 28384;
        break;
    }
    if (markApply)
    {
      ConfigPreferences.getInstance().setAppLockThemeType(index);
      // The four per-style states are cleared before the chosen code is recorded, so only the
      // current pick stays marked.
      StatReporter.clearState(28381);
      StatReporter.clearState(28382);
      StatReporter.clearState(28383);
      StatReporter.clearState(28384);
      StatReporter.recordPatternMatch(i);
    }
  }

  private void hideFocusBackgrounds()
  {
    // 4 is View.INVISIBLE, which hides the view but keeps its space, so the layout does not shift
    // between picks; 0 in applyTheme is View.VISIBLE.
    this.focusBg1.setVisibility(4);
    this.focusBg2.setVisibility(4);
    this.focusBg3.setVisibility(4);
    this.focusBg4.setVisibility(4);
  }

  public void onClick(View v)
  {
    // Each clickable style view carries the Integer tag set in onCreate, read back here as the
    // style index.
    Integer index = (Integer)v.getTag();
    applyTheme(index.intValue(), true);
    showGooglePlayDialog(index);
  }

  private boolean isGooglePlayInstalled()
  {
    boolean result = false;
    try
    {
      // Google Play is looked up by its package name; NameNotFoundException leaves result false,
      // so without the store no dialog is shown.
      ApplicationInfo appInfo = PasswordPlugin.getApplicationContext().getPackageManager().getApplicationInfo("com.android.vending", 128);
      PasswordPlugin.getApplicationContext().getPackageManager().getApplicationLabel(appInfo);
      result = true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return result;
  }

  private void showGooglePlayDialog(Integer type)
  {
    // Only the fourth style, index 3, leads to the offer.
    if (type.intValue() != 3)
      return;
    if (ConfigPreferences.getInstance().hasShowGooglePlay())
      return;
    // The flag is set before the install check, so the offer is used up even on a device without
    // Google Play and is not made again.
    ConfigPreferences.getInstance().setHasShowGooglePlay(true);
    if (!isGooglePlayInstalled())
      return;

    List buttons = new ArrayList();
    final Dialog2 dialog = new Dialog2(BasePlugin.getCurrentActivity(), buttons, PrivacyPlugin.getInstance().getString(R.string.google_play_jump_desc));
    DialogButton storeButton = new DialogButton(PrivacyPlugin.getInstance().getString(R.string.google_play_jump_mercy), DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The market scheme URI is sent through a chooser, so the user picks which app handles it.
        Uri uri = Uri.parse("market://details?id=com.tencent.wesecure");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        PasswordPlugin.getCurrentActivity().startActivity(Intent.createChooser(intent, PrivacyPlugin.getInstance().getString(R.string.google_play_jump_title)));
        dialog.dismiss();
      }
    });

    DialogButton declineButton = new DialogButton(PrivacyPlugin.getInstance().getString(R.string.google_play_jump_cruel), DialogButton.STYLE_BLUE, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        dialog.dismiss();
      }
    });

    // Decline is added first, then the store button; the dialog is not cancelable, so it closes
    // through these buttons.
    buttons.add(declineButton);
    buttons.add(storeButton);
    dialog.setButtons(buttons);
    dialog.setCancelable(false);
    dialog.show();
  }

}
