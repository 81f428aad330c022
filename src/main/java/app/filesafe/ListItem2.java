/*
 * Base for the list row models here: it fixes a short type code at construction and carries the
 * fields the rows share, namely a b and a c reference, an enabled flag, a tag, an optional
 * ItemIcon, an id and an int state. Subclasses choose the type by passing a TYPE constant to the
 * protected constructor, and nothing else in this class uses the type. Every method here only
 * reads or writes a field.
 */
package app.filesafe;

import com.tencent.wesecure.uilib.components.item.b;
import com.tencent.wesecure.uilib.components.item.c;

public abstract class ListItem2 {
	public static final short TYPE_1 = 1;
	public static final short TYPE_2 = 2;
	public static final short TYPE_3 = 3;
	public static final short TYPE_4 = 4;
	public static final short TYPE_5 = 5;
	public static final short TYPE_6 = 6;
	public static final short TYPE_7 = 7;
	public static final short TYPE_8 = 8;
	public static final short TYPE_9 = 9;
	public static final short TYPE_10 = 10;
	public static final short TYPE_11 = 11;
	public static final short TYPE_12 = 12;
	public static final short TYPE_13 = 13;
	public static final short TYPE_14 = 14;
	public static final short TYPE_15 = 15;
	public static final short TYPE_16 = 16;
	public static final short TYPE_17 = 17;
	public static final short TYPE_18 = 18;
	public static final short TYPE_19 = 19;
	public static final short TYPE_20 = 20;
	public static final short TYPE_21 = 21;
	public static final short TYPE_22 = 22;
	public static final short TYPE_23 = 23;
	public static final short TYPE_24 = 24;
	public static final short TYPE_25 = 25;
	public static final short TYPE_26 = 26;
	public static final short TYPE_27 = 27;
	public static final short TYPE_28 = 28;
	public static final short TYPE_29 = 29;
	/**
	 * Has the same value 29 as TYPE_29, so getType cannot tell rows built with either constant
	 * apart.
	 */
	public static final short TYPE_29_ALIAS = 29;
	public static final short TYPE_30 = 30;
	public static final short TYPE_31 = 31;
	public static final short TYPE_32 = 32;
	public static final short TYPE_33 = 33;
	private final short type;
	private b firstView;
	private c secondView;
	private boolean enabled = true;

	private Object tag;

	private ItemIcon itemIcon;

	/**
	 * Starts at -1 and is changed only by setId, which subclasses cannot override because it is
	 * final.
	 */
	private int id = -1;

	/**
	 * Starts at -2; resetState writes the same -2 back, while setState accepts any int without
	 * checking.
	 */
	private int state = -2;

	protected ListItem2(short type) {
		this.type = type;
	}

	public short getType() {
		return type;
	}

	public b getFirstView() {
		return firstView;
	}

	public void setFirstView(b firstView) {
		this.firstView = firstView;
	}

	public c getSecondView() {
		return secondView;
	}

	public void setSecondView(c secondView) {
		this.secondView = secondView;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public boolean isEnabled2() {
		return enabled;
	}

	public void setEnabled2(boolean enabled) {
		this.enabled = enabled;
	}

	public ItemIcon getItemIcon() {
		return itemIcon;
	}

	public void setItemIcon(ItemIcon itemIcon) {
		this.itemIcon = itemIcon;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public void resetState() {

		this.state = -2;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}


}
