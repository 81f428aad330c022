/*
 * A named, typed block of bytes that SoftwareReport keeps in its parts list, stored as stream
 * fields 0 (kind), 1 (name) and 2 (payload).
 */
package app.filesafe;

public final class ReportPart extends JceStruct implements Cloneable {

	public byte kind;
	public String name;
	public byte[] payload;

	public ReportPart() {
		this.kind = 0;
		this.name = "";
		this.payload = null;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.e(this.kind, 0);
		// Only name is guarded against null, and it is the one field readFrom reads with false.
		if (this.name != null) {
			_os.g(this.name, 1);
		}
		_os.e(this.payload, 2);
	}

	private static byte[] defaultData;

	@Override
	public final void readFrom(JceInputStream _is) {
		this.kind = _is.b(this.kind, 0, true);
		this.name = _is.f(1, false);
		// Sample value; the bytes below are read without it.
		if (defaultData == null) {
			defaultData = new byte[1];
			defaultData[0] = 0;
		}
		this.payload = _is.h(2, true);
	}
}
