/*
 * Answers, per package name, whether a cached SafeConfig list holds a matching entry of a given
 * size, optionally checked against the installed app's signatureCermMD5 value. The config is read
 * lazily from ScanService.getConfig and kept until the anonymous listener clears it, so the next
 * query reads it again. release passes UPDATE_EVENT_TYPE to fc and drops the singleton, so
 * getInstance then builds a new one.
 */
package app.filesafe;

import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.tmsecure.module.update.g;

public class SignedUpdateCache {
	/**
	 * 1 << 21 is 2097152; the constructor and release must use this same value.
	 */
	private static final int UPDATE_EVENT_TYPE = 1 << 21;
	private static SignedUpdateCache instance = null;
	private com.tencent.tmsecure.module.update.d updateListener = new com.tencent.tmsecure.module.update.d()
	{
		@Override
		public void a(com.tencent.tmsecure.module.update.UpdateInfo updateInfo)
		{
			synchronized (instance)
			{
				cachedInfo = null;
			}
		}
	};

	public static SignedUpdateCache getInstance() {
		if (instance == null) {
			instance = new SignedUpdateCache();
		}
		return instance;
	}

	private ScanService updateInfoProvider;

	private AppInfoService signatureProvider;

	private SafeConfig cachedInfo;

	private SignedUpdateCache()
	{
		updateInfoProvider = com.tencent.tmsecure.common.h.f(ScanService.class);
		signatureProvider = com.tencent.tmsecure.common.h.f(AppInfoService.class);
		com.tencent.tmsecure.common.h.f(g.class)
				.a(UPDATE_EVENT_TYPE, updateListener);
	}

	public static void release()
	{
		com.tencent.tmsecure.common.h.f(g.class).fc(UPDATE_EVENT_TYPE);
		instance = null;
	}

	/**
	 * Example: an entry for the package with size 1 and an empty version gives true without
	 * reading AppInfo; with a version, only an equal signatureCermMD5 gives true. A failing entry
	 * does not stop the scan.
	 */
	public boolean hasSignedEntry(String packageName) {
		SafeConfig updateInfo = loadUpdateInfo();
		if ((updateInfo == null) || (updateInfo.softList == null)) {
			return false;
		}
		for (SoftElementInfo info : updateInfo.softList) {
			if (info.packageName.equals(packageName)) {
				if ((info.size == 1)
						&& ((info.version == null)
						|| (info.version.length() == 0)
						|| (matchesSignature(
						packageName, info.version))))
					return true;
			}
		}
		return false;
	}

	public boolean hasUnsignedEntry(String packageName) {
		SafeConfig updateInfo = loadUpdateInfo();
		if ((updateInfo == null) || (updateInfo.softList == null)) {
			return false;
		}
		for (SoftElementInfo info : updateInfo.softList) {
			if (info.packageName.equals(packageName)) {
				if ((info.size == 0)
						&& ((info.version == null)
						|| (info.version.length() == 0)
						|| (matchesSignature(
						packageName, info.version))))
					return true;
			}
		}
		return false;
	}

	private boolean matchesSignature(String packageName, String cachedSignature) {
		AppInfo appInfo = signatureProvider.getAppInfo(packageName, 16);
		if ((appInfo != null) && (appInfo.get("signatureCermMD5") != null)
				&& (appInfo.get("signatureCermMD5").equals(cachedSignature))) {
			return true;
		}
		return false;
	}

	/**
	 * If getConfig returns null, cachedInfo stays null and the next call asks again instead of
	 * caching the miss.
	 */
	private SafeConfig loadUpdateInfo() {
		if (cachedInfo == null) {
			cachedInfo = updateInfoProvider
					.getConfig(ConfigKeys.SIGNED_UPDATE_INFO);
		}
		return cachedInfo;
	}
}
