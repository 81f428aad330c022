package app.filesafe;

import android.content.Context;
import android.os.Build;

/**
 * Device model and screen size.
 */
public class DeviceInfo3 {

	public static String getModel() {
		return Build.MODEL;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
