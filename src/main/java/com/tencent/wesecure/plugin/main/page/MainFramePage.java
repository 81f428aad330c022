/*
 * Plugin page that inflates a frame with an info panel, a content panel and a fore/back pair, and
 * swaps the pair to show or hide a content view. attachContext must run first: it inflates the
 * frame, finds the panels, and then calls the initContent hook that subclasses can fill.
 * showContent and hideContent can notify the callback handler with message codes 1033 and 1034,
 * and sendRefreshMessage sends 1034 on its own. The other lifecycle callbacks do nothing, and the
 * key and back hooks report the event as unhandled.
 */
package com.tencent.wesecure.plugin.main.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.main.page.cust.widget.CustMainFrameLayout;

import app.filesafe.PluginPage;
import app.filesafe.StringResolver;

public class MainFramePage implements PluginPage {
	/**
	 * Set by showContent and cleared by hideContent, so subclasses can tell which half of the pair
	 * is visible.
	 */
	protected boolean contentShown;
	
	protected Context mContext;
	private Handler callbackHandler;
	
	private CustMainFrameLayout mainFrame;
	private LinearLayout infoPanel;
	private LinearLayout contentPanel;
	private RelativeLayout contentFore;
	private LinearLayout contentBack;
	
	private View contentView;
	
	public MainFramePage(Handler callback) {
		callbackHandler = callback;
	}
	
	@Override
	public View getView() {
		// Null until attachContext has run.
		return mainFrame;
	}

	public void setContentView(View view) {
		// Only stores the view; the next showContent puts it on screen.
		this.contentView = view;
	}
	
	@Override
	public boolean isBackHandled() {
		return false;
	}

	@Override
	public void attachContext(Context context) {
		mContext = context;
		mainFrame = (CustMainFrameLayout)(StringResolver.getInstance().inflate(R.layout.layout_main_frame, null));
		infoPanel = (LinearLayout)(StringResolver.findView(mainFrame, R.id.info_panel));
		contentPanel = (LinearLayout)(StringResolver.findView(mainFrame, R.id.content_panel));
		contentFore = (RelativeLayout)(StringResolver.findView(mainFrame, R.id.content_fore));
		contentBack = (LinearLayout)(StringResolver.findView(mainFrame, R.id.content_back));
		
		initContent();
	}
	
	public void initContent() {
	}

	public void showContent(boolean notify) {
		if (notify && callbackHandler != null) {
			Message callbackMsg = callbackHandler.obtainMessage();
			callbackMsg.what = 1033;
			// arg1 carries the content panel's measured height, which is 0 if the panel has not
			// been measured yet; obj carries the view being shown.
			callbackMsg.arg1 = contentPanel.getMeasuredHeight();
			callbackMsg.obj = contentView;
			callbackMsg.sendToTarget();
		}
		ViewGroup.LayoutParams lpContentBack = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Cleared first, so repeated showContent calls leave a single child in the back layout.
		contentBack.removeAllViews();
		contentBack.setVisibility(View.VISIBLE);
		contentBack.addView(contentView, lpContentBack);
		contentFore.setVisibility(View.GONE);
		
		contentShown = true;
	}
	
	public void hideContent(boolean notify) {
		if (notify && callbackHandler != null) {
			callbackHandler.sendEmptyMessage(1034);
		}
		
		contentBack.removeAllViews();
		contentBack.setVisibility(View.GONE);
		contentFore.setVisibility(View.VISIBLE);
		
		contentShown = false;
	}
	
	/**
	 * Sends the same 1034 code as hideContent but leaves the views unchanged.
	 */
	public void sendRefreshMessage() {
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(1034);
		}
	}
	
	public void addInfoView(View infoView) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Before attachContext the panel is null and the view is silently dropped; addContentView
		// and the clear methods behave the same way.
		if (infoPanel != null) {
			infoPanel.addView(infoView, layoutParams);
		}
	}
	
	public void addContentView(View contentView) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		if (contentPanel != null) {
			contentPanel.addView(contentView, layoutParams);
		}
	}
	
	public void clearInfoPanel() {
		if (infoPanel != null) {
			infoPanel.removeAllViews();
		}
	}
	
	public void clearContentPanel() {
		if (contentPanel != null) {
			contentPanel.removeAllViews();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBundleMessage(Bundle message) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
	}
	
	@Override
	public void onUserInteraction() {
	}
	
	@Override
	public void onUserLeaveHint() {
	}
	
	@Override
	public void onPageHide() {
	}

	@Override
	public void onPageRefresh() {
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public void onPageShow() {
	}
	
	protected View inflateLayout(int layoutID) {
		// Passes infoPanel as the parent argument, and that parent is null before attachContext.
		return StringResolver.getInstance().inflate(layoutID, infoPanel);
	}
}
