/*
 * Collects screenshot settings, trigger codes, intent action names and external-storage paths as
 * static fields. Most cache directories sit under QQSecureDownload in the external storage root;
 * for root R, TMP_DIR is R/QQSecureDownload/tmp. Names starting with a dot are hidden under the
 * usual Unix naming convention.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.tencent.wesecure.server.base.AppContext;

import java.io.File;

public class StoragePaths2 {
	public static final int SHOT_FORMAT_JPG = 0;
	public static final int SHOT_FORMAT_PNG = 1;
	public static final String JPG_TEMP_SUFFIX = ".jpg.tmp";
	public static final int LOAD_STATE_NONE = 0;
	public static final int LOAD_STATE_ACTIVE = 1;
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;

	public static final int TRIGGER_MANUAL = 0;
	public static final int TRIGGER_NOTIFICATION = 1;
	public static final int TRIGGER_SHAKE = 2;

	public static final String ACTION_OPEN_SCREENSHOT_SERVICE = "open_screenshot_service_action";
	public static final String ACTION_NOTIFICATION_SCREENSHOT = "notification_screenshot_action";
	public static final String ACTION_SHAKE_SCREENSHOT = "shake_screenshot_action";
	public static final String PNG_TEMP_SUFFIX = ".png.temp";
	/**
	 * The root is read once during class initialization, so every path built from it stays fixed
	 * for the life of the process.
	 */
	private static final String EXTERNAL_ROOT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String CACHE_DRAWABLE_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ "CacheDrawable";
	/**
	 * Reading any non-constant field runs class initialization, which calls getResources() on
	 * AppContext.getContext() and loads the system default app icon, so that context must already
	 * exist. The int and literal String constants above are inlined at compile time and do not
	 * trigger initialization.
	 */
	public static final Drawable DEFAULT_APP_ICON = AppContext.getContext()
			.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
	public static final String ROOT_DIR_WITH_SEPARATOR = EXTERNAL_ROOT_DIR
			+ File.separator;

	public static final String HIDDEN_CACHE_DRAWABLE_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ ".CacheDrawable";
	public static final String HIDDEN_CACHE_AD_IMAGE_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ ".CacheADImage";
	public static final String HIDDEN_CACHE_CE_IMAGE_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ ".CacheCEImage";
	public static final String COMMON_TOOLS_LOGO_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ ".CommonToolsLogo";
	public static final String APP_DATA_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload";
	public static final String TMP_DIR = APP_DATA_DIR + File.separator + "tmp";
	public static final String CACHE_IMAGE_THUMB_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ ".CacheImageThumb";
	public static final String CACHE_VIDEO_THUMB_DIR = EXTERNAL_ROOT_DIR
			+ File.separator + "QQSecureDownload" + File.separator
			+ ".CacheVideoThumb";

	/**
	 * Unlike the other directory paths, SCREENSHOT_DIR ends with a separator, so a file name can
	 * be appended directly.
	 */
	public static final String SCREENSHOT_DIR = ROOT_DIR_WITH_SEPARATOR
			+ "QQScreenShot" + File.separator;

	/**
	 * FRAMEBUFFER_PATH and FRAME_RAW_PATH are not final and can be reassigned at run time.
	 */
	public static String FRAMEBUFFER_PATH = "/dev/graphics/fb0";

	public static String FRAME_RAW_PATH = ROOT_DIR_WITH_SEPARATOR + "frame.raw";
}
