/*
 * Builds a page from a RelativeLayout root that holds an inflated title bar, kept in contentView,
 * with a title, a back button area and a right button area. Content passed to bindView goes below
 * that bar, and createView returns the root to ActivityPage. The right button is driven by a
 * RightButtonAction whose clicks go to onAction. attachActivity makes the back button finish the
 * activity unless setBackClickListener ran first.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme;

public class CommonPageView extends ActivityPage {
	/**
	 * These codes are for setRightButtonState only and differ from the View constants. Passing
	 * View.VISIBLE (0) matches no case and does nothing, and View.INVISIBLE (4) equals ENABLED and
	 * enables the button.
	 */
	public static final int VISIBLE = 1;
	public static final int INVISIBLE = 2;
	public static final int DISABLED = 3;
	public static final int ENABLED = 4;

	protected FrameLayout contentView;
	protected RelativeLayout rootLayout;
	protected LayoutInflater inflater;
	private TextView titleText;
	private View leftButtonArea;
	private View rightButtonArea;
	private Button rightButton;
	private boolean showBackButton;
	private boolean backListenerSet;
	private ImageView rightButtonImage;

	private View centerView;

	/**
	 * 以{@link RelativeLayout}作为根布局
	 * 
	 * @param rbAction 右键动作, 为null时隐藏右键
	 */
	public CommonPageView(Context context, String titleText,
			boolean showBackButton, RightButtonAction rbAction) {
		super(context);
		initViews(context, titleText, showBackButton, rbAction);
	}

	public CommonPageView(Context context, String titleText, boolean showBackButton) {
		super(context);
		initViews(context, titleText, showBackButton, null);
	}

	/**
	 * The logo view is made visible even when logo is null; it then keeps whatever image the
	 * layout gave it.
	 */
	public void setLogo(Drawable logo) {
		ImageView logoImg = (ImageView) contentView
				.findViewById(R.id.title_logo_iv);
		logoImg.setVisibility(View.VISIBLE);
		if (logo != null) {
			logoImg.setImageDrawable(logo);
		}
	}

	private void initViews(Context context, String titleText,
			boolean showBackButton, RightButtonAction rbAction) {
		// The inflater uses the application context while the root uses the context passed in. The
		// protected inflater is reused by subclasses such as BottomButtonPageView.
		inflater = LayoutInflater.from(UiHelper.appContext);
		rootLayout = new RelativeLayout(context);
		if (titleText == null) {
			titleText = "";
		}
		title = titleText;

		rootLayout.setBackgroundColor(UiHelper.appContext
				.getResources().getColor(
						R.color.common_sub_page_backage_color));

		contentView = (FrameLayout) inflater.inflate(
				R.layout.layout_sec_page_common, null);
		rootLayout.addView(contentView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		this.titleText = (TextView) contentView.findViewById(R.id.title_text);
		this.titleText.setText(titleText);

		this.leftButtonArea = contentView.findViewById(R.id.left_button_area);
		this.rightButtonArea = contentView.findViewById(R.id.right_button_area);

		this.rightButtonImage = (ImageView) contentView
				.findViewById(R.id.rigth_btn_image);

		this.showBackButton = showBackButton;

		if (!showBackButton) {
			// INVISIBLE rather than GONE keeps the area's space, so the title bar does not shift
			// when the back button is hidden.
			leftButtonArea.setVisibility(View.INVISIBLE);
		}
		// Must come after the lookups above, because applyRightAction uses rightButtonArea and
		// rightButtonImage.
		applyRightAction(rbAction);
	}

	/**
	 * Visibility and enabled state are separate: DISABLED leaves the button visible, and INVISIBLE
	 * leaves its enabled state unchanged.
	 */
	public void setRightButtonState(int state) {
		switch (state) {
		case VISIBLE:
			rightButton.setVisibility(View.VISIBLE);
			break;
		case INVISIBLE:
			rightButton.setVisibility(View.INVISIBLE);
			break;
		case DISABLED:
			rightButton.setEnabled(false);
			break;
		case ENABLED:
			rightButton.setEnabled(true);
			break;
		}
	}

/**
 * 右键效果
 * @param action 右键动作, 为null时隐藏右键
 * type为TYPE_TEXT时: drawable不为空显示图片, 否则显示文字; 其他type为checkBox
 */
	public void applyRightAction(final RightButtonAction action) {
		// rightButton is looked up again on every call; the call made from the constructor is what
		// first assigns it for the other right-button methods.
		rightButton = (Button) contentView.findViewById(R.id.button_right);

		if (action == null) {
			rightButtonArea.setVisibility(View.INVISIBLE);
		} else {
			rightButtonArea.setVisibility(View.VISIBLE);
			if (action.type == RightButtonAction.TYPE_TEXT) {
				if (action.drawable != null) {
					rightButtonImage
							.setBackgroundDrawable(action.drawable);
					rightButtonImage.setVisibility(View.VISIBLE);
					rightButton.setText("");
				} else {
					rightButton.setText(action.text);
					rightButtonImage.setVisibility(View.INVISIBLE);
				}
			} else {
				// Any type other than TYPE_TEXT is treated as a checkbox. A click only calls
				// onAction, so the action must call setRightButtonChecked itself to change the
				// state shown.
				rightButtonImage.setVisibility(View.VISIBLE);
				setRightButtonChecked(action.checked);
				rightButton.setText("");
			}
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					action.onAction(v);
				}
			});
		}
	}

	/**
	 * Replaces the image's background in either mode, so in text mode it also overwrites a
	 * drawable set from the action.
	 */
	public void setRightButtonChecked(boolean checked) {
		if (checked) {
			rightButtonImage
					.setBackgroundResource(R.drawable.check_box_selected);
		} else {
			rightButtonImage
					.setBackgroundResource(R.drawable.check_box_unselect);
		}
	}

	/**
	 * Content gets the full size below the title bar, with no lower anchor. BottomButtonPageView
	 * overrides this to stop the content above its button bar.
	 */
	@Override
	protected void bindView(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, contentView.getId());
		rootLayout.addView(view, params);
	}

	/**
	 * setOnClickListener keeps one listener. A setBackClickListener call made after this one
	 * replaces the finish handler, and one made before it makes this method skip.
	 */
	@Override
	protected void attachActivity(final Activity activity) {
		if (showBackButton && !backListenerSet) {
			View backBtn = contentView.findViewById(R.id.button_back);
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
	}

	public void setBackClickListener(final View.OnClickListener listener) {
		backListenerSet = true;
		final View backBtn = contentView.findViewById(R.id.button_back);
		backBtn.setOnClickListener(listener);
	}

	public void applyTheme(PasswordLockTheme theme) {
		titleText.setTextColor(theme.textColor);

		ImageView title_img = (ImageView) contentView
				.findViewById(R.id.title_bar_backgroud);
		title_img
				.setBackgroundDrawable(UiHelper.appContext.getResources()
						.getDrawable(theme.titleDrawable));
		ImageView lineImg = (ImageView) contentView.findViewById(R.id.title_line_img);
		lineImg.setBackgroundDrawable(UiHelper.appContext
				.getResources().getDrawable(theme.titleUnderlineDrawable));
	}

	@Override
	protected View createView() {
		return rootLayout;
	}

	/**
	 * These fields are read only when applyRightAction runs, so later changes to text, drawable or
	 * checked show only after it is called again. type defaults to TYPE_TEXT.
	 */
	public static abstract class RightButtonAction {
		public static final int TYPE_TEXT = 0;
		public static final int TYPE_CHECKBOX = 1;

		public Drawable drawable;
		public String text;
		public boolean checked;
		public abstract void onAction(View v);

		public int type = TYPE_TEXT;
	}

	/**
	 * Only one center view is held, so an earlier one is removed first. The new view is added as
	 * the last child, which draws it over the other children, centred in the root.
	 */
	public void setCenterView(View centerView) {
		removeCenterView();

		this.centerView = centerView;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(centerView, rootLayout.getChildCount(), params);
	}

	public void removeCenterView() {
		if (centerView != null) {
			rootLayout.removeView(centerView);
			centerView = null;
		}
	}

	public void setTitle(String title) {
		this.title = title;
		titleText.setText(title);
	}

	public void setRightButtonEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	/**
	 * null hides only the button, not the right button area or its image.
	 */
	public void setRightButtonText(String text) {
		if (text == null) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(text);
		}
	}

	public void hideTitleBar(boolean b) {
		if (b) {
			contentView.setVisibility(View.GONE);
		}
	}
}
