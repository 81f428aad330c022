package app.filesafe;

import android.os.Bundle;
import android.os.Message;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.model.RunningProcessEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * 进程管家插件，处理其它模块的请求与回调注册。
 */
public class ProcessManagerPlugin extends BasePlugin {
	
	private static ProcessManagerPlugin instance = null;
	
	private NetStatus processManager;
	private MemoryMonitor memoryMonitor;
	private WhitelistManager whitelistManager;
	
	/**
	 * Holds at most one memory-state listener; a new async subscription replaces the old one.
	 */
	private MemoryWatchCallback processCallback = new MemoryWatchCallback();
	/**
	 * Keeps several listeners and is registered with the monitor only while it has at least one of
	 * them.
	 */
	private ProcessListObserver whitelistCallback = new ProcessListObserver();
	
	public void onInstall(PluginContext mPluginHost, boolean isPluginInstalledInHost) {
		super.onInstall(mPluginHost, isPluginInstalledInHost);
	}

	public void onCreate(PluginContext mPluginHost) {
		super.onCreate(mPluginHost);
		instance = this;
		processManager = NetStatus.getInstance();
		memoryMonitor = MemoryMonitor.getInstance();
		whitelistManager = WhitelistManager.getInstance();
	}
	
	/**
	 * Drops both kinds of subscriber and unhooks both wrappers from the monitor before the base
	 * teardown, so later monitor events find no listener to message.
	 */
	public void onDestroy() throws Exception {
		processCallback.setListener(null);
		memoryMonitor.clearStateCallback();
		whitelistCallback.listeners.clear();
		memoryMonitor.removeListener(whitelistCallback);
		super.onDestroy();		
	}

	public int handleRequest(Bundle data, Bundle response) {
		int result = 0;
		// A missing bundle gives -3; unknown codes fall to default and still return 0.
		if (null == data || null == response) {
			result = -3;
		} else {
			int todo = data.getInt("todo");
			switch (todo) {
			case 9699329: {
				boolean is_get_not_show_processes = data
						.getBoolean("is_get_not_show_processes");
				boolean is_get_ram_info = data.getBoolean("is_get_ram_info");

				ArrayList<RunningProcessEntity> list = new ArrayList<RunningProcessEntity>();
				List<RunningProcessEntity> processes = processManager.getRunningProcesses(is_get_ram_info);
				// When true, every process is returned; when false, only those whose package
				// passes shouldShow are kept.
				if (is_get_not_show_processes) {
					list.addAll(processes);
				} else {
					for (RunningProcessEntity info : processes) {
						if (processManager.shouldShow(info.processInfo.packageName)) {
							list.add(info);
						}
					}
				}

				// Sorts newest first because compareTo is negated: for times 100 and 200, the
				// entry with 200 comes first.
				Collections.sort(list, new Comparator() {
					public int compare(Object lhs, Object rhs) {
						return compareByTime((RunningProcessEntity) lhs, (RunningProcessEntity) rhs);
					}

					public int compareByTime(RunningProcessEntity source1,
							RunningProcessEntity source2) {
						Long s1 = new Long(source1.time);
						Long s2 = new Long(source2.time);
						return s1.compareTo(s2)*-1;
					}
				});
				response.putParcelableArrayList(
						"running_processes_list", list);
				
				break;
			}
			case 9699337: {
				// appinfo must be present, because its packageName is read without a null check.
				final RunningProcessEntity appinfo = (RunningProcessEntity) data.getParcelable("appinfo");
				boolean isShow = processManager.shouldShow(appinfo.processInfo.packageName);
				response.putBoolean("is_app_should_show",isShow);
				break;
			}
			case 9699331: {				
				response.putBoolean("is_app_should_kill",
						processManager.shouldKill((RunningProcessEntity) data.getParcelable("appinfo")));
				break;
			}
			case 9699332: {
				processManager.refreshProcesses();
				break;
			}
			case 9699334: {
				memoryMonitor.openWatch();
				break;
			}
			case 9699346: {
				memoryMonitor.closeWatch();
				break;
			}
			case 9699345: {
				processManager.resetProcesses();
				break;
			}
			case 9699333: {
				// The usage figure and whether it reaches the warning level both come from
				// MemoryMonitor's static methods and are returned together.
				int memoryUse = MemoryMonitor.getMemoryUsage();
				boolean whetherNotify = MemoryMonitor.isReachWarning(memoryUse);
				
				response.putInt("memory_usage", memoryUse);
				response.putBoolean("is_reach_warnning", whetherNotify);
							
				break;
			}
			// Passes pkgname and is_user_whitelist_app to acceptWhitelist; 9699344 reads the same
			// keys but calls declineWhitelist.
			case 9699343: {
				String pkg = data.getString("pkgname");
				boolean isWhiteToInstalledApp = data.getBoolean("is_user_whitelist_app");
				whitelistManager.acceptWhitelist(pkg, isWhiteToInstalledApp);
				break;
			}
			case 9699344: {
				String pkg = data.getString("pkgname");
				boolean isWhiteToUnInstalledApp = data.getBoolean("is_user_whitelist_app");
				whitelistManager.declineWhitelist(pkg, isWhiteToUnInstalledApp);
				break;
			}
			case 9699342: {
				String pkg = data.getString("pkgname");
				boolean isCurrentAppWhite = whitelistManager.isUserWhitelistApp(pkg);
				response.putBoolean("is_user_whitelist_app", isCurrentAppWhite);
				break;
			}
			case 9699351: {
				String pkg = data.getString("pkgname");
				whitelistManager.removeWhitelistApp(pkg);
				break;
			}
			case 9699350: {
				String pkg = data.getString("pkgname");
				boolean isRecordBefore = whitelistManager.isUserRecordWhitelist(pkg);
				response.putBoolean("is_user_record_whitelist",isRecordBefore);
				break;
			}
			case 9699349: {
				String pkg = data.getString("pkgname");
				boolean isInList = whitelistManager.isInUserOperRecordList(pkg);	
				response.putBoolean("is_in_user_oper_record_list", isInList);
				break;
			}
			case 9699353: {
				ArrayList<String> whitelistWithoutSystem = whitelistManager.getAllWhiteListApps();
				response.putStringArrayList(
						"get_all_white_list_app", 
						whitelistWithoutSystem);
				break;
			}
			case 9699358:{
				// The monitor counts kB; 1024L gives bytes.
				long total = MemoryMonitor.getTotalMemory()*1024L;
				// Used memory is total minus free, scaled the same way: a total of 2000 and free
				// of 500 give 1500 * 1024 = 1536000.
				long used = (MemoryMonitor.getTotalMemory() - MemoryMonitor.getFreeMemory()) *1024L;
				
				response.putLong("MEM_USEAGE", used);
				response.putLong("MEM_TOTAL", total);
				break;
			}
			default:
				break;
			}
		}

		return result;
	}
	
	/**
	 * Always returns 0; results reach the caller only as Messages on mARHost.
	 */
	public int handleAsyncRequest(int type, PluginCallback mARHost) {
		Bundle data = mARHost.getData();
		// Read before the type switch, so the Bundle must be present even for unsubscribe
		// requests.
		int todo = data.getInt("todo");
		
		switch (type) {
		case 1: {
			switch (todo) {
			case 9699330: {
				ArrayList<RunningProcessEntity> processesList = data
						.getParcelableArrayList("clean_processes_list");
				// The callback wraps mARHost, so each clean event is forwarded to the requester as
				// a Message.
				ProcessCleaner cleaner = new ProcessCleaner(PluginContext.getApplicationContext(), 
						new CleanProgressCallback(mARHost));
				// The clean runs on a worker thread, so the caller goes on before its replies come;
				// then the memory-state listener (9699338) hears that the figures are fresh.
				new Thread("process-clean") {
					public void run() {
						// A null list asks for cleanAll instead of a clean of the chosen entries.
						if (processesList == null){
							cleaner.cleanAll();
						}
						else{
							cleaner.clean(processesList);
						}
						processCallback.onStateChanged();
					}
				}.start();
				break;
			}
			case 9699335: {
				whitelistCallback.addListener(mARHost);
				break;
			}
			case 9699338: {
			    // Replaces any earlier listener and points the monitor's single state callback at
			    // this wrapper; 9699339 undoes both.
			    processCallback.setListener(mARHost);
			    memoryMonitor.setStateCallback(processCallback);
				break;
			}
			default:
				break;
			}			
			break;
		}
		case 2: {
			switch (todo) {
			case 9699339: {
			    processCallback.setListener(null);
			    memoryMonitor.clearStateCallback();
			    break;
			}
			case 9699336: {
				whitelistCallback.removeListener(mARHost);
				break;
			}
			}
			break;
		}
		}
		return 0;
	}
	
	/**
	 * Maps clean events to Message codes: 2 for start, 1 for progress (step in arg1, freed memory
	 * in arg2), 4 for each cleaned app (package under PKG_NAME) and 3 for finish.
	 */
	private class CleanProgressCallback extends ProcessCleaner.CleanCallback {
		private PluginCallback ARHost;
		
		public CleanProgressCallback(PluginCallback ARHost) {
			this.ARHost = ARHost;
		}
		
		@Override
		public void onFinished() {
			if (ARHost != null){
				Message msg = new Message();
				msg.what = 3;
				ARHost.handleMessage(msg);
			}
		}

		@Override
		public void onProgress(int step, long freedMemory) {
			if (ARHost != null){
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = step;
				// The cast keeps only the low 32 bits of the long, so a value above 2147483647
				// arrives changed.
				msg.arg2 = (int)freedMemory;				
				ARHost.handleMessage(msg);
			}
		}

		@Override
		public void onStarted() {
			if (ARHost != null){
				Message msg = new Message();
				msg.what = 2;
				ARHost.handleMessage(msg);
			}
		}

		@Override
		public void onAppCleaned(int idx, String pkgName) {
			if (ARHost != null){
				Message msg = new Message();
				msg.what = 4;
				msg.arg1 = idx;
				Bundle data = new Bundle();
				data.putString("PKG_NAME", pkgName);
				msg.setData(data);				
				ARHost.handleMessage(msg);
			}
		}
	}
	
	/**
	 * Sends an empty Message to the one current listener when memory state changes; with no
	 * listener it does nothing.
	 */
	private class MemoryWatchCallback extends MemoryMonitor.MemoryStateCallback {
		private PluginCallback listener;

		public void setListener(PluginCallback listener) {
			this.listener = listener;
		}

		@Override
		public void onStateChanged() {
			if (listener != null) {
				Message msg = new Message();
				listener.handleMessage(msg);
			}
		}				
	}
	
	/**
	 * Forwards each memory change as an empty Message to every registered caller.
	 */
	private class ProcessListObserver extends MemoryMonitor.MemoryListener {
		private ArrayList<PluginCallback> listeners = new ArrayList<PluginCallback>();

		public void addListener(PluginCallback listener) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				// Registers with the monitor only when the first caller joins, so the observer is
				// added once however many callers subscribe.
				if (listeners.size() == 1) {
					memoryMonitor.addListener(this);
				}
			}
		}

		public void removeListener(PluginCallback listener) {
			listeners.remove(listener);
			// When the last caller leaves, the observer unhooks from the monitor; removing an
			// unknown caller while the list is empty also does this.
			if (listeners.size() == 0) {
				memoryMonitor.removeListener(this);
			}
		}

		@Override
		public void onChanged() {
			for (PluginCallback listener : listeners) {
				if (listener != null) {
					Message msg = new Message();
					listener.handleMessage(msg);
				}
			}
		}
	}

}
