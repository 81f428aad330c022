/*
 * Holds an availability flag plus a prize name and description. writeTo sends them under the
 * numbers 0, 1 and 2, and readFrom reads them back with the same numbers. LotteryColorEggs nests
 * this type as its field 6.
 */
package app.filesafe;

public final class LotteryPrize extends JceStruct implements Cloneable {

	/**
	 * Starts true, but readFrom overwrites it with whatever the stream read returns.
	 */
	public boolean available = true;
	public String prizeName = "";
	public String description = "";

	public String className() {
		return "QQPIM.LotteryPrize";
	}

	public String fullName() {
		return "QQPIM.LotteryPrize";
	}

	public LotteryPrize() {
		setAvailable(available);
		setPrizeName(prizeName);
		setDescription(description);
	}

	public LotteryPrize(boolean isAvailable, String name,
			String desc) {
		setAvailable(isAvailable);
		setPrizeName(name);
		setDescription(desc);
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String name) {
		prizeName = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public boolean equals(Object o) {
		if (o instanceof LotteryPrize) {
			LotteryPrize other = (LotteryPrize) o;
			// All three fields must match through JceUtil.equals; any argument that is not a
			// LotteryPrize, including null, gives false.
			if (JceUtil.equals(available, other.available)
					&& JceUtil.equals(prizeName, other.prizeName)
					&& JceUtil.equals(description, other.description)) {
				return true;
			}
		}
		return false;
	}

	// No key fields are defined, so every instance hashes to 0.
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return copy;
	}

	public void writeTo(JceOutputStream os) {
		// The flag is always written; the two strings are skipped when null.
		os.b(available, 0);
		if (prizeName != null) {
			os.g(prizeName, 1);
		}
		if (description != null) {
			os.g(description, 2);
		}
	}

	public void readFrom(JceInputStream is) {
		// Every read here passes false, unlike the true used for the leading fields of
		// LotteryColorEggs and MachineInfo.
		setAvailable(is.e(0, false));
		setPrizeName(is.f(1, false));
		setDescription(is.f(2, false));
	}

}
