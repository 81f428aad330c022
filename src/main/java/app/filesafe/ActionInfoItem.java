/*
 * Holds the data for one list row of type TYPE_6: an ActionItem, one icon source and three lines
 * of text, each kept as given and exposed through getters and setters. Each constructor fills
 * exactly one icon source (a Bitmap, a Drawable, or an ItemIcon stored in the base class) and
 * leaves the other two null, so code drawing the row must check which one is set.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ActionInfoItem extends ListItem2 {
	private ActionItem actionItem;
	private Drawable icon;
	private Bitmap bitmap;
	private CharSequence title;
	private CharSequence summary;
	private CharSequence description;

	/**
	 * Passing a bare null as the second argument does not compile, because it fits the Bitmap,
	 * Drawable and ItemIcon overloads equally; cast it to pick one.
	 */
	public ActionInfoItem(ActionItem actionItem, Bitmap bitmap,
			CharSequence title, CharSequence summary, CharSequence description) {
		super(TYPE_6);
		this.actionItem = actionItem;
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
		this.description = description;
	}

	public ActionInfoItem(ActionItem actionItem, Drawable icon,
			CharSequence title, CharSequence summary, CharSequence description) {
		super(TYPE_6);
		this.actionItem = actionItem;
		this.icon = icon;
		this.title = title;
		this.summary = summary;
		this.description = description;
	}
	
	public ActionInfoItem(ActionItem actionItem, ItemIcon itemIcon,
			CharSequence title, CharSequence summary, CharSequence description) {
		super(TYPE_6);
		this.actionItem = actionItem;
		setItemIcon(itemIcon);
		this.title = title;
		this.summary = summary;
		this.description = description;
	}

	public ActionItem getActionItem() {
		return actionItem;
	}

	public void setActionItem(ActionItem actionItem) {
		this.actionItem = actionItem;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public CharSequence getSummary() {
		return summary;
	}

	public void setSummary(CharSequence summary) {
		this.summary = summary;
	}

	public CharSequence getDescription() {
		return description;
	}

	public void setDescription(CharSequence description) {
		this.description = description;
	}
}
