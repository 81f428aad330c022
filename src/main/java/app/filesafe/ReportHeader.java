/*
 * Describes the app a report is about with six strings, numbered 0 to 5, which writeTo passes in
 * order and readFrom reads back in the same order.
 */
package app.filesafe;

public final class ReportHeader extends JceStruct implements Cloneable {

	public String packageName;
	private String versionName;
	public String appName;
	private String hash;
	private String signature;
	private String extra;

	public ReportHeader() {
		this.packageName = "";
		this.versionName = "";
		this.appName = "";
		this.hash = "";
		this.signature = "";
		this.extra = "";
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.g(this.packageName, 0);
		_os.g(this.versionName, 1);
		_os.g(this.appName, 2);
		_os.g(this.hash, 3);
		_os.g(this.signature, 4);
		// Only extra is guarded against null, and it is also the one field readFrom reads with
		// false instead of true; the other five are passed even when null.
		if (this.extra != null) {
			_os.g(this.extra, 5);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		this.packageName = _is.f(0, true);
		this.versionName = _is.f(1, true);
		this.appName = _is.f(2, true);
		this.hash = _is.f(3, true);
		this.signature = _is.f(4, true);
		this.extra = _is.f(5, false);
	}
}
