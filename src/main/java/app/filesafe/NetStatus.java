package app.filesafe;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.pluginsdk.PluginContext;

import java.util.List;

/**
 * What is in front: the home screen (a launcher activity, "listed") or this app itself
 * ("flagged"), read from the running tasks.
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
