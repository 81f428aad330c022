/*
 * Starts Java and native crash reporting at launch, subject to a daily upload cap kept in
 * preferences, and routes uncaught exceptions to the app's crash handler. reportPendingCrashes
 * checks the counter and timestamp that reportCrash writes under the same keys. It then registers
 * CrashLogCollector as the callback for Java crash reports and points native reports at the
 * app-private tombs directory. It also reports abnormal database data on a background thread.
 * installUncaughtHandler replaces the process-wide default handler, so uncaught exceptions go
 * through reportCrash, which tags them by stack frames before passing them to
 * AppContext.handleCrash.
 */
package app.filesafe;

import android.app.Application;
import android.content.Context;

import com.tencent.feedback.eup.jni.NativeExceptionUpload;
import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.dao.ServiceLocator;
import com.tencent.wesecure.server.base.AppContext;

import java.util.Date;

public class CrashReporter {
	private static int MAX_DAILY_UPLOADS = 3;
	private static boolean TOMB_UPLOAD_ENABLED = true;
	private static boolean DEBUG_LOG_MODE = false;

	public static void start2(Application app) {
		reportPendingCrashes(app);
	}

	public static void reportPendingCrashes(Application app) {
		ConfigPreferences prefs = ConfigPreferences.getInstance();
		int maxUploads = MAX_DAILY_UPLOADS;
		String uploadTimesMsg = "upload times: " + prefs.getInt("today_crash_upload_times", 0);

		// The date check runs only when the count exceeds the cap of 3. A count of 4 with the last
		// upload today returns early, a count of 4 from an earlier day is reset to 0, and a count
		// of 3 or less continues without looking at the date.
		if (prefs.getInt("today_crash_upload_times", 0) > maxUploads) {
			long lastUploadTime = prefs.getLong("last_crash_upload_time", 0L);
			String lastCrashMsg = "last crash time: " + lastUploadTime;
			if (DateUtils.isSameDate(new Date(lastUploadTime), new Date(System.currentTimeMillis()))) {
				return;
			}
			prefs.putInt("today_crash_upload_times", 0);
		}

		if (prefs.isAutoUploadCrash()) {
			UploadFacade.init(TMSApplication.getApplicaionContext());

			UploadFacade.setLogFlags(true, false);

			CrashReportCallback crashLs = new CrashLogCollector();

			CrashUploader.startCrashReport(TMSApplication
					.getApplicaionContext(), crashLs, new NoOpUploadListener(), true, null);

			if (TOMB_UPLOAD_ENABLED) {
				Context ctx = TMSApplication.getApplicaionContext();
				if (DEBUG_LOG_MODE) {
					NativeExceptionUpload.setNativeLogMode(3);
				} else {
					NativeExceptionUpload.setNativeLogMode(6);
				}

				// Context.getDir creates the tombs directory in app-private storage if it does not
				// exist yet.
				String path = ctx.getDir("tombs", 0).getAbsolutePath();

				CrashUploader.startNativeCrashReport(TMSApplication
						.getApplicaionContext(), path, true);
			}

			// 检查DB异常数据
			final int dbAbnormalCount = CrashUploader
					.getDbAbnormalCount(TMSApplication.getApplicaionContext());
			// The count is read on the calling thread, but the report runs on a new thread, so
			// this method returns without waiting for it.
			if (dbAbnormalCount > 0) {
				new Thread() {
					@Override
					public void run() {
						boolean reported = CrashUploader.reportDbAbnormal();
						String msg = "DB异常数据为：" + dbAbnormalCount
								+ " ,触发异常上报：" + reported;
					}
				}.start();
			}
		}
	}

	private static class NoOpUploadListener implements UploadCallback {
		@Override
		public void onUploadStatus(int status) {
		}

		@Override
		public void onUploadResult(int sendCmd,
				int statusTypeCode, long uploadSize, long timecost,
				boolean success, String packagePath) {
		}
	}

	public static String getDefaultTag() {
		return "";
	}

	/**
	 * 注册异常处理器
	 */
	public static void installUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable tr) {
				tr.printStackTrace();

				String tag = "crash: " + tr.getMessage();

				// Passing false means uncaught crashes do not advance the daily upload counter.
				reportCrash(false, thread, tr);
			}
		});

	}

	public static void reportCrash(boolean uploadCrash2, Thread thread,
			Throwable tr) {
		// Only a true flag increments the day's counter and stamps the current time, which
		// reportPendingCrashes later compares against the cap.
		if (uploadCrash2) {
			ConfigPreferences prefs = ServiceLocator.getConfigPrefs();
			prefs.putInt("today_crash_upload_times", prefs
					.getInt("today_crash_upload_times", 0) + 1);
			prefs.putLong("last_crash_upload_time", System.currentTimeMillis());
		}

		int isChild = 0;
		StackTraceElement[] elements = tr.getStackTrace();
		// The scan stops at the first frame whose text contains any of the four service class
		// names. isChild becomes 1 for such crashes and stays 0 otherwise, including for an empty
		// stack trace.
		for (int i = 0; i < elements.length; ++i) {
			String traceStr = elements[i].toString();
			if ((traceStr.indexOf("com.tencent.wesecure.service.ConnectionDetector") >= 0)
					|| (traceStr
							.indexOf("com.tencent.wesecure.service.FastBootReceiver") >= 0)
					|| (traceStr
							.indexOf("com.tencent.wesecure.service.ScreenEventReceiver") >= 0)
					|| (traceStr
							.indexOf("com.tencent.wesecure.service.SDEventReceiver") >= 0)) {
				isChild = 1;
				break;
			}
		}

		AppContext.handleCrash(thread, tr, isChild);
	}

}
