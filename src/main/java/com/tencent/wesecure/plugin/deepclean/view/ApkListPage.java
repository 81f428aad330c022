/*
 * Lists the APK files from the deep-clean scan, lets the user tick them and deletes the ticked
 * files. The first onResume shows a spinner and posts messageLoad. On the main looper, messageLoad
 * makes loadApkList parse each APK on the plugin task runner and sort the parsed ones into a
 * recommended group and an other group; it then posts messageUpdate, which refreshes the
 * select-all action, the clean button and the list, and publishes the selection through
 * saveSelection. oneKeyClean clears the list and runs deleteSelectedApks on the task runner, which
 * posts messageLoad again, so the remaining files are re-parsed. When nothing is left after a
 * clean, messageEmpty shows the deleted total. A model whose status is 1 is marked for deletion,
 * so the ticked state of each row and its model's status have to be kept in step.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.tencent.wesecure.model.ApkPackageInfo;
import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.service.DeepCleanDataManager;
import com.tencent.wesecure.plugin.deepclean.uilib.components.item.ExtendDLCheckItemView;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;
import com.tencent.wesecure.uilib.components.list.ItemViewProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.ApkCheckItem;
import app.filesafe.ApkParser;
import app.filesafe.BottomButtonPageView;
import app.filesafe.CheckableItem;
import app.filesafe.CleanTimeRecorder;
import app.filesafe.CommonPageView.RightButtonAction;
import app.filesafe.ItemGroup;
import app.filesafe.ListItem2;
import app.filesafe.PinnedListPage;
import app.filesafe.SettingsPlugin;
import app.filesafe.SizeFormatter;
import app.filesafe.StatReporter;
import app.filesafe.TitleItem;

public class ApkListPage extends PinnedListPage {

	/**
	 * True from the start of oneKeyClean until deleteSelectedApks finishes on the worker thread;
	 * while it is set, the back key and the back button do nothing and a second clean is refused.
	 */
	private boolean cleaning;
	private final String TAG = "ApkListPage";
	private final Object lock = new Object();
	/**
	 * Scan results from DeepCleanDataManager. loadApkList drops entries that fail to parse,
	 * deleteSelectedApks drops deleted ones, and saveSelection stores the same list back into the
	 * manager.
	 */
	private ArrayList<APKModel> apkList;
	private List<ItemGroup> groupList;
	/**
	 * Guards onResume, so the loading sequence runs on the first resume of this instance and is
	 * not repeated on later resumes.
	 */
	private boolean loaded;
	private QLoadingView loadingView;
	private FrameLayout loadingContainer;
	private LinearLayout successContainer;
	private TextView successText;
	/**
	 * Set after a deletion pass. messageUpdate shows the success view only when this is set and no
	 * groups remain, so a scan that starts empty just shows an empty list.
	 */
	private boolean cleanDone = false;
	/**
	 * Running total of bytes removed by all deletion passes on this page; it is never reset, so
	 * cleans of 10 MB and then 5 MB report 15 MB.
	 */
	private long deletedSize;
	/**
	 * Sum of the sizes of ticked rows, recomputed by calculateSelectedSize; oneKeyClean does
	 * nothing unless this is above zero.
	 */
	private long selectedSize;
	private TitleItem recommendHeader;
	private TitleItem otherHeader;
	private BottomButtonPageView titleBar;
	private DialogButton cleanButton;
	private ArrayList<DialogButton> titleBarButtons;
	private RightButtonAction titleBarAction;
	private boolean allChecked;
	// 常量定义
	private final int messageLoad = 1;
	/**
	 * mHandler codes: messageLoad starts the background parse, messageUpdate refreshes the UI from
	 * the parsed lists, and messageEmpty replaces the title center with the success view.
	 */
	private final int messageUpdate = 2;
	private final int messageEmpty = 3;

	private ItemGroup recommendGroup;
	private ItemGroup otherGroup;
	/**
	 * Written on the worker thread in loadApkList and read on the main thread once messageUpdate
	 * arrives; every selection pass walks both lists.
	 */
	private List<ListItem2> recommendItems;
	private List<ListItem2> otherItems;

	public ApkListPage(Context context) {
		super(context);
		// The cast assumes the manager returns an ArrayList; a null result becomes an empty list,
		// so later loops run zero times.
		apkList = (ArrayList<APKModel>) DeepCleanDataManager.getInstance().getApkList();
		if (apkList == null)
			apkList = new ArrayList<APKModel>();
		String s = "init size " + apkList.size();
		selectedSize = 0;

	}

	/**
	 * Walks both lists, adds the parsed size of each ticked row whose model has APK info, and
	 * counts the unticked rows. A count of zero sets allChecked and shows select-all as ticked.
	 * Example: ticked rows of 10 and 20 bytes plus one unticked row give 30 with a count of 1, so
	 * select-all is cleared. Two empty lists also give a count of zero. The lists, titleBar and
	 * titleBarAction must already exist.
	 */
	private long calculateSelectedSize() {
		int count = 0;
		long size = 0;
		for (ListItem2 data : recommendItems) {
			if (!((CheckableItem) data).isChecked()) {
				count++;
				continue;
			}
			APKModel item = (APKModel) data.getTag();
			if (item != null && item.getApkInfo()!=null)
				size += item.getApkInfo().getSize();
		}
		for (ListItem2 data : otherItems) {
			if (!((CheckableItem) data).isChecked()) {
				count++;
				continue;
			}
			APKModel item = (APKModel) data.getTag();
			if (item != null && item.getApkInfo()!=null)
				size += item.getApkInfo().getSize();
		}

		if (count == 0) {
			allChecked = true;
			titleBarAction.checked = true;
			titleBar.applyRightAction(titleBarAction);
		} else {
			allChecked = false;
			titleBarAction.checked = false;
			titleBar.applyRightAction(titleBarAction);
		}
		return size;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off elastic overscroll on the list and reports an action code to StatReporter.
		pinnedListView.setEnableElasticityScroll(false);
		StatReporter.recordAction(26883);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides select-all and disables the clean button until messageUpdate restores them.
		// Posting messageLoad starts the parse on a later main-loop pass instead of inside
		// onResume.
		synchronized (this) {
			if (!loaded) {
				titleBar.setCenterView(createLoadingView());
				startLoadingAnimation();
				loaded = true;
				titleBar.applyRightAction(null);
				cleanButton.setEnabled(false);
				titleBar.setButtons(titleBarButtons);
				mHandler.sendEmptyMessage(messageLoad);
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		String s = "onpause!!!"+SizeFormatter.formatSize(selectedSize, false);
	}

	private void startLoadingAnimation() {
		if (loadingView != null)
			loadingView.startRotationAnimation();
	}

	/**
	 * Removes the spinner from the title bar before stopping it. The null check covers calls made
	 * before any spinner was created.
	 */
	private void stopLoadingAnimation() {
		titleBar.removeCenterView();
		if (loadingView != null)
			loadingView.stopRotationAnimation();
	}

	/**
	 * Builds a new spinner on each call and keeps it in loadingView, so the start and stop methods
	 * act on the spinner currently shown.
	 */
	private View createLoadingView() {
		loadingView = new QLoadingView(GV_getActivity(), 1);
		loadingContainer = new FrameLayout(GV_getActivity());
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER;
		loadingContainer.addView(loadingView, param);
		return loadingContainer;
	}

	private android.app.Activity GV_getActivity() {
		return getActivity();
	}

	@SuppressWarnings("deprecation")
	private View createSuccessView(String size) {
		ImageView successImage = new ImageView(getActivity());
		successText = new TextView(getActivity());
		Drawable drawable = SettingsPlugin.getInstance().getDrawable(
				R.drawable.content_success_icon);
		successImage.setImageDrawable(drawable);
		successText.setText(size + " "
				+ SettingsPlugin.getInstance().getString(R.string.have_cleaned));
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

	/**
	 * Runs on the plugin task runner. It keeps each parse result on its model, builds a check row
	 * per APK, groups the rows by getApkState, appends the non-empty groups to groupList and posts
	 * messageUpdate. It never clears groupList itself; oneKeyClean clears it before the reload
	 * that a clean triggers.
	 */
	private void loadApkList() {
		SettingsPlugin.getInstance().getTaskRunner().execute(new Runnable() {

			@Override
			public void run() {
				// 丢弃无法解析的安装包
				Iterator<APKModel> iterator = apkList.iterator();
				while (iterator.hasNext()) {
					APKModel model = iterator.next();
					ApkPackageInfo info = ApkParser.parse(
							model.getPath(), true);
					if (info != null)
						model.setApkInfo(info);
					else
						iterator.remove();
				}

				recommendGroup = new ItemGroup();
				otherGroup = new ItemGroup();
				recommendHeader = new TitleItem(
						SettingsPlugin.getInstance().getString(R.string.recommend_delete));
				otherHeader = new TitleItem(
						SettingsPlugin.getInstance().getString(R.string.other_apk));
				recommendItems = new ArrayList<ListItem2>();
				otherItems = new ArrayList<ListItem2>();
				if (apkList != null && apkList != null) {
					for (APKModel apk : apkList) {
						if(apk.getApkInfo()==null)
							return;
						long l_size = apk.getApkInfo().getSize();
						// An APK whose size is zero or negative gets no row, so it never counts
						// toward the selected size.
						if (l_size <= 0)
							continue;

						// A row shows the icon, app name, formatted size and version, and starts
						// ticked when the model's status is 1, the same value deleteSelectedApks
						// checks.
						ApkCheckItem likeListItem = new ApkCheckItem(
								apk.getApkInfo().getIcon(), apk.getApkInfo()
										.getAppName(), SizeFormatter.formatSize(l_size,
										false), SettingsPlugin
										.getInstance().getString(R.string.apk_version)
										+ " "
										+ apk.getApkInfo().getVersion(), null,
										(1 == apk.getStatus()));
						likeListItem.setTag(apk);
						// Registers itemClickListener so that ticking a row copies its state into
						// the model.
						likeListItem.setFirstView(itemClickListener);
						if (apk.getApkInfo().getVersion() == null)
							likeListItem.setSubTitle("");
						// States 12, 9 and 2 go to the recommended group with the repeat,
						// old_version and installed labels. State 6 gets no row in either group
						// and is not shown. Any other state goes to the other group.
						switch (apk.getApkState()) {
						case 12:
							likeListItem.setStatusLabel(SettingsPlugin.getInstance()
									.getString(R.string.repeat));
							recommendItems.add(likeListItem);
							break;
						case 9:
							likeListItem.setStatusLabel(SettingsPlugin.getInstance()
									.getString(R.string.old_version));
							recommendItems.add(likeListItem);
							break;
						case 2:
							likeListItem.setStatusLabel(SettingsPlugin.getInstance()
									.getString(R.string.installed));
							recommendItems.add(likeListItem);
							break;
						case 6:
							break;
						default:
							otherItems.add(likeListItem);
							break;
						}
					}
					// Headers are set crosswise: a group gets its title only when the other group
					// has rows, so a list with one group shows no section titles.
					if (otherItems.size() != 0)
						recommendGroup.setHeader(recommendHeader);
					recommendGroup.setItems(recommendItems);
					if (recommendItems.size() != 0)
						otherGroup.setHeader(otherHeader);
					otherGroup.setItems(otherItems);
				}
				if (recommendItems.size() != 0)
					groupList.add(recommendGroup);
				if (otherItems.size() != 0)
					groupList.add(otherGroup);
				// The UI work is handed back to mHandler, which runs on the main looper.
				mHandler.sendEmptyMessage(messageUpdate);
			}

		}, "ApkListPage-1");
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case messageLoad:
				loadApkList();
				break;
			// Restores select-all and enables the clean button; updateActionButton then disables
			// it again if nothing is ticked. After a clean that left no groups, this posts
			// messageEmpty.
			case messageUpdate:
				titleBar.applyRightAction(titleBarAction);
				cleanButton.setEnabled(true);
				titleBar.setButtons(titleBarButtons);
				selectedSize = calculateSelectedSize();
				updateActionButton(selectedSize);
				stopLoadingAnimation();
				notifyDataSetChanged();
				saveSelection();
				if (groupList.size() == 0) {
					if (cleanDone) {
						mHandler.sendEmptyMessage(messageEmpty);
					}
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

	@Override
	protected List<ItemGroup> createPinnedDataList() {
		// The list given to PinnedListPage is the same object kept in groupList, so adding or
		// clearing groups here changes what notifyDataSetChanged shows.
		groupList = new ArrayList<ItemGroup>();
		return groupList;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public ActivityPage createTitleBar() {
		// Builds the bottom-button page: one clean button that calls oneKeyClean, and a type-1
		// right action. The action flips allChecked, pushes it to every row and model, then saves.
		// The back button finishes the activity only when no clean is running.
		titleBarButtons = new ArrayList<DialogButton>();
		cleanButton = new DialogButton(
				SettingsPlugin.getInstance().getString(R.string.one_key_clean),
				DialogButton.STYLE_BLUE, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						oneKeyClean();
					}
				});
		titleBarButtons.add(cleanButton);
		titleBar = new BottomButtonPageView(
				mContext,
				SettingsPlugin.getInstance().getString(R.string.redundance_apk), true,
				null, titleBarButtons);
		titleBarAction = new RightButtonAction() {
			@Override
			public void onAction(View view) {
				allChecked = !allChecked;
				titleBarAction.checked = allChecked;
				setAllChecked(allChecked);
				saveSelection();
				titleBar.applyRightAction(titleBarAction);
			}
		};
		titleBarAction.type = 1;
		titleBarAction.drawable = null;
		titleBar.applyRightAction(titleBarAction);
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!cleaning)
					getActivity().finish();
			}
		});
		return titleBar;
	}

	/**
	 * 保存数据并设置返回结果
	 */
	private void saveSelection() {
		// Recomputes the selection, puts the selected and deleted byte counts into the result
		// intent, writes apkList back to DeepCleanDataManager and sets the result to RESULT_OK.
		selectedSize = calculateSelectedSize();
		Intent intent = new Intent();
		intent.putExtra("bundle_selected", selectedSize);
		intent.putExtra("bundle_deleted", deletedSize);
		DeepCleanDataManager.getInstance().setApkList(apkList);
		SettingsPlugin.getInstance().setResult(Activity.RESULT_OK, intent);
	}

	protected void oneKeyClean() {
		StatReporter.recordAction(28040);
		// Needs a non-empty selection and no clean already running. It disables the controls,
		// empties groupList so the list goes blank, shows a spinner, records the clean time, and
		// then deletes on the task runner.
		if (selectedSize > 0 && !cleaning) {
			cleaning = true;
			cleanDone = false;
			// 置空titlebar按钮
			if (titleBar != null) {
				titleBar.applyRightAction(null);
				cleanButton.setEnabled(false);
				titleBar.setButtons(titleBarButtons);
			}
			// 清除所有并显示loading
			groupList.clear();
			if (titleBar != null)
				titleBar.setCenterView(createLoadingView());
			startLoadingAnimation();
			new CleanTimeRecorder().saveTime(System.currentTimeMillis());
			SettingsPlugin.getInstance().getTaskRunner().execute(new Runnable() {

				@Override
				public void run() {
					deleteSelectedApks();
				}

			}, "ApkListPage-2");
		}
	}

	/**
	 * Runs on the worker thread and deletes the file of every model whose status is 1. On success
	 * it adds the size to deletedSize, sets status 2 and collects the model. A failed delete is
	 * skipped, so that model stays in the list with status 1. Collected models are removed after
	 * the walk so apkList is not changed while it is being iterated. messageLoad then re-parses
	 * what remains.
	 */
	private void deleteSelectedApks() {
		ArrayList<APKModel> tempList = new ArrayList<APKModel>();
		for (APKModel apk : apkList) {
			if (apk.getStatus() == 1) {

				File delete = new File(apk.getPath());
				long size = apk.getApkInfo().getSize();
				if (!delete.delete())
					continue;
				deletedSize += size;
				apk.setStatus(2);
				tempList.add(apk);
			}
		}
		for (APKModel apk : tempList) {
			apkList.remove(apk);
		}
		cleaning = false;
		cleanDone = true;
		mHandler.sendEmptyMessage(messageLoad);
	}

	/**
	 * 设置选中状态
	 * 
	 * @param checked
	 *            全部选中或取消选中
	 */
	private void setAllChecked(boolean checked) {
		// Sets the tick on every row in both lists and status 1 or 0 on its model, so the next
		// deletion pass matches the screen. It then redraws the rows and the button label.
		for (ListItem2 data : recommendItems) {
			((CheckableItem) data).setChecked(checked);
			APKModel apk = (APKModel) data.getTag();
			if (checked) {
				apk.setStatus(1);
			} else {
				apk.setStatus(0);
			}
		}
		for (ListItem2 data : otherItems) {

			((CheckableItem) data).setChecked(checked);
			APKModel apk = (APKModel) data.getTag();
			if (checked) {
				apk.setStatus(1);
			} else {
				apk.setStatus(0);
			}
		}
		pinnedAdapter.notifyDataSetChanged();
		updateActionButton(calculateSelectedSize());
	}

	/**
	 * For a size of 0 or less, the label is plain one_key_clean and the button is disabled.
	 * Otherwise the operation_bar_size format, filled with the formatted size, is appended and the
	 * button is enabled. setButtons re-applies the buttons so the change shows.
	 */
	private void updateActionButton(long size) {
		if (size <= 0) {
			cleanButton
					.setLabel(SettingsPlugin.getInstance().getString(R.string.one_key_clean));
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

	/**
	 * The row has already flipped its own tick. This copies it into the model's status (1 ticked,
	 * 0 not), then refreshes the button, and saveSelection publishes the result.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(ListItem2 view, int position) {
			APKModel apk = (APKModel) view.getTag();
			if (((ApkCheckItem) view).isChecked())
				apk.setStatus(1);
			else
				apk.setStatus(0);
			selectedSize = calculateSelectedSize();
			updateActionButton(selectedSize);
			saveSelection();
		}
	};

	@Override
	protected ItemViewProvider getExtensionImpl() {
		ItemViewProvider provider = new ItemViewProvider() {
			@Override
			public int getExtraViewTypeCount() {
				return 1;
			}

			@Override
			public View createView(ListItem2 item) {
				View view = null;
				if (item instanceof ApkCheckItem) {
					ApkCheckItem itemImpl = (ApkCheckItem) item;
					view = new ExtendDLCheckItemView(mContext);
					((ExtendDLCheckItemView) view).updateView(itemImpl);
				}
				return view;
			}
		};
		return provider;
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
}
