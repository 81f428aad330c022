/*
 * Tracks background checks by type and reports leftover cache files. startCheck and startRecheck
 * record a type in pendingTasks and, for type 0, start a thread that clears it once
 * DeviceInfo3.getImei returns non-null. hasCachedFiles builds two cache paths from that same
 * value. The object is a lazily created singleton bound to the plugin application context.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.pluginsdk.PluginContext;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FileSafeStateManager {

	private static FileSafeStateManager sInstance = null;
	private Context mContext = null;

	/**
	 * A type stays here until its thread clears it. While it is present, further startCheck or
	 * startRecheck calls for that type do nothing, which also holds when getImei returned null.
	 */
	private Set<Integer> pendingTasks = null;// 记录待完成的任务

	private int taskState = 0;// 0 初始状态 ；1 startCheck ；2 startRecheck
	
	private FileSafeStateManager() {
		mContext = PluginContext.getApplicationContext();

		pendingTasks = new HashSet<Integer>();
	}

	/**
	 * Not synchronized, unlike the methods that change state.
	 */
	public static FileSafeStateManager getInstance() {
		if (sInstance == null) {
			sInstance = new FileSafeStateManager();
		}
		return sInstance;
	}
	

	/**
	 * Types other than 0 are recorded but start no thread.
	 */
	public synchronized void startCheck(final int type) {
		if (!pendingTasks.contains(type)) {
			pendingTasks.add(type);
			taskState = 1;
			switch (type) {
			case 0:
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 取得设备标识后清除任务状态
						if (DeviceInfo3.getImei(mContext) != null) {
							// Clears the state under the same monitor the synchronized methods
							// use.
							synchronized (FileSafeStateManager.this) {
								pendingTasks.remove(type);
								taskState = 0;
							}
						}
					}
				}).start();
				break;

			default:
				break;
			}
		}
	}	
	
	/**
	 * Same as startCheck except that it sets taskState to 2.
	 */
	public synchronized void startRecheck(final int type) {
		if (!pendingTasks.contains(type)) {
			pendingTasks.add(type);
			taskState = 2;
			switch (type) {
			case 0:
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 取得设备标识后清除任务状态
						if (DeviceInfo3.getImei(mContext) != null) {
							synchronized (FileSafeStateManager.this) {
								pendingTasks.remove(type);
								taskState = 0;
							}
						}
					}
				}).start();
				break;

			default:
				break;
			}
		}
	}		

	/**
	 * 检查是否有遗留的缓存文件（异常检查）
	 */
	public boolean hasCachedFiles(int type) {
		boolean needShow = false;
		switch (type) {
		case 0:
			// True for type 0 if either cache file exists. False for other types or when getImei
			// returns null.
			String imei = DeviceInfo3.getImei(mContext);
			if (imei != null) {
				String ss_file_path = buildCachePath("ss_", imei);
				String sc_file_path = buildCachePath("sc_", imei);
				File ss_file = new File(ss_file_path);
				File sc_file = new File(sc_file_path);
				if (ss_file.exists() || sc_file.exists()) {
					needShow = true;
				}

			}
			break;
		default:
			break;
		}
		return needShow;
	}

	/**
	 * 构建缓存文件的路径
	 */
	private String buildCachePath(String prifex, String replacement) {
		// E.g. prefix "ss_" and value "abc" give the cache root followed by "/ss_abc.dat".
		StringBuilder builder = new StringBuilder(FileDeleter.getCacheRoot());
		builder.append('/').append(prifex).append(replacement)
				.append(".dat");
		return builder.toString();
	}

}
