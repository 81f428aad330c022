/*
 * Offers a static logging API with one method per level, each with and without a stack trace.
 * isDebugEnabled forwards to DebugConfig. The other methods only build their text and keep no
 * output.
 */
package app.filesafe;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

// Logging is disabled: messages are built and then dropped.
public final class Logger2 {
  
  public static boolean isDebugEnabled() {
	  return DebugConfig.isDebugEnabled();
  }
  
  /**
   * Nothing is stored here, so isDebugEnabled keeps reporting whatever DebugConfig reports.
   */
  public static void setDebugEnabled(boolean debugEnabled) {
  }
  
  public static void logVerbose(String tag, Object object) {
     // String concatenation turns a null object into "null" instead of throwing.
     String message = "" + object;
  }
  
  public static void logDebug(String tag, Object object) {
	  String message = "" + object;
  }
  
  public static void logInfo(String tag, Object object) {
    String message = "" + object;
  }
  
  public static void logWarn(String tag, Object object) {
	  String message = "" + object;
  }
  
  public static void logError(String tag, Object object) {
	  String message = "" + object;
  }

  public static void logObject(String tag, Object object) {
    // This calls toString directly, so unlike the other methods a null object throws
    // NullPointerException.
    object.toString();
  }

  public static void logVerboseWithTrace(String tag, String message, Throwable throwable) {
	    String text = message + "\n" + getStackTraceString(throwable);
  }
  
  public static void logDebugWithTrace(String tag, String message, Throwable throwable) {
      String text = message + "\n" + getStackTraceString(throwable);
  }
  
  public static void logInfoWithTrace(String tag, String message, Throwable throwable) {
	  String text = message + "\n" + getStackTraceString(throwable);
  }
  
  public static void logWarnWithTrace(String tag, String message, Throwable throwable) {
	  String text = message + "\n" + getStackTraceString(throwable);
  }
  
  public static void logErrorWithTrace(String tag, String message, Throwable throwable) {
	  String text = message + "\n" + getStackTraceString(throwable);
  }
  
  /**
   * A null throwable gives "", so the WithTrace methods then produce the message followed by a
   * bare newline. Otherwise the trace is printed into a StringWriter. The flush before toString
   * makes sure any buffered text is included.
   */
  private static String getStackTraceString(Throwable throwable) {
    if (throwable == null) {
      return "";
    } else {
    	StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			pw.flush();
			String trace = sw.toString();
			pw.close();
      return trace;
		}
	}

	/**
	 * The body is empty, so neither the file nor the string is touched.
	 */
	public static void writeToFile(File path, String string) {
	}
}
