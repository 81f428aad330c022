package app.filesafe;

/**
 * Wire enum of a task or device priority; value() is the number written to the wire.
 */
public enum Priority {
	DEFAULT, NORMAL;

	public int value() {
		return ordinal();
	}
}
