package app.filesafe;

/**
 * One app of a cloud soft list: package name, a size flag and a version or signature text.
 */
public final class SoftElementInfo extends JceStruct {
	public String packageName = "";
	public int size;
	public String version = "";

	@Override
	public void writeTo(JceOutputStream os) {
		os.g(packageName, 0);
		os.d(size, 1);
		os.g(version, 2);
	}

	@Override
	public void readFrom(JceInputStream is) {
		packageName = is.f(0, true);
		size = is.b(size, 1, false);
		version = is.f(2, false);
	}
}
