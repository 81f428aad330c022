package app.filesafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.wesecure.server.base.DesktopManager;
import com.tencent.wesecure.server.base.PluginItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin 115, "PiCloud": installs the crash handler and runs the cloud commands the back service
 * hands it (pending crash reports, conf update and cloud conf check, todo 7536641), the daily usage report (7536643), and reports instruction
 * results back to the cloud (7536902).
 */
public class PluginHub extends BasePlugin {
    public static final int TODO_CMD = 7536641, TODO_USAGE = 7536643, TODO_INSTR_RESULT = 7536902;
    private static PluginHub instance;
    private final ArrayList<String> updatedConfs = new ArrayList<String>();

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
                    // Each cloud command flag asks for a silent conf update and a cloud conf check;
                    // crashes kept since the last pass are reported first.
                    CrashReporter.start2((android.app.Application) getApplicationContext());
                    ConfUpdateManager.getInstance().startUpdate(-1, "", true, null, false);
                    ConfUpdateManager.getInstance().checkCloudUpdate();
                }
            }, "PiCloud-cmd-" + flag);
            return RET_OK;
        case TODO_USAGE:
            out.putBoolean("ret", UsageReporter.getInstance().reportIfNeeded());
            return RET_OK;
        case TODO_INSTR_RESULT:
            Command cmd = new Command();
            cmd.setName(in.getString("instr.id", ""));
            cmd.setAction(in.getInt("instr.idx"));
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

    /** The conf files of the last update run, until the next run starts. */
    public synchronized List<String> getUpdatedConfs() {
        return new ArrayList<String>(updatedConfs);
    }

    public synchronized void resetConfState() {
        updatedConfs.clear();
    }

    public synchronized void onConfFilesUpdated(List<UpdateInfo> files) {
        for (UpdateInfo info : files) updatedConfs.add(info.bjF);
    }
}
