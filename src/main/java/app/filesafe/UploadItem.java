/*
 * Describes one upload entry as nine stream fields numbered 0 to 8: three name strings, a force
 * flag, start and end times, a content string, a long size and an int count.
 */
package app.filesafe;

public final class UploadItem extends JceStruct implements Cloneable {

	public String packageName;
	public String appName;
	public String versionName;
	public boolean forceUpdate;
	public long startTime;
	public long endTime;
	public String content;
	public long size;
	public int count;

	public UploadItem() {
		this.packageName = "";
		this.appName = "";
		this.versionName = "";
		// forceUpdate starts true, unlike every other field here, each of which starts empty or
		// zero.
		this.forceUpdate = true;
		this.startTime = 0L;
		this.endTime = 0L;
		this.content = "";
		this.size = 0L;
		this.count = 0;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.g(this.packageName, 0);
		_os.g(this.appName, 1);
		_os.g(this.versionName, 2);
		_os.b(this.forceUpdate, 3);
		_os.c(this.startTime, 4);
		_os.c(this.endTime, 5);
		_os.g(this.content, 6);
		_os.c(this.size, 7);
		_os.d(this.count, 8);
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		this.packageName = _is.f(0, true);
		this.appName = _is.f(1, true);
		this.versionName = _is.f(2, true);
		this.forceUpdate = _is.e(3, true);
		this.startTime = _is.b(this.startTime, 4, true);
		this.endTime = _is.b(this.endTime, 5, true);
		this.content = _is.f(6, true);
		this.size = _is.b(this.size, 7, true);
		// count is the only field read with false, and writeTo passes every field without null
		// checks.
		this.count = _is.b(this.count, 8, false);
	}
}
