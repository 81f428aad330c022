package app.filesafe;

/**
 * Wire struct with available at tag 0, prizeName at tag 1 and description at tag 2. Every tag is
 * optional on read.
 */
public final class LotteryPrize extends JceStruct implements Cloneable {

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

	public LotteryPrize(boolean paramBoolean, String paramString1,
			String paramString2) {
		setAvailable(paramBoolean);
		setPrizeName(paramString1);
		setDescription(paramString2);
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean paramBoolean) {
		available = paramBoolean;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String paramString) {
		prizeName = paramString;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String paramString) {
		description = paramString;
	}

	public boolean equals(Object paramObject) {
		if (paramObject instanceof LotteryPrize) {
			LotteryPrize localLotteryPrize = (LotteryPrize) paramObject;
			if (JceUtil.equals(available, localLotteryPrize.available)
					&& JceUtil.equals(prizeName, localLotteryPrize.prizeName)
					&& JceUtil.equals(description, localLotteryPrize.description)) {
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
		paramJceOutputStream.b(available, 0);
		// Null strings are left out of the stream rather than written, so the reader must treat
		// tags 1 and 2 as optional.
		if (prizeName != null) {
			paramJceOutputStream.g(prizeName, 1);
		}
		if (description != null) {
			paramJceOutputStream.g(description, 2);
		}
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		// The current available value, true by default, is passed as the fallback used when tag 0
		// is absent.
		setAvailable(paramJceInputStream.e(0, false));
		setPrizeName(paramJceInputStream.f(1, false));
		setDescription(paramJceInputStream.f(2, false));
	}

}
