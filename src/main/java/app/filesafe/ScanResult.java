/*
 * Records one scanned item as sixteen stream fields numbered 0 to 15: identity strings such as
 * title, author, hash and signature, an int size, raw icon bytes, and optional descriptive strings
 * and state bytes. writeTo and readFrom walk the fields in the same numeric order. Fields 0 to 6
 * are read with true and fields 7 to 15 with false.
 */
package app.filesafe;

public final class ScanResult extends JceStruct implements Cloneable {

	public byte kind;
	public String title;
	public String author;
	public String hash;
	public String signature;
	public int size;
	public byte[] iconData;
	public String summary;
	public String vendor;
	public byte mode;
	public byte state;
	public String filePath;
	public String uri;
	public String remark;
	/**
	 * rank and tag are private and have no accessor, so outside code reaches them only through the
	 * constructor and the stream methods.
	 */
	private byte rank;
	private String tag;

	public ScanResult() {
		this.kind = 0;
		this.title = "";
		this.author = "";
		this.hash = "";
		this.signature = "";
		this.size = 0;
		this.iconData = null;
		this.summary = "";
		this.vendor = "";
		this.mode = 0;
		this.state = 0;
		this.filePath = "";
		this.uri = "";
		this.remark = "";
		this.rank = 0;
		this.tag = "";
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.e(this.kind, 0);
		_os.g(this.title, 1);
		_os.g(this.author, 2);
		_os.g(this.hash, 3);
		_os.g(this.signature, 4);
		_os.d(this.size, 5);
		_os.e(this.iconData, 6);
		// From field 7 on, string fields are skipped when null, while byte fields 9, 10 and 14 are
		// always passed, since a primitive cannot be null.
		if (this.summary != null) {
			_os.g(this.summary, 7);
		}
		if (this.vendor != null) {
			_os.g(this.vendor, 8);
		}
		_os.e(this.mode, 9);
		_os.e(this.state, 10);
		if (this.filePath != null) {
			_os.g(this.filePath, 11);
		}
		if (this.uri != null) {
			_os.g(this.uri, 12);
		}
		if (this.remark != null) {
			_os.g(this.remark, 13);
		}
		_os.e(this.rank, 14);
		if (this.tag != null) {
			_os.g(this.tag, 15);
		}
	}

	private static byte[] defaultIconData;

	@Override
	public final void readFrom(JceInputStream _is) {
		this.kind = _is.b(this.kind, 0, true);
		this.title = _is.f(1, true);
		this.author = _is.f(2, true);
		this.hash = _is.f(3, true);
		this.signature = _is.f(4, true);
		this.size = _is.b(this.size, 5, true);
		// Sample value; the bytes below are read without it.
		if (defaultIconData == null) {
			defaultIconData = new byte[1];
			defaultIconData[0] = 0;
		}
		this.iconData = _is.h(6, true);
		this.summary = _is.f(7, false);
		this.vendor = _is.f(8, false);
		this.mode = _is.b(this.mode, 9, false);
		this.state = _is.b(this.state, 10, false);
		this.filePath = _is.f(11, false);
		this.uri = _is.f(12, false);
		this.remark = _is.f(13, false);
		this.rank = _is.b(this.rank, 14, false);
		this.tag = _is.f(15, false);
	}
}
