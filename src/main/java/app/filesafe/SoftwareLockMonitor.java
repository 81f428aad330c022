package app.filesafe;

import android.app.ActivityManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.dao.DataProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 手机加锁插件，提供调度接口
 * 
 * 
 */
public class SoftwareLockMonitor extends BasePlugin {
	/**
	 * Null until onCreate has run.
	 */
	private static SoftwareLockMonitor instance;// 插件自身信息

	private LockedApp lastLockedApp;
	/**
	 * Set by handleUnlockRequest when the watcher's last package is locked. The next refreshLock
	 * consumes it and may show the lock screen again for lastLockedApp.
	 */
	private boolean pendingUnlock = false;
	private boolean lockEnabled = false;
	/**
	 * Filled from the database by the first getLockedApps call and then edited in place. Only
	 * getLockedApps assigns it, and only while it is null, so it is not reloaded.
	 */
	private Map<String, LockedApp> lockedApps;
	private LockTaskWatcher lockScreenListener;
	
	public static SoftwareLockMonitor getInstance()
	{
		return instance;
	}
	
	@Override
	public void onInstall(PluginContext baseContext, boolean remote) {
		super.onInstall(baseContext, remote);
		// 初始化自身数据模型
		SoftLockDataController.getInstance().initialize();
	}

	@Override
	public void onCreate(PluginContext baseContext) {
		super.onCreate(baseContext);
		instance = this;
		// 注册调度监听
		registerEvent(275);
		registerEvent(276);
		registerEvent(289);
		lockEnabled = SoftLockDataController.getInstance().isOpen();
		// Applies the stored enable flag at once, so the listener is installed at startup whenever
		// locked packages exist.
		refreshLock();
	}

	@Override
	public void onDestroy() throws Exception {
		// 注销调度监听
		unregisterEvent(275);
		unregisterEvent(276);
		unregisterEvent(289);
		setLockScreen(false);
		lockScreenListener = null;
		super.onDestroy();
	}

	@Override
	public void onClearData() {
		SoftLockDataController.getInstance().clearAll();
		super.onClearData();
	}

	@Override
	public int handleRequest(Bundle data, Bundle reply) {
		// -3 marks a missing bundle; every other path returns 0.
		if (data == null || reply == null) {
			return -3;
		}
		int i = 0;
		switch (data.getInt("todo")) {
		case 275:
			//刷新下锁记录
			refreshLock();
			break;
		case 276:
			// The listener is set aside, with its lock-screen flag raised, before
			// handleUnlockRequest reads its last package. The resulting pendingUnlock is acted on
			// by a later refreshLock.
			setLockScreen(false);
			handleUnlockRequest();
			break;
		case 289:
			resetLastUseTimes();
			break;
		case 8060933:
			if (data.getInt("key_login_Type") == 6) {
				sendUnlockResult(data.getString("key_app_unlock_packagename"));
				// Makes the unlocked package the watcher's last package, so it is not locked again
				// until the user leaves it.
				lockScreenListener.onUnlocked();
			}
			break;
		case 13434881:
			// 软件加锁变化时
			if (lockedApps != null) {
				StringBuilder sbInfo = new StringBuilder();
				String[] listPackages = data.getStringArray("list_pkg_name");
				boolean changed = data.getBoolean("lock_software_changed_key");
				// When changed is true, each package gets a fresh entry; when false, it is
				// removed. Both edit only the cached map.
				if (listPackages != null) {
					for (int j = 0; j < listPackages.length; j++) {
						if (changed) {
							LockedApp lockedApp = new LockedApp(
									listPackages[j], null);
							lockedApps.put(listPackages[j], lockedApp);
						} else {
							lockedApps.remove(listPackages[j]);
						}
						sbInfo.append(listPackages[j] + ";");
					}
				}
				// While the feature is enabled, the listener stays installed only if at least one
				// package is locked. When the feature is disabled, nothing changes here.
				if (lockEnabled && lockedApps.isEmpty())
				{
					setLockScreen(false);
				} else if (lockEnabled && lockedApps.size() > 0) {
					setLockScreen(true);
				}
				final String msg = "software lock changed:[" + changed + "]["
						+ sbInfo.toString() + "]";
			}
			break;
		case 13434882:
			// 软件加锁开关变化时
			lockEnabled = data.getBoolean("software_lock_option");
			refreshLock();
			break;
		case 13434885:
			// 软件加锁模式变化时
			int mode = data.getInt("software_lock_mode");
			reply.putInt("software_lock_mode", mode);
			SoftLockDataController.getInstance().setLockMode(mode);
			break;
		case 13434886:
			// 获取软件加锁模式
			int curMode = SoftLockDataController.getInstance().getLockMode();
			reply.putInt("software_lock_mode", curMode);
			break;
		}
		return i;
	}

	/**
	 * Creates the watcher on first use. Turning on clears its lock-screen flag and passes 1,1 to
	 * setTaskListener. Turning off sets the flag, requests skipLock and passes 1,2. These are the
	 * same pairs SoftwareUsageMonitor uses to register and unregister.
	 */
	private void setLockScreen(boolean on) {
		if (lockScreenListener == null) {
			lockScreenListener = new LockTaskWatcher();
		}
		if (on) {
			lockScreenListener.setLockScreenFlag(false);
			setTaskListener(1, 1, lockScreenListener);
		} else {
			lockScreenListener.setLockScreenFlag(true);
			lockScreenListener.setSkipLock(true);
			setTaskListener(1, 2, lockScreenListener);
		}
	}

	private void refreshLock() {
		if (lockEnabled) {
			Map<String, LockedApp> lockedAppsMap = getLockedApps();
			if (!lockedAppsMap.isEmpty()) {
				setLockScreen(true);
			}
			// A pending unlock shows the lock again only if the same locked app is still in front,
			// and either the interval is -1 or its idle time exceeds the interval. Example:
			// interval 30000, last use 5000 and now 40000 give 35000 > 30000.
			if (pendingUnlock) {
				pendingUnlock = false;
				long interval = TaskUtil.getScanIntervalMillis();
				if (interval == -1
						|| (lastLockedApp != null && SystemClock.uptimeMillis()
								- lastLockedApp.lastUseTime > interval)) {
					ActivityManager.RunningTaskInfo info = TaskUtil.getForegroundTask();
					if (info != null
							&& info.topActivity.getPackageName().equals(
									lastLockedApp.packageName)) {
						lockScreenListener
								.setPendingPackage(lastLockedApp.packageName);
						showLockScreen(lastLockedApp.packageName);
					}
				}
			}
		} else {
			setLockScreen(false);
		}
	}

	/**
	 * Remembers which locked app was last in front. If its last-use time is zero or less, it is
	 * stamped with now, so refreshLock has a reference time for the interval check.
	 */
	private void handleUnlockRequest() {
		Map<String, LockedApp> lockedAppsMap = getLockedApps();

		String lastPkg = lockScreenListener.getLastPackage();

		if (lockedAppsMap.keySet().contains(lastPkg)) {
			pendingUnlock = true;
			lastLockedApp = lockedAppsMap.get(lastPkg);
			if (lastLockedApp.lastUseTime <= 0) {
				updateLastUseTime(lastPkg,SystemClock.uptimeMillis());
			}
		}
	}

	/**
	 * 从数据库加载加锁列表并存到缓存中
	 * 
	 * @return
	 */
	public Map<String, LockedApp> getLockedApps() {
		// Rows come from software_lock_table's pkg_name and last_use_time. On any exception the
		// map keeps the rows read before the failure, possibly none, and that partial map stays
		// cached.
		if (lockedApps != null) {
			return lockedApps;
		}
		lockedApps = new HashMap<String, LockedApp>();

		Cursor mCursor = null;
		DataProvider dataBase = new DataProvider();
		StringBuilder sbInfo = new StringBuilder();
		try {
			mCursor = dataBase.query("software_lock_table",
					null, null, null, null);
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				String pkg_name = mCursor.getString(mCursor
						.getColumnIndex("pkg_name"));
				long lastTime = mCursor.getLong(mCursor
						.getColumnIndex("last_use_time"));
				LockedApp lockedApp = new LockedApp(null, null);
				lockedApp.packageName = pkg_name;
				lockedApp.lastUseTime = lastTime;
				lockedApps.put(lockedApp.packageName, lockedApp);
				mCursor.moveToNext();
				sbInfo.append(pkg_name + ";");
			}
		} catch (Exception localexception) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			dataBase.close();
		}
		final String msg = "所有加锁包:" + sbInfo.toString();
		return lockedApps;
	}

	/**
	 * The request is sent asynchronously, so this returns before any unlock. The result arrives
	 * later through handleRequest, which calls onUnlocked on the watcher.
	 */
	public void showLockScreen(String lockedPackage) {
		Bundle bundle = new Bundle();
		bundle.putInt("todo", 8060932);
		bundle
				.putInt("key_login_Type",
						6);
		bundle.putString("key_app_unlock_packagename", lockedPackage);
		callPluginAsync(123, bundle);
		StatReporter.recordAction(26649);
		CloudReporter.getInstance().report("主动使用私密", "软件锁密码盘", "", 1L);
		UploadFacade.sendData("SECURE_ALL_IN_VIEW_COUNT_BC", true, -1l, -1l,
				null, true);
	}

	private void sendUnlockResult(String packages) {
		Bundle bundle = new Bundle();
		bundle.putInt("todo", 13434887);
		bundle.putString("ret", packages);
		callPlugin(160, bundle,
				new Bundle());
	}
	
	/**
	 * Updates only the cache, and only for packages already in it; unknown names are ignored. The
	 * map is dereferenced directly, so getLockedApps must have run first.
	 */
	public void updateLastUseTime(String packageName, long time) {
		LockedApp app = lockedApps.get(packageName);
		if (app != null) {
			app.lastUseTime = time;
			lockedApps.put(packageName, app);
		}
	}
	
	/**
	 * Stored times are cleared before cached ones so both agree on zero. Uptime minus zero then
	 * exceeds any interval shorter than the current uptime, so each locked app counts as idle on
	 * its next check.
	 */
	private void resetLastUseTimes() {
		// 先更新数据库
		SoftLockDataController.getInstance().resetLastUse();
		// 再更新缓存
		if (lockedApps != null) {
			Set<String> pkgNames = lockedApps.keySet();
			for (String pkgname : pkgNames) {
				LockedApp app = lockedApps.get(pkgname);
				app.lastUseTime = 0l;
			}
		}
	}

}
