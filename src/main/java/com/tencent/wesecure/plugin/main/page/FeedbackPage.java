/*
 * Shows a feedback form with an email field and a content field, and posts the entry as a
 * URL-encoded HTTP form. onCreate binds the views and starts a thread that reads the first Google
 * account name to prefill the email. createTitleBar builds the single submit button, and a watcher
 * on the content field enables or disables it. validateAndSubmit checks lengths, shows a loading
 * dialog and starts SubmitThread, which runs submitFeedbackRequest off the main thread. Both
 * worker threads report back through the shared handler with code 1 for success, 2 for failure and
 * 3 for the account email.
 */
package com.tencent.wesecure.plugin.main.page;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.LoadingMessageDialog;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.BottomButtonPageView;
import app.filesafe.ServiceApi;
import app.filesafe.StringResolver;
import app.filesafe.UpdatePlugin;

/**
 * 意见反馈界面
 */
public class FeedbackPage extends BasePage {

	private ScrollView scrollView;
	private LinearLayout tipsLayout;
	private TextView tipsText;
	private ImageView tipsCloseButton;
	private EditText emailInput;
	private EditText contentInput;
	private LoadingMessageDialog submittingDialog;
	/**
	 * Buttons handed to the title bar. createTitleBar adds the submit button as element 0, which
	 * the content watcher reads and restyles.
	 */
	private List<DialogButton> actionButtons = new ArrayList<DialogButton>();

	private Activity mActivity;

	private BottomButtonPageView titleBar;

	public FeedbackPage(Activity activity) {
		super(activity, R.layout.layout_feedback);
		this.mActivity = activity;

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		scrollView = (ScrollView) StringResolver.findView(this, R.id.rootview);
		tipsLayout = (LinearLayout) StringResolver.findView(this, R.id.tips_layout);
		tipsText = (TextView) StringResolver.findView(this, R.id.tips_text);
		tipsCloseButton = (ImageView) StringResolver.findView(this, R.id.tips_close);

		tipsCloseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tipsLayout.setVisibility(View.GONE);
			}
		});

		// 输入框
		emailInput = (EditText) StringResolver.findView(this, R.id.input_email);
		contentInput = (EditText) StringResolver.findView(this, R.id.input_content);
		// Turns the submit button on and blue only when the content has a non-whitespace
		// character, then passes the list to setButtons again so the bar shows the new state.
		// get(0) needs createTitleBar to have added the button before any text changes.
		contentInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
				if (contentInput != null && contentInput.getText().toString().trim().length() > 0) {
					DialogButton b1 = actionButtons.get(0);
					b1.setEnabled(true);
					b1.setButtonType(DialogButton.STYLE_BLUE);// 正常样式

					titleBar.setButtons(actionButtons);
				} else {
					DialogButton b1 = actionButtons.get(0);
					b1.setEnabled(false);
					b1.setButtonType(DialogButton.STYLE_GREY);

					titleBar.setButtons(actionButtons);
				}

			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

		});
		// Built once here and reused for every submit.
		submittingDialog = new LoadingMessageDialog(mActivity, StringResolver.getInstance().getString(R.string.feedback_submitting));
		loadAccountEmail();
	}

	/**
	 * 加载手机上已登陆的邮箱
	 */
	private void loadAccountEmail() {
		// 获取系统中已登陆的google账号
		new Thread() {
			public void run() {
				try {
					// Runs on a worker thread, and any exception is swallowed, so a failed lookup
					// just leaves the email field unchanged.
					AccountManager accountManager = AccountManager.get(mActivity);
					if (accountManager != null) {
						Account accounts[] = accountManager.getAccountsByType("com.google");
						String accountName = null;
						// Only the first Google account is used. With none, no message is sent.
						if (0 < accounts.length) {
							accountName = accounts[0].name;

							// The result goes through the handler with code 3 because this thread
							// must not touch the EditText.
							Message msg = handler.obtainMessage();
							msg.what = 3;
							msg.obj = accountName;
							msg.sendToTarget();
						}
					}
				} catch (Exception ee) {
				}
			}
		}.start();

	}

	private void showTip(String errorString) {
		tipsText.setText(errorString);
		tipsLayout.setVisibility(View.VISIBLE);
		// Scrolls to the top so the tip bar is in view.
		scrollView.scrollTo(0, 0);
	}

	private void hideTip() {
		tipsLayout.setVisibility(View.GONE);
	}

	/**
	 * 提交反馈请求
	 */
	private boolean submitFeedbackRequest() {
		// 标题使用邮箱地址，内容为具体的反馈内容

		String email = emailInput.getText().toString();
		String content = contentInput.getText().toString();

		// An email over 50 characters moves to the end of the text after "##", and the title
		// becomes "LONG EMAIL". For example, a 60-character address gives content + "##" +
		// address.
		if (email != null && email.length() > 50) {
			content = content + "##" + email;
			email = "LONG EMAIL";
		}
		// A blank or whitespace-only email gets a placeholder title.
		if (email == null || email.trim().length() == 0) {
			email = "EMPTY......";
		}
		// A one-character email gets "#" appended, so "a" becomes "a#".
		if (email != null && email.trim().length() == 1) {
			email = email + "#";
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost request = new HttpPost("https://feedback-service.example/cgi-bin/addpost");
		// The "feedback" key of the cloud setting, where set, points the post elsewhere.
		String address = mActivity.getSharedPreferences(ServiceApi.PREFS, 0).getString("feedback", null);
		// The stored address replaces the default target only when the preference holds a value.
		if (address != null) {
			request.setURI(java.net.URI.create(address));
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("json", "1"));
		params.add(new BasicNameValuePair("fid", "1010"));
		params.add(new BasicNameValuePair("moodtag", "0"));
		params.add(new BasicNameValuePair("yk", "1"));
		// The email is sent as the title and the feedback as the text. The other fields are fixed
		// values sent with every post.
		params.add(new BasicNameValuePair("title", email));
		params.add(new BasicNameValuePair("text", content));
		params.add(new BasicNameValuePair("info", ""));
		params.add(new BasicNameValuePair("lock", "0"));
		params.add(new BasicNameValuePair("g_tk", "5381"));
		params.add(new BasicNameValuePair("skey", ""));

		InputStream input = null;
		BufferedReader reader = null;

		boolean result = false;
		try {
			// Any failure while encoding, sending or reading leaves result false.
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(request);
			input = response.getEntity().getContent();

			reader = new BufferedReader(new InputStreamReader(input));
			StringBuffer buffer = new StringBuffer();
			String text;
			// readLine drops line breaks, so the body is joined into one string before matching.
			while ((text = reader.readLine()) != null) {
				buffer.append(text);
			}

			// Success is a plain substring match that needs this exact spacing, and the match must
			// start after the first character of the body.
			if (buffer != null && buffer.toString().indexOf("resultcode\" : 0") > 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		} finally {
			// The reader is closed before the stream, and close errors are ignored.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}


	/**
	 * Runs on the thread that created the page, so results from the worker threads can update the
	 * views here. Every message, including code 3, first calls dismissSubmitting, which does
	 * nothing when the dialog isn't showing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissSubmitting();

			switch (msg.what) {
			case 1:// 提交成功。
				ToastHelper.showShortTextToast(mActivity, StringResolver.getInstance().getString(R.string.feedback_submit_suc));
				// Success closes the page. Failure keeps the form filled so the user can retry.
				mActivity.finish();
				break;
			case 2:// 提交失败
				ToastHelper.showShortTextToast(mActivity, StringResolver.getInstance().getString(R.string.feedback_submit_fail));
				break;

			// 下面的消息都是载入时获取到的相关信息
			// 手机上已登陆的邮箱
			case 3:
				if (msg.obj != null) {
					String email = (String) msg.obj;
					emailInput.setText(email);
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public ActivityPage createTitleBar() {

		String txtTitleCentral = StringResolver.getInstance().getString(R.string.menu_itemtitle_feedback);
		String submit = StringResolver.getInstance().getString(R.string.feedback_submit);
		DialogButton b1 = new DialogButton(submit, DialogButton.STYLE_GREY, new View.OnClickListener() {

			public void onClick(View v) {
				validateAndSubmit();
			}
		});
		// Starts disabled and grey to match the empty content field.
		b1.setEnabled(false);
		actionButtons.add(b1);

		titleBar = new BottomButtonPageView(mActivity, txtTitleCentral, true, null, actionButtons);
		titleBar.setBackClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Does the same as onBackPressed: finishes the activity, then starts the plugin
				// intent.
				getActivity().finish();

				PluginIntent intent = new PluginIntent(9109505);
				UpdatePlugin.getInstance().startPluginIntent(intent, false);
			}
		});

		return titleBar;
	}

	private void validateAndSubmit() {
		// Guards against a click before onCreate has bound the fields.
		if (contentInput == null || emailInput == null)
			return;

		String content = contentInput.getText().toString();
		String email = emailInput.getText().toString();

		// 检验输入内容
		if (content.trim().length() == 0) {
			// Checks run in order: empty content, then a trimmed length outside 20 to 1000
			// inclusive, then an email over 300. A 19-character text gets the length tip, while 20
			// passes. Emails of 51 to 300 characters pass here and are rewritten in
			// submitFeedbackRequest.
			showTip(StringResolver.getInstance().getString(R.string.feedback_alert_not_empty));
		} else if (content.trim().length() < 20 || content.trim().length() > 1000) {
			// 最小长度是20，最大长度是1000
			showTip(StringResolver.getInstance().getString(R.string.feedback_alert_content_num));
		} else if (email != null && email.trim().length() > 300) {
			showTip(StringResolver.getInstance().getString(R.string.feedback_alert_email_num));
		} else {
			hideTip(); // 隐藏提示栏

			// 这里其实是直接提交的。
			showSubmitting(); // 进入等待对话框
			// The network call runs on its own thread. Its outcome comes back to the handler,
			// which closes the dialog.
			new SubmitThread().start();
		}
	}

	private void dismissSubmitting() {
		if (submittingDialog != null && submittingDialog.isShowing()) {
			submittingDialog.dismiss();
		}
	}

	private void showSubmitting() {
		submittingDialog.show();
	}

	/**
	 * 提交数据线程
	 */
	private class SubmitThread extends Thread {
		@Override
		public void run() {
			// Maps the boolean result to handler codes 1 and 2.
			if (submitFeedbackRequest()) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}

		}
	}

	@Override
	public boolean onBackPressed() {
		getActivity().finish();

		PluginIntent intent = new PluginIntent(9109505);
		UpdatePlugin.getInstance().startPluginIntent(intent, false);

		// Returning true marks the back press as handled.
		return true;
	}

}
