/*
 * A tabbed page for private images with two tabs: a DCIM picker and a FileSafeFolderView for other
 * images. The view listens to the picker's selection callbacks and keeps the title bar's right
 * button in step with them, using a single CheckClickListener that toggles select-all.
 * createTitleBar must run before any tab or selection callback, because those callbacks use
 * titleBar and action. An OK result with data for request code 1 is passed up to the hosting
 * activity's caller, and the activity then finishes.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.CommonPageView;
import app.filesafe.PluginSession;
import app.filesafe.PrivacyProtectSession2;
import app.filesafe.TabItem;
import app.filesafe.TabPage;

/**
 * 私密图片分类界面
 *
 */
public class PrivateImageView extends TabPage implements DcimPicker.SelectionListener {

	/**
	 * Built once by createTabs and reused after that, so the two pages keep their state between
	 * calls.
	 */
	private List<TabItem> tabs;
	private CommonPageView titleBar;
	private DcimPicker dcimPage;
	private FileSafeFolderView otherPage;
	private CheckClickListener action;

	public PrivateImageView(Context context) {

		super(context);
		setPageListener(PrivacyProtectSession2.getInstance().pageListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 1 with RESULT_OK and non-null data is forwarded. Any other result
		// leaves this page open.
		if (resultCode == Activity.RESULT_OK && null != data && requestCode == 1){

			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}

	@Override
	public List<TabItem> createTabs() {
		
		// The lazy check means repeated calls return the same list instead of building new pages.
		if (tabs == null){
			tabs = new ArrayList<TabItem>();
			
			dcimPage = new DcimPicker(mContext, this);
			// Registering this view lets the picker call onSelectionChanged and onEmpty here.
			dcimPage.setCallback(this);
			
			otherPage = new FileSafeFolderView(mContext, this);
			
			tabs.add(new TabItem(PluginSession.getInstance().getString(R.string.dcim), dcimPage));
			tabs.add(new TabItem(PluginSession.getInstance().getString(R.string.other_images), otherPage));
		}
		
		return tabs;
	}

	@Override
	protected void onTabSelected(int pos) {

		// Positions follow the order the tabs were added: 0 is the DCIM picker, 1 is other images.
		switch (pos){
		
			// Tab 0 is the DCIM picker; its right action (select all) is shown while its scan
			// has found photos.
			case 0:
				// An empty selection in the picker clears the right action. Otherwise the button
				// state is set and the shared select-all action is applied again.
				if (dcimPage.getSelectedCount() == 0){
					titleBar.applyRightAction(null);
				}
				else{
					titleBar.setRightButtonState(CommonPageView.INVISIBLE);
					titleBar.applyRightAction(action);
				}
				break;
			case 1:
				titleBar.applyRightAction(null);
				break;
		}
	}

	@Override
	public ActivityPage createTitleBar() {
		
		// One listener instance is shared, and its checked flag is updated in place by later
		// callbacks.
		action = new CheckClickListener();
		
		titleBar = new CommonPageView(mContext, PluginSession.getInstance().getString(R.string.private_image), true, null);
		
		return titleBar;
	}
	
	@Override
	public void onSelectionChanged(boolean selected) {
		
		// Applying the same action again pushes the new checked state to the title bar.
		action.checked = selected;
		titleBar.applyRightAction(action);
	}
	
	@Override
	public void onEmpty(int pos) {
		
		// Only the DCIM tab affects the right action. An empty report from any other position is
		// ignored.
		if (pos == 0){
			titleBar.applyRightAction(null);
		}
	}
	
	public class CheckClickListener extends CommonPageView.RightButtonAction {
		
		private CheckClickListener(){
			
			type = 1;
		}
		
		@Override
		public void onAction(View view) {
			
			// The picker's return value becomes the checked state, so the button shows what the
			// toggle actually did.
			checked = dcimPage.toggleSelectAll();
			
			titleBar.applyRightAction(this);
		}
	}
}
