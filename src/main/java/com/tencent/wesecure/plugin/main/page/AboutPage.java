/*
 * Shows the installed version name, runs an update check behind a loading dialog, and opens a link
 * row through a browser chooser. A check starts from the version row, or once from onResume when
 * the constructor's autoCheck is true; both paths set checkRequested, which gates
 * showUpdateResult. Results arrive through showUpdateResult, which passes them to the handler to
 * fill and show messageDialog, or through showUpdateMessage, which only closes the loading dialog
 * and shows a toast. The title-bar back button and the back key both finish the activity and start
 * the same plugin intent.
 */
package com.tencent.wesecure.plugin.main.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.CommonPageView;
import app.filesafe.StatReporter;
import app.filesafe.StringResolver;
import app.filesafe.UpdateNotifier;
import app.filesafe.UpdatePlugin;
import app.filesafe.VersionInfo;

public class AboutPage extends BasePage implements View.OnClickListener {

	private View mainBody;
	private View facebookLayout;
	private TextView versionText;
	private View versionCheckLayout;
	private boolean autoCheck;
	private Context mContext;
	private Dialog2 checkingDialog;
	private Dialog2 messageDialog;
	private boolean checkRequested;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the page, so results
	 * are shown on that thread. A result that arrives while messageDialog is already showing, or
	 * before onCreate has created it, is dropped.
	 */
	private Handler handler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String obj = (String) msg.obj;
			int arg1 = msg.arg1;

			if (messageDialog != null 
					&& !messageDialog.isShowing()) {
				messageDialog.setMessage(arg1, obj);
				messageDialog.show();
			}
		}
	};
	
	public AboutPage(Activity mContext, boolean autoCheck) {
		super(mContext, R.layout.layout_about_new);
		this.autoCheck = autoCheck;
		this.mContext = mContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainBody = StringResolver.findView(this, R.id.main_body);
		facebookLayout = StringResolver.findView(mainBody, R.id.layout_facebook);
		facebookLayout.setOnClickListener(this);
		versionText = (TextView)(StringResolver.findView(mainBody, R.id.up_version_content));
		versionCheckLayout = StringResolver.findView(mainBody, R.id.layout_version_check);
		versionCheckLayout.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View arg0) {
				// checkRequested is set here and by the automatic check in onResume, so both show
				// their results.
				checkRequested = true;
				checkUpdate();
			}
			
		});
		messageDialog = new Dialog2(mContext, "", 0);
		messageDialog.setClosable(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		VersionInfo info = VersionInfo.getInstance();
		versionText.setText(info.getVersionName());
		// The flag is cleared before checking, so the automatic check runs once per page instance
		// and not on every resume.
		if (autoCheck) {
			autoCheck = false;
			checkRequested = true;
			checkUpdate();
		}
	}

	@Override
	public ActivityPage createTitleBar() {
		String title = StringResolver.getInstance().getString(R.string.about_title);
		CommonPageView des = new CommonPageView(mContext, title, true);
		des.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
				PluginIntent intent = new PluginIntent(9109505);
				UpdatePlugin.getInstance().startPluginIntent(intent, false);
			}
		});
		return des;
	}
	
	private void checkUpdate() {
		StatReporter.recordAction(26768);
		String progress = StringResolver.getInstance().getString(R.string.check_update_ing);
		checkingDialog = new Dialog2(mContext, 
				progress, 
				-1);
		checkingDialog.startLoading();
		checkingDialog.show();
		// A nonzero return is reported at once as a failure with cmd 1. On zero, the loading
		// dialog stays up until a later showUpdateMessage or showUpdateResult call dismisses it.
		int ret = UpdateNotifier.checkUpdateResult();
		if (ret != 0) {
			String failed = StringResolver.getInstance().getString(R.string.check_update_failure);
			showUpdateResult(failed, 1);
		}
	}
	
	public void showUpdateMessage(String msg) {
		// Dismisses the loading dialog whether or not a check was requested; a null msg closes it
		// without a toast.
		if (checkingDialog != null && checkingDialog.isShowing()) {
			checkingDialog.dismiss();
			checkingDialog = null;
		}
		if (msg != null) {
			ToastHelper.showShortTextToast(mContext, msg);
		}
	}
	
	public void showUpdateResult(String msg, int cmd) {
		// Nothing here resets checkRequested, so once any check has run, every later result is
		// shown.
		if (checkRequested) {
			if (checkingDialog != null && checkingDialog.isShowing()) {
				checkingDialog.dismiss();
				checkingDialog = null;
			}
			if (msg != null) {
				Message dialogMsg = handler.obtainMessage();
				dialogMsg.arg1 = cmd;
				dialogMsg.obj = msg;
				dialogMsg.sendToTarget();
			}
		}
	}
	
	@Override
	public void onClick(View clicked) {
		// Starts empty, so a click from any other view, or a null or empty string resource,
		// returns without opening anything.
		String url =  "";
		if (clicked == facebookLayout) {
			url = StringResolver.getInstance().getString(R.string.about_facebook_content);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		
		Intent intent = new Intent();  
        intent.setAction("android.intent.action.VIEW");  
        Uri content_url = Uri.parse(url);  
        intent.setData(content_url);
        // If UpdatePlugin has no current activity, the click does nothing.
        if (UpdatePlugin.getCurrentActivity() != null) {
        	String title = StringResolver.getInstance().getString(R.string.browser_open_title);
        	UpdatePlugin.getCurrentActivity().startActivity(Intent.createChooser(intent, title));
        }
	}
	
	@Override
	public boolean onBackPressed() {
		getActivity().finish();
		PluginIntent intent = new PluginIntent(9109505);
		UpdatePlugin.getInstance().startPluginIntent(intent, false);
		return true;
	}
}
