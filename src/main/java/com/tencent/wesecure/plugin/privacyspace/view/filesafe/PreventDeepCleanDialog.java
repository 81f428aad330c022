/*
 * Shows a desktop dialog telling the user that a named app, given by the "Software" bundle entry,
 * is being kept from accessing files. Pressing OK or the back key sends the same report to another
 * plugin through reportPrevent. The OK button also finishes the host activity.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QDesktopDialogView;

import app.filesafe.FileSafePlugin;
import app.filesafe.PluginSession;

public class PreventDeepCleanDialog
  extends QDesktopDialogView
{
  private String TAG = "PreventDeepCleanDialog";
  private Activity mActivity;
  private View.OnClickListener okClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      String tag = PreventDeepCleanDialog.this.TAG;
      PreventDeepCleanDialog.this.reportPrevent();
      PreventDeepCleanDialog.this.mActivity.finish();
    }
  };
  
  public PreventDeepCleanDialog(Bundle params, Activity activity)
  {
    super(params, activity);
    this.mActivity = activity;
    String software = params.getString("Software");
    String str = "softwareName " + software;
    setTitle(PluginSession.getInstance().getString(R.string.file_access_tips_title));
    // The software name is formatted into the message string; a missing "Software" entry leaves it
    // null.
    setMessage(String.format(PluginSession.getInstance().getString(R.string.file_access_tips_content), new Object[] { software }));
    setPositiveButton(PluginSession.getInstance().getString(R.string.ok), this.okClickListener);
  }
  
  private void reportPrevent()
  {
    Bundle request = new Bundle();
    request.putInt("todo", 8847371);
    // Sends the request bundle to plugin 136 with an empty response bundle.
    FileSafePlugin.getInstance().callPlugin(136, request, new Bundle());
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KeyEvent.KEYCODE_BACK, so closing with back sends the report just as OK does, before
    // the default key handling.
    if (keyCode == 4)
    {
      String tag = this.TAG;
      reportPrevent();
      return super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }
}
