/*
 * Runs a virus-scan page: it reads the saved scan summary from plugin 133 through
 * UpdatePlugin.callPlugin, starts and stops scans through the same plugin, and turns the scan
 * events delivered to ScanMessageHandler into one 0–100 progress bar, threat counters and a status
 * image. Progress is shared state: computeGlobalProgress maps each event type to a ValueRange in
 * progressRanges, onProgressUpdate only lets the value grow, and a Timer from startProgressTimer
 * posts ticks to uiHandler so the bar keeps moving between events. The range table depends on
 * scanMode, so it is rebuilt after the mode is set on every scan start. Virus database checks and
 * updates run on worker threads and report back through updateHandler codes, which also drive the
 * update-failed dialog and the update icon. isScanning decides whether page show and resume reload
 * the saved result or leave the live scan display alone.
 */
package com.tencent.wesecure.plugin.main.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.tmsecure.module.update.CheckResult;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.tmsecure.module.update.c;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.main.page.cust.widget.ProgressView;
import com.tencent.wesecure.plugin.main.page.cust.widget.QScanView;
import com.tencent.wesecure.server.fore.ForeMonitor;
import com.tencent.wesecure.uilib.components.LoadingMessageDialog;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.filesafe.ScanResultItem;
import app.filesafe.StatReporter;
import app.filesafe.StringResolver;
import app.filesafe.TokenReader;
import app.filesafe.UpdatePlugin;
import app.filesafe.ValueRange;
import pelmelix.fg.module.qscanner.a;
import pelmelix.fg.module.qscanner.h;

/**
 * 病毒扫描
 */
public class AntiVirusScanPage extends MainFramePage implements View.OnClickListener
{

	/**
	 * Message code the progress timer posts to uiHandler; arg1 carries the new bar value, which
	 * onProgressUpdate applies only if it is larger than the current one.
	 */
	private static final int ADVANCE_PROGRESS_VALUE_CMD = 1004;
	private Context mContext;
	private UpdatePlugin serviceManager = UpdatePlugin.getInstance();
	private LinearLayout headView;
	private LinearLayout secView;
	private QScanView scanView;
	private FrameLayout threatView;
	private ProgressView progressView;

	private LoadingMessageDialog updateProgressDialog;
	private LoadingMessageDialog cleanProgressDialog;

	/**
	 * Cancelled when a range reaches its end, when a phase reaches its level, on stop and on
	 * destroy; computeGlobalProgress replaces it when a new phase starts below its range start.
	 */
	private Timer progressTimer;

	/**
	 * 扫描进度对象
	 */
	private SparseArray<ValueRange> progressRanges = new SparseArray<ValueRange>();

	/**
	 * Overall bar value in percent; refreshProgressBar divides it by 100 for ProgressView, and
	 * during a scan it only grows, see onProgressUpdate.
	 */
	private int progress = 0;
	/**
	 * Last phase reported by event 8716290 with arg1 0 or 1, or -1 after startScan;
	 * computeGlobalProgress uses it to choose range key 4 (phase 0) or 7 (phase 1) for type 2
	 * events, and picks no range while it is -1.
	 */
	private int scanPhase = -1;
	/**
	 * Loaded from the plugin's last_scan_count, reset by startScan, and raised by one for each
	 * 8716291 event during a live scan.
	 */
	private int scanItemCount = 0;
	/**
	 * The danger and caution counts drive the text colours, the status image and the pulse
	 * animation; startScan zeroes them, loadScanResult overwrites them, and an 8716297 event
	 * replaces them only when one grows.
	 */
	private int dangerCount = 0;
	private int cautionCount = 0;
	/**
	 * Limits the delayed reloads loadScanResult may queue when the plugin reports zero items;
	 * nothing resets it, so a page instance rereads an empty result at most three times.
	 */
	private int remainingRetries = 3;
	/**
	 * Static, so every instance of the page sees the same value; the check callback writes it on a
	 * worker thread and updateHandler code 2 reads it to choose between starting the update and
	 * resetting the update UI.
	 */
	private static boolean hasUpdateAvailable = false;

	/**
	 * Receives every plugin message forwarded by pluginCallback.
	 */
	private ScanMessageHandler messageHandler = new ScanMessageHandler();
	/**
	 * A new dialog is built for each stop request, and dismissConfirmDialog sets the field back to
	 * null, which onKeyDown treats as no open dialog.
	 */
	Dialog2 confirmDialog = null;
    /**
     * Holds the drawable last set on headBackImage.
     */
    private Drawable headDrawable=null;

	/**
	 * Tags on clickable views and action ids on dialog buttons, read by onClick. The value 7 here
	 * is also REFRESH_SCAN_DATA, but that code goes to updateHandler and never reaches onClick, so
	 * the values only need to be unique within onClick.
	 */
	private static final int CLICK_JUMP_DEAL = 0;
	private static final int CLICK_TO_SCAN = 1;
	private static final int CLICK_TO_CLEAN_ALL = 2;
	private static final int CLICK_TO_STOP_SCAN = 3;
	private static final int CLICK_MODE_SELECT = 4;
	private static final int CLICK_TO_CHECK_UPDATE = 7;
	private static final int CLICK_STOP_CONFIRM = 8;
	private static final int CLICK_STOP_CANCEL = 9;

	/**
	 * updateHandler code that closes the cleaning dialog, reloads the saved scan result and
	 * redraws the counters and status.
	 */
	private static final int REFRESH_SCAN_DATA = 7;
	/**
	 * uiHandler codes that set the mode and start a scan in one step.
	 */
	private static final int UI_MESSAGE_START_QUICK_SCAN = 5;
	private static final int UI_MESSAGE_START_FULL_SCAN = 6;
	/**
	 * Public codes for uiHandler, which onClick also hands to ScanLauncher.
	 */
	public static final int UI_MESSAGE_TO_QUICK_SCAN = 1001;
	private static final int UI_MESSAGE_TO_FULL_SCAN = 1002;
	// 开始扫描
	public static final int UI_MESSAGE_TO_START_SCAN = 1003;

	/**
	 * Mode values sent to the plugin as scan_mode; loadScanResult turns any stored value of 0 or
	 * below into FAST, and refreshScanModeText turns other unknown values into 0.
	 */
	private static final int Q_SCAN_MODE_CMD_OP_VALUE_FAST = 1;
	private static final int Q_SCAN_MODE_CMD_OP_VALUE_COMPLETE = 2;

	/**
	 * Handler for mode changes, scan starts and timer ticks. The START cases set the mode first,
	 * so scanMode already holds the new value when initProgressRanges builds the range table.
	 */
	public final Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

				case UI_MESSAGE_TO_QUICK_SCAN:
					setScanMode(Q_SCAN_MODE_CMD_OP_VALUE_FAST);
					break;
				case UI_MESSAGE_TO_FULL_SCAN:
					setScanMode(Q_SCAN_MODE_CMD_OP_VALUE_COMPLETE);
					break;
				case UI_MESSAGE_TO_START_SCAN:
					startScan();
					break;
				// Timer ticks come from the Timer's own thread and are applied here, so the bar
				// view is only touched from this handler.
				case ADVANCE_PROGRESS_VALUE_CMD:
					onProgressUpdate(msg.arg1);
					break;
				case UI_MESSAGE_START_QUICK_SCAN:
					dismissConfirmDialog();
					setScanMode(Q_SCAN_MODE_CMD_OP_VALUE_FAST);
					// Order matters: startScan resets the counters and scanPhase, then the bar
					// view is zeroed, the ranges are rebuilt for the new mode, and progress goes
					// back to 0 so that the grow-only rule in onProgressUpdate starts again from
					// the bottom.
					startScan();
					scanView.startTranslateAnimation();
					progressView.setProgress(0f);
					initProgressRanges();
					showContent(true);
					setProgress(0);
					break;
				case UI_MESSAGE_START_FULL_SCAN:
					dismissConfirmDialog();
					setScanMode(Q_SCAN_MODE_CMD_OP_VALUE_COMPLETE);
					startScan();
					scanView.startTranslateAnimation();
					progressView.setProgress(0f);
					initProgressRanges();
					showContent(true);
					setProgress(0);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * msgHandler goes to MainFramePage; no views are made here, since initContent and onPageShow
	 * inflate them.
	 */
	public AntiVirusScanPage(Context context, Handler msgHandler)
	{
		super(msgHandler);
		mContext = context;
	}

	// 病毒评级记录
	private Map<String, ScanResultItem> virusRecords = null;

	// 当前扫描路径文本
	private TextView scanDetailText = null;
	// 已扫描项个数
	private TextView itemCountText = null;
	// 有风险病毒个数
	private TextView cautionCountText = null;
	// 危险病毒个数
	private TextView dangerCountText = null;
	// 扫描进度界面
	private LinearLayout progressLayout = null;
	// 扫描结果界面
	private LinearLayout jumpDealLayout = null;
	// 停止扫描按钮
	private Button stopButton = null;
	// 立即处理按钮
	private Button cleanAllButton = null;
	// 进度条下方图片
	private ImageView progressLine = null;
	// 立即处理布局
	private View cleanAllLayout = null;
	
	
	// 上次扫描文字计算、标题文字绘制
	private TextView lastScanInfoText;
	// 防病毒版本信息
	private TextView updateInfoText;
	// 模式选择文字
	private TextView modeSelectText;
	// 升级按钮
	private Button updateButton;
	// 模式选择布局
	private RelativeLayout modeSelectLayout;
	// 扫描按钮
	private Button scanButton;

	// 插件回调实例
	private PluginCallback pluginCallback = new PluginCallback()
	{
		// Forwards each plugin message unchanged to messageHandler, so ScanMessageHandler handles
		// the scan events on that handler's thread.
		@Override
		public boolean handleMessage(Message msg)
		{
			messageHandler.sendMessage(msg);
			return true;
		}
	};

	/**
	 * Set true by showScanningLayout and false by showScanFinishedLayout and stopScan; while it is
	 * true, onResume and onPageShow skip the reload, and Back asks before stopping.
	 */
	private boolean isScanning = false;
	/**
	 * List kept from the last check that found items; written on the check thread and read by
	 * performVirusUpdate, which reports error -1 when it is null or empty.
	 */
	private List<UpdateInfo> updateInfoList = null;

	/**
	 * Error from the check or update callbacks, 0 meaning none; updateHandler code 4 reads it to
	 * choose the success or the failure path.
	 */
	private int updateErrorCode = 0;
	/**
	 * Built once in initUpdateDialog and reused; its message is replaced before each show.
	 */
	private Dialog2 updateFailedDialog = null;
	/**
	 * 
	 * 扫描状态图标
	 * 
	 */
	private ImageView headBackImage;
	/**
	 * 
	 * 病毒库版本图标，有新版本时显示高亮图标
	 * 
	 */
	private ImageView updateHasNewImage;
	/**
	 * 0 means unknown; loadScanResult and setScanMode set it.
	 */
	private int scanMode = 0;
	/**
	 * Milliseconds since the epoch; 0 or below means no scan yet, which buildLastScanText and
	 * refreshScanStatus show as never scanned.
	 */
	private long lastScanTime = -1;
	/**
	 * False after the user stops a scan; refreshLastScanText then adds the unfinished suffix.
	 */
	private boolean lastScanFinished = true;

	/**
	 * Receives the results of the update worker threads and reload requests: 1 after the check
	 * callback gets a non-zero error, 2 when the check result arrives, 4 when the update callback
	 * pU runs, 6 on update failure, 7 to reload scan data, and 11 to close the failure dialog on a
	 * delay.
	 */
	private final Handler updateHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					dismissUpdatingDialog();
					// The dialog is shared, so a visible copy is closed before its message is
					// replaced and it is shown again.
					if (updateFailedDialog.isShowing())
					{
						updateFailedDialog.dismiss();
					}

					updateFailedDialog
							.setMessage(
									1,
									StringResolver.getInstance().getString(R.string.anti_btn_tx_up_failed_dlg));

					showUpdateFailedDialog();
					break;
				case 2:
					// A check that found items goes straight on to the update, and the updating
					// dialog stays open while it runs; otherwise the button and icon are reset and
					// the plugin is told.
					if (true == hasUpdateAvailable)
					{
						performVirusUpdate();
					}
					else
					{
						updateButton.setVisibility(View.INVISIBLE);
						dismissUpdatingDialog();
						refreshLocalVersionText();
						updateHasNewImage.setImageDrawable(StringResolver.getInstance()
                                .getDrawable(R.drawable.icon_virus_engine));
						hasUpdateAvailable = false;
						reportUpdateResult();
					}
					break;
				case 4:
					// updateErrorCode is written by the update thread; 0 here means no b()
					// callback reported a non-zero error before pU() posted this message.
					if (updateErrorCode == 0) // 更新成功
					{
						updateButton.setVisibility(View.INVISIBLE);
						dismissUpdatingDialog();
						refreshLocalVersionText();
						// 如果升级成功，展现默认小图标；如果升级失败，展现高亮图标（可更新状态）。

						updateHasNewImage.setImageDrawable(StringResolver.getInstance().getDrawable(
								R.drawable.icon_virus_engine));

						hasUpdateAvailable = false;
					    // 还原字体大小
						updateInfoText.setTextSize(16);						
						reportUpdateResult();
					}
					else
					{
						hasUpdateAvailable = true;
						dismissUpdatingDialog();
						updateHasNewImage.setImageDrawable(StringResolver.getInstance().getDrawable(
								R.drawable.icon_virus_engine_has_new));

						// Failure is passed on to code 6, so the dialog and the statistics call
						// for update failure sit in one place.
						Message msgFail = new Message();
						msgFail.what = 6; // 更新失败
						updateHandler.sendEmptyMessage(msgFail.what);
					}

					break;

				case 6: // 更新失败
					if (updateFailedDialog.isShowing())
					{
						updateFailedDialog.dismiss();
					}

					updateFailedDialog
							.setMessage(
									1,
									StringResolver.getInstance().getString(R.string.anti_btn_tx_up_failed_dlg));
					showUpdateFailedDialog();
					// Only this update-failure path records the action; code 1 shows the same
					// dialog without it.
					StatReporter
							.recordAction(26969);

					break;

				// Posted after cleaning, from onBundleMessage and as a delayed retry from
				// loadScanResult; everything is read again from the plugin, not from the fields.
				case REFRESH_SCAN_DATA:
					dismissCleaningDialog();
					loadScanResult();
					refreshCountTexts();
					refreshScanStatus();
					break;
				// Posted 1500 ms after showUpdateFailedDialog shows the dialog, so the failure
				// message closes by itself.
				case 11:
					if (updateFailedDialog.isShowing())
					{
						updateFailedDialog.dismiss();
					}
					break;
				default:
					break;

			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void attachContext(Context cxt)
	{
		super.attachContext(cxt);
	}

	/**
	 * Cancelling the timer here stops further ticks to uiHandler once the page is destroyed.
	 */
	@Override
	public void onDestroy()
	{
		if (scanView != null)
		{
			scanView.onDestroy();
		}
		if (progressTimer != null)
		{
			progressTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * A running scan keeps its live counters; reloading the saved result would replace them with
	 * the previous scan's numbers.
	 */
	@Override
	public void onResume()
	{
		if (!isScanning)
		{
			loadScanResult();
			refreshCountTexts();
			refreshScanStatus();
		}
		super.onResume();
	}

	// 初始化扫描界面视图
	@Override
	public void initContent()
	{
		// The refresh calls in onPageShow and onResume write to the views initThreatView looks up,
		// so it must have run before them.
		threatView = (FrameLayout) StringResolver.getInstance().inflate(R.layout.layout_antivirus_thr_view, null);
		initThreatView();
		setContentView(threatView);

		super.initContent();
	}

	/**
	 * Called from onPageShow each time the head layout is inflated again, so these fields always
	 * point at the latest copy.
	 */
	private void initHeadView()
	{
		scanView = (QScanView) StringResolver.findView(headView,
				R.id.scan_view_anime);
		headBackImage = (ImageView) StringResolver.findView(headView, R.id.head_back_img);
		lastScanInfoText = (TextView) StringResolver.findView(headView,
				R.id.anti_last_scan_info);
		scanView.setOrientation(1);
	}

    /*
     * (status of Qscan) 3 danger 4 caution 1 mobile 2 sdcard
     */
	private void upDateScanState(int status)
	{
		// Status codes 1 to 4 set the head background (see the note above); any other code leaves
		// the background as it was and only reaches scanView.
		if (status == 1)
		{
            headDrawable=StringResolver.getInstance().getDrawable(R.drawable.head_bg_mobile);
            headBackImage.setImageDrawable(headDrawable);
		}
		else if (status == 2)
		{
			headDrawable=StringResolver.getInstance().getDrawable(R.drawable.head_bg_sdcard);
            headBackImage.setImageDrawable(headDrawable);

		}
		else if (status == 3)
		{
			headDrawable=StringResolver.getInstance().getDrawable(R.drawable.head_bg_danger);
            headBackImage.setImageDrawable(headDrawable);
		}
		else if (status == 4)
		{
			headDrawable=StringResolver.getInstance().getDrawable(R.drawable.head_bg_cation);
            headBackImage.setImageDrawable(headDrawable);
		}
		scanView.upDateScanState(status);
	}

	/**
	 * Picks the result state from the counts: danger wins over caution, and with no threats
	 * lastScanTime chooses between the never-scanned and the safe image. Both branches show the
	 * finished layout, which also clears isScanning and pulses any non-zero counter.
	 */
	private void refreshScanStatus()
	{

		if (cautionCount + dangerCount > 0)
		{
			if (dangerCount > 0)
			{
			   headDrawable=StringResolver.getInstance().getDrawable(R.drawable.img_status_danger);
               headBackImage.setImageDrawable(headDrawable);
			}
			else
			{
                headDrawable=StringResolver.getInstance().getDrawable(R.drawable.img_status_caution);
                headBackImage.setImageDrawable(headDrawable);
			}
			showContent(false);
			showScanFinishedLayout();
			sendRefreshMessage();
		}
		else
		{
			hideContent(true);
			showScanFinishedLayout();
			sendRefreshMessage();
			if (lastScanTime <= 0)
			{
                headDrawable=StringResolver.getInstance().getDrawable(R.drawable.img_status_never);
                headBackImage.setImageDrawable(headDrawable);
			}
			else
			{
                headDrawable=StringResolver.getInstance().getDrawable(R.drawable.img_status_safe);
                headBackImage.setImageDrawable(headDrawable);		
			}
		}
	}

	/**
	 * Adds the unfinished suffix only when the last scan was stopped by the user.
	 */
	private void refreshLastScanText()
	{
		if (lastScanFinished)
		{
			lastScanInfoText.setText(buildLastScanText());
		}
		else
		{
			lastScanInfoText.setText(buildLastScanText()
					+ StringResolver.getInstance().getString(R.string.anti_scan_last_unfinished));
		}
	}

	/**
	 * Sorts the age of lastScanTime into buckets: under an hour, under a day, and otherwise a
	 * whole-day count, the same format being used past 365 days. Example: a scan 3 days and 2
	 * hours ago gives diff 266400000 ms, and 266400000 / 86400000 = 3, so the plural format gets
	 * 3.
	 */
	private String buildLastScanText()
	{
		// Stays true only for lastScanTime of 0 or below; a time in the future makes diff
		// negative, which lands in the just-now bucket.
		boolean isLastScanNever = true;
		long lastScan = lastScanTime;
		long diff = System.currentTimeMillis() - lastScan;

		String timeSpace = null;
		if (lastScan <= 0)
		{
			timeSpace = StringResolver.getInstance().getString(R.string.anti_scan_last_scan);
		}
		else if (diff < 3600000)
		{
			isLastScanNever = false;
			timeSpace = StringResolver.getInstance().getString(R.string.anti_scan_last_just_now);
		}
		else if (diff < 86400000)
		{
			isLastScanNever = false;
			timeSpace = StringResolver.getInstance().getString(R.string.anti_scan_last_today);
		}
		else if (diff < 31536000000l)
		{
			isLastScanNever = false;
			int days = (int) (diff / 86400000l);
			// A diff between 24 and 48 hours gives days 1 and the singular string; the plural
			// branch passes the long quotient straight to the format.
			if (days == 1)
			{
				timeSpace = String.format(
						StringResolver.getInstance().getString(R.string.anti_scan_last_day),
						days);
			}
			else
			{
				timeSpace = String.format(StringResolver.getInstance().getString(R.string.anti_scan_last_days),
						diff / 86400000l);
			}
		}
		else
		{
			isLastScanNever = false;

			timeSpace = String.format(
					StringResolver.getInstance().getString(R.string.anti_scan_last_days), diff / 86400000l);
		}

		String display = null;
		if (isLastScanNever)
		{
			display = StringResolver.getInstance().getString(
					R.string.anti_scan_last_scan_never);
		}
		else
		{
			// Same resource that timeSpace holds for a time of 0 or below, but that case never
			// gets here because isLastScanNever stays true for it.
			String tmpText = StringResolver.getInstance().getString(R.string.anti_scan_last_scan);
			StringBuilder sb = new StringBuilder(tmpText);
			if (timeSpace != null)
			{
				sb.append(timeSpace);
			}
			display = sb.toString();
		}
		return display;
	}

	/**
	 * Binds the section views and builds the dialogs; runs again on every onPageShow, so the two
	 * loading dialogs are also replaced each time.
	 */
	private void initSecView()
	{
		scanButton = (Button) StringResolver.findView(secView,
				R.id.anti_btn_scan);
		scanButton.setOnClickListener(this);
		scanButton.setTag(CLICK_TO_SCAN);
		updateButton = (Button) StringResolver.findView(secView,
				R.id.anti_btn_update);
		updateButton.setTag(CLICK_TO_CHECK_UPDATE);
		updateButton.setOnClickListener(this);
		updateInfoText = (TextView) StringResolver.findView(secView,
				R.id.anti_tv_update_info);
		modeSelectLayout = (RelativeLayout) StringResolver.findView(secView,
				R.id.anti_rl_seletct);
		modeSelectLayout.setTag(CLICK_MODE_SELECT);
		modeSelectLayout.setOnClickListener(this);
		modeSelectText = (TextView) StringResolver.findView(secView,
				R.id.anti_mode_seletct);
		updateHasNewImage = (ImageView) StringResolver.findView(secView,
				R.id.iv_update_has_new);
		// initUpdateDialog hides updateButton, so it has to come after updateButton is looked up.
		initUpdateDialog();
		updateProgressDialog = new LoadingMessageDialog(mContext,
				StringResolver.getInstance().getString(R.string.check_update_ing));
		cleanProgressDialog = new LoadingMessageDialog(mContext,
				StringResolver.getInstance().getString(R.string.anti_clean_cleaning));
		refreshLocalVersionText();
	}

	private void loadScanResult()
	{
		boolean isMonitor = ForeMonitor.getInstance().isMonitoring();
		Bundle outData = new Bundle();
		Bundle inData = new Bundle();

		int todo = 8716296;
		inData.putInt("todo", todo);
		serviceManager.callPlugin(133,
				inData, outData);

		long lastScan = outData
				.getLong("last_scan_time");
		int scanModeInResult = outData
				.getInt("scan_mode");
		int scanItemCountInResult = outData
				.getInt("last_scan_count");
		cautionCount = outData.getInt(
				"scan_cation_count");
		dangerCount = outData.getInt(
				"scan_danger_count");
		// True means a newer database is available; updateUpdateState then shows the update button
		// and the highlighted icon.
		boolean isCheckFinished = outData.getBoolean("check_finish_need_update");
		lastScanFinished=outData.getBoolean("last_scan_finish");
		// A missing scan_mode key reads as 0 from the Bundle and so becomes FAST.
		if (scanModeInResult <= 0)
		{
			scanModeInResult = Q_SCAN_MODE_CMD_OP_VALUE_FAST;
		}
        
		scanMode = scanModeInResult;
		scanItemCount = scanItemCountInResult;
		// 扫描计数为空且未在前台监控时，延迟重新读取扫描结果
		if (scanItemCount == 0 && !isMonitor)
		{
			// Each retry posts REFRESH_SCAN_DATA after one second, which calls this method again,
			// so with the count at 3 an empty result is read at most three more times.
			if (remainingRetries > 0)
			{
				remainingRetries--;
				updateHandler.sendEmptyMessageDelayed(REFRESH_SCAN_DATA, 1000);
			}
		}
	
		lastScanTime = lastScan;

		lastScanInfoText.setVisibility(View.VISIBLE);
		refreshScanModeText();
		refreshLastScanText();
		updateUpdateState(isCheckFinished);
	}
	/*
	 *更新防病毒库版本号 ,  isCheckFinished代表是否有新版本
	 */
	private void updateUpdateState(boolean isCheckFinished)
	{
		// The smaller text size is used while the update button is visible; the other branch, like
		// updateHandler code 4, brings it back to 16.
		if (isCheckFinished)
		{
			updateButton.setVisibility(View.VISIBLE);
			refreshLocalVersionText();
			updateHasNewImage.setImageDrawable(StringResolver.getInstance().getDrawable(
					R.drawable.icon_virus_engine_has_new));
			updateInfoText.setTextSize(13.33f);						

		}
		else
		{
			updateButton.setVisibility(View.INVISIBLE);
			refreshLocalVersionText();
			   updateHasNewImage.setImageDrawable(StringResolver.getInstance().getDrawable(R.drawable.icon_virus_engine));
			   updateInfoText.setTextSize(16);						

		}

	}

	/**
	 * Any mode other than FAST or COMPLETE is reset to 0 and shown as empty text.
	 */
	private void refreshScanModeText()
	{
		if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_FAST)
		{
			modeSelectText.setText(StringResolver.getInstance().getString(R.string.anti_scan_mode_info_mode_fast_scan));
		}
		else if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_COMPLETE)
		{
			modeSelectText.setText(StringResolver.getInstance().getString(R.string.anti_scan_mode_info_mode_full_scan));
		}
		else
		{
			scanMode = 0;
			modeSelectText.setText("");
		}
	}

	/**
	 * Fetches the records as one string of tokens split on '|', parses each with TokenReader into
	 * a ScanResultItem and keys it by package name. An empty or missing string gives null, not an
	 * empty map.
	 */
	private Map<String, ScanResultItem> loadVirusRecords()
	{
		Map<String, ScanResultItem> records = new HashMap<String, ScanResultItem>();
		Bundle outData = new Bundle();
		Bundle inData = new Bundle();
		int todo = 8716300;
		inData.putInt("todo", todo);
		serviceManager.callPlugin(133,
				inData, outData);
		String items = outData
				.getString("virus_record_uniquekey");
		if (items != null && items.length() != 0)
		{
			String[] ids = items.split("\\|");
			for (String id : ids)
			{
				ScanResultItem item = TokenReader.parseObject(
						ScanResultItem.class, id);
				// Records for the same package replace each other, so the map keeps only the last
				// one parsed.
				records.put(item.result.packageName, item);
			}
		}
		else
		{
            records=null;
		}
		return records;
	}

	/**
	 * Binds the progress, counter and button views in the threat layout and attaches the click
	 * tags.
	 */
	private void initThreatView()
	{
		progressView = (ProgressView) StringResolver.findView(threatView,
				R.id.anti_pro_go);
		progressView.setBackgroundColor(StringResolver.getInstance().getColor(R.color.main_progressbar_bg_color));
		progressView.setForegroundColor(StringResolver.getInstance().getColor(R.color.main_progressbar_fore_color));

		scanDetailText = (TextView) StringResolver.findView(threatView,
				R.id.anti_tv_scan_detail);
		itemCountText = (TextView) StringResolver.findView(threatView,
				R.id.anti_tv_item_cont);
		cautionCountText = (TextView) StringResolver.findView(threatView,
				R.id.anti_tv_caution_count);
		dangerCountText = (TextView) StringResolver.findView(threatView,
				R.id.anti_tv_danger_count);
		progressLayout = (LinearLayout) StringResolver.findView(threatView,
				R.id.anti_ll_progress);
		stopButton = (Button) StringResolver.findView(threatView,
				R.id.anti_btn_stop);
		stopButton.setTag(CLICK_TO_STOP_SCAN);
		stopButton.setOnClickListener(this);
		progressLine = (ImageView) StringResolver.findView(threatView, R.id.img_line);
		cleanAllButton = (Button) StringResolver.findView(threatView,
				R.id.anti_btn_cleanall);
		cleanAllButton.setTag(CLICK_TO_CLEAN_ALL);
		cleanAllButton.setOnClickListener(this);
		cleanAllLayout = StringResolver.findView(threatView,
				R.id.clean_all_ll);
		jumpDealLayout = (LinearLayout) StringResolver.findView(threatView,
				R.id.anti_ll_jump_deal);
		jumpDealLayout.setOnClickListener(this);
		// -1 matches no case in onClick, so taps on the result area do nothing until
		// showScanFinishedLayout sets tag 0.
		jumpDealLayout.setTag(-1);
	}

	/**
	 * The only caller skips null paths, so the text never reads "null".
	 */
	private void setScanPathText(String path)
	{
		scanDetailText.setText("" + path);
	}

	/**
	 * Counters turn yellow or red only when non-zero; called after every scan event, so the item
	 * count updates live.
	 */
	private void refreshCountTexts()
	{
		itemCountText.setText("" + scanItemCount);
		if (cautionCount > 0)
		{
			cautionCountText.setTextColor(StringResolver.getInstance().getColor(R.color.scan_yellow_text));
		}
		else
		{

			cautionCountText.setTextColor(StringResolver.getInstance().getColor(R.color.scan_item_color));
		}
		if (dangerCount > 0)
		{
			dangerCountText.setTextColor(StringResolver.getInstance().getColor(R.color.scan_red_text));
		}
		else
		{
			dangerCountText.setTextColor(StringResolver.getInstance().getColor(R.color.scan_item_color));
		}
		cautionCountText.setText("" + cautionCount);
		dangerCountText.setText("" + dangerCount);
	}

	@Override
	public void onBundleMessage(Bundle bundle)
	{
		super.onBundleMessage(bundle);
		// The bundle itself is not read; any bundle message triggers a full reload through
		// updateHandler.
		updateHandler.sendEmptyMessage(REFRESH_SCAN_DATA);
	}
	/**
	 * ProgressView takes a fraction: progress 45 becomes 0.45.
	 */
	private void refreshProgressBar()
	{
		progressView.setProgress(progress / 100f);
	}

	@Override
	public void onPageShow()
	{
		// Head and section layouts are inflated again on every show, so their view fields are
		// replaced each time.
		headView = (LinearLayout) StringResolver.getInstance().inflate(R.layout.layout_antivirus_head_view, null);
		initHeadView();
		secView = (LinearLayout) StringResolver.getInstance().inflate(R.layout.layout_antivirus_sec_view,
				null);
		initSecView();
		addContentView(secView);
		addInfoView(headView);
		StatReporter.recordAction(26776);

		if (!isScanning)
		{
			loadScanResult();
			refreshCountTexts();
			refreshScanStatus();
		}

		super.onPageShow();
	}

	@Override
	public void onPageHide()
	{
		clearContentPanel();
		clearInfoPanel();

		super.onPageHide();
	}

	@Override
	public void onClick(View v)
	{

		// Views with a null tag are ignored.
		Integer tag = (Integer) v.getTag();
		if (tag != null)
		{
			switch (tag)
			{
				case CLICK_JUMP_DEAL:
					launchPluginIntent();
					break;
				case CLICK_TO_SCAN:
					// Same start sequence as the START cases in uiHandler, but with the current
					// scanMode.
					startScan();
					scanView.startTranslateAnimation();
					progressView.setProgress(0f);
					initProgressRanges();
					showContent(true);
					setProgress(0);
					break;
				case CLICK_TO_CLEAN_ALL:
					cleanAllThreats();
					break;
				case CLICK_TO_STOP_SCAN:
					// Stopping needs confirmation; the dialog's buttons use this page as listener,
					// with action ids CLICK_STOP_CONFIRM and CLICK_STOP_CANCEL.
					confirmDialog = createConfirmDialog(
							StringResolver.getInstance().getString(R.string.boost_dialog_sure),
							CLICK_STOP_CONFIRM,
							StringResolver.getInstance().getString(R.string.boost_dialog_cancel),
							CLICK_STOP_CANCEL,
							StringResolver.getInstance().getString(R.string.anti_scan_stop_info));
					showConfirmDialog();
					break;
				case CLICK_MODE_SELECT:
					StatReporter.recordAction(28271);
					// ScanLauncher gets uiHandler and the current mode, so the mode and start
					// codes can be posted back to this page.
					ScanLauncher scanLauncher = new ScanLauncher(mContext,
							uiHandler, scanMode, false);
					scanLauncher.show();
					break;
				case CLICK_TO_CHECK_UPDATE:
					// The loading dialog opens before the worker thread starts; updateHandler
					// codes 1, 2 and 4 close it.
					showUpdatingDialog();
					checkVirusUpdate();
					StatReporter.recordAction(28221);
					break;
				case CLICK_STOP_CONFIRM:
					stopScan();
					dismissConfirmDialog();
					break;
				case CLICK_STOP_CANCEL:
					dismissConfirmDialog();
					break;
				default:
					break;
			}
		}
	}

	private void showConfirmDialog()
	{
		if (confirmDialog != null && !confirmDialog.isShowing())
		{
			confirmDialog.show();		
		}
	}

	private void dismissConfirmDialog()
	{
		if (confirmDialog != null)
		{
			if (confirmDialog.isShowing())
			{
				confirmDialog.dismiss();
			}
			// With the field null, showConfirmDialog does nothing until a new dialog is built.
			confirmDialog = null;
		}
	}

	private void startScan()
	{
		scanItemCount = 0;
		dangerCount = 0;
		cautionCount = 0;
		scanPhase = -1;
		// Stamped at start, so a scan stopped early still counts as the last scan in
		// buildLastScanText.
		lastScanTime = System.currentTimeMillis();
		Bundle inData = new Bundle();
		inData.putInt("todo", 8716302);
		inData.putInt("scan_mode", scanMode);
		pluginCallback.setRequestData(inData);
		serviceManager.requestAsync(133, 1, pluginCallback);
		upDateScanState(1);
		StatReporter.recordAction(26496);
		if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_FAST)
		{
			StatReporter.recordAction(26957);
		}
		else
		{
			StatReporter.recordAction(26961);
		}
		showScanningLayout();
	}

	private void stopScan()
	{
		// Set before refreshScanStatus, whose showScanFinishedLayout rebuilds the last-scan text
		// with the unfinished suffix.
		lastScanFinished = false;
		refreshScanStatus();
		scanView.stopTranslateAnimation();
		isScanning = false;
		if (progressTimer != null)
		{
			progressTimer.cancel();
		}
		if (cautionCount > 0)
		{
			StatReporter
					.recordAction(28206);
		}
		if (dangerCount > 0)
		{
			StatReporter
					.recordAction(26502);
		}
		Bundle outData = new Bundle();
		Bundle inData = new Bundle();
		int todo = 8716303;
		inData.putInt("todo", todo);
		serviceManager.callPlugin(133,
				inData, outData);
		StatReporter.recordAction(26497);
		if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_FAST)
		{
			StatReporter
					.recordAction(26958);
		}
		else
		{
			StatReporter
					.recordAction(26962);
		}
	}

	/**
	 * Stores the mode in the plugin with a blocking call and in the field, then updates the label;
	 * it does not start a scan.
	 */
	private void setScanMode(int mode)
	{
		Bundle outData = new Bundle();
		Bundle inData = new Bundle();

		int todo = 8716308;
		inData.putInt("todo", todo);
		inData.putInt("scan_mode", mode);
		serviceManager.callPlugin(133,
				inData, outData);
		scanMode = mode;
		refreshScanModeText();
	}

	/**
	 * Besides swapping the layouts it clears isScanning and pulses every non-zero counter, so each
	 * refresh of a result with threats replays the animation.
	 */
	private void showScanFinishedLayout()
	{
		progressLayout.setVisibility(View.GONE);
		cleanAllLayout.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.INVISIBLE);
		progressLine.setVisibility(View.INVISIBLE);
		jumpDealLayout.setTag(0);
		refreshLastScanText();
		lastScanInfoText.setVisibility(View.VISIBLE);
		isScanning = false;
		animateCountChange(cautionCount, dangerCount);
	}

	/**
	 * Tag -1 turns off the result-area click while scanning; the last-scan text is rebuilt but
	 * hidden.
	 */
	private void showScanningLayout()
	{
		progressLayout.setVisibility(View.VISIBLE);
		cleanAllLayout.setVisibility(View.GONE);
		stopButton.setVisibility(View.VISIBLE);
		progressLine.setVisibility(View.VISIBLE);
		jumpDealLayout.setTag(-1);
		refreshLastScanText();
		lastScanInfoText.setVisibility(View.INVISIBLE);
		isScanning = true;
	}

	private void cleanAllThreats()
	{
		showCleaningDialog();
		new Thread()
		{
			@Override
			public void run()
			{
				Bundle outData = new Bundle();
				Bundle inData = new Bundle();
				int todo = 8716306;
				inData.putInt("todo", todo);
				serviceManager.callPlugin(133,
						inData, outData);
				// Written from this worker thread; null means there are no records and the loop is
				// skipped.
				virusRecords = loadVirusRecords();

				if (virusRecords != null)
				{
					Intent intent;

					for (ScanResultItem item : virusRecords.values())
					{
						if (item.sortKey == 2
								|| item.sortKey == 3)
						{
							ForeMonitor.getInstance().notifyUninstall();
							Uri packageURI = Uri
									.parse("package:" + item.result.packageName);
							intent = new Intent(Intent.ACTION_DELETE,
									packageURI);
							PluginIntent pluginIntent = new PluginIntent();
							pluginIntent.setAction(intent.getAction());
							pluginIntent.setData(intent.getData());
	                        UpdatePlugin.getInstance().startPluginIntent(
									pluginIntent,
									1,
									true);
						}
					}
				}

				// Posted on every path, so the cleaning dialog is closed even when there were no
				// records.
				updateHandler.sendEmptyMessage(REFRESH_SCAN_DATA);
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back during a scan, on its first press and with no dialog showing, opens the stop
		// confirmation and consumes the key; held-key repeats and Back with the dialog already
		// open go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isScanning
				&& (confirmDialog == null || !confirmDialog.isShowing()))
		{
			confirmDialog = createConfirmDialog(
					StringResolver.getInstance().getString(R.string.boost_dialog_sure),
					CLICK_STOP_CONFIRM,
					StringResolver.getInstance().getString(R.string.boost_dialog_cancel),
					CLICK_STOP_CANCEL,
					StringResolver.getInstance().getString(R.string.anti_scan_stop_info));
			showConfirmDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One-second pulse whose pivot is the view's centre.
	 */
	private static final long DURATION_QSCAN_ANIM = 1000;
	private static final float PIVOT_QSCAN_ANIM = 0.5f;

	/**
	 * Pulses each counter whose delta is positive, scaling from 0.5 to 1.5 with overshoot;
	 * fillAfter false puts the view back to normal size when it ends. Zero or negative deltas
	 * leave the view alone.
	 */
	private void animateCountChange(int delta1, int delta2)
	{
		if (delta1 > 0)
		{
			ScaleAnimation scale = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
					Animation.RELATIVE_TO_SELF, PIVOT_QSCAN_ANIM,
					Animation.RELATIVE_TO_SELF, PIVOT_QSCAN_ANIM);

			scale.setDuration(DURATION_QSCAN_ANIM);
			scale.setRepeatCount(0);
			scale.setFillAfter(false);
			scale.setInterpolator(new OvershootInterpolator());
			cautionCountText.setAnimation(scale);
			scale.start();
		}
		if (delta2 > 0)
		{
			ScaleAnimation scale = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
					Animation.RELATIVE_TO_SELF, PIVOT_QSCAN_ANIM,
					Animation.RELATIVE_TO_SELF, PIVOT_QSCAN_ANIM);

			scale.setDuration(DURATION_QSCAN_ANIM);
			scale.setRepeatCount(0);
			scale.setFillAfter(false);
			scale.setInterpolator(new OvershootInterpolator());
			dangerCountText.setAnimation(scale);
			scale.start();
		}

	}

	/**
	 * Turns scan events into UI updates: 8716290 phase start, 8716291 one item scanned, 8716297
	 * stage finished with counts, 8716292 scan done, 8716296 error (statistics only). The other
	 * codes only build a log string, and every message ends with a counter refresh.
	 */
	public class ScanMessageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			int danger = 0;
			int event = msg.what;
			// arg1 is used as the event type passed to computeGlobalProgress, not as a percentage;
			// arg2 carries the progress inside that type's range.
			int percent = msg.arg1;
			int globalProgress;
			String scanPath;
			Bundle data;
			int caution = 0;
			String logTitle="nowProgress  = " +progress;
			switch (event)
			{
				case 8716289:
				{
					logTitle="ANTI_VIRUS_SCAN   arg1 "+msg.arg1+" arg2 ="+msg.arg2;
					break;
				}
				case 8716290:
				{
					// Type 2 with progress -1 either starts the timer for the current phase's
					// range or stops it at the range's level.
					if (percent == 2)
					{
						globalProgress = computeGlobalProgress(percent, -1);
						onProgressUpdate(globalProgress);
					}
					// Only 0 and 1 become the phase that later type 2 events use.
					if (percent == 0 || percent == 1)
					{
						scanPhase = percent;
					}
					if (percent == 1)
					{
						// The result is discarded; the call with -1 only starts or stops the timer
						// for range 5 or 6.
						computeGlobalProgress(percent, -1);
					}

                   logTitle="ANTI_VIRUS_SCAN_START   arg1 "+msg.arg1+" arg2 ="+msg.arg2;
					break;
				}
				case 8716291:
				{
					// Each 8716291 event counts one item and shows its path when one is given.
					globalProgress = computeGlobalProgress(percent, msg.arg2);
					scanPath = msg.getData().getString(
							"result_path");
					onProgressUpdate(globalProgress);
					if (scanPath != null)
					{
						setScanPathText(scanPath);
						logTitle="ANTI_VIRUS_SCAN_DOING  Path arg1 "+scanPath;
					}
					scanItemCount++;
					logTitle="ANTI_VIRUS_SCAN_DOING   arg1 "+msg.arg1+" arg2 ="+msg.arg2;

					break;
				}
				case 8716296:
				{
					if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_FAST)
					{
						StatReporter
								.recordAction(26959);
					}
					else
					{
						StatReporter
								.recordAction(26963);
					}

					logTitle="ANTI_VIRUS_SCAN_ERROR   arg1 "+msg.arg1+" arg2 ="+msg.arg2;

					break;
				}
				case 8716293:
				{
					logTitle="ANTI_VIRUS_SCAN_PAUSED   arg1 "+msg.arg1+" arg2 ="+msg.arg2;

					break;
				}
				case 8716294:
				{
					logTitle="ANTI_VIRUS_SCAN_CANCELED   arg1 "+msg.arg1+" arg2 ="+msg.arg2;
					break;
				}

				case 8716295:
				{
					logTitle="ANTI_VIRUS_SCAN_CONTINUE   arg1 "+msg.arg1+" arg2 ="+msg.arg2;
					break;
				}
				// Pins progress to the end of the current type's range, marks the scan finished,
				// stops the animation and reloads the saved result so the counters match the
				// plugin's final numbers.
				case 8716292:
				{
					globalProgress = computeGlobalProgress(percent, 100);
					onProgressUpdate(globalProgress);
					lastScanFinished = true;
					refreshScanStatus();
					scanView.stopTranslateAnimation();
					loadScanResult();
					refreshCountTexts();
					refreshScanStatus();
					if (cautionCount > 0)
					{
						StatReporter
								.recordAction(28206);
					}
					if (dangerCount > 0)
					{
						StatReporter
								.recordAction(26502);
					}
					if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_FAST)
					{
						StatReporter
								.recordAction(26960);
					}
					else
					{
						StatReporter
								.recordAction(26964);
					}
					logTitle="ANTI_VIRUS_SCAN_DONE   arg1 "+msg.arg1+" arg2 ="+msg.arg2;
					break;
				}
				// Counts from the bundle are applied only when one grows, and only the increase is
				// animated. Example: caution 2 and danger 0 after cautionCount 1 give cautionAdd 1
				// and dangerAdd 0, so only the caution counter pulses.
				case 8716297:
				{
					globalProgress = computeGlobalProgress(percent, 100);
					data = msg.getData();
					if (data != null)
					{
						caution = data.getInt("scan_cation_count");
						danger = data.getInt("scan_danger_count");
					}

					onProgressUpdate(globalProgress);
					// In a complete scan, the end of type 2 switches the head to status 2, unless
					// the threat check below replaces it with 3 or 4.
					if (scanMode == Q_SCAN_MODE_CMD_OP_VALUE_COMPLETE
							&& percent == 2)
					{
						upDateScanState(2);

					}
					// 更新扫描结果计数
					if (caution > cautionCount || danger > dangerCount)
					{
						int cautionAdd = caution - cautionCount;
						int dangerAdd = danger - dangerCount;
						cautionCount = caution;
						dangerCount = danger;
						refreshCountTexts();
						animateCountChange(cautionAdd, dangerAdd);
					}
					// 更新扫描结果的背景图
					if (cautionCount + dangerCount > 0)
					{
						if (dangerCount > 0)
						{
							upDateScanState(3);
						}
						else
						{
							upDateScanState(4);
						}
					}
					logTitle="ANTI_VIRUS_SCAN_FINISHED   arg1 "+percent+" arg2 ="+msg.arg2+"nowSanMode = "+scanMode;
					break;
				}
				default:
					break;
			}
			// Runs after every event, so the item count from 8716291 is on screen at once.
			refreshCountTexts();

			super.handleMessage(msg);
		}
	}

	/**
	 * Builds the key to ValueRange table for the current scanMode, with the keys
	 * computeGlobalProgress looks up: 1 and 0 for types 3 and 4, 2 for type 0, 4 or 7 for type 2
	 * by phase, and 5 then 6 for type 1. Quick mode has no 5, 6 or 7, so type 1 events and phase-1
	 * type 2 events find no range there.
	 */
	void initProgressRanges()
	{
		if (progressRanges != null)
		{
			if (progressRanges != null)
			{
				progressRanges.clear();
			}

			progressRanges.put(1, new ValueRange(0, 5));
			progressRanges.put(0, new ValueRange(6, 10));

			if (scanMode != Q_SCAN_MODE_CMD_OP_VALUE_COMPLETE)
			{
				progressRanges.put(2, new ValueRange(11, 70));
				progressRanges.put(4, new ValueRange(71, 90, 0.5f, 89));
			}
			else
			{
				progressRanges.put(2, new ValueRange(11, 40));
				progressRanges.put(4, new ValueRange(41, 50, 0.5f, 49));
				progressRanges.put(5, new ValueRange(61, 75, 1f));
				progressRanges.put(6, new ValueRange(81, 90, 1f));
				progressRanges.put(7, new ValueRange(91, 100, 0.5f, 99));
			}
		}
	}

	/**
	 * Maps an event type and its progress to an overall percentage from the current bar value. 0
	 * raises the bar to range.start; 100 jumps to range.end and cancels the timer; a positive
	 * value adds progress*step while below start, else gives start + progress*step; a negative
	 * value starts the timer when below start or cancels it at range.level. The result is capped
	 * at range.end, and with no range the progress argument comes back unchanged.
	 */
	int computeGlobalProgress(int type, int progress)
	{
		/**
		 * 根据扫描过程获取最开始配置项
		 */
		String log="scanType ="+type+"  makeGlobalProgress = "+progress;
		// The current bar value, which the timer also reads from its own thread.
		int realProgress = getProgress();
		ValueRange range = null;
		switch (type)
		{
			case 0:
				range = progressRanges.get(2);
				break;
			case 1:
				range = progressRanges.get(5);
				if (range != null)
				{
					// Once the bar reaches the end of range 5, type 1 events map into range 6
					// instead.
					if (realProgress >= range.end)
					{
						range = progressRanges.get(6);
					}
				}
				break;
			case 2:
				if (scanPhase == 0)
				{
					range = progressRanges.get(4);
				}
				else if (scanPhase == 1)
				{
					range = progressRanges.get(7);
				}
				break;
			case 3:
				range = progressRanges.get(1);
				break;
			case 4:
				range = progressRanges.get(0);
				break;
			default:
				break;
		}
		/**
		 * 根据配置项对进度进行处理
		 */
		if (range != null)
		{
			if (progress == 0)
			{
				if (realProgress < range.start)
				{
					realProgress = range.start;
				}
			}
			else if (progress == 100)
			{
				realProgress = range.end;
				if (progressTimer != null)
				{
					progressTimer.cancel();
				}
			}
			else if (progress > 0)
			{
				if (realProgress < range.start)
				{
					// Example: with start 11 and step 0.5, progress 40 from a bar already at or
					// past 11 gives 11 + 20 = 31.
					realProgress += (progress * range.step);
				}
				else
				{
					realProgress = (int) (range.start + (progress * range.step));
				}
			}
			else if (realProgress < range.start)
			{
				realProgress = range.start;
				if (progressTimer != null)
				{
					progressTimer.cancel();
				}
				progressTimer = startProgressTimer(range);
			}
			else if (realProgress == range.level && progressTimer != null)
			{
				progressTimer.cancel();
			}
			// The parameter is reused as the return value; the cap stops a large step from running
			// past range.end.
			progress = realProgress > range.end ? range.end : realProgress;
		}
		return progress;
	}

	/**
	 * Ticks at once and then every range.ratio seconds on the Timer's thread, posting progress + 1
	 * to uiHandler until it reaches range.level when that is positive, or range.end otherwise.
	 * Once at the cap it posts nothing but keeps running until cancelled; a ratio that rounds to a
	 * 0 ms period is rejected by Timer.schedule.
	 */
	private Timer startProgressTimer(final ValueRange range)
	{
		Timer timer = new Timer();

		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Only a proposed value is made here; the field changes when uiHandler applies the
				// message.
				int nowV = getProgress() + 1;
				if (range.level > 0 && nowV >= range.level)
				{
					nowV = range.level;
				}
				else if (nowV >= range.end)
				{
					nowV = range.end;
				}

				if (nowV > getProgress())
				{
					uiHandler.sendMessage(uiHandler.obtainMessage(ADVANCE_PROGRESS_VALUE_CMD, nowV, 0, null));
				}
			}
		}, 0, (long) (range.ratio * 1000));
		return timer;
	}

	

	public int getProgress()
	{
		return progress;
	}

	
	/**
	 * Writes without checks; onProgressUpdate is the grow-only path, and setProgress(0) resets the
	 * bar before a scan.
	 */
	public void setProgress(int pro)
	{
		String log="setText4Progress"+pro;
		progress = pro;
	}

	/**
	 * Never lowers the bar and does nothing at all once it holds 100. Example: at 45, a value of
	 * 40 keeps 45 and only redraws, while 60 sets 60.
	 */
	private void onProgressUpdate(int newProgress)
	{
		String log="newProgress  ="+newProgress;
		int progress = getProgress();
		if (progress != 100)
		{
			if (progress < newProgress) // 已经增大
			{
				setProgress(newProgress);
			}
			refreshProgressBar();
		}
	}

	/**
	 * 刷新本地病毒库版本
	 */
	private void refreshLocalVersionText()
	{
		updateInfoText.setText(
               StringResolver.getInstance().getString(R.string.anti_btn_tx_up_local)          
				+ h.bj(mContext));
	}
	
	
	/**
	 * 更新提示
	 */
	private void initUpdateDialog()
	{
		// Built with an empty message; updateHandler sets the real text before each show. The
		// update button stays hidden until updateUpdateState shows it.
		updateFailedDialog = new Dialog2(mContext, "", 0);
		updateFailedDialog.dismiss();
		updateButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 检查病毒库更新
	 */
	private void checkVirusUpdate()
	{
		// The check runs on a new thread; its callbacks post 1 to updateHandler when eY gets a
		// non-zero code, and 2 when a() arrives while updateErrorCode is still 0.
		new Thread()
		{
			@Override
			public void run()
			{
				// Reset first, so an error from an earlier run does not stop a() from posting code
				// 2.
				updateErrorCode = 0;
				a.bg(mContext).a(
						2, new com.tencent.tmsecure.module.update.a()
						{

							@Override
							public void eY(int errorCode)
							{
								updateErrorCode = errorCode;
								if (updateErrorCode != 0)
								{
									updateHandler.sendEmptyMessage(1);
								}

							}

							@Override
							public void pQ()
							{

							}

							@Override
							public void pR()
							{

							}

							@Override
							public void a(CheckResult result)
							{
								if (updateErrorCode == 0)
								{
									if (result != null && result.biC != null
											&& result.biC.size() > 0)
									{

										// A non-empty list is kept for performVirusUpdate, which
										// code 2 starts.
										updateInfoList = result.biC;
										hasUpdateAvailable = true;
									}
									else
									{
										hasUpdateAvailable = false;
									}
									updateHandler.sendEmptyMessage(2);
								}
							}
						});

			}
		}.start();
	}

	/**
	 * Passes the saved list to a.bg(mContext).a on a new thread; pU() posts 4, and each b() with a
	 * non-zero code stores it and posts 6. With no saved list it sets error -1 and posts 6.
	 */
	private void performVirusUpdate()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				if (updateInfoList != null && updateInfoList.size() > 0)
				{
					updateErrorCode = 0;
					a.bg(mContext)
							.a(updateInfoList, new c()
							{

								@Override
								public void pS()
								{

								}

								@Override
								public void pT()
								{

								}

								@Override
								public void pU()
								{
									updateHandler.sendEmptyMessage(4);
								}

								@Override
								public void a(UpdateInfo info,
										int value)
								{

								}

								@Override
								public void b(UpdateInfo info,
										int errorCode)
								{
									// Zero codes are ignored, so only failing items write
									// updateErrorCode, which code 4 reads later.
									if (errorCode == 0) return;
									updateErrorCode = errorCode;
									updateHandler
											.sendEmptyMessage(6);
								}
							});
				}
				else
				{
					// 出错机制
					updateErrorCode = -1;
					updateHandler.sendEmptyMessage(6);
				}

			}
		}.start();
	}

	/**
	 * Shows the shared dialog again and queues code 11 after 1500 ms to close it.
	 */
	private void showUpdateFailedDialog()
	{
		if (updateFailedDialog.isShowing())
		{
			updateFailedDialog.dismiss();
		}
		updateFailedDialog.show();
		Message msgSomething = new Message();
		msgSomething.what = 11; // 延迟关闭提示框
		updateHandler.sendMessageDelayed(msgSomething, 1500);
	}

	private void reportUpdateResult()
	{
		Bundle outData = new Bundle();
		Bundle inData = new Bundle();

		int todo = 8716305;
		inData.putInt("todo", todo);
		UpdatePlugin.getInstance().callPlugin(
				133,
				inData, outData);
	}

	private PluginIntent buildPluginIntent()
	{
		PluginIntent intent = new PluginIntent(
				8716289);
		intent.putExtra("app_id",
				8716295);
		intent.putExtra("todo",
				8716295);
		return intent;
	}

	private void launchPluginIntent()
	{
		PluginIntent intent = buildPluginIntent();
		serviceManager.startPluginIntent(intent, false);
	}

	/**
	 * The button list holds the (btnName2, actionId2) button first, then (btnName1, actionId1);
	 * for the stop dialog that puts cancel before confirm.
	 */
	private Dialog2 createConfirmDialog(String btnName1, int actionId1,
			String btnName2, int actionId2, String msg)
	{
		List<DialogButton> buttons = new ArrayList<DialogButton>(2);
        DialogButton button2 =
				new DialogButton(btnName1, DialogButton.STYLE_BLUE, this);
		button2.setActionId(actionId1);
        DialogButton button1 =
				new DialogButton(btnName2, DialogButton.STYLE_BLUE, this);
		button1.setActionId(actionId2);
		buttons.add(button1);
		buttons.add(button2);
		return new Dialog2(mContext, buttons, msg);
	}

	

	/**
	 * The dialog is shared, so its message is reset before each show.
	 */
	private void showUpdatingDialog()
	{
		updateProgressDialog.setMessage(StringResolver.getInstance().getString(R.string.check_update_ing));

		if (updateProgressDialog != null && !updateProgressDialog.isShowing())
		{
			updateProgressDialog.show();
		}
	}

	private void dismissUpdatingDialog()
	{
		if (updateProgressDialog != null && updateProgressDialog.isShowing())
		{
			updateProgressDialog.dismiss();
		}
	}

	/**
	 * Shown on the calling thread before the cleaning thread starts; REFRESH_SCAN_DATA closes it.
	 */
	private void showCleaningDialog()
	{
		cleanProgressDialog.setMessage(StringResolver.getInstance()
				.getString(R.string.anti_clean_cleaning));
		if (cleanProgressDialog != null && !cleanProgressDialog.isShowing())
		{
			cleanProgressDialog.show();
		}
	}

	/**
	 * Does nothing when the dialog is not showing, so every REFRESH_SCAN_DATA can call it,
	 * including the ones not posted by cleaning.
	 */
	private void dismissCleaningDialog()
	{
		if (cleanProgressDialog != null && cleanProgressDialog.isShowing())
		{
			cleanProgressDialog.dismiss();
		}
	}

}
