package app.filesafe;

/**
 * Wire struct with two tagged fields: info at tag 0 and type at tag 1. writeTo and readFrom must
 * keep these tag numbers in step.
 */
public final class ActivityReqInfo extends JceStruct implements Cloneable {

	/**
	 * Shared template that tells the input stream which struct type to decode at tag 0. It is
	 * created on the first read and then reused.
	 */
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

	public ActivityReqInfo() {
		setInfo(info);
		setType(type);
	}

	public ActivityReqInfo(ActivityInfo paramActivityInfo, int paramInt) {
		setInfo(paramActivityInfo);
		setType(paramInt);
	}

	public ActivityInfo getInfo() {
		return info;
	}

	public void setInfo(ActivityInfo paramActivityInfo) {
		info = paramActivityInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int paramInt) {
		type = paramInt;
	}

	public boolean equals(Object paramObject) {
		if (paramObject instanceof ActivityReqInfo) {
			ActivityReqInfo localActivityReqInfo = (ActivityReqInfo) paramObject;
			if (JceUtil.equals(info, localActivityReqInfo.info)
					&& JceUtil.equals(type, localActivityReqInfo.type)) {
				return true;
			}
		}
		return false;
	}

	// No key fields are defined, so every instance hashes to 0.
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object localObject = null;
		try {
			localObject = super.clone();
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
			assert false;
		}
		return localObject;
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		// A null info is left out of the stream, which is why readFrom reads tag 0 as optional.
		if (info != null) {
			paramJceOutputStream.a(info, 0);
		}
		paramJceOutputStream.d(type, 1);
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		if (defaultInfo == null) {
			defaultInfo = new ActivityInfo();
		}
		setInfo((ActivityInfo) paramJceInputStream.a(defaultInfo, 0, false));
		setType(paramJceInputStream.b(type, 1, false));
	}

}
