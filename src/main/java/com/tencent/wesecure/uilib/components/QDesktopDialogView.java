/*
 * Shows a dialog inside a desktop plugin view. The dialog is a layout inflated through
 * UiHelper.appContext and added with 40dp side margins. Setters fill in the title, the icon, a
 * lazily created message view, extra content views and two buttons. After each button setter,
 * updateButtonVisibility hides any button whose text is null or empty. Touching outside finishes
 * the host activity unless setOutsideCancel(false) was called.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.wesecure.R;

import app.filesafe.BitmapUtils;
import app.filesafe.UiHelper;

public class QDesktopDialogView extends DesktopBaseView {
	private TextView messageView;
	protected Button mButtonOne;
	protected Button mButtonTwo;
	private LinearLayout titleLayout;
	private ImageView titleIcon;
	private TextView titleText;
	private LinearLayout contentLayout;
	protected View mTopSpace;
	private LinearLayout dialogRoot;

	private Context mContext;

	public QDesktopDialogView(Bundle params, Activity activity) {
		super(params, activity);
		mContext = activity;
		initViews();
	}

	private void initViews() {
		// Inflated with no parent, so the root's XML layout params are not used; the params built
		// below decide its size and margins.
		dialogRoot = (LinearLayout) LayoutInflater.from(UiHelper.appContext).inflate(R.layout.layout_desktop_dialog, null);

		mTopSpace = dialogRoot.findViewById(R.id.top_space);
		titleLayout = (LinearLayout) dialogRoot.findViewById(R.id.dialog_title_layout);
		titleIcon = (ImageView) dialogRoot.findViewById(R.id.dialog_title_icon);
		titleText = (TextView) dialogRoot.findViewById(R.id.dialog_title_text);
		contentLayout = (LinearLayout) dialogRoot.findViewById(R.id.dialog_content_layout);
		mButtonOne = (Button) dialogRoot.findViewById(R.id.dialog_button_one);
		mButtonTwo = (Button) dialogRoot.findViewById(R.id.dialog_button_two);
		// These two fields are declared further down the class, next to setContentIcon.
		contentImg = (ImageView) dialogRoot.findViewById(R.id.content_img);
		contentImgLayout = dialogRoot.findViewById(R.id.content_img_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.leftMargin = BitmapUtils.dpToPx(mActivity, 40f);
		params.rightMargin = BitmapUtils.dpToPx(mActivity, 40f);
		addView(dialogRoot, params);
	}

	private boolean outsideCancel = true;

	public void setOutsideCancel(boolean isCancel) {
		outsideCancel = isCancel;
	}

	@Override
	public void onTouchOutside(Activity activity) {
		// The activity is finished only if it is non-null and not already finishing.
		if (outsideCancel && activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * A resource id of zero or below hides the icon.
	 */
	public void setIcon(int resid) {
		if (resid <= 0) {
			titleIcon.setVisibility(View.GONE);
		} else {
			titleIcon.setVisibility(View.VISIBLE);
			titleIcon.setImageDrawable(UiHelper.getDrawableById(resid));
		}
	}

	public void setIcon(Drawable drawable) {
		if (drawable == null) {
			titleIcon.setVisibility(View.GONE);
		} else {
			titleIcon.setVisibility(View.VISIBLE);
			titleIcon.setImageDrawable(drawable);
		}
	}

	/**
	 * Setting a title shows the title row and hides the top spacer that stands in for it.
	 */
	public void setTitle(CharSequence message) {
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
			mTopSpace.setVisibility(View.GONE);
		}
		titleText.setText(message);
	}

	public void setTitle(int resid) {
		if (titleLayout != null) {
			titleLayout.setVisibility(View.VISIBLE);
			mTopSpace.setVisibility(View.GONE);
		}
		titleText.setText(UiHelper.getStringById(resid));
	}

	public void setMessage(int resid) {
		setMessage(UiHelper.getStringById(resid));
	}

	private ImageView contentImg;

	/**
	 * Call this before the first setMessage, because the message margins are chosen when the
	 * message view is created.
	 */
	public void setContentIcon(Drawable ic) {
		contentImgLayout.setVisibility(View.VISIBLE);
		contentImg.setImageDrawable(ic);
		updateButtonVisibility();
	}

	private View contentImgLayout;

	/**
	 * The TextView is made on the first call only, and later calls just change its text. Its
	 * margins depend on whether the content image is visible at that moment: if visible, 20dp top
	 * and 25dp bottom; if not, 40dp top and bottom. Both cases get 20dp sides.
	 */
	public void setMessage(CharSequence message) {
		if (messageView == null) {
			messageView = new TextView(mContext);
			messageView.setText(message);
			messageView.setTextColor(UiHelper.appContext.getResources().getColor(R.color.f24_05_text));
			messageView.setTextSize(16f);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			layoutParams.leftMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.rightMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.topMargin = BitmapUtils.dpToPx(mContext, 20f);
			if (contentImgLayout.getVisibility() == View.VISIBLE) {
				layoutParams.bottomMargin = BitmapUtils.dpToPx(mContext, 25f);
			} else {
				layoutParams.topMargin = BitmapUtils.dpToPx(mContext, 40f);
				layoutParams.bottomMargin = BitmapUtils.dpToPx(mContext, 40f);
			}
			contentLayout.addView(messageView, layoutParams);
		}
		messageView.setText(message);
	}

	public void setPositiveButton(int resid,
			View.OnClickListener onClickListener) {
		setPositiveButton(UiHelper.getStringById(resid), onClickListener);
	}

	/**
	 * Without a mode the button text uses colour 2 (blue).
	 */
	public void setPositiveButton(String str,
			View.OnClickListener onClickListener) {
		mButtonOne.setVisibility(View.VISIBLE);
		mButtonOne.setText(str);
		mButtonOne.setOnClickListener(onClickListener);
		setButtonColor(mButtonOne, 2);
		// An empty str hides the button again right after it was made visible.
		updateButtonVisibility();
	}

	public void setPositiveButton(String str,
			View.OnClickListener onClickListener, int mode) {
		mButtonOne.setVisibility(View.VISIBLE);
		mButtonOne.setText(str);
		mButtonOne.setOnClickListener(onClickListener);
		setButtonColor(mButtonOne, mode);
		updateButtonVisibility();
	}

	/**
	 * Only the text changes here; visibility is not re-evaluated.
	 */
	public void setPositiveButtonText(String str) {
		mButtonOne.setText(str);
	}

	public void setNegativeButton(int resid,
			View.OnClickListener onClickListener, int mode) {
		setNegativeButton(UiHelper.getStringById(resid), onClickListener, mode);
	}

	public void setNegativeButton(String str,
			View.OnClickListener onClickListener, int mode) {
		mButtonTwo.setVisibility(View.VISIBLE);
		mButtonTwo.setText(str);
		mButtonTwo.setOnClickListener(onClickListener);
		setButtonColor(mButtonTwo, mode);
		updateButtonVisibility();
	}

	public void setNegativeButton(String str,
			View.OnClickListener onClickListener) {
		mButtonTwo.setVisibility(View.VISIBLE);
		mButtonTwo.setText(str);
		mButtonTwo.setOnClickListener(onClickListener);
		setButtonColor(mButtonTwo, 2);
		updateButtonVisibility();
	}

	public void setNegativeButtonText(String str) {
		mButtonTwo.setText(str);
	}

	// 1 = red, 2 = blue, 3 = gray
	private void setButtonColor(Button button, int color) {
		// Any other value leaves the button's text colour unchanged.
		switch (color) {
			case 2:
				button.setTextColor(UiHelper.appContext.getResources()
						.getColorStateList(R.color.common_dialog_text_blue_selector));
				break;
			case 1:
				button.setTextColor(UiHelper.appContext.getResources()
						.getColorStateList(R.color.common_dialog_text_red_selector));
				break;
			case 3:
				button.setTextColor(UiHelper.appContext.getResources()
						.getColorStateList(R.color.common_dialog_text__gary_selector));
				break;
		}
	}

	/**
	 * Each call adds another child; nothing is replaced. A ListView fills the width with no
	 * margins, and any other view gets 20dp on every side.
	 */
	public void setContentView(View v) {
		if (v instanceof ListView) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentLayout.addView(v, layoutParams);
		} else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.rightMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.topMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.bottomMargin = BitmapUtils.dpToPx(mContext, 20f);
			contentLayout.addView(v, layoutParams);
		}
	}

	/**
	 * gapEnable true means no margins, and false adds 20dp on every side.
	 */
	public void setContentView(View v, boolean gapEnable) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (!gapEnable) {
			layoutParams.leftMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.rightMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.topMargin = BitmapUtils.dpToPx(mContext, 20f);
			layoutParams.bottomMargin = BitmapUtils.dpToPx(mContext, 20f);
		}
		contentLayout.addView(v, layoutParams);
	}

	/**
	 * The title setters also hide this spacer, so a later call here can show it again.
	 */
	public void setHideTopSpace(boolean isHide) {
		if (isHide) {
			mTopSpace.setVisibility(View.GONE);
		} else {
			mTopSpace.setVisibility(View.VISIBLE);
		}
	}

	public void setHideBottomSpace(boolean isHide) {

	}

	public void setContentView(View v, LinearLayout.LayoutParams params) {
		contentLayout.addView(v, params);
	}

	/**
	 * Both buttons are checked on every call, so a setter for one button also refreshes the other.
	 */
	private void updateButtonVisibility() {
		if (mButtonOne.getText() == null || mButtonOne.getText().equals("")) {
			mButtonOne.setVisibility(View.GONE);
		} else {
			mButtonOne.setVisibility(View.VISIBLE);
		}
		if (mButtonTwo.getText() == null || mButtonTwo.getText().equals("")) {
			mButtonTwo.setVisibility(View.GONE);
		} else {
			mButtonTwo.setVisibility(View.VISIBLE);
		}
	}

}
