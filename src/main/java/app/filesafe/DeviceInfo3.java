package app.filesafe;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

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

	/** An id of this device: apps can't read the IMEI from Android 10 on, so the secure ANDROID_ID serves. */
	public static String getImei(Context context) {
		return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	/** Sizes of the external storage in bytes. */
	public static class SpaceInfo {
		public long totalSize;
		public long availableSize;
	}

	/** Fills in the external storage sizes; both stay 0 when it cannot be read. */
	public static void fillSpaceInfo(SpaceInfo info) {
		try {
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			info.totalSize = fs.getTotalBytes();
			info.availableSize = fs.getAvailableBytes();
		} catch (Exception e) {
			info.totalSize = 0;
			info.availableSize = 0;
		}
	}
}
