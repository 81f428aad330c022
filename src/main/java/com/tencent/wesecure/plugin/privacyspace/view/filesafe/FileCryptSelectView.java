/*
 * A full-size viewer for encrypted images. It opens at the position passed in the launching intent
 * and shows the stored items sorted with EncryptTimeComparator. It closes its activity as soon as
 * an item is deleted or decrypted, whatever the result. The encryption callbacks are left empty,
 * so encryption events do not change this view. A missing intent or missing position finishes the
 * activity straight away.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.EncryptTimeComparator;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;

import java.util.Collections;
import java.util.List;

import app.filesafe.PluginSession;
import app.filesafe.PrivacyProtectSession2;
import app.filesafe.StatReporter;

/**
 * 私密图片大图浏览界面，删除或解密后即关闭
 *
 */
public class FileCryptSelectView extends FileSafeGalleryView {
	
	public FileCryptSelectView(Context context) {
		
		super(context);
		
		Intent intent = getActivity().getIntent();

		if (intent == null){
			getActivity().finish();
		}
		else{
			// The default of -1 marks a missing "position" extra, which the check below turns into
			// finishing the activity.
			currentPosition = intent.getIntExtra("position", -1);
			String msg = "currentPosition = " + currentPosition;
			if (currentPosition == -1){
				getActivity().finish();
			}
			setPageListener(PrivacyProtectSession2.getInstance().pageListener);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.recordAction(26492);
    }

	@Override
    public Object loadData() {
        super.loadData();

        // Collections.sort reorders the returned list in place, so the page data is the queried
        // list itself in EncryptTimeComparator order.
        List<FileCryptInfo> selecteds = stateHolder.query(0, 1);
        Collections.sort(selecteds,new EncryptTimeComparator());
		return selecteds;
	}
	
	@Override
	protected boolean handleDeleted(boolean result, FileCryptInfo item) {
		
		// The activity is finished whether or not the delete succeeded, and false is returned in
		// every case.
		getActivity().finish();
		return false;
	}
	
	@Override
	protected boolean handleDecrypted(boolean result, FileCryptInfo item) {
		
		getActivity().finish();
		return false;
	}
	
	@Override
	public void onEncryptFailed(String err) {

	}

	@Override
	public void onFileEncrypted(int totalCount) {

	}

	@Override
	public void onEncryptProgress(int completeCount, int totalCount,
			boolean result) {

	}

	@Override
	protected void updateIndicator(int position, int size) {

		// The position is zero-based and the indicator is one-based. For example, position 2 of 7
		// items is formatted with the values 3 and 7.
		String indicator = String.format(PluginSession.getInstance().getString(R.string.view_image_position_tips), position + 1, size);
		positionIndicator.setText(indicator);
	}
}
