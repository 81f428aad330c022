package app.filesafe;

/**
 * Every field is skipped in writeTo when null, and each is read with false as the last argument.
 */
public final class AppInfo extends ProtoStruct implements Cloneable {

	public String packageName;
	public String appName;
	public String versionName;

	public AppInfo() {
		this.packageName = "";
		this.appName = "";
		this.versionName = "";
	}

	@Override
	public final void writeTo(ProtoOutputStream _os) {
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
	public final void readFrom(ProtoInputStream _is) {
		this.packageName = _is.f(0, false);
		this.appName = _is.f(1, false);
		this.versionName = _is.f(2, false);
	}
}
