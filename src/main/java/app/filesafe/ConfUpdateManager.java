/*
 * Checks a server for newer rule (configuration) files and applies them. startUpdate resets any
 * pending state and fetches update info for the host's and plugins' local conf entries.
 * onConfChecked splits the returned entries between the host and the plugins that own them.
 * execute then either updates them in the background through runTipsEngine or saves them for
 * resumeUpdate to run later. UI feedback is posted to mHandler on the main looper and shown as an
 * info bar, a dialog or a toast, depending on uiMode. The static flags sBusy and sTipsBusy keep
 * fetches and background runs from overlapping; checkCloudUpdate separately downloads the two
 * cloud conf files.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pluginsdk.IPiInfo;
import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.tmsecure.module.update.f;
import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.plugin.cloud.tips.update.CloudConfReader;
import com.tencent.wesecure.plugin.cloud.tips.update.CloudFileDownloader;
import com.tencent.wesecure.plugin.cloud.tips.update.CloudUpdateListener;
import com.tencent.wesecure.server.base.ConfigStore;
import com.tencent.wesecure.uilib.components.ButtonDialog;
import com.tencent.wesecure.uilib.components.LoadingProgressDialog;
import com.tencent.wesecure.uilib.components.QInfoBar;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 专门负责检查是否有规则更新并进行更新操作
 */
public class ConfUpdateManager
{
    /**
     * Application context from PluginHub, captured once by the singleton and used for file paths
     * and downloaders.
     */
    private Context mContext;

    /**
     * Each size's f.eZ tag is compared against the pending host entries in execute; the array
     * length is also the exact entry count that selects the longer delay.
     */
    private static Integer[] sBlockSizes = { 1024 };

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ConfUpdateManager sInstance;

    /**
     * 单例
     * <p>
     *
     * @return 本类实例
     */
    public static ConfUpdateManager getInstance()
    {
        // The instance is built with the hub's application context, so it never holds an Activity.
        if (sInstance == null)
        {
            sInstance = new ConfUpdateManager(PluginHub.getApplicationContext());
        }

        return sInstance;
    }

    private ConfUpdateManager(Context context)
    {
        mContext = context;
    }

    /**
     * Plugin id to the conf entries that plugin reported; loadConfList fills it so matchHostConf
     * can route matching server entries back to that plugin.
     */
    private HashMap<Integer, ArrayList<ConfEntry>> confListMap = new HashMap<Integer, ArrayList<ConfEntry>>();
    /**
     * Plugin id to the server entries matched to that plugin; it is persisted as piupd.dat while
     * updates are deferred.
     */
    private HashMap<Integer, ArrayList<HostConfEntry>> pluginConfMap;
    private ConfInfo confInfo;
    private String confName;
    /**
     * Server entries left for the host after matchHostConf has removed every plugin-owned entry;
     * it is persisted as hstupd.dat.
     */
    private ArrayList<HostConfEntry> hostConfList;
    /**
     * Instruction identifiers that the background run reports back to plugin 115; it is cleared
     * after one report so the same instruction is not reported twice.
     */
    private Bundle instrBundle = null;
    private boolean showTips = false;
    private boolean silentUpdate = false;
    /**
     * -1 means no UI, 0 a cancellable progress dialog and 1 an info bar, as branched on in
     * showInfoBar.
     */
    private int uiMode = -1;

    // ////////////////////////// 外部接口 //////////////////////////////////////

    /**
     * 启动规则更新流程，通知回调对象
     * <p>
     *
     * @return 结果码
     */
    public int startUpdate(int uiMode, String confName, boolean silentUpdate, Bundle instrBundle, boolean showTips)
    {
        // While a background tips run still reads the pending lists, they are left alone and the
        // request reports busy.
        if (sTipsBusy)
        {
            if (uiMode != -1)
            {
                String msg = StringResolver.getInstance().getString(R.string.picld_busy);
                ToastHelper.showLongTextToast(PluginHub.getApplicationContext(), msg);
            }
            return -666666;
        }
        // Runs only after the tips check, so pending lists a background run is still reading are
        // never cleared. The result is 0, a network error code, -2 when nothing needs updating, or
        // -666666 when busy.
        reset();
        this.confName = confName;
        this.instrBundle = instrBundle;
        this.showTips = showTips;
        return fetchConfUpdate(uiMode, silentUpdate);
    }

    /**
     * 清除本地更新示例
     * <p>
     */
    public void reset()
    {
        PluginHub.getInstance().resetConfState();
        confListMap.clear();
        clearConf();
    }

    /**
     * 获取规则更新汇总信息，并分解更新列表
     * <p>
     *
     * @return 结果码
     */
    private int fetchConfUpdate(int uiMode, boolean silentUpdate)
    {
        // Runs synchronously on the caller's thread. The -666666 busy code matches the one
        // startUpdate returns, so callers handle both cases alike.
        int result = 0;

        if (sBusy)
        {
            result = -666666;
            if (uiMode != -1)
            {
                String msg = StringResolver.getInstance().getString(R.string.picld_busy);
                ToastHelper.showLongTextToast(PluginHub.getApplicationContext(), msg);
            }
        }
        else
        {
            sBusy = true;

            this.uiMode = uiMode;
            this.silentUpdate = silentUpdate;
            // onStart resets errorCode and dismissState before anything else, so state left by a
            // previous run cannot suppress this run's UI or mark it failed.
            updateCallback.onStart();

            ArrayList<ConfEntry> confList = new ArrayList<ConfEntry>();
            // The request list combines plugin 133's entries with the feature confs, while
            // confListMap records only plugin 133's entries for later matching.
            loadConfList(confList, confListMap);
            addPluginConfs(confList, 33554432);

            ConfListRequest req = new ConfListRequest(confList);

            AtomicReference<ConfInfo> confInfoRef = new AtomicReference<ConfInfo>();
            result = NetworkEngine.getInstance().fetchConfUpdateInfo(req, confInfoRef);
            if (result != 0)
            {
                updateCallback.onError(result);
                String msg = "XX fetch conf update info, err:" + result;
            }
            else
            {
                // An empty host list is not an error: errorCode stays 0, so onCheckFinished posts
                // the already-latest message instead of starting an update.
                confInfo = confInfoRef.get();
                if (confInfo == null || confInfo.getHostConfList() == null
                        || confInfo.getHostConfList().size() == 0)
                {
                    result = -2;
                }
            }

            // The flag must be cleared before onCheckFinished. The update that onCheckFinished can
            // start calls updateFiles, which sets the same flag and returns false without updating
            // anything if it is still set.
            sBusy = false;
            updateCallback.onCheckFinished(confInfo);

        }

        return result;
    }

    /**
     * Hooks fired by fetchConfUpdate: onStart before the request, onError on a nonzero request
     * result, and onCheckFinished after every non-busy fetch.
     */
    public interface UpdateCallback
    {
        public void onStart();

        public void onError(int errCode);

        public void onCheckFinished(ConfInfo confInfo);
    };

    protected UpdateCallback updateCallback = new UpdateCallback()
    {

        @Override
        public void onStart()
        {
            errorCode = 0;
            dismissState = 0;
            Message msg = mHandler.obtainMessage(MSG_PROG_FETCH_INFO);
            msg.obj = StringResolver.getInstance().getString(R.string.picld_now_checking);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(int errCode)
        {
            errorCode = errCode;
            ErrorCodes.ErrorType errorType = ErrorCodes.toErrorType(errCode);
            Message msg = null;
            if (errorType == ErrorCodes.ErrorType.NETWORK)
            {
                msg = mHandler.obtainMessage(MSG_NETWORK_ERROR);
                msg.arg1 = errCode;
            }
            else if (errorType == ErrorCodes.ErrorType.CANCEL)
            {
                msg = mHandler.obtainMessage(MSG_PROG_FINISH);
                String errMsg = StringResolver.getInstance().getString(R.string.picld_update_cancel);
                msg.obj = errMsg;
            }
            else
            {
                msg = mHandler.obtainMessage(MSG_PROG_FINISH);
                String errMsg = StringResolver.getInstance().getString(R.string.picld_update_fail) + " ("
                        + StringResolver.getInstance().getString(R.string.picld_error_code) + errCode + ")";
                msg.obj = errMsg;
            }

            mHandler.sendMessage(msg);
        }

        @Override
        public void onCheckFinished(ConfInfo confInfo)
        {
            String msg = "XX check finished, err:" + errorCode;
            // onError has already reported any failure, so a nonzero errorCode ends the flow here
            // without further messages.
            if (errorCode == 0)
            {
                if (confInfo != null && confInfo.getHostConfList() != null
                        && !confInfo.getHostConfList().isEmpty())
                {
                    onConfChecked(confInfo);
                }
                else
                {
                    Message msgN = mHandler.obtainMessage(MSG_PROG_FINISH);
                    String errMsg = StringResolver.getInstance().getString(R.string.picld_is_latest);
                    msgN.obj = errMsg;
                    mHandler.sendMessage(msgN);
                }
            }
        }
    };

    private void onConfChecked(ConfInfo confInfo)
    {
        hostConfList = confInfo.getHostConfList();
        ConfCommand confCommand = confInfo.getCommand();
        // && binds tighter than ||, so the update goes silent in mode 1 when there is no command
        // at all, or when both the command's content and title are null or empty. A command with
        // an empty content but a non-empty title stays non-silent.
        if (confInfo.getStrategy().getMode() == 1
                && (confCommand == null || (confCommand.getContent() == null || confCommand.getContent().length() == 0)
                        && (confCommand.getTitle() == null || confCommand.getTitle().length() == 0)))
        {
            this.silentUpdate = true;
        }

        matchHostConf();
        execute();
    }

    /**
     * 汇总分解宿主规则与插件规则的对应关系
     * <p>
     */
    public void matchHostConf()
    {
        // For each plugin, takes the first host entry whose file name matches each of that
        // plugin's entries. It then removes those entries from hostConfList, so no entry is left
        // both in the host list and in a plugin's list. Plugins with no matches get no map key.
        if (hostConfList != null)
        {
            pluginConfMap = new HashMap<Integer, ArrayList<HostConfEntry>>();
            if (confListMap != null)
            {
                Set<Integer> keys = confListMap.keySet();
                for (int piId : keys)
                {
                    ArrayList<HostConfEntry> confList = new ArrayList<HostConfEntry>();
                    ArrayList<ConfEntry> entryList = confListMap.get(piId);
                    for (ConfEntry entry : entryList)
                    {
                        for (HostConfEntry hostEntry : hostConfList)
                        {
                            if (hostEntry.getFileName().equals(entry.getFileName()))
                            {
                                confList.add(hostEntry);
                                break;
                            }
                        }
                    }

                    if (confList.size() > 0)
                    {
                        for (HostConfEntry hostEntry : confList)
                        {
                            hostConfList.remove(hostEntry);
                        }
                        pluginConfMap.put(piId, confList);
                    }
                }
            }
        }
    }

    // ////////////////////////// 业务逻辑 //////////////////////////////////////
    private void execute()
    {
        // With silent mode or network type 2 (logged as wifi) the update runs at once. On type 1
        // it runs only when both the last update and the last check are older than the delay.
        // Otherwise the lists are saved for later.
        PluginHub.getInstance().getNetworkType();
        int netType = PluginHub.getInstance().getNetworkType();
        if (silentUpdate || netType == 2)
        {
            String msg = "XX conf update task excetue silently: " + (silentUpdate ? "auto" : "@ wifi");
            boolean userManual = silentUpdate;
            runTipsEngine(userManual, false);
        }
        else if (netType == 1)
        {
            boolean valid = false;
            int length = sBlockSizes.length;
            // valid is true only when exactly one host entry is pending and its name equals the
            // f.eZ tag of each block size.
            if (hostConfList != null && hostConfList.size() == length)
            {
                valid = true;
                for (HostConfEntry hostConf : hostConfList)
                {
                    for (int i = 0; i < length; i++)
                    {
                        String tag = f.eZ(sBlockSizes[i]);
                        if (!hostConf.name.equals(tag))
                        {
                            valid = false;
                            break;
                        }
                    }
                    if (!valid)
                    {
                        break;
                    }
                }
            }

            // 7 days when only the block conf is pending, 3 days otherwise
            long delay = valid ? 604800000L : 259200000L;
            long lastChkTime = ConfigStore.getInstance().getLastCheckTime();
            long lastUpdTime = ConfigPreferences.getInstance().getUpTm();

            long timestamp = System.currentTimeMillis();
            // Both timestamps must be stale. For example, with valid false the delay is three
            // days; a last update four days ago and a last check ten days ago both pass, so the
            // update runs. With valid true the four-day gap is under seven days, so the lists are
            // saved instead.
            if (timestamp - lastUpdTime >= delay && timestamp - lastChkTime >= delay)
            {
                String msg = "XX conf update task excetue silently - out of date of " + delay;
                boolean userManual = false;
                Context context = PluginHub.getApplicationContext();
                runTipsEngine(userManual, false);
            }
            else
            {
                checkAndShowTips();
            }
        }
        else
        {
            checkAndShowTips();
        }
    }

    private void checkAndShowTips()
    {
        // A start report (result 1, phase 1) is sent only when the network is available, tips were
        // requested and no info bar is already showing. The pending lists are saved in every case
        // so resumeUpdate can continue later.
        boolean available = NetStatus.getInstance().isAvailable();
        if (available)
        {
            boolean yet = infoBar != null ? infoBar.isShowing() : false;
            String msg = StringResolver.getInstance().getString(R.string.picld_found_conf_update);
            if (showTips && !yet)
            {
                reportCmdResult(0, 1, 1);
            }
        }
        saveConf();
    }

    private void runTipsEngine(final boolean reportInstr, final boolean reportResult)
    {
        // If a background run is already active the call does nothing, and these lists are neither
        // updated nor saved.
        if (!sTipsBusy)
        {
            sTipsBusy = true;
            PluginHub.getInstance().getTaskRunner().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // The saved-update flag is cleared first; clearConf then deletes the saved
                    // lists, because this run consumes them.
                    ConfigPreferences.getInstance().setUpHs(false);
                    boolean buildSuccess = buildUpdateList();
                    updatePluginConfs();
                    clearConf();
                    int updateResult = buildSuccess ? 1 : 0;

                    // When an instruction is pending, its ids go back to plugin 115 with phase 3
                    // and the result. Otherwise a phase-3 command report is sent only if a result
                    // report or tips were requested.
                    if (reportInstr && instrBundle != null)
                    {
                        String instrId = instrBundle.getString("instr.id");
                        int instrIdx = instrBundle.getInt("instr.idx");
                        int instrSeqId = instrBundle.getInt("instr.seqid");
                        Bundle params = new Bundle();
                        params.putInt("todo", 7536902);
                        params.putString("instr.id", instrId);
                        params.putInt("instr.idx", instrIdx);
                        params.putInt("instr.seqid", instrSeqId);
                        params.putInt("instr.phase", 3);
                        params.putInt("instr.result", updateResult);
                        PluginHub.getInstance().callPlugin(115, params, new Bundle());

                        instrBundle = null;
                    }
                    else if (reportResult || showTips)
                    {
                        reportCmdResult(0, updateResult, 3);
                    }

                    // Cleared only at the end of the task, so startUpdate keeps refusing new
                    // requests until the report has gone out.
                    sTipsBusy = false;
                }
            }, "ConfUpdateTipsEngine");
        }
    }

    private void reportCmdResult(int id, int result, int phase)
    {
        String msg = "ConfUpdateTipsEngine.reportCmdRes() action:" + id + " result:" + result + " phase:" + phase;
        // Builds a single conf.update command carrying the action, result and phase, with a
        // timestamp in whole seconds truncated to int, and sends it as a one-item CommandReport.
        CommandResult item = new CommandResult(0, result);
        ArrayList<CommandResult> resultList = new ArrayList<CommandResult>();
        resultList.add(item);

        Command command = new Command();
        command.setName("conf.update");
        command.setAction(id);
        command.setResult(result);
        command.setResultList(resultList);
        command.setPhase(phase);
        command.setTimestamp((int) (System.currentTimeMillis() / 1000));

        ArrayList<Command> cmds = new ArrayList<Command>();
        cmds.add(command);

        CommandReport req = new CommandReport(cmds);
        NetworkEngine.getInstance().reportCommands(req);
    }

    private boolean buildUpdateList()
    {
        // Returns false when there is no host list. An empty host list reaches updateFiles, which
        // returns true and only dismisses tips.
        boolean result = false;
        if (hostConfList == null)
        {
            result = false;
        }
        else
        {
            List<UpdateInfo> list = new ArrayList<UpdateInfo>();
            // Iterates over a shallow copy, so the loop is not disturbed if hostConfList is
            // changed while the update runs.
            ArrayList<HostConfEntry> arr = (ArrayList<HostConfEntry>) hostConfList.clone();
            for (HostConfEntry hostConf : arr)
            {
                UpdateInfo upd = new UpdateInfo();
                if (hostConf.patchType == 0)
                {
                    // patchType 0 downloads the whole file; any other value appends ".patch", so
                    // an entry named x becomes x.patch.
                    upd.bjF = hostConf.getFileName();
                }
                else
                {
                    upd.bjF = hostConf.getFileName() + ".patch";
                }
                upd.bjE = f.fE(hostConf.getFileName());
                upd.type = 0;
                upd.h = hostConf.getUrl();
                upd.bjG = hostConf;
                list.add(upd);
            }
            result = updateFiles(list);
            String msg = "XX conf update task excetue - update host conf:" + list.size() + " ret:" + result;
        }

        return result;
    }

    private void updatePluginConfs()
    {
        // Sends each plugin its matched entries under instr.key. Plugin kinds 0 and 2 are called
        // synchronously and other kinds asynchronously, and plugins with no info are skipped.
        if (pluginConfMap != null)
        {
            Set<Integer> keys = pluginConfMap.keySet();
            for (int piID : keys)
            {
                ArrayList<HostConfEntry> confList = pluginConfMap.get(piID);
                if (confList != null)
                {
                    Bundle params = new Bundle();
                    params.putInt("todo", 7536899);
                    params.putSerializable("instr.key", confList);

                    IPiInfo piInfo = PluginHub.getInstance().getPluginInfo(piID);
                    if (piInfo != null)
                    {
                        if (piInfo.pluginKind == 0 || piInfo.pluginKind == 2)
                        {
                            PluginHub.getInstance().callPlugin(piID, params, new Bundle());
                        }
                        else
                        {
                            PluginHub.getInstance().callPluginAsync(piID, params);
                        }
                    }
                }
            }
            String msg = "XX conf update task excetue - update plugin conf:" + pluginConfMap.size();
        }
    }

    public void resumeUpdate()
    {
        // Reloads the lists saved by saveConf and re-runs the network-based decision in execute.
        // Nothing happens when neither file can be loaded.
        boolean findConf = loadSavedConf();
        if (findConf)
        {
            execute();
        }
    }

    // //////////////////////// 云查杀统一处理 /////////////////
    /**
     * 检查更新
     * <p>
     *
     * @return 错误码
     */
    public int checkCloudUpdate()
    {

        // The conf cache is reloaded only when its JSON is null or empty.
        String jsonStr = ConfCache.getInstance().getJson();
        if (jsonStr == null || "".equals(jsonStr))
        {
            ConfCache.getInstance().load();
        }

        ArrayList<com.tencent.wesecure.plugin.cloud.tips.update.UpdateInfo> updates = new ArrayList<com.tencent.wesecure.plugin.cloud.tips.update.UpdateInfo>();
        int result;

        ArrayList<CloudConfEntry> confList = new ArrayList<CloudConfEntry>();
        // Both helpers fall back to a placeholder entry, so neither returns null and the request
        // carries the host entry and the plugin entry.
        CloudConfEntry conf = getHostConfInfo();
        CloudConfEntry piConf = getPluginConfInfo();
        if (conf != null)
        {
            confList.add(conf);
        }
        if (piConf != null)
        {
            confList.add(piConf);
        }

        if (confList != null && confList.size() != 0)
        {

            CloudConfRequest req = new CloudConfRequest();
            req.confList = confList;
            AtomicReference<CloudConfResult> confResultRef = new AtomicReference<CloudConfResult>();
            result = NetworkEngine.getInstance().fetchCloudConfUpdate(req, confResultRef);
            if (result == 0)
            {
                CloudConfResult confResult = confResultRef.get();
                if (confResult != null && confResult.updateList != null && confResult.updateList.size() != 0)
                {
                    List<CloudUpdateItem> updateList = confResult.updateList;
                    result = 0;
                    // For each item, the url field gets the local file name (the name plus .dat,
                    // or .dat.patch for patches) and summary gets the server's download address.
                    // downloadUpdates reads them in that way.
                    for (CloudUpdateItem item : updateList)
                    {
                        if (item != null)
                        {
                            com.tencent.wesecure.plugin.cloud.tips.update.UpdateInfo upd = new com.tencent.wesecure.plugin.cloud.tips.update.UpdateInfo();
                            if (item.isPatch)
                            {
                                upd.url = item.fileName + ".dat.patch";
                            }
                            else
                            {
                                upd.url = item.fileName + ".dat";
                            }
                            upd.type = 0;
                            upd.summary = item.url;
                            upd.payload = item;
                            updates.add(upd);
                        }
                    }
                    // The download outcome is not checked here, so the method returns 0 whenever
                    // the server lists any update items.
                    downloadUpdates(updates, null);
                }
                else
                {
                    result = -2;
                }
            }
        }
        else
        {
            result = -2;
        }

        return result;
    }

    /**
     * 下载更新文件
     * <p>
     *
     * @param listener 回调
     * @return 是否成功
     */
    private boolean downloadUpdates(List<com.tencent.wesecure.plugin.cloud.tips.update.UpdateInfo> updates,
            CloudUpdateListener listener)
    {
        // 检查存储卡
        boolean result = false;
        // Returns false only when storage is not mounted or some download ends with a nonzero
        // code. Null entries and entries without a download address are skipped without affecting
        // the result.
        boolean mounted = StorageState.getInstance().isMounted();
        if (mounted)
        {
            final AtomicBoolean finished = new AtomicBoolean(false);
            result = true;

            for (int i = 0; i < updates.size(); i++)
            {
                final com.tencent.wesecure.plugin.cloud.tips.update.UpdateInfo updateInfo = updates.get(i);
                if (updateInfo == null)
                {
                    continue;
                }
                else
                {
                    if (updateInfo != null && updateInfo.summary != null)
                    {
                        final CloudFileDownloader downloader = new CloudFileDownloader(mContext);
                        // Files are saved in the app's files directory, the same place
                        // getHostConfInfo and getPluginConfInfo read them from.
                        downloader.setSaveDir(TMSApplication.getApplicaionContext().getFilesDir().getAbsolutePath() + "/");
                        downloader.setFileName(updateInfo.url);
                        downloader.setCallback(new BaseDownloader.Callback()
                        {

                            @Override
                            public void onProgress(Bundle data)
                            {
                            }

                            @Override
                            public void onFinish(Bundle data)
                            {
                                data.getInt("key_errcode");
                                finished.set(true);
                            }
                        });

                        // begin downloading
                        {
                            int code = 0, tries = 0;
                            // retry while the downloader returns -7, three tries at most

                            do
                            {
                                // tries is pre-incremented only after a -7 result: the first call
                                // runs with tries 0, the second with 1, and a third -7 makes tries
                                // 3, which ends the loop.
                                code = downloader.download(null, updateInfo.summary, false, null);
                            }
                            while (code == -7 && ++tries < 3);

                            if (code != 0)
                            {
                                result = false;
                            }
                        }
                    }

                }
            }
        }

        return result;
    }

    private CloudConfEntry getHostConfInfo()
    {
        // Reads the primary .dat file from the files directory; if it cannot be read, a version-0
        // entry with an empty token is used, so the request can still be built.
        String path = TMSApplication.getApplicaionContext().getFilesDir().getAbsolutePath() + File.separator
                + ErrorCodeSelector.getPrimaryErrorCode() + ".dat";

        CloudConfEntry conf = CloudConfReader.read(path);
        if (conf == null)
        {
            conf = new CloudConfEntry();
            conf.fileName = ErrorCodeSelector.getPrimaryErrorCode();
            conf.token = new byte[0];
            conf.version = 0;
        }

        return conf;
    }

    private CloudConfEntry getPluginConfInfo()
    {
        // Same as the host entry, but for the secondary .dat file.
        String path = TMSApplication.getApplicaionContext().getFilesDir().getAbsolutePath() + File.separator
                + ErrorCodeSelector.getSecondaryErrorCode() + ".dat";

        CloudConfEntry conf = CloudConfReader.read(path);
        if (conf == null)
        {
            conf = new CloudConfEntry();
            conf.fileName = ErrorCodeSelector.getSecondaryErrorCode();
            conf.token = new byte[0];
            conf.version = 0;
        }

        return conf;
    }

    // //////////////////////// 反馈和处理结果相关 /////////////////

    private void saveConf()
    {
        // Persists the conf name and both pending lists and sets the saved-update flag;
        // loadSavedConf reads the same two file names back.
        ConfStore.saveConfName(confName);
        if (hostConfList != null)
        {
            ObjectStore.save(PluginHub.getApplicationContext(), hostConfList, "hstupd.dat");
        }

        if (pluginConfMap != null)
        {
            ObjectStore.save(PluginHub.getApplicationContext(), pluginConfMap, "piupd.dat");
        }

        ConfigPreferences.getInstance().setUpHs(true);
    }

    private boolean loadSavedConf()
    {
        boolean ok = false;
        // A file that fails to load or cast leaves its field null, and true is returned when at
        // least one of the two lists loaded.
        confName = ConfStore.getConfName();

        try
        {
            hostConfList = (ArrayList<HostConfEntry>) ObjectStore.load(PluginHub.getApplicationContext(),
                    "hstupd.dat");
        }
        catch (Exception e)
        {
            hostConfList = null;
        }

        try
        {
            pluginConfMap = (HashMap<Integer, ArrayList<HostConfEntry>>) ObjectStore.load(
                    PluginHub.getApplicationContext(), "piupd.dat");
        }
        catch (Exception e)
        {
            pluginConfMap = null;
        }

        ok = hostConfList != null || pluginConfMap != null;

        return ok;
    }

    private void clearConf()
    {
        // Reverses saveConf: it clears the flag, empties the lists in place, blanks the saved conf
        // name and deletes both files.
        ConfigPreferences.getInstance().setUpHs(false);
        if (hostConfList != null)
        {
            hostConfList.clear();
        }

        if (pluginConfMap != null)
        {
            pluginConfMap.clear();
        }

        confName = "";
        ConfStore.saveConfName(confName);

        Context context = PluginHub.getApplicationContext();
        String path = context.getFilesDir() + File.separator + "hstupd.dat";
        File file = new File(path);
        if (file.exists())
        {
            file.delete();
        }

        path = context.getFilesDir() + File.separator + "piupd.dat";
        file = new File(path);
        if (file.exists())
        {
            file.delete();
        }
    }

    private LoadingProgressDialog cancelDialog;
    private QInfoBar infoBar;
    /**
     * Set during a fetch and during updateFiles; both check it and refuse to start while it is
     * set.
     */
    private static volatile boolean sBusy = false;
    /**
     * Set while runTipsEngine's background task runs; startUpdate refuses new requests while it is
     * set.
     */
    private static volatile boolean sTipsBusy = false;

    private void showInfoBar(String msg)
    {
        // Once the user has cancelled (state 1) or pT has run (state 2), no further info bar or
        // dialog is shown for this run.
        if (dismissState > 0)
        {
            return;
        }

        if (uiMode == 1)
        {
            Activity activity = PluginHub.getCurrentActivity();
            BasePage page = PluginHub.getCurrentPage();
            if (activity == null || page == null || page.isFinishing())
            {
                dismissTips();
            }
            else
            {
                try
                {
                    if (infoBar == null)
                    {
                        // The info bar is created once and reused for later messages until
                        // dismissTips drops it. Its close control is disabled.
                        infoBar = new QInfoBar(activity, page);
                        infoBar.setCloseTipsEnable(false);
                    }
                    if (!page.isFinishing())
                        infoBar.show(msg, null);

                } catch (Exception e)
                {
                    String log = "show info bar err: " + e.getMessage();
                }
            }
        }
        else if (uiMode == 0)
        {
            Activity activity = PluginHub.getCurrentActivity();
            BasePage page = PluginHub.getCurrentPage();
            if (activity == null || page == null || page.isFinishing())
            {
                dismissTips();
            }
            else
            {
                try
                {
                    if (cancelDialog == null)
                    {
                        cancelDialog = new LoadingProgressDialog(activity);
                    }
                    cancelDialog.setMessage(msg);
                    cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            cancelDialog.dismiss();
                            // Marks the run as cancelled by the user, so later progress, toasts
                            // and error dialogs for this run stay hidden.
                            dismissState = 1;
                            if (uiMode != -1)
                            {
                                String msg = StringResolver.getInstance().getString(R.string.picld_update_cancel);
                                ToastHelper.showLongTextToast(PluginHub.getApplicationContext(), msg);
                            }
                        }
                    });

                    if (!page.isFinishing())
                        cancelDialog.show();
                    
                } catch (Exception e)
                {
                    String log = "show dialog err: " + e.getMessage();
                }
            }
        }
    }

    private void dismissTips()
    {
        // References are dropped only after a successful dismiss, so the next show creates a new
        // bar or dialog. A failed dismiss keeps the old reference.
        if (infoBar != null && infoBar.isShowing())
        {
            try
            {
                infoBar.dismiss();
                infoBar = null;
            } catch (Exception e)
            {
                String log = "dimiss info bar err: " + e.getMessage();
            }

        }

        if (cancelDialog != null && cancelDialog.isShowing())
        {
            try
            {
                cancelDialog.dismiss();
                cancelDialog = null;
            } catch (Exception e)
            {
                String log = "dimiss dialog err: " + e.getMessage();
            }
        }
    }

    private void showToast(String msg)
    {
        // Toasts appear only when a UI mode is set and the run was neither cancelled nor marked by
        // pT.
        if (dismissState > 0)
        {
            return;
        }

        if (uiMode != -1)
        {
            ToastHelper.showLongTextToast(PluginHub.getApplicationContext(), msg);
        }
        else
        {
            Context context = PluginHub.getApplicationContext();
        }
    }

    private void showNetworkError(int error)
    {
        // The dialog's positive button only closes it; the negative button opens the wireless
        // settings.
        if (dismissState > 0 || uiMode == -1)
        {
            return;
        }

        Activity curActivity = PluginHub.getCurrentActivity();
        if (curActivity != null)
        {
            String msg = "network err:" + error;
            final ButtonDialog bdlg = new ButtonDialog(curActivity);
            String msg0 = StringResolver.getInstance().getString(R.string.picld_network_err);
            bdlg.setMessage(msg0);
            String cancel = StringResolver.getInstance().getString(R.string.picld_cancel);
            bdlg.setPositiveButton(cancel, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    bdlg.dismiss();
                }
            });

            String setNetwork = StringResolver.getInstance().getString(R.string.picld_set_network);
            bdlg.setNegativeButton(setNetwork, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PluginHub.getApplicationContext().getApplicationContext().startActivity(intent);

                    } catch (Exception e)
                    {
                        String log = "jump to settings err:" + e.getMessage();
                    }

                    bdlg.dismiss();
                }
            });

            bdlg.show();
        }
    }

    private static final int MSG_PROG_FETCH_INFO = 151;
    private static final int MSG_PROG_FINISH = 152;
    private static final int MSG_NETWORK_ERROR = 153;
    private static final int MSG_PROG_UPDATE = 2;

    /**
     * Files whose update has started and not failed; fileUpdateListener adds and removes them, and
     * pU hands the list to the hub.
     */
    ArrayList<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>();

    private com.tencent.tmsecure.module.update.g updateManager;

    /**
     * Shared by the fetch callbacks and the file listener. onStart and updateFiles reset it, and a
     * nonzero value stops both the post-check flow and the success message.
     */
    private int errorCode = 0;

    protected com.tencent.tmsecure.module.update.c fileUpdateListener = new com.tencent.tmsecure.module.update.c()
    {
        @Override
        public void a(UpdateInfo pt, int progress)
        {
            updateInfos.add(pt);
            String msg = "XX start update file:" + pt.bjF;

            Message msgN = mHandler.obtainMessage(MSG_PROG_UPDATE);
            msgN.arg1 = progress;
            mHandler.sendMessage(msgN);
        }

        @Override
        public void b(UpdateInfo pt, int errCode)
        {
            // errorCode keeps the latest failing file code, so pU reports success only when no
            // reported file failed.
            if (errCode != 0)
            {
                errorCode = errCode;
                updateInfos.remove(pt);
                ErrorCodes.ErrorType errorType = ErrorCodes.toErrorType(errCode);
                Message msg = null;
                if (errorType == ErrorCodes.ErrorType.NETWORK)
                {
                    msg = mHandler.obtainMessage(MSG_NETWORK_ERROR);
                    msg.arg1 = errCode;
                }
                else if (errorType == ErrorCodes.ErrorType.CANCEL)
                {
                    msg = mHandler.obtainMessage(MSG_PROG_FINISH);
                    String errMsg = StringResolver.getInstance().getString(R.string.picld_update_cancel);
                    msg.obj = errMsg;
                }
                else
                {
                    msg = mHandler.obtainMessage(MSG_PROG_FINISH);
                    String errMsg = StringResolver.getInstance().getString(R.string.picld_update_fail) + " ("
                            + StringResolver.getInstance().getString(R.string.picld_error_code) + errCode + ")";
                    msg.obj = errMsg;
                }

                mHandler.sendMessage(msg);
            }

            String msg = "XX update event - file:" + pt.bjF + ", err:" + errCode;
        }

        @Override
        public void pS()
        {
            Message msg = mHandler.obtainMessage(MSG_PROG_FETCH_INFO);
            msg.obj = String.format(StringResolver.getInstance().getString(R.string.picld_now_updating), confName);
            mHandler.sendMessage(msg);
        }

        @Override
        public void pT()
        {
            // Setting dismissState 2 suppresses all later info bars, toasts and network dialogs
            // for this run.
            dismissState = 2;
        }

        @Override
        public void pU()
        {
            // The update time used by execute's delay check is stored only on full success; the
            // hub still gets the list of files that did not fail.
            if (errorCode == 0)
            {
                Message msg = mHandler.obtainMessage(MSG_PROG_FINISH);
                String errMsg = String.format(StringResolver.getInstance().getString(R.string.picld_update_success), confName);
                msg.obj = errMsg;
                mHandler.sendMessage(msg);

                ConfigPreferences.getInstance().setUpTm(System.currentTimeMillis());
            }

            PluginHub.getInstance().onConfFilesUpdated(updateInfos);
            String msg = "XX conf update finish, success: " + updateInfos.size() + " files";
        }
    };

    /**
     * Bound to the main looper so background callers can post UI work that runs on the main
     * thread.
     */
    private Handler mHandler = new Handler(com.tencent.pluginsdk.PluginContext.getApplicationContext().getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_PROG_FETCH_INFO:
                {
                    String text = (String) msg.obj;
                    showInfoBar(text);
                }
                    break;
                case MSG_PROG_UPDATE:
                {
                    String log = "XXX updating:" + msg.arg1 + "%";
                }
                    break;
                case MSG_PROG_FINISH:
                    dismissTips();
                    String text = (String) msg.obj;
                    showToast(text);
                    break;
                case MSG_NETWORK_ERROR:
                    dismissTips();
                    showNetworkError(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    // ////////////////////////// 更新的方法 //////////////////////////////////////

    private int dismissState = 0;

    /**
     * Holds 0 until the user cancels (1) or pT runs (2); any value above 0 suppresses UI output.
     */
    private boolean updateFiles(List<UpdateInfo> updateList)
    {
        // Returns true for an empty or null list, after dismissing tips, and otherwise the update
        // manager's result.
        boolean result = true;

        // The same static flag guards the fetch. While it is set this returns false without
        // updating anything.
        if (!sBusy)
        {
            sBusy = true;

            if (updateManager == null)
            {
                updateManager = com.tencent.tmsecure.common.h.f(com.tencent.tmsecure.module.update.g.class);
            }
            updateInfos.clear();
            errorCode = 0;
            if (updateList != null && updateList.size() > 0)
            {
                // A temporary callback is registered only for this update call and removed by
                // passing null afterwards. When feature 536870912 reports edition 0, it notifies
                // plugin 122 asynchronously.
                updateManager.a(new com.tencent.tmsecure.module.update.b()
                {
                    @Override
                    public void a(
                            int feature,
                            int id,
                            int edition)
                    {
                        if (536870912 == feature)
                        {

                            if (edition == 0)
                            {
                                Bundle params = new Bundle();
                                params.putInt("todo", 7537392);
                                PluginHub.getInstance().callPluginAsync(122,
                                        params);
                            }
                        }
                    }
                });
                result = updateManager.a(updateList, fileUpdateListener);
                updateManager.a(null);

                String msg = "XX start to update " + updateList.size() + " files";
            }
            else
            {
                dismissTips();
            }

            sBusy = false;
        }
        else
        {
            result = false;
        }

        return result;
    }

    private void loadConfList(ArrayList<ConfEntry> confList, HashMap<Integer, ArrayList<ConfEntry>> confListMap)
    {
        // Asks plugin 133 for its conf entries; a null or empty reply adds nothing, so that plugin
        // then gets no matched entries.
        Bundle params = new Bundle();
        Bundle results = new Bundle();
        params.putInt("todo", 7536898);
        PluginHub.getInstance().callPlugin(133, params, results);
        ArrayList<ConfEntry> list = (ArrayList<ConfEntry>) results.getSerializable("conf.list");
        if (list != null && list.size() > 0)
        {
            confList.addAll(list);
            confListMap.put(133, list);

        }
    }

    private void addPluginConfs(ArrayList<ConfEntry> confList, int bfeature)
    {
        // Includes each flag from f.bjD that is not in the excluded set and whose bit is set in
        // the mask from f.fa. For example, with a mask of 12, a flag of 8 gives 8 & 12 = 8 and is
        // included.
        int feature = f.fa(bfeature);

        for (int flag : f.bjD)
        {
            if (flag == 4 || flag == 2 || flag == 536870912 || flag == 256 || flag == 128 || flag == 2048
                    || flag == 64)
            {
                continue;
            }

            if ((flag & feature) != 0)
            {
                String path = ConfUpdateManager.getConfFilePath(mContext, flag);

                ConfEntry entry = ConfParser.parse(path);
                if (entry == null)
                {
                    // A missing or unparsable file becomes a version-0 entry with an empty
                    // checksum, so the entry is still part of the request.
                    entry = new ConfEntry();
                    entry.name = f.eZ(flag);
                    entry.checksum = "";
                    entry.version = 0;
                }

                confList.add(entry);
            }
        }
    }

    public static String getConfFilePath(Context context, int feature)
    {
        // Returns null when f.eZ has no name for the feature. A missing file is first copied from
        // the assets, and the path is returned whether or not the copy succeeded.
        String path = null;
        String dirPath = context.getFilesDir().getAbsolutePath();
        String confName = f.eZ(feature);
        if (confName == null)
        {
            return null;
        }

        path = dirPath + File.separator + confName;
        File file = new File(path);
        if (!file.exists())
        {
            FileUtils2.copyFromAssets(context, confName, dirPath);
        }
        return path;
    }
}
