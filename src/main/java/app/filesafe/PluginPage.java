/*
 * Declares what a plugin page must implement so its host can drive it like an activity: the host
 * attaches a context, takes the page's view, and relays lifecycle, activity result, key, user
 * interaction and bundle message events. The page answers only through the boolean returns of the
 * back and key methods.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract interface PluginPage
{
  public abstract boolean isBackHandled();

  public abstract void onPageShow();

  public abstract void onPageHide();

  public abstract void onPageRefresh();

  public abstract void attachContext(Context context);

  public abstract View getView();

  public abstract void onBundleMessage(Bundle bundle);

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onDestroy();

  public abstract boolean onKeyDown(int keyCode, KeyEvent event);

  public abstract boolean onKeyUp(int keyCode, KeyEvent event);

  public abstract void onPause();

  public abstract void onResume();

  public abstract void onUserInteraction();

  public abstract void onUserLeaveHint();
}
