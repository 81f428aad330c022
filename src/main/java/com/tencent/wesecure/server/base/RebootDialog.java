/*
 * Shows a dialog with an optional title row, a message, a countdown line and one positive button,
 * all from layout_reboot_dialog. The constructor inflates and styles the views, onCreate sizes the
 * window and attaches the root, and show picks which rows are visible from the text set so far.
 * Text set after show does not change row visibility until show runs again. Back first goes to
 * Dialog, then to the callback given to setBackListener.
 */
package com.tencent.wesecure.server.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;

public class RebootDialog extends Dialog
{
  private RebootDialog.ClickCallback backListener;
  private LinearLayout buttonLayout;
  private TextView buttonView;
  private Context mContext;
  private LinearLayout rootLayout;
  private LinearLayout titleLayout;

  public RebootDialog(Context context)
  {
    super(context);
    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before onCreate calls
    // setContentView.
    requestWindowFeature(1);
    getWindow().setBackgroundDrawableResource(R.color.null_color);
    mContext = context;
    rootLayout = ((LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_reboot_dialog, null));
    titleLayout = ((LinearLayout)rootLayout.findViewById(R.id.dialog_title_layout));
    titleIcon = ((ImageView)rootLayout.findViewById(R.id.dialog_title_icon));
    titleText = ((TextView)rootLayout.findViewById(R.id.dialog_title_text));
    contentLayout = ((LinearLayout)rootLayout.findViewById(R.id.dialog_content_layout));
    contentText = ((TextView)rootLayout.findViewById(R.id.dialog_content_text));
    countDownText = ((TextView)rootLayout.findViewById(R.id.dialog_count_down_text));
    buttonLayout = ((LinearLayout)rootLayout.findViewById(R.id.dialog_button_one_layout));
    buttonView = ((TextView)rootLayout.findViewById(R.id.dialog_button_one));
    // -2 is WRAP_CONTENT and gravity 17 is CENTER; the message gets a dpToPx(20) margin on every
    // side.
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-2, -2);
    contentParams.gravity = 17;
    contentParams.leftMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    contentParams.rightMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    contentParams.topMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    contentParams.bottomMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    contentText.setLayoutParams(contentParams);
    contentText.setTextSize(15.0F);
    // -16777216 is 0xFF000000, opaque black; -5592406, used for the countdown and a disabled
    // button, is 0xFFAAAAAA, a grey.
    contentText.setTextColor(-16777216);
    LinearLayout.LayoutParams countDownParams = new LinearLayout.LayoutParams(-2, -2);
    // Gravity 5 is RIGHT; unlike the message, the countdown has no top margin.
    countDownParams.gravity = 5;
    countDownParams.leftMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    countDownParams.rightMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    countDownParams.bottomMargin = BitmapUtils.dpToPx(mContext, 20.0F);
    countDownText.setLayoutParams(countDownParams);
    countDownText.setTextSize(12.0F);
    countDownText.setTextColor(-5592406);
  }

  private ImageView titleIcon;
  private TextView titleText;
  private LinearLayout contentLayout;
  private TextView contentText;
  private TextView countDownText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // -1 is MATCH_PARENT, so the window fills the screen and the card is centred in it by gravity
    // 17.
    attributes.height = -1;
    attributes.width = -1;
    attributes.gravity = 17;
    getWindow().setAttributes(attributes);
    int width = ((WindowManager)mContext.getSystemService("window")).getDefaultDisplay().getWidth();
    // The card is screen width minus dpToPx(30); on a 1080-pixel screen where that call gives 90,
    // the root is 990 pixels wide.
    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(width - BitmapUtils.dpToPx(mContext, 30.0F), -2);
    rootParams.gravity = 17;
    setContentView(rootLayout, rootParams);
  }

  @Override
  public void onBackPressed()
  {
    // Dialog.onBackPressed cancels the dialog when it is cancelable, so the callback runs after
    // dismissal has begun.
    super.onBackPressed();
    if (backListener != null)
      backListener.onClick();
  }

  public void setBackListener(RebootDialog.ClickCallback callback)
  {
    backListener = callback;
  }

  public void setMessage(CharSequence message)
  {
    contentText.setText(message);
  }

  public void setPositiveButton(String text, View.OnClickListener onClickListener)
  {
    // 0 is View.VISIBLE, so this call shows the button row.
    buttonLayout.setVisibility(0);
    buttonView.setText(text);
    buttonView.setOnClickListener(onClickListener);
  }

  public void setPositiveButtonEnabled(boolean enabled)
  {
    // Text colour follows the state, black when enabled and the countdown grey when not;
    // setEnabled then stops clicks reaching the listener.
    if (enabled)
      buttonView.setTextColor(-16777216);
    else
      buttonView.setTextColor(-5592406);
    buttonView.setEnabled(enabled);
  }

  @Override
  public void setTitle(CharSequence title)
  {
    titleText.setText(title);
  }

  public void setCountDownText(CharSequence text)
  {
    countDownText.setText(text);
  }

  @Override
  public void show()
  {
    // An empty title makes the title row GONE (8), and the content layout switches to a different
    // background drawable than when a title is shown.
    if ((titleText.getText() == null) || (titleText.getText().equals("")))
    {
      titleLayout.setVisibility(8);
      contentLayout.setBackgroundResource(R.drawable.popup_title_or_content_bg_default);
    }
    else
    {
      titleLayout.setVisibility(0);
      contentLayout.setBackgroundResource(R.drawable.popup_content_bg_default);
    }
    // An empty countdown is hidden; otherwise it is shown again.
    if ((countDownText != null) && ((countDownText.getText() == null) || (countDownText.getText().equals(""))))
      countDownText.setVisibility(8);
    else if (countDownText != null)
      countDownText.setVisibility(0);
    super.show();
  }

  /**
   * Used only for the back key, through setBackListener.
   */
  public interface ClickCallback
  {
    void onClick();
  }
}
