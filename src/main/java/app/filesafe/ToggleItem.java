/*
 * Holds the data for a list row of type TYPE_22 that carries a checked state, a selectable flag,
 * one icon source and three lines of text. Its fields match CheckableItem's except that selectable
 * replaces visible and the type differs, so getType is what tells the two apart. Each constructor
 * fills a single icon source and leaves the others null.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ToggleItem extends ListItem2 {
	private boolean checked;
	private Drawable icon;
	private Bitmap bitmap;
	private CharSequence title;
	private CharSequence summary;
	private CharSequence description;
	/**
	 * Defaults to true and no constructor sets it; it is independent of checked, so a row can be
	 * checked while not selectable.
	 */
	private boolean selectable = true;

	public ToggleItem(Bitmap bitmap, CharSequence title,
			CharSequence summary, CharSequence description, boolean checked) {
		super(TYPE_22);
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.checked = checked;
	}

	public ToggleItem(Drawable icon, CharSequence title,
			CharSequence summary, CharSequence description, boolean checked) {
		super(TYPE_22);
		this.icon = icon;
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.checked = checked;
	}

	/**
	 * getIcon and getBitmap return null for rows made here; the icon is read through getItemIcon.
	 */
	public ToggleItem(ItemIcon itemIcon, CharSequence title,
			CharSequence summary, CharSequence description, boolean checked) {
		super(TYPE_22);
		setItemIcon(itemIcon);
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.checked = checked;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isSelectable() {
		return selectable;
	}
}
