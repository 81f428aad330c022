/*
 * Gives each logging topic a fixed file name in one external-storage directory, and every public
 * method only picks that name before calling writeLog. writeLog does nothing unless debug logging
 * was on when the class loaded, or if the file name or tag is null. Otherwise it deletes the
 * target file once it reaches the size cap and formats a timestamped line from the tag and
 * message.
 */
package app.filesafe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
	private static final String TAG = "FLog";

	private static final String LOG_DIR = "/sdcard/com.tencent.wesecure";
	private static final String TRAFFIC_LOG_FILE = "traffic_log.txt";
	private static final String TRAFFIC_STATS_LOG_FILE = "traffic_stats_log.txt";
	private static final String TRAFFIC_CHECK_LOG_FILE = "traffic_check_log.txt";
	private static final String DESK_LOG_FILE = "desk_log.txt";
	private static final String AJ_TEST_LOG_FILE = "aj_test.txt";
	private static final String EUP_LOG_FILE = "eup2.txt";
	private static final String MERI_INIT_LOG_FILE = "meri_init.txt";
	private static final String DEEP_CLEAN_LOG_FILE = "deepclean.txt";

	/** 是否允许对日志文件进行读写 */
	private static final boolean LOGGING_ENABLED;

	static {
		// The flag is read once during class initialization, so later changes to the debug setting
		// do not affect it.
		LOGGING_ENABLED = Logger2.isDebugEnabled();
	}

	public static void logDeepClean(String tag, Object msg) {
		final String f = DEEP_CLEAN_LOG_FILE;
		writeLog(f, tag, msg);
	}

	public static void logEup(String tag, Object msg) {
		final String f = EUP_LOG_FILE;
		writeLog(f, tag, msg);
	}

	public static void logTraffic(String tag, Object msg) {
		final String f = TRAFFIC_LOG_FILE;
		writeLog(f, tag, msg);
	}

	public static void logTrafficStats(String tag, Object msg) {
		final String f = TRAFFIC_STATS_LOG_FILE;
		writeLog(f, tag, msg);
	}
	
	public static void logDesk(String tag, Object msg)
	{
		final String f = DESK_LOG_FILE;
		writeLog(f, tag, msg);
	}
	
	public static void logAjTest(String tag, Object msg)
	{
		final String f = AJ_TEST_LOG_FILE;
		writeLog(f, tag, msg);
	}
	
	public static void logMeriInit(String tag, Object msg) {
		final String f = MERI_INIT_LOG_FILE;
		writeLog(f, tag, msg);
	}

	private static void writeLog(String file, String tag, Object msg) {
		if (!LOGGING_ENABLED)
			return;

		if (file == null || tag == null)
			return;

		final String eol = "\r\n";

		// Concatenating with "" turns a null message into the text null instead of throwing.
		final String m = "" + msg;
		final File f = new File(LOG_DIR, file);

		// a log file of 300 KB or more is deleted before a new line is built
		if (f.exists() && f.isFile()) {
			// The limit is 300 * 1024 = 307,200 bytes, and a file of exactly that size already
			// counts as full.
			if (f.length() >= 300 * 1024) {
				// If the oversized file cannot be deleted, the call returns before any line is
				// built.
				if (f.delete() == false) {
					return;
				}
			}
		}

		// A line is the local time as yyyy-MM-dd_HH:mm:ss, a space, the tag, a space, the message
		// and a CRLF ending.
		final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		final Date date = new Date(System.currentTimeMillis());
		final String timeStr = fmt.format(date);

		final StringBuilder logstr = new StringBuilder();
		logstr.append(timeStr).append(" ");
		logstr.append(tag).append(" ");
		logstr.append(m).append(eol);
	}

}
