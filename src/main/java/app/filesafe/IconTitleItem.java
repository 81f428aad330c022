/*
 * Holds the data for a list row of type TYPE_13 with one icon source, a title and a summary. All
 * three constructors funnel through bindContent, which assigns all four fields at once and
 * receives null for the icon sources the caller did not supply.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class IconTitleItem extends ListItem2 {
	private Drawable icon;
	private Bitmap bitmap;
	private CharSequence title;
	private CharSequence summary;

	public IconTitleItem(Bitmap bitmap, CharSequence title, CharSequence summary) {
		super(TYPE_13);
		bindContent(null, bitmap, title, summary);
	}

	public IconTitleItem(Drawable icon, CharSequence title, CharSequence summary) {
		super(TYPE_13);
		bindContent(icon, null, title, summary);
	}

	public IconTitleItem(ItemIcon icon, CharSequence title,
			CharSequence summary) {
		super(TYPE_13);
		// The ItemIcon lives in ListItem2 and bindContent never touches it, so calling setItemIcon
		// first does not get it overwritten.
		setItemIcon(icon);
		bindContent(null, null, title, summary);
	}

	private void bindContent(Drawable icon, Bitmap bitmap, CharSequence title,
			CharSequence summary) {
		this.icon = icon;
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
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
}
