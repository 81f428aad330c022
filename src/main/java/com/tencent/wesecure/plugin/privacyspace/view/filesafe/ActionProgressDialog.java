/*
 * Wraps a non-cancelable EmptyDialog whose content shows a message plus either a fixed image or a
 * spinning loader. The constructor inflates the layout and keeps its three views; showProgress
 * picks which image view is visible and shows the dialog, and dismissProgress stops the spinner
 * and closes it.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.EmptyDialog;
import com.tencent.wesecure.uilib.components.QLoadingView;

import app.filesafe.PluginSession;

public class ActionProgressDialog
{
  public EmptyDialog dialog;
  private QLoadingView progressView;
  private ImageView stillImage;
  private TextView tv;
  
  public ActionProgressDialog(Context context)
  {
    this.dialog = new EmptyDialog(context);
    // Back presses and outside touches cannot close the dialog, so the owner must call
    // dismissProgress itself.
    this.dialog.setCancelable(false);
    View view = PluginSession.getInstance().inflate(R.layout.dialog_filesafe_action_progress, null);
    this.stillImage = ((ImageView)PluginSession.findView(view, R.id.still_image));
    this.progressView = ((QLoadingView)PluginSession.findView(view, R.id.progress_image));
    this.progressView.setLoadingViewByType(1);
    this.tv = ((TextView)PluginSession.findView(view, R.id.message_textview));
    // -2 is WRAP_CONTENT for both width and height, so the dialog sizes itself to the inflated
    // content.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
    this.dialog.addContentView(view, layoutParams);
  }
  
  public void dismissProgress()
  {
    // The animation is stopped before dismissing so it does not keep running on a closed dialog.
    this.progressView.stopRotationAnimation();
    // Any exception thrown by dismiss is caught and dropped, so this method never passes a failure
    // to its caller.
    try
    {
      this.dialog.dismiss();
      return;
    }
    catch (Exception e) {}
  }
  
  public void setMessage(CharSequence message)
  {
    this.tv.setText(message);
  }
  
  // Shows the given still image, or the spinning loader when none is given.
  public void showProgress(Drawable drawable)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two image views takes up space
    // at a time.
    if (drawable != null)
    {
      this.stillImage.setImageDrawable(drawable);
      this.stillImage.setVisibility(0);
      this.progressView.stopRotationAnimation();
      this.progressView.setVisibility(8);
    }
    else
    {
      this.stillImage.setVisibility(8);
      this.progressView.startRotationAnimation();
      this.progressView.setVisibility(0);
    }
    // As with dismissProgress, a failure from show is swallowed here.
    try
    {
      this.dialog.show();
    }
    catch (Exception e) {}
  }
}
