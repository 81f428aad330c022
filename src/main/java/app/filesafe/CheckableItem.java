/*
 * Holds the data for a list row of type TYPE_3 that carries a check state and a visibility flag
 * besides an icon source and three lines of text. The check state comes from the constructor and
 * changes only through setChecked; nothing here reacts to a change, so whoever shows the row must
 * redraw it. Each constructor fills one icon source and leaves the others null.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class CheckableItem extends ListItem2 {
	private boolean checked;
	private Drawable icon;
	private Bitmap bitmap;
	private CharSequence title;
	private CharSequence summary;
	private CharSequence description;
	/**
	 * Defaults to true and no constructor sets it; it is independent of the base class flag read
	 * by isEnabled2.
	 */
	private boolean visible = true;

	public CheckableItem(Bitmap bitmap, CharSequence title,
			CharSequence summary, CharSequence description, boolean checked) {
		super(TYPE_3);
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.checked = checked;
	}

	public CheckableItem(Drawable icon, CharSequence title,
			CharSequence summary, CharSequence description, boolean checked) {
		super(TYPE_3);
		this.icon = icon;
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.checked = checked;
	}

	/**
	 * getIcon and getBitmap stay null here; read the icon through getItemIcon.
	 */
	public CheckableItem(ItemIcon itemIcon, CharSequence title,
			CharSequence summary, CharSequence description, boolean checked) {
		super(TYPE_3);
		setItemIcon(itemIcon);
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.checked = checked;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
