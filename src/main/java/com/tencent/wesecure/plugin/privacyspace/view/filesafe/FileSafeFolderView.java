/*
 * Lists the folders found under the storage roots as a three-column grid inside a tab page, and
 * starts a plugin page for the tapped folder. initView builds the grid, starts the
 * FolderListManager scan and binds the scanner's folder list to the adapter. It then shows a
 * centred spinner that onScanFinished or onDestroy removes. When the scan ends, either the empty
 * view or the grid is shown, depending on whether any folder was found. A tap forwards the host
 * activity's type extra and the folder's path as "workdir".
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.item.ItemView;

import java.util.List;

import app.filesafe.ScanDataSource;
import app.filesafe.FileSafePlugin;
import app.filesafe.FileSafeUtil;
import app.filesafe.ByteUtils;
import app.filesafe.FolderGridAdapter;
import app.filesafe.FolderListManager;
import app.filesafe.PluginSession;
import app.filesafe.TabPage;

public class FileSafeFolderView implements ItemView {
	private RelativeLayout rootLayout;
	private GridView gridView;
	private int fileType;
	private FolderGridAdapter folderAdapter;
	private List<FolderFileInfo> folderItems;
	private FolderListManager folderScanner;
	private Context mContext;
	private QLoadingView loadingView;
	/**
	 * Tab page hosting this view; its activity's intent supplies the file type.
	 */
	private TabPage host;

	public FileSafeFolderView(Context c, TabPage page) {
		mContext = c;
		host = page;
	}

	/**
	 * The spinner is appended as the last child of the RelativeLayout, so it draws above the grid,
	 * centred in the parent.
	 */
	private void showLoading() {
		loadingView = new QLoadingView(mContext, 1);
		loadingView.startRotationAnimation();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(loadingView, rootLayout.getChildCount(), lp);
	}

	private void hideLoading() {
		// The null check and reset let both onScanFinished and onDestroy call this; only the first
		// call removes the spinner.
		if (loadingView != null) {
			loadingView.stopRotationAnimation();
			rootLayout.removeView(loadingView);
			loadingView = null;
		}
	}

	@Override
	public View getView() {
		return rootLayout;
	}

	@Override
	public void initView(Context c) {
		rootLayout = (RelativeLayout) PluginSession
				.getInstance()
				.inflate(R.layout.layout_filesafe_folderscan_grid, null);
		gridView = (GridView) PluginSession.findView(rootLayout, R.id.myGrid);
		gridView.setSelector(new ColorDrawable(PluginSession.getInstance().getColor(R.color.transparent)));
		gridView.setOnItemClickListener(itemClickListener);

		gridView.setNumColumns(3);
		gridView.setColumnWidth(FileSafeConstants.thumbnailInfo.width);
		gridView.setHorizontalSpacing(FileSafeConstants.thumbnailInfo.hSpace);
		gridView.setVerticalSpacing(FileSafeConstants.thumbnailInfo.vSpace);
		// Unlike the file grid, the folder grid gets an 8 dp top padding, converted to pixels for
		// the current display.
		gridView.setPadding(FileSafeConstants.thumbnailInfo.leftBlank,
				ByteUtils.dpToPx(mContext, 8.0F), // top
				FileSafeConstants.thumbnailInfo.rightBlank, 
				0);

		// Defaults to 0 when absent; the value is passed on unchanged to every folder page opened
		// from here.
		fileType = host.getActivity().getIntent().getIntExtra("type", 0);

		folderScanner = new FolderListManager(mContext,
				fileType,
				FileSafeUtil.getStorageRoots(), 
				true);
		// Registering before startScan lets scan events raised from the start reach this view.
		folderScanner.addListener(loadListener);
		folderScanner.startScan();
		// The adapter receives the list obtained from the scanner, and onDataSetChanged refreshes
		// its cache as folders arrive.
		folderItems = folderScanner.getFolders();

		folderAdapter = new FolderGridAdapter(mContext,
				gridView,
				folderItems,
				3);
		gridView.setAdapter(folderAdapter);
		gridView.setOnScrollListener(folderAdapter);
		folderAdapter.startScanner();

		// The spinner goes up once the grid is wired and stays until the first onScanFinished.
		showLoading();
	}

	@Override
	public void onResume() {
		folderAdapter.setScanning(false);
		folderScanner.pauseScan();
	}

	@Override
	public void onPause() {
		folderScanner.resumeScan();
		folderAdapter.setScanning(true);
	}

	@Override
	public void onDestroy() {
		// Shutdown resets the scanner, detaches the listener, stops the adapter's scanner and
		// drops any spinner still showing.
		folderScanner.reset();
		folderScanner.removeListener(loadListener);
		folderAdapter.stopScanner();

		hideLoading();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	private ScanDataSource.DataListener loadListener = new ScanDataSource.DataListener() {
		@Override
		public void onScanFinished() {
			hideLoading();
			// Exactly one of the empty view and the grid is visible after each scan end, chosen by
			// whether any folder was found.
			if (folderItems.isEmpty()) {
				PluginSession.findView(rootLayout, R.id.empty_view).setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			} else {
				PluginSession.findView(rootLayout, R.id.empty_view).setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onDataSetChanged() {
			folderAdapter.refreshCache(true);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			PluginIntent intent = new PluginIntent(8847379);
			intent.putExtra("type", fileType);
			// The position indexes folderItems directly, so grid order must match list order.
			FolderFileInfo folderFileInfo = folderItems.get(arg2);
			intent.putExtra("workdir", folderFileInfo.getPath());
			FileSafePlugin.getInstance().startPluginIntent(intent, 1, false);
		}
	};

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
