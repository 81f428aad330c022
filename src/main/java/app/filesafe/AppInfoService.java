/*
 * Answers questions about installed apps and APK files from PackageManager, and turns each
 * PackageInfo into an AppInfo in toAppInfo, where the flag bits decide which extra fields get
 * filled. init must run first, because it stores the context and PackageManager that every other
 * method uses.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.tmsecure.common.BaseManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * App and APK information over PackageManager. The flags say what to load besides package name
 * and system flag: 1 name, 4 icon, 8 version, 16 signature MD5 (extra "signatureCermMD5").
 */
public class AppInfoService extends BaseManager {
	public static final int FLAG_NAME = 1, FLAG_ICON = 4, FLAG_VERSION = 8, FLAG_SIGNATURE = 16;
	/** getAppList types. */
	public static final int TYPE_USER = 0, TYPE_SYSTEM = 1, TYPE_ALL = 2;

	private Context context;
	private PackageManager pm;

	@Override
	public void init(Context context) {
		this.context = context;
		pm = context.getPackageManager();
		registerDelegate(pm);
	}

	private static int pmFlags(int flags) {
		// Only the signature bit needs extra data from PackageManager; name, icon and version are
		// read from the PackageInfo afterwards. Example: flags 17 (name plus signature) give
		// GET_SIGNATURES, and flags 13 give 0.
		return (flags & FLAG_SIGNATURE) != 0 ? PackageManager.GET_SIGNATURES : 0;
	}

	/** Null when the package is not installed. */
	public AppInfo getAppInfo(String pkg, int flags) {
		try {
			return toAppInfo(pm.getPackageInfo(pkg, pmFlags(flags)), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Null when the file is not a readable APK. */
	public AppInfo getApkInfo(String path, int flags) {
		PackageInfo pi = pm.getPackageArchiveInfo(path, pmFlags(flags));
		if (pi == null) {
			return null;
		}
		if (pi.applicationInfo != null) {
			// Pointing both source paths at the file lets toAppInfo load the label and icon from
			// the archive.
			pi.applicationInfo.sourceDir = path;
			pi.applicationInfo.publicSourceDir = path;
		}
		return toAppInfo(pi, flags);
	}

	public ArrayList<AppInfo> getAppList(int flags, int type) {
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		for (PackageInfo pi : pm.getInstalledPackages(pmFlags(flags))) {
			AppInfo info = toAppInfo(pi, flags);
			// TYPE_SYSTEM keeps system apps and TYPE_USER keeps the rest; any type other than 0, 1
			// or 2 makes the left side false, so it acts like TYPE_USER.
			if (type == TYPE_ALL || (type == TYPE_SYSTEM) == info.systemApp) {
				list.add(info);
			}
		}
		return list;
	}

	public boolean isInstalled(String pkg) {
		// Flags 0 fetch only the package, which is enough to tell whether it exists.
		return getAppInfo(pkg, 0) != null;
	}

	/** Hands the APK to the system installer. */
	public void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private AppInfo toAppInfo(PackageInfo pi, int flags) {
		AppInfo info = new AppInfo();
		ApplicationInfo ai = pi.applicationInfo;
		info.packageName = pi.packageName;
		// Without applicationInfo the app counts as non-system and gets no name or icon.
		info.systemApp = ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		if (ai != null && (flags & FLAG_NAME) != 0) {
			info.appName = ai.loadLabel(pm).toString();
		}
		if (ai != null && (flags & FLAG_ICON) != 0) {
			info.icon = ai.loadIcon(pm);
		}
		if ((flags & FLAG_VERSION) != 0) {
			info.versionName = pi.versionName;
		}
		if ((flags & FLAG_SIGNATURE) != 0 && pi.signatures != null && pi.signatures.length > 0) {
			try {
				// Only the first signing certificate is hashed; a missing or empty signature array
				// leaves the extra unset.
				byte[] md5 = MessageDigest.getInstance("MD5").digest(pi.signatures[0].toByteArray());
				info.extras.put("signatureCermMD5", Md5Util.toHex(md5));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return info;
	}
}
