/*
 * Shows a desktop dialog for one or more risks read from a Bundle and carries out the action
 * chosen by the user. "record" holds '|'-separated serialized ScanResultItem2 entries, while
 * "positive_action" and "negative_action" pick the buttons. ActionClickListener passes each risk
 * to ScanActionHandler, and callbacks increment handledCount or unhandledCount. Once every risk is
 * accounted for, mHandler runs showResultAndFinish, which shows a summary toast and finishes the
 * activity. onActivityResult re-counts pending app entries through isRecordValid, and leaving via
 * back, home or an outside touch posts a notification instead.
 */
package com.tencent.wesecure.plugin.viruskiller.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.LoadingProgressDialog;
import com.tencent.wesecure.uilib.components.QDesktopDialogView;
import com.tencent.wesecure.uilib.components.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.AppInfo;
import app.filesafe.AppInfoService;
import app.filesafe.NotificationHelper;
import app.filesafe.PluginHelper;
import app.filesafe.RecordCodec;
import app.filesafe.ScanActionHandler;
import app.filesafe.ScanResultItem2;
import app.filesafe.VirusKillerManager;
import app.filesafe.VirusKillerPlugin;
import app.filesafe.VirusRecord;

public class MyDesktopDialogView extends QDesktopDialogView {

	private int riskCount = 0; // 风险项数量
	private int handledCount = 0; // 已清理风险项数量
	private int unhandledCount = 0; // 未清理风险项数量
	private ScanResultItem2 singleRisk = null; // 仅有一条风险时的记录
	/**
	 * Kept in the same order as the "record" string; index 0 decides the danger wording in toasts
	 * and notifications.
	 */
	private List<ScanResultItem2> risks;
	private List<ScanResultItem2> pendingRisks; // 正在处理中
	private LoadingProgressDialog progressDialog; // 进度条

	public MyDesktopDialogView(Bundle info, Activity ac) {
		super(info, ac);
		mActivity = ac;
		actionManager = new ScanActionHandler();
		initFromBundle(info);
	}

	private Activity mActivity;
	private ScanActionHandler actionManager;

	/**
	 * The bundle must contain a "record" string. split takes a regex, so the pipe is escaped to
	 * split on a literal '|'. riskCount becomes the number of pieces and each piece is decoded
	 * into one risk.
	 */
	private void initFromBundle(Bundle bundle) {
		int from = bundle.getInt("from");
		String message = bundle.getString("content");
		int al = bundle.getInt("positive_action",-1);
		int ar = bundle.getInt("negative_action",-1);

		risks = new ArrayList<ScanResultItem2>(riskCount);
		String[] strArray = bundle.getString("record").split("\\|");
		riskCount = strArray.length;
		for (int i = 0; i < riskCount; i++) {
			ScanResultItem2 item = RecordCodec.deserialize(
					ScanResultItem2.class, strArray[i]);
			risks.add(item);
		}

		if (singleRisk != null) {
			singleRisk = null;
		}
		// A single risk gets its own app or APK icon, and singleRisk also serves the "check
		// details" action. Several risks share one generic virus image.
		if (riskCount == 1) {
			singleRisk = RecordCodec.deserialize(ScanResultItem2.class,
					strArray[0]);
			setContentIcon(getRiskIcon(singleRisk));
		} else {
			setContentIcon(PluginHelper.getInstance().getDrawable(
					R.drawable.content_top_bg_04_virus_02));
		}

		setMessage(message);

		// A missing action key reads as -1, which leaves that button out. The negative button
		// additionally receives the value 1.
		if (al != -1) {
			setPositiveButton(getButtonText(al), new ActionClickListener(al,
					from));
		}
		if (ar != -1) {
			setNegativeButton(getButtonText(ar), new ActionClickListener(ar,
					from), 1);
		}
	}

	/**
	 * Starts from the launcher icon. App entries look up the installed app by package name, and
	 * file entries look up the APK at afA. A null lookup keeps the default icon.
	 */
	private Drawable getRiskIcon(ScanResultItem2 risk) {
		Drawable ret = PluginHelper.getInstance().getDrawable(R.drawable.ic_launcher);
		AppInfoService infoService = com.tencent.tmsecure.common.h
				.f(AppInfoService.class);
		if (risk.isAppEntry()) {
			AppInfo info = infoService.getAppInfo(
					risk.scanResult.packageName,
					4);
			ret = info != null ? info.getIcon() : ret;
		} else if (risk.isFileEntry()) {
			AppInfo info = infoService
					.getApkInfo(risk.scanResult.afA,
							5);
			if (info != null) {
				ret = info.getIcon();
			}
		}
		return ret;
	}

	/**
	 * Only action codes 1, 5, 4 and 6 have labels. Any other code is shown as its number, so 7
	 * becomes "7".
	 */
	private String getButtonText(int action) {
		int resId = -1;
		switch (action) {
		case 1:
			resId = R.string.uninstall_rightly;
			break;
		case 5:
			resId = R.string.handle_rightly;
			break;
		case 4:
			resId = R.string.av_ignore;
			break;
		case 6:
			resId = R.string.check_details;
			break;
		default:
			break;
		}
		return resId != -1 ? PluginHelper.getInstance().getString(resId)
				: String.valueOf(action);
	}

	/**
	 * Only actions 1 and 5 have progress text; any other action shows its number.
	 */
	private String getProgressText(int action) {
		int resId = -1;
		switch (action) {
		case 1:
			resId = R.string.uninstalling;
			break;
		case 5:
			resId = R.string.handling;
			break;
		default:
			break;
		}
		return resId != -1 ? PluginHelper.getInstance().getString(resId)
				: String.valueOf(action);
	}

	/**
	 * Every risk is processed with the type from getRiskType and the same shared callback. App
	 * entries (type 1) are also recorded in pendingRisks so that onActivityResult can check later
	 * whether they are gone.
	 */
	private void handleRisks(int from, VirusKillerManager.ScanCallback callback) {
		for (ScanResultItem2 r : risks) {
			int actionType = getRiskType(r);
			if (actionType == 1) {
				if (pendingRisks == null) {
					pendingRisks = new ArrayList<ScanResultItem2>(1);
				}
				pendingRisks.add(r);
			}
			actionManager.handleAction(actionType, r, from, callback);

		}

	}

	private final int initialState = 0;
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case initialState:
				showResultAndFinish();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * isDanger comes from the first risk only. When everything is handled, the toast shows
	 * riskCount in its singular or plural form. When items remain unhandled, a toast with
	 * unhandledCount appears only for danger-level risks. The activity finishes in every case.
	 */
	private void showResultAndFinish() {
		VirusKillerPlugin.getInstance().notifyScanFinished();
		if (progressDialog != null && progressDialog.isShowing()) {
			// Exceptions from dismiss are swallowed, and the reference is cleared either way.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			progressDialog = null;
		}
		PluginHelper pluginHelper = PluginHelper.getInstance();
		boolean isDanger = risks.get(0).scanResult.aF == 1;
		if (handledCount >= riskCount) {
			if (isDanger) {
				if (riskCount == 1) {
					ToastUtil.showShortText(
							mActivity,
							String.format(pluginHelper
									.getString(R.string.scan_background_danger_handled_one),
									riskCount));
				} else {
					ToastUtil.showShortText(mActivity, String.format(pluginHelper
							.getString(R.string.scan_background_dangers_handled),
							riskCount));
				}
			} else {
				if (riskCount == 1) {
					ToastUtil.showShortText(
							mActivity,
							String.format(pluginHelper
									.getString(R.string.scan_background_risk_handled_one),
									riskCount));
				} else {
					ToastUtil.showShortText(mActivity, String.format(pluginHelper
							.getString(R.string.scan_background_risks_handled),
							riskCount));
				}
			}
		} else if (unhandledCount > 0) {
			if (isDanger) {
				if (riskCount == 1) {
					ToastUtil.showShortText(mActivity, String.format(pluginHelper
							.getString(R.string.scan_background_danger_not_handled_one),
							unhandledCount));
				} else {
					ToastUtil.showShortText(
							mActivity,
							String.format(pluginHelper
									.getString(R.string.scan_background_dangers_not_handled),
									unhandledCount));
				}
			}
		}
		mActivity.finish();
	}

	// 返回处理方式：应用项为 1，否则按可用的处理方式返回 0 或 2，都没有时为 1
	private int getRiskType(ScanResultItem2 risk) {
		if (risk.isAppEntry()) {
			return 1;
		} else {
			if (risk.scanResult.deleteMode != -1) {
				return 0;
			} else if (risk.scanResult.fixMode != -1) {
				return 2;
			}
		}
		return 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (handledCount != riskCount
				&& handledCount + unhandledCount != riskCount) {
			if (pendingRisks != null) {
				int oldSize = pendingRisks.size();
				VirusKillerManager vkm = VirusKillerManager.getInstance();
				for (int i = 0; i < pendingRisks.size();) {
					ScanResultItem2 r = pendingRisks.get(i);
					if (!vkm.isRecordValid(r)) {
						pendingRisks.remove(i);
						VirusRecord.getInstance().remove(r.getKey());
						handledCount++;
					} else {
						i++;
					}
				}
				if (oldSize == pendingRisks.size()) {
					unhandledCount++;
				}
				if (handledCount == riskCount
						|| handledCount + unhandledCount == riskCount) {
					mHandler.sendEmptyMessage(0);
				}
			}
		}

	}

	@Override
	public void onTouchOutside(Activity activity) {
		super.onTouchOutside(activity);
		showNotification();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showNotification();
		}
		return super.onKey(view, keyCode, event);
	}

	@Override
	public void onCancelByHomeKey() {
		super.onCancelByHomeKey();
		showNotification();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The count comes from a fresh summary rather than from risks. A count of 1 gives danger text
	 * (type 1) or caution text (type 3) based on the first risk's aF. Larger counts give the
	 * multi-threat text (type 1). Nothing is posted when either count is 0.
	 */
	private void showNotification() {
		int size = risks.size();
		VirusKillerManager.ScanSummary summary = VirusKillerManager.getInstance().getSummary(false);
		if (summary.count > 0 && size > 0) {
			ScanResultItem2 r = risks.get(0);
			String ms;
			int type;
			if (summary.count == 1) {
				if (r.scanResult.aF == 1) {
					ms = String.format(PluginHelper.getInstance().getString(
							R.string.notification_scan_danger),
							r.scanResult.abg);
					type = 1;
				} else {
					ms = String.format(PluginHelper.getInstance().getString(
							R.string.notification_scan_cation),
							r.scanResult.abg);
					type = 3;
				}
			} else {
				ms = String.format(PluginHelper.getInstance().getString(
						R.string.notification_scan_more_threat),
						r.scanResult.abg, summary.count);
				type = 1;
			}
			PluginIntent in = VirusKillerPlugin.getInstance()
					.createEntryIntent();
			in.putExtra("from",
					8716292);
			NotificationHelper.showNotification(119, ms, in, type);
		}
	}

	class ActionClickListener implements View.OnClickListener {

		private int action = 0;
		private int from = 0;

		public ActionClickListener(int action, int from) {
			this.action = action;
			this.from = from;
		}

		@Override
		public void onClick(View arg0) {
			// With one risk, action 5 is resolved to a concrete type through getRiskType, while
			// action 1 is used as given. If handleAction returns true, the risk goes into
			// pendingRisks and the break skips the progress dialog. Otherwise, and always for
			// several risks, the progress dialog is shown.
			switch (action) {
			case 1:
			case 5:
				if (riskCount == 1) {
					int curType = action;
					if (action == 5) {
						curType = getRiskType(risks.get(0));
					}
					boolean isExecuted = actionManager.handleAction(curType,
							risks.get(0), from, new VirusKillerManager.ScanCallback() {

								@Override
								public void onResult(boolean isSuccess) {
									// A failure here does not increase unhandledCount. With
									// riskCount 1, showResultAndFinish then shows no toast and
									// only finishes the activity.
									if (isSuccess)
										handledCount++;
									mHandler.sendEmptyMessage(0);
								}
							});
					if (isExecuted) {
						pendingRisks = new ArrayList<ScanResultItem2>(1);
						pendingRisks.add(risks.get(0));
						break;
					}
				} else {
					handleRisks(from, new VirusKillerManager.ScanCallback() {

						@Override
						public void onResult(boolean isSuccess) {
							// The finish message is posted only once every risk has reported.
							// Example: with three risks, results of success, failure, success
							// reach 2 + 1 = 3 on the last callback.
							if (isSuccess) {
								handledCount++;
							} else {
								unhandledCount++;
							}
							if (handledCount == riskCount
									|| handledCount + unhandledCount == riskCount) {
								mHandler.sendEmptyMessage(0);
							}
						}
					});
				}
				progressDialog = new LoadingProgressDialog(mActivity);
				progressDialog.setMessage(getProgressText(action));
				try {
					progressDialog.show();
				} catch (Exception e) {
				}
				break;

			// Only the first risk is ignored, with no callback, and the activity closes at once.
			case 4:
				actionManager.handleAction(action, risks.get(0),
						from, null);
				mActivity.finish();

				break;
			// Without a break this case falls into default, which does nothing further.
			case 6:
				actionManager.openDetails(singleRisk, from,
						8716289, false, false);
				mActivity.finish();
			default:
				break;
			}

		}
	}

}
