/*
 * Wraps a single mutable DataBlock reference, either empty or set at construction.
 */
package app.filesafe;

public final class DbHolder {
	
	public DataBlock value;

	public DbHolder() {
	}

	public DbHolder(DataBlock dataBlock) {
		value = dataBlock;
	}
	
}
