/*
 * Holds a record of three ints (id, minVersion, maxVersion) as a JceStruct, with accessors,
 * field-by-field equality and cloning. writeTo and readFrom pair each field with a fixed tag (0,
 * 1, 2) in the same order. The two methods must keep matching tag numbers, or a written record
 * will read back into the wrong fields.
 */
package app.filesafe;

public final class Dependence extends JceStruct implements Cloneable {

	public int id = 0;
	public int minVersion = 0;
	public int maxVersion = 0;
	
	public String className() {
		return "QQPIM.Dependence";
	}
	
	public String fullClassName() {
		return "QQPIM.Dependence";
	}

	public Dependence() {

	}

	public Dependence(int id, int minVersion, int maxVersion) {
		this.id = id;
		this.minVersion = minVersion;
		this.maxVersion = maxVersion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}

	public int getMaxVersion() {
		return maxVersion;
	}

	public void setMaxVersion(int maxVersion) {
		this.maxVersion = maxVersion;
	}

	/**
	 * Compares field values. A null or non-Dependence argument gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Dependence)) {
			return false;
		}

		Dependence other = (Dependence) o;
		return (JceUtil.equals(id, other.id))
				&& (JceUtil.equals(minVersion, other.minVersion))
				&& (JceUtil.equals(maxVersion, other.maxVersion));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * super.clone() copies the three primitive fields, so a clone shares no mutable state with its
	 * source.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.d(id, 0);
		_os.d(minVersion, 1);
		_os.d(maxVersion, 2);
	}

	public void readFrom(JceInputStream _is) {
		// Each field's current value is passed along with its tag and the flag true, and the
		// returned value replaces the field.
		id = _is.b(id, 0, true);
		minVersion = _is.b(minVersion, 1, true);
		maxVersion = _is.b(maxVersion, 2, true);
	}
}
