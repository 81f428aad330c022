// Stand-in for the crash-report SDK's callback interface (outside code that cannot be had).
package app.filesafe;

/**
 * What the crash reporter asks of the app when a crash is caught: whether to keep it, what to
 * attach, and notice of the crash and of report events.
 */
public interface CrashReportCallback {

	byte[] getAttachmentBytes();

	String getAttachmentText();

	boolean shouldIgnoreCrash(Thread thread, Throwable throwable);

	void onCrash(Thread thread, Throwable throwable);

	void onEvent(int eventType, int eventCode, String eventInfo);
}
