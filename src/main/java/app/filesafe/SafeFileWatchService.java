/*
 * Watches the .wefs directory under each storage root. When one is opened or closed, it checks the
 * foreground app against the soft list in the SafeConfig loaded under SAFE_SOFT_LIST. On the first
 * match it looks up the app label and asks PrivacySpacePlugin to show a desktop view naming it.
 * The notified flag allows one such alert until resetNotified clears it. The config is static and
 * shared by every instance, and mLock guards both its reload and its reads.
 */
package app.filesafe;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.IBinder;

import com.tencent.tmsecure.common.BaseService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SafeFileWatchService extends BaseService {

	private ArrayList<DirWatcher> observers;
	private Context mContext;

	private boolean watching;
	private boolean notified;
	private static SafeConfig config;
	
	private ActivityManager activityManager;
	private String currentLabel = "";
	
	// 0x40000000 marks an event on a directory
	private final int dirOpenMask = 0x40000000|FileObserver.OPEN;
	private final int dirCloseMask = 0x40000000|FileObserver.CLOSE_NOWRITE;

	/**
	 * mLock is ready here although it is declared below, because field initializers run before the
	 * constructor body.
	 */
	public SafeFileWatchService() {
		refreshConfig();
	}

	private Object mLock = new Object();
	@Override
	public IBinder onBind() {
		return null;
	}

	@Override
	public void onInit(Context context) {
		super.onInit(context);
		this.mContext = context;
		observers = new ArrayList<DirWatcher>();
	}
	
	public void updateConfigs(ArrayList<String> configList)
	{		
		refreshConfig();
	}
	
	private void refreshConfig()
	{		
		synchronized(mLock)
		{		
			config = com.tencent.tmsecure.common.h.f(ScanService.class).getConfig(ConfigKeys.SAFE_SOFT_LIST);
			// A missing config or list is replaced by an empty one, so later reads of softList
			// never see null.
			if (config==null)
			{
				config = new SafeConfig();
			}
			
			ArrayList<SoftElementInfo> apps = config.softList;
			if (apps==null)
			{
				apps = new ArrayList<SoftElementInfo>();
				config.softList = apps;
			}
			
			for(SoftElementInfo app : apps)
			{
				final String pkgName = app.packageName;
			}		
		}
	}

	public void onStart(Intent intent) {		
		super.onStart(intent);
		// Repeated starts return early, so watchers are created once until stopWatchers clears the
		// flag.
		if (watching) {
			return;
		}
		ArrayList<String> roots =  FileSafeUtil.getStorageRoots();
		if (null == roots) {
			return;
		}
		for (int i = 0; i < roots.size(); i++) {
			File dir = new File(roots.get(i) + "/.wefs/");
			// Only roots that already hold the directory get a watcher; the directory is not
			// created here.
			if (dir.exists() && dir.isDirectory()) {
				String path = dir.getAbsolutePath();
				DirWatcher watcher = new DirWatcher(path);				
				watcher.startWatching();
				observers.add(watcher); 
			}
		}
		
		watching = true;
	}
	
	private void stopWatchers() {
		for(int i = 0;i < observers.size();i++)
		{
			observers.get(i).stopWatching();
		}
		observers.clear();
		watching = false;
	}

	public void onUninit() {
		super.onUninit();
		stopWatchers();
	}
	
	private void notifyForegroundPlugin(String pkgName) {
		Bundle data = new Bundle();
		data.putString("Software", pkgName);
		PrivacySpacePlugin.getInstance().showDesktopView(8847361, data);
	}
	
	public void resetNotified()
	{
		notified = false;
	}

	private String getForegroundPackage()
	{
		try{
			if (activityManager == null)
			{
				activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			}
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(1);
			if (null != runningTasks && runningTasks.size() > 0) {
				ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
				return runningTaskInfo.topActivity.getPackageName();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	public class DirWatcher extends FileObserver{

		public DirWatcher(String path) {
			super(path);		
		}
		
		private boolean isListed(String pkg)
		{						
			synchronized(mLock)
			{		
				if (config==null)
				{
					return false;
				}
				else
				{
					boolean found = false;
					// Returns at the first entry whose packageName equals pkg: with a match at
					// index 1 of three, the third entry is never checked.
					for(int i = 0;i < config.softList.size();i++)
					{
						found = config.softList.get(i).packageName.equals(pkg);
						if (found)
						{
							return true;
						}
					}
				}
				return false;
			}
		}

		@Override
		public void onEvent(int event, String path) {
			switch (event) {
			// Matches only events carrying the directory bit together with exactly OPEN or
			// CLOSE_NOWRITE; other events fall to default.
			case dirOpenMask:
			case dirCloseMask: {
				// Once notified is set, later events skip the foreground lookup until
				// resetNotified runs.
				if (!notified) {
					String pkg = getForegroundPackage();
					if (isListed(pkg))
					{
						AppInfoService service = com.tencent.tmsecure.common.h.f(AppInfoService.class);
						currentLabel = service.getAppInfo(pkg, 1).getAppName();					
						notified = true;
						notifyForegroundPlugin(currentLabel);
					}
				}
				break;
			}
			default: {
				break;
			}
			}
		}
	}
}
