/*
 * Holds seven fields describing an entry with an optional LotteryPrize and serializes them in
 * order under the numbers 0 to 6. id, title, level and description are written without a null
 * check and read with true as the last argument. imageUrl, link and prize are written only when
 * non-null and read with false. A static LotteryPrize, made on the first read, is passed to every
 * later read of field 6.
 */
package app.filesafe;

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

	/**
	 * Sends each field's initializer value through its setter, so strings start empty and prize
	 * starts null.
	 */
	public LotteryColorEggs() {
		setId(id);
		setTitle(title);
		setLevel(level);
		setDescription(description);
		setImageUrl(imageUrl);
		setLink(link);
		setPrize(prize);
	}

	/**
	 * Stores every argument as given, including null, with no checks.
	 */
	public LotteryColorEggs(String idValue, String titleValue,
			int levelValue, String descriptionValue, String imageUrlValue,
			String linkValue, LotteryPrize prizeValue) {
		setId(idValue);
		setTitle(titleValue);
		setLevel(levelValue);
		setDescription(descriptionValue);
		setImageUrl(imageUrlValue);
		setLink(linkValue);
		setPrize(prizeValue);
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		id = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		description = value;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String value) {
		imageUrl = value;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String value) {
		link = value;
	}

	public LotteryPrize getPrize() {
		return prize;
	}

	public void setPrize(LotteryPrize value) {
		prize = value;
	}

	public boolean equals(Object o) {
		if (o instanceof LotteryColorEggs) {
			LotteryColorEggs other = (LotteryColorEggs) o;
			// Compares all seven fields in declaration order and stops at the first pair
			// JceUtil.equals rejects. A null argument or any other class yields false.
			if (JceUtil.equals(id, other.id)
					&& JceUtil.equals(title, other.title)
					&& JceUtil.equals(level, other.level)
					&& JceUtil.equals(description,
							other.description)
					&& JceUtil.equals(imageUrl, other.imageUrl)
					&& JceUtil.equals(link, other.link)
					&& JceUtil.equals(prize, other.prize)) {
				return true;
			}
		}
		return false;
	}

	// No key fields are defined, so every instance hashes to 0.
	public int hashCode() {
		// Builds and catches an exception only to print a stack trace on each call, then returns
		// 0, which stays consistent with equals.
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
			// The class implements Cloneable, so this catch is an assertion-only path; with
			// assertions disabled it would leave copy null.
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return copy;
	}

	public void writeTo(JceOutputStream os) {
		os.g(id, 0);
		os.g(title, 1);
		os.d(level, 2);
		os.g(description, 3);
		if (imageUrl != null) {
			os.g(imageUrl, 4);
		}
		if (link != null) {
			os.g(link, 5);
		}
		if (prize != null) {
			os.a(prize, 6);
		}
	}

	public void readFrom(JceInputStream is) {
		setId(is.f(0, true));
		setTitle(is.f(1, true));
		setLevel(is.b(level, 2, true));
		setDescription(is.f(3, true));
		setImageUrl(is.f(4, false));
		setLink(is.f(5, false));
		if (defaultPrize == null) {
			defaultPrize = new LotteryPrize();
		}
		setPrize((LotteryPrize) is.a(defaultPrize, 6, false));
	}
}
