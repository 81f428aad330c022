package app.filesafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.wesecure.dao.AppVersionHelper;
import com.tencent.wesecure.server.base.DesktopManager;
import com.tencent.wesecure.server.base.PluginItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plugin 115, "PiCloud": installs the crash handler and runs the cloud commands the back service
 * hands it (pending crash reports, the cloud's instructions for the flag, conf update and cloud conf
 * check, todo 7536641), the daily usage report (7536643), the update check of the about page (7536648),
 * and reports instruction results back to the cloud (7536902).
 */
public class PluginHub extends BasePlugin {
    public static final int TODO_CMD = 7536641, TODO_USAGE = 7536643, TODO_CHECK_UPDATE = 7536648, TODO_INSTR_RESULT = 7536902;
    /** Each instruction type the cloud sends: the plugin that handles it (todo 7536897), its payload's struct. */
    private static final Object[][] INSTRUCTIONS = {{200, 119, new SoftUpdateInfo()}, {318, 122, new ColorEggDayInfo()},
            {319, 122, new ColorEggFuncInfo()}, {401, 122, new LotteryColorEggs()}};
    private static PluginHub instance;

    public static PluginHub getInstance() {
        return instance;
    }

    @Override
    public void onCreate(PluginContext context) {
        super.onCreate(context);
        instance = this;
        StringResolver.getInstance().attach(context);
        CrashReporter.installUncaughtHandler();
    }

    @Override
    public int handleRequest(Bundle in, Bundle out) {
        switch (in.getInt("todo")) {
        case TODO_CMD:
            final int flag = in.getInt("cmd.flag");
            getTaskRunner().execute(new Runnable() {
                public void run() {
                    // Crashes kept since the last pass are reported first; the instructions the
                    // cloud holds for the flag are handed on, then confs are updated silently.
                    CrashReporter.start2((android.app.Application) getApplicationContext());
                    relayInstructions(flag);
                    ConfUpdateManager.getInstance().startUpdate(-1, "", true, null, false);
                    ConfUpdateManager.getInstance().checkCloudUpdate();
                }
            }, "PiCloud-cmd-" + flag);
            return RET_OK;
        case TODO_USAGE:
            out.putBoolean("ret", UsageReporter.getInstance().reportIfNeeded());
            return RET_OK;
        case TODO_CHECK_UPDATE:
            // Answered at once; the result reaches plugin 119 on the main thread once the cloud has
            // answered.
            getTaskRunner().execute(new Runnable() {
                public void run() {
                    checkSoftUpdate();
                }
            }, "PiCloud-update");
            return RET_OK;
        case TODO_INSTR_RESULT:
            Command cmd = new Command();
            cmd.setName(in.getString("instr.id", ""));
            cmd.setAction(in.getInt("instr.ation"));
            cmd.setResult(in.getInt("instr.result"));
            ArrayList<CommandResult> results = new ArrayList<CommandResult>();
            results.add(new CommandResult(in.getInt("instr.seqid"), in.getInt("instr.result")));
            cmd.setResultList(results);
            cmd.setPhase(in.getInt("instr.phase"));
            cmd.setTimestamp((int) (System.currentTimeMillis() / 1000));
            ArrayList<Command> cmds = new ArrayList<Command>();
            cmds.add(cmd);
            return NetworkEngine.getInstance().reportCommands(new CommandReport(cmds));
        default:
            return super.handleRequest(in, out);
        }
    }

    /** The page in front, whichever plugin owns it; null when none is. */
    public static BasePage getCurrentPage() {
        for (PluginItem item : DesktopManager.getInstance().getPluginItems()) {
            BasePage page = com.tencent.wesecure.server.fore.PluginManager.getInstance().getForegroundPage(item.id);
            if (page != null) return page;
        }
        return null;
    }

    public IPiInfo getPluginInfo(int pluginId) {
        PluginItem item = DesktopManager.getInstance().getPluginItem(pluginId);
        return item == null || item.pluginInfo == null ? null : item.pluginInfo.info;
    }

    /** 2 on wifi, 1 on any other connected network, 0 when offline. */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /** PiCloud keeps no conf state between runs: each run's files are handed on when it ends. */
    public void resetConfState() {
    }

    /** The conf files of an update run go to the plugins that read them (todo 7536900, conf.list). */
    public void onConfFilesUpdated(List<UpdateInfo> files) {
        ArrayList<String> names = new ArrayList<String>();
        for (UpdateInfo info : files) names.add(info.bjF);
        for (int pid : new int[] {136, 122}) {
            Bundle in = new Bundle();
            in.putInt("todo", 7536900);
            in.putSerializable("conf.list", names);
            callPlugin(pid, in, new Bundle());
        }
    }

    /** Asks the cloud for the instructions of a command flag and hands each to the plugin of its type. */
    private void relayInstructions(int flag) {
        AtomicReference<ConfigCmdInfo> info = new AtomicReference<ConfigCmdInfo>();
        if (NetworkEngine.getInstance().fetchCommands(flag, info) != 0 || info.get() == null) return;
        List<CmdItem> cmds = info.get().getCmdList();
        for (int idx = 0; idx < cmds.size(); idx++) {
            CmdItem cmd = cmds.get(idx);
            for (Object[] type : INSTRUCTIONS) {
                if ((Integer) type[0] != cmd.type) continue;
                Bundle in = new Bundle();
                in.putInt("todo", 7536897);
                in.putInt("instr.type", cmd.type);
                in.putSerializable("instr.key", (JceStruct) new JceInputStream(cmd.data).d(type[2], 0, false));
                in.putString("instr.id", cmd.id);
                in.putInt("instr.idx", idx);
                in.putInt("instr.seqid", cmd.seqId);
                in.putInt("instr.atype", cmd.actionType);
                in.putInt("extra.data.1", cmd.messageType);
                in.putLong("instr.edtm", cmd.endTime);
                callPlugin((Integer) type[1], in, new Bundle());
            }
        }
    }

    /**
     * Asks the cloud for a version newer than the installed one and tells plugin 119: todo 7536897
     * (type 200, not.id 7) with the update, or todo 7536901 with sf.up.rt 0 for none or the error.
     */
    private void checkSoftUpdate() {
        AppVersionHelper app = new AppVersionHelper();
        AtomicReference<SoftUpdateInfo> update = new AtomicReference<SoftUpdateInfo>();
        int ret = NetworkEngine.getInstance().fetchSoftUpdate(new SoftUpdateReqInfo(app.getVersionCode(), null, app.packageName), update);
        final Bundle in = new Bundle();
        if (ret == 0 && update.get() != null) {
            in.putInt("todo", 7536897);
            in.putInt("instr.type", 200);
            in.putInt("not.id", 7);
            in.putSerializable("instr.key", update.get());
        } else {
            in.putInt("todo", 7536901);
            in.putInt("sf.up.rt", ret);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callPlugin(119, in, new Bundle());
            }
        });
    }
}
