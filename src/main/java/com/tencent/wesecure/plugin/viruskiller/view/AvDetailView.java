/*
 * Builds and immediately shows a detail dialog for one scan result. The dialog shows the icon, the
 * name (with a suffix for repackaged or re-signed apps), the package name, a coloured severity
 * label and the detail text, which becomes a numbered feature list on Chinese-language devices.
 * The clear and ignore buttons pass the item to ScanActionHandler.handleAction, and every outcome
 * is posted to mHandler with what 0. handleResult then dismisses the dialogs and reports to the
 * caller's handler: what 1011, arg1 the action type, arg2 1012 for success or 1013 for failure.
 * Cancelling the dialog sends 1015 instead, and release() tears everything down.
 */
package com.tencent.wesecure.plugin.viruskiller.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.PluginHelper;
import app.filesafe.ScanActionHandler;
import app.filesafe.ScanResultHolder2;
import app.filesafe.SpanHelper;
import app.filesafe.StatReporter;
import app.filesafe.VirusFeatures;
import app.filesafe.VirusKillerManager;

public class AvDetailView {

	Context mContext = null;
	private ScanResultHolder2 detail = null;
	private ScanActionHandler actionManager;
	private com.tencent.wesecure.uilib.components.dialog.Dialog2 dialog = null;
	private TextView tvName, tvPackage, tvDamageLevel, tvDetailText;
	private ImageView ivIcon;
	private View contentView = null;
	private Handler resultHandler;
	private boolean unusedFlag = false;;
	private LoadingProgressDialog progressDialog; // 进度条
	private final int actionNone = 0;
	private final int actionOne = 1;
	/**
	 * Set from the constructor argument; within this class it is only stored, never read.
	 */
	public int scene = -1;

	/**
	 * Constructing the view has side effects: initView() inflates, fills and shows the dialog
	 * before the constructor returns. The context must therefore be able to host a dialog.
	 */
	public AvDetailView(Context context, ScanResultHolder2 item, Handler handler, int sence) {
		mContext = context;
		this.detail = item;
		actionManager = new ScanActionHandler();
		resultHandler = handler;
		this.scene = sence;
		initView();
		StatReporter
				.recordAction(26998);
	}

	private void initView() {
		contentView = (LinearLayout) PluginHelper.getInstance().inflate(
				R.layout.av_detail_view, null);
		ivIcon = (ImageView) PluginHelper.findView(contentView,
				R.id.av_dt_app_ico);
		tvName = (TextView) PluginHelper.findView(contentView,
				R.id.av_dt_app_name);
		tvPackage = (TextView) PluginHelper.findView(contentView,
				R.id.av_dt_pkg_name);
		tvDamageLevel = (TextView) PluginHelper.findView(contentView,
				R.id.av_dt_damage_level);
		tvDetailText = (TextView) PluginHelper.findView(contentView,
				R.id.av_dt_detail_text);

		String name = detail.mName;
		// Either flag appends the "unofficial" string to the displayed name; the package name line
		// is unaffected.
		if (detail.item.scanResult.isRepackaged
				|| detail.item.scanResult.isSignatureChanged) {
			name += PluginHelper.getInstance().getString(R.string.unofficial);
		}
		// 详情
		ivIcon.setImageDrawable(detail.icon);
		tvName.setText(name);
		tvPackage.setText(detail.item.scanResult.packageName);
		SpannableString sp;
		// An aF of 1 selects the red "danger" label and any other value the yellow "risk found"
		// label. In both cases the highlight span covers the whole string, from 0 to its length.
		if (detail.item.scanResult.aF == 1) {
			String suggest = PluginHelper.getInstance().getString(R.string.danger);
			sp = SpanHelper.highlightText(
					suggest,
					PluginHelper.getInstance().getColor(R.color.red_text),
					0, suggest.length());
		} else {
			String suggest = PluginHelper.getInstance().getString(R.string.risk_found);
			sp = SpanHelper.highlightText(
					suggest,
					PluginHelper.getInstance().getColor(R.color.yellow_text),
					0, suggest.length());
		}
		tvDamageLevel.setText(sp);
		int level = detail.item.scanResult.aF;

		Resources resource = mContext.getResources();
        // Only the language code is compared, so every "zh" locale, whatever its region, gets the
        // localized feature list.
        if(resource.getConfiguration().locale.getLanguage().equals("zh")){
        	tvDetailText.setText(localizeDetail(detail.item.scanResult.chg));	
        }else{
        	tvDetailText.setText(detail.item.scanResult.chg);	
        }
		
		
		// Lets a long detail text scroll inside its fixed-size TextView instead of being cut off.
		tvDetailText.setMovementMethod(ScrollingMovementMethod.getInstance());

		List<com.tencent.wesecure.uilib.components.dialog.DialogButton> buttons = new ArrayList<com.tencent.wesecure.uilib.components.dialog.DialogButton>();

		com.tencent.wesecure.uilib.components.dialog.DialogButton btn23 = new com.tencent.wesecure.uilib.components.dialog.DialogButton(
				PluginHelper.getInstance().getString(R.string.clear), 1, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Category 2 or 3 maps to action type 1 and every other category to 2. The
						// type is stored on detail so that handleResult can report it in arg1.
						int type = (detail.item.category == 2
								|| detail.item.category == 3) ? 1
								: 2;

						detail.actionType = type;
						// The callback does not touch the UI itself. It posts the Boolean result
						// to mHandler, so handleResult runs on the handler's thread.
						boolean isExecuted = actionManager.handleAction(type,
								detail.item, 8716290,
								new VirusKillerManager.ScanCallback() {

									@Override
									public void onResult(boolean isSuccess) {
										mHandler.sendMessage(mHandler
												.obtainMessage(initialState,
														isSuccess));

									}
								});
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// The loading dialog appears only when handleAction returns false.
						// handleResult dismisses it once the callback's result arrives.
						if (!isExecuted) {
							progressDialog = new LoadingProgressDialog(mContext);
							progressDialog.show();
						}
						StatReporter
								.recordAction(28274);
					}
				});

		// For categories 2 and 3, the ignore button is added to the list ahead of the clear
		// button. Other categories get the clear button alone.
		if (detail.item.category == 2
				|| detail.item.category == 3) {

			com.tencent.wesecure.uilib.components.dialog.DialogButton btn1 = new com.tencent.wesecure.uilib.components.dialog.DialogButton(
					PluginHelper.getInstance().getString(R.string.av_ignore),
					2, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							detail.actionType = 4;
							// Action 4 is passed with no callback. The boolean returned by
							// handleAction goes straight to mHandler as the success flag.
							boolean isExecuted =  actionManager.handleAction(4,
									detail.item, 8716290, null);
							detail.actionType = 4;

							mHandler.sendMessage(mHandler.obtainMessage(initialState,
									isExecuted));

							StatReporter.recordAction(26999);

						}
					});

			buttons.add(btn1);
			buttons.add(btn23);
			dialog = new com.tencent.wesecure.uilib.components.dialog.Dialog2(mContext, buttons,
					contentView);
		} else {
			buttons.add(btn23);
			dialog = new com.tencent.wesecure.uilib.components.dialog.Dialog2(mContext, buttons,
					contentView);
		}

		dialog.show();
		// Cancelling bypasses handleResult, so the caller only receives 1015 and no 1011 result
		// message.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				resultHandler.sendEmptyMessage(1015);
			}
		});
	}

	private final int initialState = 0;
	/**
	 * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
	 * that builds this view.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case initialState:
				handleResult((Boolean) msg.obj);
				break;
			default:
				break;
			}
		}

		// Once release() has set detail to null, a late result is still reported. In that case
		// arg1 stays 0 and no item is marked handled.
		private void handleResult(Boolean isUnistallSuccess) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Message msg = new Message();
			msg.what = 1011;
			if (detail != null)
				msg.arg1 = detail.actionType;
			if (isUnistallSuccess) {
				msg.arg2 = 1012;

				if (detail != null)
					detail.item.isHandled = true;
			} else {
				msg.arg2 = 1013;
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			resultHandler.sendMessage(msg);

		}

	};

	/**
	 * Each English feature is matched as a case-insensitive substring, and the Chinese entry at
	 * the same index is appended. Index 0 is added as an unnumbered header; later matches are
	 * numbered from 1. Example: matches at 0, 3 and 5 give "C0\n1.C3\n2.C5\n". If nothing matches,
	 * the original text is returned unchanged.
	 */
	public String localizeDetail(String o) {
		String lowerDetail = o.toLowerCase();
		StringBuilder sb = new StringBuilder();
		int index = 1;
		for (int i=0;i < VirusFeatures.ENGLISH_FEATURES.length;i++) {
			String s = VirusFeatures.ENGLISH_FEATURES[i];
			if (lowerDetail.contains(s.toLowerCase())) {
				if (i ==0) {
					sb.append(VirusFeatures.CHINESE_FEATURES[i]);
					sb.append("\n");
				} else {
					sb.append(index + ".");
					sb.append(VirusFeatures.CHINESE_FEATURES[i]);
					sb.append("\n");
					index++;
				}
				
			}
		}
		return sb.length() > 0 ? sb.toString() :o;
	}
	
	/**
	 * Dismisses both dialogs and drops them along with the scan result. Any outstanding callbacks
	 * still reach mHandler afterwards.
	 */
	public void release() {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
			dialog = null;
		}
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog = null;
		}
		if (detail != null) {
			detail = null;
		}
	}

}
