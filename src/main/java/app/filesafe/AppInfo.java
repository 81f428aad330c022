/*
 * Holds an app's package name, display name and version, plus local-only data, and moves only the
 * three names through JceOutputStream and JceInputStream as stream fields 0, 1 and 2. writeTo and
 * readFrom must use the same number for each field.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class AppInfo extends JceStruct implements Cloneable {

	public String packageName;
	public String appName;
	public String versionName;
	/** Filled by AppInfoService on request; not on the wire. */
	public Drawable icon;
	public boolean systemApp;
	/**
	 * Like systemApp, this is never touched by writeTo or readFrom, so entries put here are lost
	 * on a round trip. It starts empty, so get returns null for any key until something is put.
	 */
	public HashMap<String, Object> extras = new HashMap<String, Object>();

	public AppInfo() {
		this.packageName = "";
		this.appName = "";
		this.versionName = "";
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		if (this.packageName != null) {
			_os.g(this.packageName, 0);
		}
		if (this.appName != null) {
			_os.g(this.appName, 1);
		}
		if (this.versionName != null) {
			_os.g(this.versionName, 2);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		this.packageName = _is.f(0, false);
		this.appName = _is.f(1, false);
		this.versionName = _is.f(2, false);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getVersion() {
		return versionName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isSystemApp() {
		return systemApp;
	}

	public Object get(String key) {
		return extras.get(key);
	}
}
