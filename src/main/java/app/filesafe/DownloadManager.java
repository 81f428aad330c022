/*
 * Runs app and plugin downloads as a bound task service and turns download events into
 * notifications, installs and usage reports. The first createBinder call configures the shared
 * download store and hooks taskListener into it. The listener then converts store callbacks into
 * messages for handler, which runs on the main looper and shows, updates or cancels notifications
 * keyed per package and version. Finished files are installed as APKs or plugin jars. Failures can
 * retry once with a server-supplied URL. Storage removal pauses running tasks, and file changes in
 * the download directory can remove matching tasks.
 */
package app.filesafe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.tmsecure.common.TMSService;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.AppDownloadTask;
import com.tencent.wesecure.plugin.download.view.DialogNoSdSpace;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadManager extends FirewallTaskService<AppDownloadTask> {
	/**
	 * Resolved once at class load from the external storage directory; it is the store's base
	 * directory, the watched directory, and the fallback location in getFilePath.
	 */
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "QQSecureDownload";
	public static final String TMP_DIR = ROOT_DIR + File.separator + "tmp";
	private final byte DEFAULT_MODE = 2;
	/**
	 * Codes passed from taskListener to handler. The batch callbacks post the literals 7 and 8,
	 * which handler reads as MSG_PAUSE_ALL and MSG_CANCEL_ALL with a List in msg.obj, and
	 * createBinder's MSG_INIT is matched by its literal 10.
	 */
	private final int MSG_RUNNING = 1;
	private final int MSG_CHECK_PROGRESS = 2;
	private final int MSG_FINISHED = 3;
	private final int MSG_PAUSED = 4;
	private final int MSG_FAILED = 5;
	private final int MSG_DELETED = 6;
	private final int MSG_PAUSE_ALL = 7;
	private final int MSG_CANCEL_ALL = 8;
	private final int MSG_INIT = 10;
	/**
	 * Static, so it is shared by every instance. It stays null until the first createBinder and
	 * goes back to null in onDestroy, and the storage receiver and the static helpers read it.
	 */
	private static DownloadStore<AppDownloadTask> taskManager;
	private NotifyIdAllocator notifyIds;
	/**
	 * Maps package name to task for callers outside this class. Access goes through the
	 * synchronized static methods below.
	 */
	private static Hashtable<String, AppDownloadTask> taskCache = new Hashtable(
			0);
	private Context mContext;
	/**
	 * Pauses every task the store reports as running when storage is unmounted or removed; it does
	 * nothing before createBinder has set taskManager.
	 */
	private BroadcastReceiver storageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.taskManager != null) {
				List<AppDownloadTask> list = new ArrayList(
						DownloadManager.taskManager.getRunningTasks());
				if (list.size() > 0)
					DownloadManager.taskManager.pauseTasks(list);
			}

		}
	};

	private AppInfoService installer;
	/**
	 * Keys are taskId. It holds status-0 tasks that have reported progress, and each terminal
	 * callback removes its task. Every access synchronizes on the array itself because listener
	 * callbacks and the handler's progress check touch it from different threads.
	 */
	private SparseArray<AppDownloadTask> activeTasks = new SparseArray();

	/**
	 * Each callback forwards to a handleX method that updates activeTasks where needed and posts
	 * the task to handler, so all UI work happens on the main looper whatever thread the store
	 * calls from.
	 */
	private DownloadListener2<AppDownloadTask> taskListener = new DownloadListener2() {

		@Override
		public void onStarted(DownloadTask downloadtask) {
			handleRunning((AppDownloadTask) downloadtask);
		}

		@Override
		public void onProgress(DownloadTask downloadtask) {
			handleCompleted((AppDownloadTask) downloadtask);
		}

		@Override
		public void onCompleted(DownloadTask downloadtask) {
			handleFinished((AppDownloadTask) downloadtask);
		}

		@Override
		public void onFailed(DownloadTask downloadtask) {
			handleFailed((AppDownloadTask) downloadtask);
		}

		@Override
		public void onPaused(DownloadTask downloadtask) {
			handlePaused((AppDownloadTask) downloadtask);
		}

		@Override
		public void onRemoved(DownloadTask downloadtask) {
			handleDeleted((AppDownloadTask) downloadtask);
		}

		public void handleRunning(AppDownloadTask task) {
			String str = "onRunning id =" + task.taskId;
			Message message = handler.obtainMessage(MSG_RUNNING);
			message.obj = task;
			handler.sendMessage(message);

		}

		public void handleCompleted(AppDownloadTask task) {
			// Only tasks with status 0 are tracked for progress repaints; other statuses are
			// ignored here.
			if (task.status != 0)
				return;
			synchronized (activeTasks) {
				activeTasks.put(task.taskId, task);
			}
			// Coalesces progress: a check is queued only when none is pending, so however many
			// callbacks arrive, notifications are repainted at most once per 1.5 seconds while
			// progress keeps coming.
			if (!handler.hasMessages(MSG_CHECK_PROGRESS))
				handler.sendEmptyMessageDelayed(MSG_CHECK_PROGRESS, 1500L);
		}

		@Override
		public void onBatchFailed(List tasks) {
			synchronized (activeTasks) {
				// The tasks leave activeTasks first, so a queued progress check no longer repaints
				// them, and the list is then handed to MSG_PAUSE_ALL.
				for (AppDownloadTask dTask : (List<AppDownloadTask>) tasks) {
					activeTasks.remove(dTask.taskId);
				}
			}
			Message msg = handler.obtainMessage(7);
			msg.obj = tasks;
			handler.sendMessage(msg);

		}

		@Override
		public void onBatchRemoved(List tasks) {
			synchronized (activeTasks) {
				for (AppDownloadTask dTask : (List<AppDownloadTask>) tasks) {
					activeTasks.remove(dTask.taskId);
				}
			}
			// Message 8 is handled as MSG_CANCEL_ALL, which cancels notifications for type-0 tasks
			// in the list.
			Message msg = handler.obtainMessage(8);
			msg.obj = tasks;
			handler.sendMessage(msg);

		}

		public void handleFinished(AppDownloadTask task) {
			// Removal comes before posting, so a later progress check cannot redraw a progress bar
			// over the finished task's notification.
			synchronized (activeTasks) {
				activeTasks.remove(task.taskId);
			}
			String str = "onFinished id =" + task.taskId;
			Message message = handler.obtainMessage(MSG_FINISHED);
			message.obj = task;
			handler.sendMessage(message);
		}

		public void handlePaused(AppDownloadTask task) {
			synchronized (activeTasks) {
				activeTasks.remove(task.taskId);
			}
			String str = "onPaused id =" + task.taskId;
			Message message = handler.obtainMessage(MSG_PAUSED);
			message.obj = task;
			handler.sendMessage(message);
		}

		public void handleFailed(AppDownloadTask task) {
			synchronized (activeTasks) {
				activeTasks.remove(task.taskId);
			}
			String str = "onFailed id= " + task.taskId;
			// The URL swap is tried only for attempts codes -3054 and -3055 and only while
			// ignoreExisting is false. If the request fails or returns no URL, the failure is
			// posted as usual.
			if ((!task.ignoreExisting)
					&& ((task.attempts == -3054) || (task.attempts == -3055))) {
				// Ask the server for a replacement URL and restart the task with it once
				ChangeUrlReq changeurlreq = new ChangeUrlReq(task.url);
				AtomicReference<UrlResponseInfo> atomicreference = new AtomicReference();
				ReportClient reportclient = ReportClient.getInstance();
				int j = reportclient.requestUrl(changeurlreq, atomicreference);
				if ((j == 0) && (atomicreference != null)
						&& (atomicreference.get() != null)) {
					// Setting the flag before the restart means a second failure of the same task
					// skips this branch, which caps the URL swap at one try per task.
					task.ignoreExisting = true;
					task.url = atomicreference.get().url;
					taskManager.restart(task);
				} else {
					Message message = handler.obtainMessage(MSG_FAILED);
					message.obj = task;
					handler.sendMessage(message);
				}
			} else if (task.status == 2) {
				Message message1 = handler.obtainMessage(MSG_FAILED);
				message1.obj = task;
				handler.sendMessage(message1);
			}

		}

		public void handleDeleted(AppDownloadTask task) {
			synchronized (activeTasks) {
				activeTasks.remove(task.taskId);
			}
			String str = "onDeleted id= " + task.taskId;
			Message message = handler.obtainMessage(MSG_DELETED);
			message.obj = task;
			handler.sendMessage(message);
		}

	};

	/**
	 * Bound to the application's main looper, so notifications, installs and dialogs are started
	 * from the UI thread.
	 */
	private Handler handler = new Handler(
			com.tencent.pluginsdk.PluginContext.getApplicationContext().getMainLooper()) {

		// Builds one report entry from the task. flag marks success, and it also picks which file
		// is measured for the downloaded size: the final file on success, or the .tmp file on
		// failure.
		private DownloadReportItem buildReportItem(AppDownloadTask appdownloadtask,
				boolean flag) {
			DownloadReportItem reportitem = new DownloadReportItem();
			reportitem.setSoftId(-1);
			reportitem.setFileId(-1);
			reportitem.setCategoryId(-1);
			reportitem.setSuccess(flag ? (byte) 1 : (byte) 0);
			reportitem.setRetryCount(appdownloadtask.retryCount);
			reportitem.setSourceType(appdownloadtask.sourceType);
			reportitem.setPosition(appdownloadtask.mPos);
			reportitem.setUrl(appdownloadtask.url);
			reportitem.setAttempts(appdownloadtask.attempts);
			reportitem.setDescription(appdownloadtask.description);
			reportitem.setPriority(appdownloadtask.priority.value());
			reportitem.setNetworkName(NetworkState.getNetworkName());
			reportitem.setNetworkType(NetworkState.getNetworkType().value());
			String s = appdownloadtask.saveDir + File.separator
					+ appdownloadtask.mName;
			if (!flag)
				s = s + ".tmp";

			File file = new File(s);
			// The size is read from disk, not from downloadedBytes; a missing file has length 0.
			int j = (int) file.length();
			reportitem.setDownloadedSize(j);
			reportitem.setTotalSize((int) appdownloadtask.totalBytes);
			reportitem.setMimeType(appdownloadtask.mimeType);
			int k = appdownloadtask.errorCode;

			reportitem.setRssi(k);
			// The space flag is based on bytes still to fetch, for example totalBytes 10,000,000
			// with a 4,000,000-byte file gives 6,000,000.
			reportitem.setSpaceFlag(StorageState.getSpaceFlag(
					appdownloadtask.totalBytes - (long) j));
			reportitem.setUserAgent(appdownloadtask.userAgent);

			// Installed is set to 1 when the info service returns data for the package, and to 0
			// when it returns null; tasks without appInfo leave it unset.
			if (appdownloadtask.appInfo != null) {
				int i = 0;
				if (DownloadManager.this.installer.getAppInfo(
						appdownloadtask.appInfo.getPackageName(), 73) != null)
					i = 1;
				reportitem.setInstalled((byte) i);
			}

			return fillSoftFeatures(appdownloadtask, reportitem);

		}

		// Runs an ad scan on the package described by appInfo and returns the same item it was
		// given. The callback writes the ad fields into that item: the ad report whenever it runs,
		// and the flag, type, level and extra only when the result type is 0 and at least one
		// detail exists.
		private DownloadReportItem fillSoftFeatures(AppDownloadTask appdownloadtask,
				final DownloadReportItem reportItem) {
			AppDownloadTask.AppInfo info = appdownloadtask.appInfo;
			if (info != null) {

				AdRequest adRequest = new AdRequest();
				adRequest.type = 1;
				List<SoftFeature> features = new ArrayList();
				final SoftFeature feature = new SoftFeature();
				final AdInfo adInfo = new AdInfo();
				adInfo.setPackageName(AdInfo.toBytes(info.getPackageName()));
				adInfo.setAppName(AdInfo.toBytes(info.getAppName()));
				adInfo.setSignature(AdInfo.toBytes(info.getSignature()));
				adInfo.setVersionCode(info.getVersionCode());
				adInfo.setVersionName(AdInfo.toBytes(info.getVersionName()));
				// 实际下载文件的大小
				adInfo.setFileSize((int) appdownloadtask.totalBytes);

				feature.setAdInfo(adInfo);
				feature.setSource(1);
				feature.setScanType(3);

				features.add(feature);

				com.tencent.tmsecure.common.h.f(ScanRequestService.class)
						.scanWithList(adRequest, features,
								new ListCallback<CommandResult, AdItem>() {
									@Override
									public void onResult(
											CommandResult commandResult,
											List<AdItem> fileIoResults) {

										AdReportItem reportAdInfo = new AdReportItem();
										reportAdInfo.setPackageName(adInfo.getPackageName());
										reportAdInfo.setVersionCode(adInfo.getVersionCode());
										reportAdInfo.setSignature(adInfo.getSignature());
										reportItem.setAdReport(reportAdInfo);

										if (commandResult.type == 0
												&& fileIoResults.size() > 0) {
											AdDetail dtl = fileIoResults
													.get(0).getDetail();
											if (dtl != null) {
												reportItem.adFlag = dtl.flag;
												reportItem.adType = dtl.type;
												reportItem.adLevel = dtl.level;
												reportItem.setAdExtra(dtl.extra);

											}

										}

									}

								});

			}

			return reportItem;

		}

		// Builds and sends the report on a new thread, so the network call does not block the main
		// looper; a null task sends nothing.
		private void sendReport(final AppDownloadTask appdownloadtask,
				final boolean flag) {
			if (appdownloadtask == null)
				return;
			(new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<DownloadReportItem> reportitem = new ArrayList();
					reportitem.add(buildReportItem(appdownloadtask, flag));

					if (reportitem.size() > 0) {
						String s = VersionInfo.getInstance().getVersionName();
						// The report header is a fixed prefix followed by the current version
						// name.
						s = "AQQSecure_GA_2_0/01" + "1201" + "&" + "ADR" + "&"
								+ s + "&" + "V2";
						ReportRequest reportrequest = new ReportRequest(s, 0,
								reportitem);
						ReportClient reportclient = ReportClient
								.getInstance();

						int i = reportclient.reportDownload(reportrequest);
						if ((i == 0) || (ErrorCodes.getErrorType(i) == 0))
							;
					}
				}
			})).start();
		}

		@Override
		public void handleMessage(Message msg) {
			int j = 0;
			switch (msg.what) {
			default:
				return;

			// The first progress notification for an APK task, shown with the title text (flag
			// true).
			case MSG_RUNNING:
				AppDownloadTask task10 = (AppDownloadTask) msg.obj;
				if (task10.getFileType() == 0)
					DownloadManager.this.showProgressNotification(task10, true);

				break;

			case MSG_CHECK_PROGRESS:

				Object obj = msg.obj;
				synchronized (activeTasks) {
					// Repaints every tracked APK task that has nonzero progress. This check is not
					// rescheduled here; the next progress callback queues it again.
					for (j = 0;; j++) {
						if (j >= activeTasks.size()) {
							break;
						}

						AppDownloadTask task = activeTasks
								.valueAt(j);

						if ((task.progress > 0.0F)
								&& (task.getFileType() == 0)
								&& (task.progress > 0.0F)) {
							DownloadManager.this.showProgressNotification(
									task, false);
						}
					}
				}
				break;

			// A finished download is reported as a success, then installed as an APK (file type 0)
			// or a plugin jar (file type 1), and its notification is cancelled.
			case MSG_FINISHED:

				AppDownloadTask task8 = (AppDownloadTask) msg.obj;
				sendReport(task8, true);
				if (task8.getFileType() == 0)
					DownloadManager.this.installDownloadedFile(
							getFilePath(task8), task8);
				else if (task8.getFileType() == 1)
					DownloadManager.this.installOrUpdateJar(
							getFilePath(task8), task8);
				DownloadManager.this.cancelNotification(task8);

				// The service stops itself once the plugin context reports idle after this finish.
				if (PluginContext.getInstance().isIdle()) {
					TMSService.stopService(DownloadManager.class);
				}

				break;

			case MSG_PAUSED:

				AppDownloadTask task3 = (AppDownloadTask) msg.obj;
				// Pause notifications are shown only for APK tasks that are not allowed to use
				// mobile data.
				if ((task3.getFileType() == 0) && (!task3.allowMobile))
					DownloadManager.this.showPausedNotification(task3);

				break;

			case MSG_FAILED:

				AppDownloadTask task = (AppDownloadTask) msg.obj;
				if (task.getFileType() == 0)
					DownloadManager.this.showPausedNotification(task);

				sendReport(task, false);
				// The no-SD-space dialog is shown for every failure message, whatever the error
				// code.
				DialogNoSdSpace.showNoSDSpaceDlg();
				break;

			case MSG_DELETED:
				AppDownloadTask task7 = (AppDownloadTask) msg.obj;
				if (task7.getFileType() == 0)
					DownloadManager.this.cancelNotification(task7);
				break;

			case MSG_PAUSE_ALL:
				List<AppDownloadTask> tasks = (List<AppDownloadTask>) msg.obj;
				List<AppDownloadTask> tasks2 = new ArrayList<AppDownloadTask>();
				// Keeps only APK tasks without allowMobile. The notification call depends on the
				// size of the full list, so it can run with an empty filtered list.
				for (int i = 0; i < tasks.size(); i++) {
					AppDownloadTask ts = tasks.get(i);
					if (!ts.allowMobile && ts.getFileType() == 0) {

						if (ts.allowMobile) {
							continue;
						}
						tasks2.add(ts);
					}

				}

				if (tasks.size() > 0) {

					DownloadManager.this.showPausedNotifications(tasks2);

				}
				break;
			case MSG_CANCEL_ALL:
				List<AppDownloadTask> tasks1 = (List<AppDownloadTask>) msg.obj;
				List<AppDownloadTask> tasks3 = new ArrayList<AppDownloadTask>();
				// Keeps only APK tasks, so cancelNotification runs only for tasks that had
				// download notifications.
				for (int i = 0; i < tasks1.size(); i++) {
					AppDownloadTask ts = tasks1.get(i);
					if (ts.getFileType() == 0) {

						tasks3.add(ts);
					}
				}

				if (tasks1.size() > 0) {

					DownloadManager.this.cancelNotifications(tasks3);
				}
				break;
			case 10:
				// Sends notifyIds every known task, once, after the store is created.
				notifyIds.syncTasks(taskManager.getAllTasks());
				break;
			}

		}
	};

	/**
	 * Only the first call, or the first after onDestroy, creates and configures the store: base
	 * directory, at most 2 concurrent downloads, task persistence, the listener, a watch on
	 * ROOT_DIR and the installer. Later calls return the same binder.
	 */
	@Override
	public IBinder createBinder() {
		if (taskManager == null) {
			taskManager = (DownloadStore) super.createBinder();
			taskManager.setBaseDir(ROOT_DIR);
			taskManager.setMaxRunning((byte) 2);
			taskManager.setTaskStore(TaskConfigProvider.<AppDownloadTask>getConfig());
			taskManager.addListener(taskListener);
			com.tencent.tmsecure.common.h.f(FileObserverRegistry.class).watch(
					ROOT_DIR, 512, new FileChangeHandler());
			installer = com.tencent.tmsecure.common.h
					.f(AppInfoService.class);
			// Queued as the final step, so the id sync runs on the main looper after the store is
			// fully configured.
			handler.sendEmptyMessage(MSG_INIT);
		}

		return taskManager;
	}

	public static synchronized AppDownloadTask getTaskByPackage(String s) {
		return taskCache.get(s);
	}

	/**
	 * Tasks without appInfo or a package name are ignored, and a second task with the same package
	 * replaces the first.
	 */
	public static synchronized void putTask(AppDownloadTask task) {
		if ((task != null) && (task.appInfo != null)
				&& (task.appInfo.getPackageName() != null))
			taskCache.put(task.appInfo.getPackageName(), task);
	}

	public static synchronized void removeTask(AppDownloadTask task) {
		if ((task != null) && (task.appInfo != null)
				&& (task.appInfo.getPackageName() != null))
			taskCache.remove(task.appInfo.getPackageName());
	}

	/**
	 * Returns a fraction from 0 up. It prefers the task's own progress, then
	 * downloadedBytes/totalBytes, then the on-disk file size. For example, nothing recorded and a
	 * 512,000-byte file of 2,048,000 total gives 0.25. A null task or totalBytes of 0 or less
	 * gives 0.
	 */
	public static synchronized float getProgress(AppDownloadTask task) {
		float f = 0.0F;
		if ((task != null) && (task.totalBytes > 0L)) {
			if (task.progress > 0.0F) {
				f = task.progress;
			} else if (task.downloadedBytes > 0L) {
				f = (float) task.downloadedBytes / (float) task.totalBytes;
			} else {
				File file = new File(getFilePath(task));
				f = (float) file.length() / (float) task.totalBytes;
			}
		}
		return f;
	}

	/**
	 * Statuses 3, -5 and -6 map to the final file name; every other status maps to name.tmp. For
	 * example, status 3 with saveDir /d and name a.apk gives /d/a.apk, and status 0 gives
	 * /d/a.apk.tmp. The task must be non-null.
	 */
	public static synchronized String getFilePath(AppDownloadTask task) {
		String s = null;
		if ((task.mName != null) && (task.saveDir != null))
			if ((3 != task.status) && (-5 != task.status)
					&& (-6 != task.status)) {
				s = task.saveDir + File.separator + task.mName + ".tmp";
			} else {
				s = task.saveDir + File.separator + task.mName;
			}

		// If mName or saveDir is null, the same status rule is applied under TMP_DIR or ROOT_DIR
		// instead.
		if (s == null) {
			if ((3 != task.status) && (-5 != task.status)
					&& (-6 != task.status)) {
				s = TMP_DIR + File.separator + task.mName + ".tmp";
			} else {
				s = ROOT_DIR + File.separator + task.mName;
			}
		}
		return s;
	}

	public static synchronized boolean isIdle() {
		// True before the store exists or when it holds no tasks.
		return (taskManager == null) || (taskManager.getAllTasks().size() <= 0);
	}

	@Override
	public void attachContext(Context context) {
		super.attachContext(context);
		mContext = context;
		// notifyIds is created here, and the handler's init and notification paths use it, so this
		// must run before those messages are handled.
		notifyIds = new NotifyIdAllocator(IdAllocator.getInstance(65535));
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		intentfilter.addAction("android.intent.action.MEDIA_REMOVED");
		intentfilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		intentfilter.setPriority(999);
		// Media broadcasts carry a file: data URI, so without this scheme the filter would not
		// match them.
		intentfilter.addDataScheme("file");
		mContext.registerReceiver(storageReceiver, intentfilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(storageReceiver);
		// Clearing the static store makes the next createBinder build and configure a fresh one.
		// The report client and id allocator singletons are dropped too, so later getInstance
		// calls create new ones.
		taskManager = null;

		if (taskCache != null)
			taskCache.clear();
		ReportClient.close();
		IdAllocator.getInstance(65535).close();
	}

	/**
	 * Strips everything from the first .tmp onward (game.apk.tmp becomes game.apk), then removes
	 * each task with that name and a status other than -1. This happens only while storage is
	 * mounted and more than 2.5 seconds after the task started, so a change right after a start
	 * leaves the task in place.
	 */
	public synchronized void onFileChanged(String s) {
		if ((s != null) && (s.length() != 0)) {

			int i = s.indexOf(".tmp");
			if (i != -1)
				s = s.substring(0, i);
			if ((s != null) && (s.length() != 0) && (taskManager != null)) {

				List<AppDownloadTask> list = taskManager.getAllTasks();
				if ((list != null) && (list.size() != 0)
						&& (StorageState.getInstance().isMounted())) {

					for (AppDownloadTask task : list) {
						if (s.equals(task.mName) && (task.status != -1)) {
							String str = "FileChangeListener onChanage time5 ="
									+ System.currentTimeMillis();

							if (System.currentTimeMillis() - task.getStartTime() > 2500L)

								taskManager.removeTask(task, true);
						}
					}
				}
			}
		}
	}

	private void installDownloadedFile(final String s, final AppDownloadTask task) {

		File file = new File(s);
		if (file.exists()) {
			String s1 = task.appInfo.getPackageName();
			// A silent install runs on its own thread, between start and finish callbacks, when
			// install mode is 0 and the package is allowed. Otherwise the system installer is
			// launched. A missing file does nothing, and appInfo must be set.
			if (0 == PluginContext.getInstance().getInstallMode()
					&& SilentInstaller.getInstance().canInstall(s1)) {
				(new Thread() {
					@Override
					public void run() {
						PluginContext.getInstance().onSilentInstallStart(task);
						boolean flag = SilentInstaller.getInstance().install(s,
								task.appInfo.getPackageName(), task.appInfo.getVersionCode());
						PluginContext.getInstance().onSilentInstallFinish(task, flag);
					}
				}).start();
			} else {
				PluginContext.getInstance().onSystemInstall(task);
				installer.installApk(file);
			}
		}
	}

	/**
	 * Nothing happens if the file is missing or the task lacks appInfo. Otherwise the plugin id
	 * from appInfo selects what JarInstaller installs, and the callback reports arg1 0 as success
	 * or any other value as a failure with that code.
	 */
	private void installOrUpdateJar(String file, final AppDownloadTask task) {

		File file2 = new File(file);
		if (!file2.exists()) {
			String str = "when installOrUpdateJar, file is not exists, path: "
					+ file;
			return;
		}
		if ((task == null) || (task.appInfo == null))
			return;

		int i = task.appInfo.getPluginId();
		com.tencent.pluginsdk.PluginCallback dummy = new com.tencent.pluginsdk.PluginCallback() {

			@Override
			public boolean handleMessage(Message msg) {
				String str = "when installOrUpdateJar, handleMessage, msg.arg1: "
						+ msg.arg1;
				if (msg.arg1 == 0) {
					PluginContext.getInstance().onJarInstallFinish(task, true, null);
				} else {
					str = "error when installOrUpdateJar, installed faild! msg.arg1: "
							+ msg.arg1;
					PluginContext.getInstance().onJarInstallFinish(task, false, msg.arg1);
				}
				return true;
			}

		};
		PluginContext.getInstance().onJarInstallStart(task);
		JarInstaller.install(i, file, dummy);
	}

	private void showProgressNotification(AppDownloadTask task, boolean flag) {
		String str = "showProgressNt time00 =" + System.currentTimeMillis();

		// The notification id comes from a key of package name plus version code, the same key the
		// pause and cancel paths use, so all three address one notification. Any exception, such
		// as a null appInfo, aborts without showing anything.
		int id;
		try {
			id = notifyIds.getId(task.appInfo.getPackageName()
					+ task.appInfo.getVersionCode());
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}

		id = 10682368 + id;

		String str1 = "showProgressNt time01 =" + System.currentTimeMillis();

		int i1 = 0;
		long l = task.totalBytes;

		// Percent is derived from downloadedBytes, for example 3,000,000 of 12,000,000 gives 25; a
		// totalBytes of 0 leaves it at 0.
		if (l != 0L)
			i1 = (int) (task.downloadedBytes * 100L / task.totalBytes);

		PluginIntent pluginintent = new PluginIntent(10289153);
		// Only the first display (flag true) sets the downloading title; periodic refreshes pass
		// null.
		if (flag) {
			NotificationHelper.showProgress(
					163, id,
					PluginResources.getInstance().getString(R.string.downloading_01), task.appInfo
							.getAppName(), i1, pluginintent);
		} else {
			NotificationHelper.showProgress(
					163, id,
					null, task.appInfo.getAppName(), i1, pluginintent);
		}
	}

	private void showPausedNotification(AppDownloadTask task) {
		int id;
		try {
			String key = task.appInfo.getPackageName()
					+ task.appInfo.getVersionCode();
			id = notifyIds.getId(key);

		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}

		id = 10682368 + id;

		String s = "showPausedNt id =" + id;
		NotificationHelper.NotificationInfo notificationhelper = new NotificationHelper.NotificationInfo();
		notificationhelper.id = id;
		String s2;
		// Status 1 shows the paused text and sets ongoing to 0; any other status shows the failed
		// text and leaves ongoing unchanged.
		if (task.status == 1) {
			s2 = PluginResources.getInstance().getString(R.string.download_paused);
			notificationhelper.ongoing = 0;
		} else {
			s2 = PluginResources.getInstance().getString(R.string.download_failed);
		}
		notificationhelper.action = "a.b";
		notificationhelper.tickerText = s2;
		notificationhelper.title = task.appInfo.getAppName();
		notificationhelper.content = s2;
		notificationhelper.progress = 0;
		PluginIntent pluginintent = new PluginIntent(10289153);
		notificationhelper.intent = pluginintent;

		NotificationHelper.show(163, notificationhelper);
	}

	private void showPausedNotifications(List<AppDownloadTask> task) {
		for (AppDownloadTask ts : task) {

			showPausedNotification(ts);

		}
	}

	private void cancelNotification(AppDownloadTask task) {
		int id;

		try {
			String key = task.appInfo.getPackageName()
					+ task.appInfo.getVersionCode();
			id = 10682368 + notifyIds.getId(key);
			// Releasing the key after reading its id lets the allocator reuse that id for another
			// package and version.
			notifyIds.releaseId(key);
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
		String s = "cancelNotify id =" + id;
		NotificationHelper.cancel(163, id);
	}

	private void cancelNotifications(List<AppDownloadTask> task) {
		for (AppDownloadTask ts : task) {

			cancelNotification(ts);

		}
	}

	private class FileChangeHandler implements FileChangeListener {
		/**
		 * The event code is ignored; every change is treated the same way.
		 */
		@Override
		public void onChange(int i, String filename) {
			String str = (new StringBuilder("FileChangeListener onChanage: "))
					.append(filename).toString();
			DownloadManager.this.onFileChanged(filename);
		}
	}

}
