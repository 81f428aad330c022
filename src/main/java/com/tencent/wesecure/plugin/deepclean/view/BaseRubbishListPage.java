/*
 * Abstract base for deep-clean list pages that share a loading spinner, a bottom clean button
 * labelled with the selected size, a select-all action and a success view. Subclasses supply
 * scanning, size calculation, saving, select-all and cleaning; this class runs them through
 * mHandler on the main looper. The first onResume shows the spinner and posts messageLoad, which
 * calls refreshList. When messageUpdate is sent, it recomputes the size, refreshes the button and
 * list, saves, clears cleaning and posts messageEmpty if no groups remain. messageEmpty shows the
 * deleted total.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BitmapUtils;
import app.filesafe.BottomButtonPageView;
import app.filesafe.CommonPageView.RightButtonAction;
import app.filesafe.ItemGroup;
import app.filesafe.ListItem2;
import app.filesafe.PinnedListPage;
import app.filesafe.SettingsPlugin;
import app.filesafe.SizeFormatter;

public abstract class BaseRubbishListPage extends PinnedListPage{


	private final String TAG = "BaseRubbishListPage";
	/**
	 * The same object that createPinnedDataList hands to PinnedListPage, so when subclasses add or
	 * clear groups, the displayed list changes.
	 */
	protected List<ItemGroup> groupList;
	protected List<ListItem2> childItems;
	protected boolean allChecked;
	protected boolean cleaning;
	private QLoadingView loadingView;
	private FrameLayout loadingContainer;
	private LinearLayout successContainer;
	private TextView successText;
	protected long selectedSize;
	protected long deletedSize;
	protected BottomButtonPageView titleBar;
	protected DialogButton cleanButton;
	protected SelectAllListener titleBarAction;
	protected String titleText;
	protected List<ListItem2> recommendItems;
	protected ItemGroup groupItem;
	protected ItemGroup footerGroup;
	protected ArrayList<DialogButton> titleBarButtons = null;

	/**
	 * Set on the first resume and cleared in onDestroy, so the spinner and load run once per
	 * create-to-destroy span.
	 */
	private boolean loaded;
	protected boolean reloading = false;
	// 常量定义
	protected final int messageLoad = 1;
	protected final int messageUpdate = 2;
	protected final int messageEmpty = 3;

	public BaseRubbishListPage(Context context) {
		super(context);
		allChecked = false;
		cleaning = false;
		reloading = false;
		selectedSize = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		pinnedListView.setEnableElasticityScroll(false);
		pinnedListView.setBackgroundColor(Color.WHITE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (this) {
			// The clean button stays disabled until messageUpdate recomputes the selection.
			if (!loaded) {
				titleBar.setCenterView(createLoadingView());
				startLoadingAnimation();
				loaded = true;
				cleanButton.setEnabled(false);
				mHandler.sendEmptyMessage(messageLoad);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loaded = false;
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	protected List<ItemGroup> createPinnedDataList() {
		groupList = new ArrayList<ItemGroup>();
		return groupList;
	}

	@Override
	public ActivityPage createTitleBar() {
		cleanButton = new DialogButton(
				SettingsPlugin.getInstance().getString(R.string.one_key_clean),
				DialogButton.STYLE_BLUE, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						oneKeyClean();
					}
				});
		titleBarButtons = new ArrayList<DialogButton>();
		titleBarButtons.add(cleanButton);
		titleBarAction = new SelectAllListener();
		titleBarAction.type = 1;
		titleBar = new BottomButtonPageView(
				mContext,
				SettingsPlugin.getInstance().getString(
						R.string.one_key_clean), true, titleBarAction,
				titleBarButtons);
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!cleaning)
					getActivity().finish();
			}
		});
		titleBar.applyRightAction(titleBarAction);
		updateActionButton(0);
		return titleBar;
	}

	// 根据选中大小更新操作栏按钮
	protected void updateActionButton(long size) {
		// Example: size 0 gives the plain one_key_clean label and a disabled button. A positive
		// size appends the operation_bar_size format, filled with SizeFormatter's text, and
		// enables the button.
		if (size <= 0) {
			cleanButton
					.setLabel(SettingsPlugin.getInstance().getString(
							R.string.one_key_clean));
			cleanButton.setEnabled(false);
			titleBar.setButtons(titleBarButtons);
		} else {
			cleanButton.setLabel(SettingsPlugin.getInstance()
					.getString(R.string.one_key_clean)
					+ String.format(
							SettingsPlugin.getInstance().getString(
									R.string.operation_bar_size),
							SizeFormatter.formatSize(size, false)));
			cleanButton.setEnabled(true);
			titleBar.setButtons(titleBarButtons);
		}
	}

	protected void startLoadingAnimation() {
		if (loadingView != null)
			loadingView.startRotationAnimation();
	}

	private void stopLoadingAnimation() {
		titleBar.removeCenterView();
		if (loadingView != null)
			loadingView.stopRotationAnimation();
	}

	protected View createLoadingView() {
		loadingView = new QLoadingView(getActivity(), 1);
		loadingContainer = new FrameLayout(getActivity());
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER;
		loadingContainer.addView(loadingView, param);
		return loadingContainer;
	}

	/*
	 * 当清理中按返回时，不做任何处理。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cleaning)
				return true;
			else
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case messageLoad:
				reloading = false;
				refreshList();
				break;
			// Repeats the updateActionButton labelling inline. It clears cleaning, so a subclass's
			// clean ends when it sends messageUpdate. An empty groupList leads to the success view
			// even when deletedSize is zero.
			case messageUpdate:
				selectedSize = calculateSelectedSize();
				if (selectedSize > 0) {
					cleanButton
							.setLabel(SettingsPlugin.getInstance().getString(
									R.string.one_key_clean)
									+ String.format(
											SettingsPlugin.getInstance()
													.getString(R.string.operation_bar_size),
											SizeFormatter.formatSize(
													selectedSize, false)));
					cleanButton.setEnabled(true);
				}
				else {
					cleanButton
							.setLabel(SettingsPlugin.getInstance().getString(
									R.string.one_key_clean));
					cleanButton.setEnabled(false);
				}
				titleBar.setButtons(titleBarButtons);
				stopLoadingAnimation();
				notifyDataSetChanged();
				saveSelection();
				cleaning = false;
				if (groupList.size() == 0) {
					mHandler.sendEmptyMessage(messageEmpty);
				}
				break;
			case messageEmpty:
				titleBar.setCenterView(createSuccessView(SizeFormatter.formatSize(
						deletedSize, false)));
				titleBar.applyRightAction(null);
				break;

			}
		}
	};

	@SuppressWarnings("deprecation")
	private View createSuccessView(String size) {
		ImageView successImage = new ImageView(getActivity());
		successText = new TextView(getActivity());
		Drawable drawable = SettingsPlugin.getInstance().getDrawable(
				R.drawable.content_success_icon);
		successImage.setImageDrawable(drawable);
		successText.setText(size + " "
				+ SettingsPlugin.getInstance().getString(R.string.have_cleaned));
		successText.setGravity(Gravity.CENTER);
		int padding = BitmapUtils.dpToPx(mContext, 37.33F);
		successText.setPadding(padding, 0, padding, 0);
		successText.setTextColor(SettingsPlugin.getInstance().getColor(
				R.color.blank_txt));
		successText.setTextSize(13.33F);
		successContainer = new LinearLayout(getActivity());
		successContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		successContainer.addView(successImage, param);
		successContainer.addView(successText, param);
		return successContainer;
	}
	// 清除操作
	protected abstract void oneKeyClean();
	// 计算选中的项目总大小
	protected abstract long calculateSelectedSize();
	// 选中计算结束后保存数据
	protected abstract void saveSelection();
	// 扫描操作
	protected abstract void refreshList();
	//  一键全选或全不选操作
	protected abstract void setAllChecked(boolean checked);

	/** 全选按钮监听器 */
	class SelectAllListener extends RightButtonAction {
		/**
		 * Flips allChecked and writes it to the inherited checked flag, so re-applying the action
		 * redraws the toggle. It then lets the subclass tick or untick every row before saving.
		 */
		@Override
		public void onAction(View view) {
			allChecked = !allChecked;
			super.checked = allChecked;
			setAllChecked(allChecked);
			saveSelection();
			titleBar.applyRightAction(this);
		}
	}

}
