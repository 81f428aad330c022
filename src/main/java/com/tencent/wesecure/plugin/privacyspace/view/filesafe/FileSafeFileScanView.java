/*
 * Shows the files of one folder as a three-column thumbnail grid, lets the user tick some or all
 * of them, and returns the ticked ones to the calling activity. createTitleBar reads the "workdir"
 * extra into workDir, which onCreate then passes to the FileLoader. The loader supplies the
 * fileItems list that the grid adapter displays. The click handlers flip each item's checked flag
 * and keep selectedCount in step. updateAddButton turns that count into the Add button's label and
 * state and the select-all state. Pressing Add packs the checked items into FileInfo objects and
 * finishes the activity with RESULT_OK.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;
import com.tencent.wesecure.uilib.components.BackgroundView;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.BottomButtonPageView;
import app.filesafe.CommonPageView;
import app.filesafe.ScanDataSource;
import app.filesafe.FileLoader;
import app.filesafe.FileSafePlugin;
import app.filesafe.PluginSession;
import app.filesafe.PrivacyProtectSession2;
import app.filesafe.ScanFileListAdapter;
import app.filesafe.StatReporter;

public class FileSafeFileScanView extends BasePage {
	private GridView gridView;
	private int fileType;
	private String workDir;
	/**
	 * Number of items whose checked flag is set. The item click handler and selectAll keep it
	 * current, and it is compared with fileItems.size() to decide the select-all state.
	 */
	private int selectedCount;
	/**
	 * Set only when the loader reports the end of its scan; until then the select-all action just
	 * shows a loading toast.
	 */
	private boolean dataLoaded = false;
	private DialogButton addButton;
	private BottomButtonPageView titleBar;
	private ScanFileListAdapter gridAdapter;
	private List<DialogButton> bottomButtons;
	/**
	 * List returned by the loader's getItems and also handed to the grid adapter, so both read the
	 * same entries; this page only changes their checked flags.
	 */
	private List<PhotoFileInfo> fileItems;
	private SelectAllItem selectAllButton;
	private FileLoader fileLoader;
	/**
	 * On scan end it shows either an empty-state background or the recomputed Add button; on data
	 * changes it asks the adapter to refresh its cache.
	 */
	private ScanDataSource.DataListener loadListener = new ScanDataSource.DataListener() {
		@Override
		public void onScanFinished() {
			String emptyInfoText;

			dataLoaded = true;
			if (fileItems.isEmpty()) {
				// Only file type 0 has an empty-folder message; every other type gets a blank
				// background text.
				if (fileType == 0) {
					emptyInfoText = PluginSession.getInstance().getString(
							R.string.empty_single_folder_picuture);
				} else {
					emptyInfoText = "";
				}

				BackgroundView backgroundLayout = new BackgroundView(mContext,
						emptyInfoText, null);
				titleBar.setCenterView(backgroundLayout);
			} else {
				// With items present, any empty-state view is removed and updateAddButton
				// re-evaluates select-all against the final item count.
				titleBar.removeCenterView();
				updateAddButton();
			}
		}

		@Override
		public void onDataSetChanged() {
			// New entries arrived, so the cache refresh passes true, unlike the selection-only
			// refreshes in this class, which pass false.
			gridAdapter.refreshCache(true);
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			PhotoFileInfo item;

			// The grid position indexes fileItems directly, so grid order must match list order;
			// tapping the third cell toggles fileItems.get(2).
			item = fileItems.get(arg2);
			item.checked = !item.checked;
			// The count moves by one per toggle instead of recounting: ticking two items and then
			// unticking one leaves selectedCount at 1.
			if (item.checked)
				selectedCount++;
			else
				selectedCount--;
			updateAddButton();

			gridAdapter.refreshCache(false);
		}
	};
	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Object tag;

			tag = arg0.getTag();
			if (tag == null)
				return;

			// While the device is connected to a PC over USB nothing is added; the user only sees
			// a toast.
			if (FileSafePlugin.getInstance().isUsbPlugged()) {
				ToastHelper.showShortTextToast(mContext,
								PluginSession.getInstance()
										.getString(
												R.string.file_safe_error_usb_connect_to_pc));
			} else {
				addSelectedFiles();
				StatReporter.recordAction(28205);
			}
		}
	};

	public FileSafeFileScanView(Context context) {
		super(context, R.layout.layout_filesafe_filescan_grid);
		setPageListener(PrivacyProtectSession2.getInstance().pageListener);
	}

	@Override
	public ActivityPage createTitleBar() {
		String titleText;
		Intent intent;
		File file;

		// The intent must carry a workdir extra, since new File rejects a null path. The title is
		// the last path segment, e.g. /sdcard/DCIM/Camera gives "Camera".
		intent = getActivity().getIntent();
		workDir = intent.getStringExtra("workdir");
		file = new File(workDir);
		titleText = file.getName();

		bottomButtons = new ArrayList<DialogButton>();
		addButton = new DialogButton(PluginSession.getInstance().getString(
				R.string.btn_add), DialogButton.STYLE_GREY, addClickListener);
		// Add starts disabled and grey and stays so until updateAddButton sees at least one
		// checked item.
		addButton.setEnabled(false);
		addButton.link(addButton);
		bottomButtons.add(addButton);

		selectAllButton = new SelectAllItem();

		titleBar = new BottomButtonPageView(mContext, titleText, true,
				selectAllButton, bottomButtons);

		return titleBar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gridView = (GridView) PluginSession.findView(this, R.id.myGrid);
		gridView.setSelector(new ColorDrawable(PluginSession.getInstance()
				.getColor(R.color.transparent)));
		gridView.setOnItemClickListener(itemClickListener);
		// Three columns, matching the column count passed to the adapter below; the spacing and
		// side padding come from the shared thumbnail constants.
		gridView.setNumColumns(3);
		gridView.setColumnWidth(FileSafeConstants.thumbnailInfo.width);
		gridView.setHorizontalSpacing(FileSafeConstants.thumbnailInfo.hSpace);
		gridView.setVerticalSpacing(FileSafeConstants.thumbnailInfo.vSpace);
		gridView.setPadding(FileSafeConstants.thumbnailInfo.leftBlank, 0,
				FileSafeConstants.thumbnailInfo.rightBlank, 0);
		// A missing type extra defaults to 0, the one type with an empty-folder message.
		fileType = getActivity().getIntent().getIntExtra("type", 0);

		fileLoader = new FileLoader(mContext, fileType, workDir);
		// The listener is registered before startScan so that events raised by the scan reach this
		// page.
		fileLoader.addListener(loadListener);
		fileItems = fileLoader.getItems();
		if (fileLoader.isSelectable() && fileItems.isEmpty()) {
			
		}
		fileLoader.startScan();

		// Select-all stays blocked until onScanFinished sets this flag again.
		dataLoaded = false;
		gridAdapter = new ScanFileListAdapter(mContext, gridView, fileItems,
				fileType, 3);
		gridView.setAdapter(gridAdapter);
		gridView.setOnScrollListener(gridAdapter);
		gridAdapter.startScanner();
	}

	@Override
	public void onResume() {
		super.onResume();

		gridAdapter.setScanning(false);
		fileLoader.pauseScan();
	}

	@Override
	public void onPause() {
		super.onPause();

		fileLoader.resumeScan();
		gridAdapter.setScanning(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Tear-down mirrors onCreate: the loader is reset, this page's listener detached and the
		// adapter's scanner stopped.
		super.onDestroy();

		fileLoader.reset();
		fileLoader.removeListener(loadListener);
		gridAdapter.stopScanner();
	}

	/**
	 * Derives the Add button from selectedCount. With 3 checked items it shows the formatted count
	 * label, enabled and blue; with 0 it shows the plain label, disabled and grey. Both the button
	 * list and select-all state are then re-applied to the title bar.
	 */
	private void updateAddButton() {
		if (selectedCount > 0) {
			String addText;

			addText = String.format(
					PluginSession.getInstance().getString(
							R.string.add_with_count), selectedCount);
			addButton.setLabel(addText);
			addButton.setEnabled(true);
			addButton.setButtonType(DialogButton.STYLE_BLUE);
		} else {
			addButton.setLabel(PluginSession.getInstance().getString(
					R.string.btn_add));
			addButton.setEnabled(false);
			addButton.setButtonType(DialogButton.STYLE_GREY);
		}

		if (fileLoader.isSelectable()) {
			// Checked only when the list is non-empty and every item is ticked: 5 of 5 gives true,
			// 4 of 5 or 0 of 0 gives false.
			selectAllButton.checked = selectedCount > 0
					&& selectedCount == fileItems.size();
		}
		titleBar.applyRightAction(selectAllButton);
		titleBar.setButtons(bottomButtons);
	}

	/**
	 * Toggles the whole selection. With 2 of 5 checked, one press checks all 5 and sets the count
	 * to 5. A second press clears them to 0.
	 */
	private void selectAll() {
		PhotoFileInfo photoFileInfo;

		if (selectedCount != fileItems.size()) {
			for (Iterator<PhotoFileInfo> ir = fileItems.iterator(); ir
					.hasNext();) {
				photoFileInfo = ir.next();
				photoFileInfo.checked = true;
				selectAllButton.checked = true;
			}
			selectedCount = fileItems.size();
		} else {
			for (Iterator<PhotoFileInfo> ir = fileItems.iterator(); ir
					.hasNext();) {
				photoFileInfo = ir.next();
				photoFileInfo.checked = false;
				selectAllButton.checked = false;
			}
			selectedCount = 0;
		}

		updateAddButton();

		gridAdapter.refreshCache(false);
	}

	/**
	 * Builds a new FileInfo for each checked item in list order, carrying its path, this page's
	 * file type and both timestamps, and returns the list under the file_infos extra.
	 */
	private void addSelectedFiles() {
		ArrayList<FileInfo> list;
		FileInfo file;
		Intent intent;

		list = new ArrayList<FileInfo>();
		for (Iterator<PhotoFileInfo> ir = fileItems.iterator(); ir.hasNext();) {
			PhotoFileInfo photoFileInfo = ir.next();
			if (photoFileInfo.checked) {
				file = new FileInfo();
				file.setPath(photoFileInfo.getPath());
				file.setFileType(fileType);
				file.setLastModifyTime(photoFileInfo.getLastModifyTime());
				file.setTakenTime(photoFileInfo.getTakenTime());
				list.add(file);
			}
		}

		// With nothing checked, no result is set and the activity stays open.
		if (list.size() != 0) {
			intent = new Intent();
			intent.putParcelableArrayListExtra("file_infos", list);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	/**
	 * Right-hand title-bar action that toggles select-all once loading has finished, re-applying
	 * itself so the bar shows the new checked state.
	 */
	private class SelectAllItem extends CommonPageView.RightButtonAction {
		private SelectAllItem() {
			type = 1;
		}

		@Override
		public void onAction(View arg0) {
			if (dataLoaded) {
				selectAll();
				titleBar.applyRightAction(this);
			} else {
				ToastHelper.showLongTextToast(
						mContext, PluginSession.getInstance()
								.getString(
										R.string.privacy_file_loading_toast));
			}
		}
	}
}
