package app.filesafe;

/**
 * Wire struct with tags 0 to 6. Tags 0 to 3 (id, title, level, description) are always written and
 * are required on read. Tags 4 to 6 are skipped when null and are optional on read.
 */
public final class LotteryColorEggs extends JceStruct implements Cloneable {

	static LotteryPrize defaultPrize;
	public String id = "";
	public String title = "";
	public int level = 0;
	public String description = "";
	public String imageUrl = "";
	public String link = "";
	public LotteryPrize prize = null;

	public String className() {
		return "QQPIM.LotteryColorEggs";
	}

	public String fullName() {
		return "QQPIM.LotteryColorEggs";
	}

	public LotteryColorEggs() {
		setId(id);
		setTitle(title);
		setLevel(level);
		setDescription(description);
		setImageUrl(imageUrl);
		setLink(link);
		setPrize(prize);
	}

	public LotteryColorEggs(String paramString1, String paramString2,
			int paramInt, String paramString3, String paramString4,
			String paramString5, LotteryPrize paramLotteryPrize) {
		setId(paramString1);
		setTitle(paramString2);
		setLevel(paramInt);
		setDescription(paramString3);
		setImageUrl(paramString4);
		setLink(paramString5);
		setPrize(paramLotteryPrize);
	}

	public String getId() {
		return id;
	}

	public void setId(String paramString) {
		id = paramString;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String paramString) {
		title = paramString;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int paramInt) {
		level = paramInt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String paramString) {
		description = paramString;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String paramString) {
		imageUrl = paramString;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String paramString) {
		link = paramString;
	}

	public LotteryPrize getPrize() {
		return prize;
	}

	public void setPrize(LotteryPrize paramLotteryPrize) {
		prize = paramLotteryPrize;
	}

	/**
	 * Compares every serialized field, including the nested prize; a null argument gives false.
	 */
	public boolean equals(Object paramObject) {
		if (paramObject instanceof LotteryColorEggs) {
			LotteryColorEggs localLotteryColorEggs = (LotteryColorEggs) paramObject;
			if (JceUtil.equals(id, localLotteryColorEggs.id)
					&& JceUtil.equals(title, localLotteryColorEggs.title)
					&& JceUtil.equals(level, localLotteryColorEggs.level)
					&& JceUtil.equals(description,
							localLotteryColorEggs.description)
					&& JceUtil.equals(imageUrl, localLotteryColorEggs.imageUrl)
					&& JceUtil.equals(link, localLotteryColorEggs.link)
					&& JceUtil.equals(prize, localLotteryColorEggs.prize)) {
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

	/**
	 * Shallow copy from Object.clone, so the clone shares the same prize object. Returns null if
	 * cloning fails.
	 */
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
		// id, title and description have no null guard here, and readFrom requires tags 0, 1 and
		// 3, so they must be set before writing.
		paramJceOutputStream.g(id, 0);
		paramJceOutputStream.g(title, 1);
		paramJceOutputStream.d(level, 2);
		paramJceOutputStream.g(description, 3);
		if (imageUrl != null) {
			paramJceOutputStream.g(imageUrl, 4);
		}
		if (link != null) {
			paramJceOutputStream.g(link, 5);
		}
		if (prize != null) {
			paramJceOutputStream.a(prize, 6);
		}
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		setId(paramJceInputStream.f(0, true));
		setTitle(paramJceInputStream.f(1, true));
		setLevel(paramJceInputStream.b(level, 2, true));
		setDescription(paramJceInputStream.f(3, true));
		setImageUrl(paramJceInputStream.f(4, false));
		setLink(paramJceInputStream.f(5, false));
		// Template for decoding tag 6. It is created on the first read and shared by all
		// instances.
		if (defaultPrize == null) {
			defaultPrize = new LotteryPrize();
		}
		setPrize((LotteryPrize) paramJceInputStream.a(defaultPrize, 6, false));
	}
}
