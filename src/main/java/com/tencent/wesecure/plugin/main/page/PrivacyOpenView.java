package com.tencent.wesecure.plugin.main.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.main.page.cust.widget.CustMainFrameLayout;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.passwordLock.LockPatternView;
import com.tencent.wesecure.uilib.components.passwordLock.PasswordLockTheme;

import java.util.LinkedList;
import java.util.List;

import app.filesafe.DeviceInfo3;
import app.filesafe.FileDeleter;
import app.filesafe.StatReporter;
import app.filesafe.StringResolver;
import app.filesafe.UpdatePlugin;

public class PrivacyOpenView extends FrameLayout {
	/**
	 * Set only through setActivityContext and null until then; the open button's toasts use it, so
	 * it must be set before that button is tapped.
	 */
	private Context activityContext;

	private LockPatternView patternView;
	private TextView headerText;
	private TextView footText;
	private View headerView;
	private View footerView;
	private Button openButton;
	private View welcomeView;

	/**
	 * Message codes for mHandler. msgClearPattern is handled as a no-op, and clearPatternTask
	 * sends it after it clears the pattern.
	 */
	private final int msgClearPattern = 1;
	private final int msgOpenSuccess = 2;
	private final int msgRebackAnim = 3;
	private final int msgSetFootText = 4;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgClearPattern:
				break;
			case msgOpenSuccess:
				openMainPage();
				break;
			case msgRebackAnim:
				patternView.setPasswrodBackGround(4);
				playRebackAnim();
				break;
			// Reached through a message posted by refreshPage, so the plugin query and the text
			// change run on a later turn of the message loop. The footer shows the get-password
			// label when a protect question exists and the set-question label when none does.
			case msgSetFootText:
				if (hasProtectQuestion()) {
					footText
							.setText(StringResolver
									.getInstance()
									.getString(
											R.string.privacy_main_get_password_btn_name));
				} else {
					footText.setText(StringResolver.getInstance().getString(
							R.string.setting_item_set_secure_ques));
				}
				break;
			default:
				break;
			}
		}
	};

	public PrivacyOpenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PrivacyOpenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivacyOpenView(Context context) {
		super(context);
	}

	public void refreshPage(boolean resetPasswordNow, boolean hasPassword) {
		if (hasPassword) {

			// The pattern view is built on the first call made with a password, and that call is
			// also what creates headerText and footText.
			if (patternView == null)
				initPatternView();
			if (welcomeView != null)
				welcomeView.setVisibility(View.GONE);
			patternView.setVisibility(View.VISIBLE);
			headerText.setTextColor(0xFFA5AAB2);
			headerText
					.setText(StringResolver
							.getInstance()
							.getString(
									R.string.privacy_main_login_default_tips));
			patternView.clearPattern();
			// clearPattern alone wipes the drawing; the reset case also recovers the pattern and
			// turns input back on.
			if (resetPasswordNow) {
				patternView.recoverPattern();
				patternView.enableInput();
			}
			mHandler.sendEmptyMessage(msgSetFootText);
		} else {
			if (welcomeView == null)
				initWelcomeView();
			welcomeView.setVisibility(View.VISIBLE);
			if (patternView != null)
				patternView.setVisibility(View.GONE);
		}
	}

	private boolean hasProtectQuestion() {
		Bundle input = new Bundle();
		Bundle output = new Bundle();
		input.putInt("todo", 8060946);
		UpdatePlugin.getInstance().callPlugin(123,
				input, output);
		String question = output
				.getString("key_get_password_protect_question");
		// A null answer, which is also what a missing key gives, or an all-whitespace answer
		// counts as no question. The return value of callPlugin is not checked here.
		if (question != null && question.trim().length() != 0) {
			return true;
		}
		return false;
	}

	public boolean isFileSafePasswordSet() {
		String password = null;
		Bundle input = new Bundle();
		Bundle output = new Bundle();
		input.putInt("todo", 8060929);
		// The password is read only when callPlugin returns 0; any other return is treated as no
		// password.
		if (UpdatePlugin.getInstance().callPlugin(123, input,
				output) == 0) {
			password = output.getString("key_get_file_safe_psw");
		}
		// Records switch-on for stat 26770 when no password is found and switch-off when one is.
		if (password == null || password.length() <= 0) {
			StatReporter.recordSwitchOn(26770);
			return false;
		} else {
			StatReporter.recordSwitchOff(26770);
			return true;
		}
	}

	private void initWelcomeView() {
		welcomeView = StringResolver.getInstance().inflate(
				R.layout.privacy_welcome_view, null);
		LinearLayout foot = (LinearLayout) welcomeView
				.findViewById(R.id.welcome_foot);

		addView(welcomeView);
		// The foot height becomes 65% of the frame content height when that height is known, so
		// 1000 gives 650; at 0 or below, the layout keeps its own height. The cast assumes the
		// foot sits in a RelativeLayout.
		if (CustMainFrameLayout.g_frameContentHeight > 0) {
			float tempHeight = CustMainFrameLayout.g_frameContentHeight * 0.65f;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) foot
					.getLayoutParams();
			lp.height = (int) (tempHeight);
			foot.setLayoutParams(lp);
		}
		openButton = (Button) StringResolver.findView(welcomeView, R.id.btn_open);
		openButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int flag = FileDeleter.getSdCardState();
				if (flag == 1) {
					ToastHelper.showLongTextToast(activityContext, StringResolver.getInstance().getString(R.string.sd_no_exist));
				} else if (flag == 2) {
					ToastHelper.showLongTextToast(activityContext, StringResolver.getInstance().getString(R.string.sd_no_read_write_permission));
				}
				else if (!hasEnoughSpace(10240L)) {
					ToastHelper.showLongTextToast(activityContext, StringResolver.getInstance().getString(R.string.sd_no_enough_10k_space));
				} else {

					Bundle input = new Bundle();
					Bundle output = new Bundle();
					input
							.putInt("todo", 8060932);
					input.putInt("key_login_Type",
							1);
					UpdatePlugin.getInstance().callPlugin(123,
							input, output);
				}
			}
		});
	}

	public void setActivityContext(Context mActivity) {
		activityContext = mActivity;
	}

	private void initPatternView() {
		patternView = (LockPatternView) StringResolver.getInstance().inflate(
				R.layout.privacy_pattern_view, null);
		PasswordLockTheme theme = new PasswordLockTheme(0);
		patternView.init(theme);
		headerView = StringResolver.getInstance().inflate(
				R.layout.privacy_pattern_header_view, null);
		footerView = StringResolver.getInstance().inflate(
				R.layout.privacy_lock_view_foot, null);
		headerText = (TextView) StringResolver.findView(headerView, R.id.textView1);

		footText = (TextView) StringResolver.findView(footerView, R.id.foot_view_text);

		patternView.setOnPatternListener(patternListener);
		patternView.setBackgroundColor(StringResolver.getInstance().getColor(R.color.black_privacy_main));
		patternView.setHeaderView(headerView);
		patternView.setFooterView(footerView);
		StringResolver.findView(footerView, R.id.tv_findpassword)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (hasProtectQuestion()) {
							PluginIntent intent = new PluginIntent(
									8060945);
							UpdatePlugin.getInstance().startPluginIntent(intent, false);
						} else {

							Bundle input = new Bundle();
							Bundle output = new Bundle();
							input.putInt("todo",
									8060932);
							input.putInt("key_login_Type",
									10);
							UpdatePlugin.getInstance().callPlugin(
									123, input, output);

						}
					}
				});
		addView(patternView);
	}

	/**
	 * Posted on patternView by resetPatternDelayed and removed when a new drawing starts or the
	 * pattern is cleared, so a pending clear never wipes a fresh attempt.
	 */
	private Runnable clearPatternTask = new Runnable() {
		@Override
		public void run() {
			patternView.clearPattern();
			mHandler.sendEmptyMessage(msgClearPattern);
		}
	};

	private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			headerText.setTextColor(0xFFA5AAB2);
			headerText
					.setText(StringResolver
							.getInstance()
							.getString(
									R.string.privacy_main_login_default_tips));
			patternView.removeCallbacks(clearPatternTask);
		}

		@Override
		public void onPatternCleared() {
			patternView.removeCallbacks(clearPatternTask);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			LinkedList<Integer> input_pattern = patternView.getCurrentPath();
			// Copies the current cell path from the LinkedList into the int array that the verify
			// call reads under key_password_path.
			int[] tmp_patten = new int[input_pattern.size()];
			for (int i = 0; i < input_pattern.size(); i++) {
				tmp_patten[i] = input_pattern.get(i);
			}
			Bundle inputMsg = new Bundle();
			Bundle outputMsg = new Bundle();

			// ask the main model to verify the drawn pattern
			inputMsg.putInt("todo", 8060947);
			inputMsg.putIntArray("key_password_path", tmp_patten);

			UpdatePlugin.getInstance().callPlugin(123,
					inputMsg, outputMsg);
			// Bundle.getBoolean returns false when the key is absent, so a missing result counts
			// as a wrong pattern.
			boolean result = outputMsg
					.getBoolean("key_password_verify_result");
			String retmsg = outputMsg
					.getString("key_password_verify_tips");

			headerText.setText(retmsg);
			headerText.setTextColor(0xFFA5AAB2);
			if (result) {
				openMainPage();
			} else {
				headerText.setTextColor(StringResolver.getInstance().getColor(R.color.red_text));
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				resetPatternDelayed();
			}
		}
	};

	private static boolean hasEnoughSpace(long minSize) {
		DeviceInfo3.SpaceInfo spaceInfo = new DeviceInfo3.SpaceInfo();
		DeviceInfo3.fillSpaceInfo(spaceInfo);
		long spareSize = spaceInfo.availableSize;
		// Requires a positive free size of at least minSize; with minSize 10240, a free size of
		// 10239 fails and 10240 passes.
		if (spareSize <= 0 || spareSize < minSize) {
			return false;
		}
		return true;
	}

	private void openMainPage() {
		// Clears the drawing before leaving, so the entered path does not stay on the view.
		patternView.clearPattern();
		PluginIntent intent = new PluginIntent(
				8847361);
		UpdatePlugin.getInstance().startPluginIntent(intent, false);
		StatReporter.recordAction(26477);
	}

	private void playRebackAnim() {
		patternView.startRebackAnim(
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// Input stays off while the reback animation runs and comes back, together
						// with the pattern, when it ends.
						patternView.disableInput();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						patternView.recoverPattern();
						patternView.enableInput();
					}
				}
		);
	}

	private void resetPatternDelayed() {
		long delayTime = 800;
		// Removes any earlier pending clear first, so repeated wrong attempts restart the 800 ms
		// wait instead of stacking clears.
		patternView.removeCallbacks(clearPatternTask);
		patternView.postDelayed(clearPatternTask, delayTime);
	}
}
