/*
 * Builds the function area of the expanded desk panel and keeps it current through numbered plugin
 * requests. The area holds a memory-usage readout, a storage readout and an eight-slot switch grid
 * laid out as two rows of four. onShow schedules a refresh message on the main looper. The handler
 * then runs refreshUiAsync, which calls refreshData on the plugin's task runner and registers
 * refreshCallback once, so each later memory change posts a message that reruns updateMemoryUsage.
 * onUnshow cancels pending refreshes and unregisters that listener, and callbackRegistered,
 * guarded by this view's monitor, links the register and unregister paths.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.RunningProcessEntity;
import com.tencent.wesecure.plugin.deskassistant.model.SafeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeskAssistantSettings;
import app.filesafe.GridCellMapper;
import app.filesafe.GridSize;
import com.tencent.wesecure.plugin.deskassistant.model.ProcessReplies;
import app.filesafe.PaneDataSource;
import app.filesafe.PluginSingleton;
import app.filesafe.SizeFormatter;
import app.filesafe.StorageUtil;
import app.filesafe.SwitchItemStore;

public class DeskAssistanceFunctionView extends LinearLayout implements View.OnClickListener {

    /**
     * Bound to the application's main looper. Work that starts off the main thread reaches the
     * views only by posting one of these message codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 (MSG_REFRESH_UI) is posted by onShow with a 100 ms delay, and the
                    // refresh itself is then handed to a background task.
                    refreshUiAsync();
                    break;
                case 769:
                    handleSafeStatus((SafeStatus) msg.obj);
                    break;
                case 1281:
                    // Posted by refreshCallback on each memory change, so this case runs the
                    // synchronous usage query on the looper thread.
                    updateMemoryUsage();
                    break;
                case 1282:
                    // arg1 is the usage value from updateMemoryUsage, shown as plain digits; for
                    // example, arg1 = 63 displays "63".
                    int usageDisplay = msg.arg1;
                    memoryUsageText.setText("" + usageDisplay);
                    break;
                case 2049:
                    int nViewId = msg.arg1;
                    DeskAssistantPlugin.openView(nViewId);
                    break;
                case 2050:
                    Bundle bundle4 = new Bundle();
                    DeskAssistantPlugin.getInstance().showDesktopView(7929857, bundle4);
                    // Marks the white-list tip as done right after the desktop view is requested.
                    DeskAssistantSettings.getInstance().setWhiteListTipsDone();
                    break;
                case 259:
                    Bundle param = new Bundle();
                    param.putInt("todo", 9306120);
                    DeskAssistantPlugin.getInstance().callPlugin(142, param, new Bundle());
                default:
                    break;
            }
        }

    };

    /**
     * Relays clean events from the plugin to mHandler. Each event first removes any queued message
     * with the same code, so at most one of each is pending. destroy hands this callback to the
     * plugin with action 2.
     */
    private ProcessReplies.CleanCallback cleanCallback = new ProcessReplies.CleanCallback() {


        @Override
        public void onEstimateStart() {
            mHandler.removeMessages(1025);
            mHandler.sendEmptyMessage(1025);
        }

        @Override
        public void onEstimateComplete(int pkgCount, long release) {
            String log = "CleanEstimateComplete, pkgCount = " + pkgCount + " release: " + release;
            // Only a positive package count and a positive release are forwarded. release is cast
            // to int for arg2, so values above 2147483647 wrap.
            if (pkgCount > 0 && release > 0) {
                mHandler.removeMessages(1026);
                Message msg = Message.obtain();
                msg.what = 1026;
                msg.arg1 = pkgCount;
                msg.arg2 = (int) release;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onCleanFinish() {
            mHandler.removeMessages(1027);
            mHandler.sendEmptyMessage(1027);
        }

        @Override
        public void onWhiteListChecked(int result, String tipMsg) {
        }
    };

    private TextView spaceUnitText;
    private TextView memoryUsageText;
    private TextView spaceValueText;
    private TextView spaceTitleText;
    private LinearLayout funcLayout;
    private LinearLayout rootLayout;
    private LinearLayout memoryDisplayZone;
    private Context mContext;

    // 通用开关卡片界面相关组件
    private static final int DESK_ASSIS_SWITCH_ITEM_NUM = 8;
    /**
     * Backs the switch panel. Its store is sized to DESK_ASSIS_SWITCH_ITEM_NUM in the constructor
     * that takes a width.
     */
    private final PaneDataSource cardContainer = new PaneDataSource();
    private DeskSwitchPanel memoryCard;
    private View memoryCardView;

    /**
     * Chooses which figure setSDCardSpaceDisplay shows: free space when true, used space (total
     * minus free) when false.
     */
    private boolean showAvailableSpace = true;
    /**
     * While true, updateMemoryUsage returns at once and posts no display message.
     */
    private boolean memoryRefreshPaused = false;
    private List<RunningProcessEntity> runningProcessList = new ArrayList<>();
    private List<RunningProcessEntity> pendingProcessList = new ArrayList<>();
    private View taskManagerView;

    private long totalSpace;
    private long freeSpace;

    /**
     * Builds neither the layout nor the switch panel. The other methods expect fields that only
     * the (Context, int) constructor sets.
     */
    public DeskAssistanceFunctionView(Context context) {
        super(context);
    }

    // 添加通用开关卡片界面组成大小
    public DeskAssistanceFunctionView(Context context, int width) {
        // width is the panel width in pixels. The layout is inflated into rootLayout and added at
        // full width and wrapped height, and every child view is looked up from it before the grid
        // is built.
        super(context);
        mContext = context;
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout = (LinearLayout) PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_func, null);
        this.addView(rootLayout, lp);
        funcLayout = (LinearLayout) PluginSingleton.findView(rootLayout, R.id.main_func_layout);
        memoryUsageText = (TextView) PluginSingleton.findView(rootLayout, R.id.tv_memory_usage);
        spaceValueText = (TextView) PluginSingleton.findView(rootLayout, R.id.tv_available_space);
        spaceTitleText = (TextView) PluginSingleton.findView(rootLayout, R.id.tv_sdcard_space_title);
        spaceUnitText = (TextView) PluginSingleton.findView(rootLayout, R.id.tv_space_unit);

        memoryDisplayZone = (LinearLayout) PluginSingleton.findView(rootLayout, R.id.ll_memory_display_zone);
        memoryDisplayZone.setOnClickListener(this);

        // 按照指定大小 构建通用开关卡片网格
        int displayWidth = width
                - (PluginSingleton.getInstance().getResources().getDimensionPixelSize(R.dimen.float_window_margin_left) + PluginSingleton.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.float_window_margin_right));
        // The usable width is split into four columns, and each cell is 0.8 times as tall as it is
        // wide. For example, width 1080 with margins totalling 48 px gives displayWidth 1032,
        // cellWidth 258 and cellHeight 206.
        int cellWidth = displayWidth / 4;
        int cellHeight = (int) (cellWidth * 0.8F);
        GridSize gridSize = new GridSize();
        gridSize.rowCount = 2;
        // Eight items over two rows gives four columns, which matches the divide-by-four in
        // cellWidth. Changing the item count without changing that divisor makes the grid width
        // disagree with displayWidth.
        gridSize.columnCount = DESK_ASSIS_SWITCH_ITEM_NUM / gridSize.rowCount;
        GridCellMapper gridMapper = new GridCellMapper(cellWidth, cellHeight, gridSize);
        cardContainer.setStore(new SwitchItemStore(DESK_ASSIS_SWITCH_ITEM_NUM));

        memoryCard = new DeskSwitchPanel(mContext, cardContainer, gridMapper);
        memoryCardView = memoryCard.getRootView();
        funcLayout.addView(memoryCardView, lp);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    public DeskAssistanceFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // A tap on the memory zone hides the panel without the close-setting toast, then asks the
        // plugin to open view 7798794.
        if (v == memoryDisplayZone) {
            DeskAssistanceManager.getInstance().hide(false);
            DeskAssistantPlugin.openView(7798794);
        }
    }


    /**
     * Runs on the task runner. It requests a scan when the threat count is negative, sends two
     * callPlugin requests with id 148 and empty result bundles, then queries memory usage and
     * posts it for display.
     */
    private void refreshData() {
        int unreadCnt = DeskAssistantPlugin.getInstance().safeThreatCount;
        // Only a negative count triggers a scan; zero or a positive count is left as it is.
        if (unreadCnt < 0) {
            requestScan();
        }
        Bundle bundData = new Bundle();
        bundData.putInt("todo", 9699332);
        DeskAssistantPlugin.getInstance().callPlugin(148, bundData, new Bundle());

        bundData = new Bundle();
        bundData.putInt("todo", 9699334);
        DeskAssistantPlugin.getInstance().callPlugin(148, bundData, new Bundle());

        updateMemoryUsage();
    }

    private void requestScan() {
        Bundle bundle = new Bundle();
        bundle.putInt("todo", 7929860);
        DeskAssistantPlugin.getInstance().callPluginAsync(121, bundle);
    }

    /**
     * Runs the body on the plugin's task runner under the given thread name. The body holds this
     * view's monitor, so it cannot interleave with onShow or onUnshow, and callbackRegistered
     * stays consistent.
     */
    private void refreshUiAsync() {
        DeskAssistantPlugin.getInstance().getTaskRunner().execute(new Runnable() {

            @Override
            public void run() {
                synchronized (DeskAssistanceFunctionView.this) {
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2, 50L);
                    refreshData();
                    // The memory listener is registered with action 1 at most once while
                    // callbackRegistered is false. The flag is set only here and cleared in onUnshow.
                    if (!callbackRegistered) {
                        Bundle param = new Bundle();
                        param.putInt("todo", 9699335);
                        refreshCallback.setRequestData(param);
                        DeskAssistantPlugin.getInstance().requestAsync(148, 1, refreshCallback);
                        callbackRegistered = true;
                    }
                }
            }
        }, "DeskAssistanceFunctionView-refreshUIAsyn");
    }

    private boolean callbackRegistered = false;

    private boolean statusInitialized = false;


    /**
     * Called by the main view before its window is added. It refreshes the switch panel,
     * recomputes the storage figures synchronously and schedules MSG_REFRESH_UI 100 ms later.
     * Removing any pending copy first means a quick hide and show leaves only one refresh queued.
     */
    public void onShow() {
        synchronized (this) {
            if (!statusInitialized) {
                statusInitialized = true;
                SafeStatus status = new SafeStatus();
                status.state = 3;
            }

            memoryCard.onShow();
            memoryCard.refreshAll();
            setSDCardSpaceDisplay();
            mHandler.removeMessages(MSG_REFRESH_UI);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_UI, 100);
        }
    }

    /**
     * Same value as case 1 in mHandler, which starts refreshUiAsync.
     */
    private final static int MSG_REFRESH_UI = 1;

    /**
     * Adds the mounted and internal totals and free amounts, formats the chosen figure, then
     * splits the text into a number and a unit.
     */
    public void setSDCardSpaceDisplay() {
        totalSpace = StorageUtil.getTotalMountedStorage() + StorageUtil.getTotalStorage();
        freeSpace = StorageUtil.getAvailableMountedStorage()
                + StorageUtil.getAvailableStorage();
        String sdcardSpaceText = "";
        if (showAvailableSpace) {
            sdcardSpaceText = SizeFormatter.formatSize(freeSpace, false);
            spaceTitleText.setText((CharSequence) PluginSingleton.getInstance().getString(R.string.available_space_of_sdcardtotal));
        } else {
            sdcardSpaceText = SizeFormatter.formatSize(totalSpace - freeSpace, false);
            spaceTitleText.setText((CharSequence) PluginSingleton.getInstance().getString(R.string.used_space_of_sdcardtotal));
        }
        // The whole text must be digits or dots followed by letters: "12.5GB" gives "12.5" and
        // "GB". Text such as "12.5 GB" does not match, and both TextViews keep their previous
        // text.
        Pattern pattern = Pattern.compile("([0-9\\.]+)([a-zA-Z]+)");
        Matcher matcher = pattern.matcher(sdcardSpaceText);
        if (matcher.matches() && matcher.groupCount() > 1) {
            spaceValueText.setText(matcher.group(1));
            spaceUnitText.setText(matcher.group(2));
        }
    }

    /**
     * Called before the window is removed. It cancels pending refreshes, hides the panel and saves
     * its switch order. It unregisters the memory listener with action 2 only if refreshUiAsync
     * registered it, then clears the flag so the next show registers again.
     */
    public void onUnshow() {
        synchronized (this) {
            mHandler.removeMessages(MSG_REFRESH_UI);
            mHandler.removeMessages(262);

            memoryCard.onHide();
            memoryCard.saveSwitchOrder();
            
            if (callbackRegistered) {
                Bundle param = new Bundle();
                param.putInt("todo", 9699336);
                refreshCallback.setRequestData(param);
                DeskAssistantPlugin.getInstance().requestAsync(148, 2, refreshCallback);
                callbackRegistered = false;
            }
        }
    }

    private static final int UPDATE_MEMORY_USAGE = 1281;
    /**
     * Registered and unregistered through requestAsync. Each memory-change callback collapses
     * pending UPDATE_MEMORY_USAGE messages into one, so a burst of changes causes a single
     * re-query.
     */
    private ProcessReplies.MemoryListener refreshCallback = new ProcessReplies.MemoryListener() {

        @Override
        public void onMemChanged() {
            mHandler.removeMessages(UPDATE_MEMORY_USAGE);
            mHandler.sendEmptyMessage(UPDATE_MEMORY_USAGE);
        }
    };
    private static final int MEMORY_USAGE_DISPLAY = 1282;

    /**
     * Reads usage synchronously through callPlugin. A non-zero return leaves memUsage at 0, so a
     * failed query displays "0". The result reaches the view only through MEMORY_USAGE_DISPLAY on
     * mHandler, so this method can run from the task runner.
     */
    private void updateMemoryUsage() {
        if (!memoryRefreshPaused) {
            Bundle param = new Bundle();
            Bundle extra = new Bundle();
            param.putInt("todo", 9699333);
            int ret = DeskAssistantPlugin.getInstance().callPlugin(148, param, extra);
            int memUsage = 0;
            boolean isOverThreshhold = false;
            if (ret == 0) {
                memUsage = extra.getInt("memory_usage", 0);
                isOverThreshhold = extra.getBoolean("is_reach_warnning", false);
            } else {
                String errorLog = "get memory usage, errCode = " + ret;
            }
            Message msg = mHandler.obtainMessage(MEMORY_USAGE_DISPLAY);
            msg.arg1 = memUsage;
            msg.arg2 = isOverThreshhold ? 1 : 0;
            msg.sendToTarget();
        }
    }

    /**
     * Passes the process as a parcelable and returns the plugin's answer. Any non-zero return code
     * yields false.
     */
    public static boolean isAppShouldKill(RunningProcessEntity proc) {
        boolean result = false;
        Bundle bundle = new Bundle();
        bundle.putInt("todo", 9699331);
        bundle.putParcelable("appinfo", proc);
        Bundle extra = new Bundle();
        int ret = DeskAssistantPlugin.getInstance().callPlugin(148, bundle, extra);
        if (ret == 0) {
            result = extra.getBoolean("is_app_should_kill");
        } else {
            String errorLog = "isAppshouldKill, errCode = " + ret;
        }
        return result;
    }

    /**
     * Returns the plugin's running-process list. It returns an empty list when the call fails or
     * the result has nothing under "running_processes_list", so the result is never null.
     */
    public static List<RunningProcessEntity> getRunningAppListFromPi() {
        List<RunningProcessEntity> retList = new ArrayList<>();

        Bundle bundle = new Bundle();
        Bundle retExtra = new Bundle();
        bundle.putBoolean("is_get_ram_info", false);
        bundle.putBoolean("is_get_not_show_processes", false);
        bundle.putInt("todo", 9699329);
        int ret = DeskAssistantPlugin.getInstance().callPlugin(148, bundle, retExtra);
        if (ret == 0) {
            List<RunningProcessEntity> newProcessList = retExtra.getParcelableArrayList("running_processes_list");
            if (newProcessList != null)
                retList = newProcessList;
        } else {
            String logMsg = "get running app list, errCode = " + ret;
        }
        return retList;
    }

    /**
     * Can be called from any thread. The status is queued as MSG_FRESH_SCAN_RESULT (0x0301, which
     * is 769) and handled on the main looper.
     */
    public void notifySafeStatusChange(SafeStatus status) {
        Message msg = Message.obtain();
        msg.what = MSG_FRESH_SCAN_RESULT;
        msg.obj = status;
        mHandler.sendMessage(msg);
    }

    private static final int MSG_FRESH_SCAN_RESULT = 0x0301;

    private void handleSafeStatus(SafeStatus result) {
        int what = result.state;
    }


    /**
     * True only when taskManagerView is non-null and View.isShown reports it and all of its
     * ancestors as visible.
     */
    public boolean isOnTaskManagerView() {
        return taskManagerView != null && taskManagerView.isShown();
    }


    public void destroy() {
        pendingProcessList.clear();
        runningProcessList.clear();

        Bundle param = new Bundle();
        param.putInt("todo", 1);
        cleanCallback.setRequestData(param);
        DeskAssistantPlugin.getInstance().requestAsync(148, 2, cleanCallback);
    }
}
