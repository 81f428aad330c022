/*
 * Keeps a shared, bounded buffer of recent log strings and supplies it as attachment text when
 * used as a crash-report callback. It provides no attachment bytes, never asks to ignore a crash,
 * and ignores crash and event notifications.
 */
package app.filesafe;

import java.util.ArrayList;

public class CrashLogCollector implements CrashReportCallback {

	private static final int MAX_LOG_ENTRIES = 15;
	private static ArrayList<String> recentLogs;

	static {
		recentLogs = new ArrayList<String>();
	}

	public static void addLogEntry(String s) {
		synchronized (recentLogs) {
			recentLogs.add(s);
			// With a cap of 15, adding a 16th entry drops the oldest, so the buffer never holds
			// more than 15.
			if (recentLogs.size() > MAX_LOG_ENTRIES) {
				recentLogs.remove(0);
			}
		}
	}

	@Override
	public byte[] getAttachmentBytes() {
		return null;
	}

	@Override
	public String getAttachmentText() {
		StringBuffer sb = new StringBuffer();
		synchronized (recentLogs) {
			for (String s : recentLogs) {
				// Each entry is followed by ';', so entries a and b give "a;b;", and an empty
				// buffer gives an empty string.
				sb.append(s).append(";");
			}
		}
		sb.toString(); 
		
		return sb.toString();
	}

	@Override
	public boolean shouldIgnoreCrash(Thread thread, Throwable throwable) {
		return false;
	}

	@Override
	public void onCrash(Thread thread, Throwable throwable) {
	}

	@Override
	public void onEvent(int eventType, int eventCode, String eventInfo) {
	}

}
