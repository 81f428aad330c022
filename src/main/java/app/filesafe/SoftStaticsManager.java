package app.filesafe;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.pluginsdk.PluginContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the per-app use statistics of UsageStaticsDao: each task that leaves the top counts one
 * use of its app on today's row (package and certificate, day, version), lasting from the previous
 * change of the top task until now.
 */
public class SoftStaticsManager {
	private static SoftStaticsManager instance;
	private final UsageStaticsDao dao = new UsageStaticsDao();
	private long lastChange = System.currentTimeMillis();

	public static synchronized SoftStaticsManager getInstance() {
		if (instance == null) {
			instance = new SoftStaticsManager();
		}
		return instance;
	}

	public synchronized void handleActivityTop2(ActivityManager.RunningTaskInfo taskInfo) {
		long now = System.currentTimeMillis(), begin = lastChange;
		lastChange = now;
		if (taskInfo == null || taskInfo.topActivity == null || !dao.register()) {
			return;
		}
		PackageInfo pi;
		try {
			pi = PluginContext.getApplicationContext().getPackageManager()
					.getPackageInfo(taskInfo.topActivity.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		String cert = pi.signatures == null || pi.signatures.length == 0 ? "" : pi.signatures[0].toCharsString();
		String key = Md5Util.md5Hex(pi.packageName + Md5Util.md5Hex(cert));
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
		UsageStaticsDao.StaticsItem item = dao.query(key, day, pi.versionCode);
		if (item == null) {
			item = new UsageStaticsDao.StaticsItem();
			item.pkgCertMd5 = key;
			item.day = day;
			item.version = pi.versionCode;
			item.beginTime = begin;
		}
		item.endTime = now;
		item.useTimes++;
		item.useSpan += (int) ((now - begin) / 1000);
		dao.save(item);
	}
}
