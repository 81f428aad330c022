package app.filesafe;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.model.RunningProcessEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Device state read at each call: the network, the running apps (one entity per package with the
 * summed memory of its processes), and what is in front: the home screen (a launcher activity,
 * "listed") or this app itself ("flagged"). Shown are apps with a launcher entry; killable are apps
 * that are neither system apps, this app, nor on the user's white list.
 */
public class NetStatus {
    private static NetStatus instance;
    private final Context context;

    private NetStatus(Context context) {
        this.context = context;
    }

    public static synchronized NetStatus getInstance() {
        if (instance == null) {
            instance = new NetStatus(PluginContext.getApplicationContext());
        }
        return instance;
    }

    public boolean isAvailable() {
        return NetworkUtil2.isNetworkConnected();
    }

    /** Nothing is kept between calls, so there is nothing to refresh or drop. */
    public void refresh() {
    }

    public void refreshProcesses() {
    }

    public void resetProcesses() {
    }

    public List<RunningProcessEntity> getRunningProcesses(boolean withMemory) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        LinkedHashMap<String, RunningProcessEntity> map = new LinkedHashMap<String, RunningProcessEntity>();
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : infos) {
            String pkg = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
            RunningProcessEntity e = map.get(pkg);
            if (e == null) {
                try {
                    e = new RunningProcessEntity();
                    e.processInfo = pm.getApplicationInfo(pkg, 0);
                    e.time = new File("/proc/" + info.pid).lastModified();
                    map.put(pkg, e);
                } catch (PackageManager.NameNotFoundException ex) {
                    continue;
                }
            }
            if (withMemory) {
                Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] {info.pid});
                if (mem != null && mem.length > 0 && mem[0] != null) e.memorySize += mem[0].getTotalPss() * 1024L;
            }
        }
        return new ArrayList<RunningProcessEntity>(map.values());
    }

    public boolean shouldShow(String pkg) {
        return !context.getPackageName().equals(pkg) && context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    public boolean shouldKill(RunningProcessEntity entity) {
        ApplicationInfo ai = entity.processInfo;
        return ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !context.getPackageName().equals(ai.packageName)
                && !WhitelistManager.getInstance().isUserWhitelistApp(ai.packageName);
    }

    /** True when the activity belongs to a home-screen app. */
    public boolean isListedActivity(ComponentName activity) {
        if (activity == null) {
            return false;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(home, 0);
        for (ResolveInfo ri : launchers) {
            if (activity.getPackageName().equals(ri.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    private ComponentName getTopActivity() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    /** True when this app's own page is in front. */
    public boolean isTopAppFlagged() {
        ComponentName top = getTopActivity();
        return top != null && context.getPackageName().equals(top.getPackageName());
    }

    /** True when the home screen is in front, or nothing is known to be. */
    public boolean isOnDesktop() {
        ComponentName top = getTopActivity();
        return top == null || isListedActivity(top);
    }
}
