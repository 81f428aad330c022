package app.filesafe;

/**
 * Wire enum of a phone number report; value() is the number written to the wire.
 */
public enum ReportStateEnum {
	DEFAULT;

	public int value() {
		return ordinal();
	}
}
