/*
 * Holds the data for a list row of type TYPE_5 with one icon source, a title, a summary and a
 * description, plus its own enabled flag. Every constructor routes through bindContent, passing
 * null for the icon sources not supplied; the ItemIcon variant stores its icon in ListItem2 first,
 * which bindContent leaves alone.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ThumbnailItem extends ListItem2 {
	private Drawable icon;
	private Bitmap bitmap;
	private CharSequence title;
	private CharSequence summary;
	private CharSequence description;
	/**
	 * Separate from the base class flag behind isEnabled2: setEnabled here leaves isEnabled2
	 * unchanged and the reverse, so callers must agree on which one they read.
	 */
	private boolean enabled = true;

	public ThumbnailItem(Bitmap bitmap, CharSequence title,
			CharSequence summary, CharSequence description) {
		super(TYPE_5);
		bindContent(null, bitmap, title, summary, description);
	}

	public ThumbnailItem(Drawable icon, CharSequence title,
			CharSequence summary, CharSequence description) {
		super(TYPE_5);
		bindContent(icon, null, title, summary, description);
	}

	public ThumbnailItem(ItemIcon itemIcon, CharSequence title,
			CharSequence summary, CharSequence description) {
		super(TYPE_5);
		setItemIcon(itemIcon);
		bindContent(null, null, title, summary, description);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private void bindContent(Drawable icon, Bitmap bitmap, CharSequence title,
			CharSequence summary, CharSequence description) {
		this.icon = icon;
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
		this.description = description;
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
