package com.tencent.pluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A plugin view shown over the desktop by DeskTopActivity, which forwards its lifecycle here.
 * By default a touch outside the view or the home key closes it.
 */
public class DesktopBaseView extends LinearLayout implements View.OnKeyListener
{
  protected Activity mActivity;
  protected Bundle mParams;

  public DesktopBaseView(Bundle params, Activity activity)
  {
    super(activity);
    setOrientation(VERTICAL);
    this.mParams = params;
    this.mActivity = activity;
  }

  public void onCreate() {}

  public void onStart() {}

  public void onResume() {}

  public void onPause() {}

  public void onStop() {}

  public void onDestroy() {}

  public void onActivityResult(int requestCode, int resultCode, Intent data) {}

  public void onTouchOutside(Activity activity)
  {
    activity.finish();
  }

  /** Keys of the host, the back key first; true when the view used it. */
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    return false;
  }

  public void onCancelByHomeKey()
  {
    mActivity.finish();
  }
}
