/*
 * Carries an ActivityInfo and an int type to and from Jce streams. writeTo sends them under the
 * numbers 0 and 1, and readFrom reads the same numbers back through the setters.
 */
package app.filesafe;

public final class ActivityReqInfo extends JceStruct implements Cloneable {

	static ActivityInfo defaultInfo;
	static int counter = 0;
	public ActivityInfo info = null;
	public int type = 0;

	public String className() {
		return "QQPIM.ActivityReqInfo";
	}

	public String fullName() {
		return "QQPIM.ActivityReqInfo";
	}

	/**
	 * Runs each field's initializer value back through its setter, so a new instance holds null
	 * and 0.
	 */
	public ActivityReqInfo() {
		setInfo(info);
		setType(type);
	}

	public ActivityReqInfo(ActivityInfo info, int type) {
		setInfo(info);
		setType(type);
	}

	public ActivityInfo getInfo() {
		return info;
	}

	public void setInfo(ActivityInfo activityInfo) {
		info = activityInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		type = newType;
	}

	public boolean equals(Object o) {
		if (o instanceof ActivityReqInfo) {
			ActivityReqInfo other = (ActivityReqInfo) o;
			if (JceUtil.equals(info, other.info)
					&& JceUtil.equals(type, other.type)) {
				return true;
			}
		}
		return false;
	}

	// No key fields are defined, so every instance hashes to 0.
	public int hashCode() {
		// The exception is built and caught only to print a stack trace on every call. The caller
		// still gets 0, which stays consistent with equals.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object cloned = null;
		try {
			cloned = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return cloned;
	}

	public void writeTo(JceOutputStream os) {
		// A null info is skipped, while type is always written.
		if (info != null) {
			os.a(info, 0);
		}
		os.d(type, 1);
	}

	public void readFrom(JceInputStream is) {
		// One ActivityInfo is created on the first read and kept in the static field, then passed
		// to every later read.
		if (defaultInfo == null) {
			defaultInfo = new ActivityInfo();
		}
		setInfo((ActivityInfo) is.a(defaultInfo, 0, false));
		setType(is.b(type, 1, false));
	}

}
