/*
 * Decides, on each change of foreground task, whether the new top package must be covered by the
 * lock screen. It reads the locked-package map and last-use times from SoftwareLockMonitor's
 * singleton and stamps the package being left with the current uptime. When a locked package has
 * been idle longer than the scan interval, it asks the monitor to show the lock screen. onUnlocked
 * must follow a shown lock screen: it promotes the pending package to lastPackage and re-arms
 * stamping.
 */
package app.filesafe;

import android.app.ActivityManager;
import android.os.SystemClock;

import java.util.Map;

public class LockTaskWatcher extends TaskListeners.TaskChangeListener {

	private String lastPackage = "";
	private String pendingPackage = "";
	private String singleInstanceClass = "com.tencent.wesecure.server.base.SingleInstanceActivity";
	private boolean skipLock;
	private boolean lockScreenFlag;
	/**
	 * When true, the next switch away from lastPackage records its last-use time. It is set once a
	 * locked package is let through or unlocked, and cleared on switching to a package that is not
	 * locked.
	 */
	private boolean armed = false;

	/**
	 * @return the last package
	 */
	public String getLastPackage() {
		return lastPackage;
	}

	public void setPendingPackage(String pending) {
		pendingPackage = pending;
	}

	/**
	 * @param lockScreenFlag the lockScreenFlag to set
	 */
	public void setLockScreenFlag(boolean lockScreenFlag) {
		this.lockScreenFlag = lockScreenFlag;
	}

	@Override
	public void onTaskChanged(ActivityManager.RunningTaskInfo taskInfo) {
		if (taskInfo == null || taskInfo.topActivity == null) {
			return;
		}

		String topmostPkgName = taskInfo.topActivity.getPackageName();
		String topmostClassName = taskInfo.topActivity.getClassName(); 
		final String logInfo = "currentApp::TopmostPkg["
				+ topmostPkgName + "]TopmostClassName["
				+ topmostClassName + "]mLastPkgName["
				+ lastPackage + "]";
		// Moves between activities of the same package are ignored; only a change of package is
		// handled.
		if (!topmostPkgName.equals(lastPackage)) {
			SoftwareLockMonitor slModel = SoftwareLockMonitor.getInstance();
			Map<String, LockedApp> lockedApps = slModel.getLockedApps();
			final LockedApp lockedApp = lockedApps.get(topmostPkgName);
			long lastUseTime = 0;
			if (lockedApp != null) {
				lastUseTime = lockedApp.lastUseTime;
			}
			long interval = TaskUtil.getScanIntervalMillis();
			
			//记录上次访问时间
			if (lockedApps.size() > 0) {
				// The single-instance activity neither stamps the package being left nor becomes
				// lastPackage, so passing through it leaves tracking as it was.
				if (armed && !topmostClassName.equals(singleInstanceClass)) {
					LockedApp app = new LockedApp();
					app.packageName = lastPackage;
					app.lastUseTime = SystemClock.uptimeMillis();
					SoftLockDataController.getInstance().updateLastUse(app);
					slModel.updateLastUseTime(lastPackage, app.lastUseTime);
				}
			}
			
			// A package that is not locked just becomes lastPackage, unless it is the
			// single-instance class or the lock-screen flag is set. A locked package that has been
			// idle past the interval shows the lock; with interval -1 this also needs skipLock.
			// Otherwise the package is let through and armed. Example: interval 60000, last use
			// 10000 and now 80000 give 70000 > 60000, so the lock shows.
			if (!lockedApps.containsKey(topmostPkgName)) {
				if ((!topmostClassName.equals(singleInstanceClass))&& !lockScreenFlag) {
					lastPackage = topmostPkgName;
					final String msg = "update last:[" + lastPackage + "]";
				}
				armed = false;
			} else if (((skipLock || interval != -1) && SystemClock
					.uptimeMillis()
					- lastUseTime > interval)) {
				//show lock screen
				final String msg = "need show lock screen:[" + topmostPkgName
				+ "]";
				pendingPackage = topmostPkgName;
				slModel.showLockScreen(topmostPkgName);
			} else {
				lastPackage = topmostPkgName;
				pendingPackage = topmostPkgName;
				armed = true;
			}
		}
	}

	public void onUnlocked() {
		lastPackage = pendingPackage;
		pendingPackage = "";
		armed = true;
		skipLock = false;
	}

	/**
	 * The flag is stored only when the interval is -1, the only case in which the lock condition
	 * reads it.
	 */
	public void setSkipLock(boolean skipLock) {
		if (TaskUtil.getScanIntervalMillis() == -1) {
			this.skipLock = skipLock;
		}
	}
}
