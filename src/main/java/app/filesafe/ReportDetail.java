package app.filesafe;

/**
 * Wire struct nested in other structs; no field of it is known, so it writes and reads no tags.
 */
public final class ReportDetail extends JceStruct {
	@Override
	public void writeTo(JceOutputStream os) {
	}

	@Override
	public void readFrom(JceInputStream is) {
	}
}
