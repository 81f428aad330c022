package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Expandable list item with an image, a title and a subtitle.
 *
 */
public class ExpandableImageItem extends ListItem2 {
	
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The expanded. */
	private boolean expanded;

	/**
	 * Every constructor fills this; the two-argument constructors set it to an empty string rather
	 * than null.
	 */
	private CharSequence subtitle;

	/**
	 * Instantiates a new expandable image item.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 */
	public ExpandableImageItem(Drawable drawable, CharSequence title) {
		// All constructors pass type code 23 to ListItem2.
		super((short) 23);
		setValues(drawable, null, title, "");
	}
	
	public ExpandableImageItem(Bitmap bitmap, CharSequence title) {
		super((short) 23);
		setValues(null, bitmap, title, "");
	}

	/**
	 * Here the subtitle is stored as given and may be null, unlike in the two-argument forms.
	 */
	public ExpandableImageItem(Drawable drawable, CharSequence title, CharSequence subtitle) {
		super((short) 23);
		setValues(drawable, null, title, subtitle);
	}

	public ExpandableImageItem(Bitmap bitmap, CharSequence title, CharSequence subtitle) {
		super((short) 23);
		setValues(null, bitmap, title, subtitle);
	}
	
	public ExpandableImageItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle) {	
		super((short) 23);
		// setItemIcon runs first; setValues then leaves the icon and bitmap fields null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle);
	}
	
	/**
	 * Sets the values.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 */
	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle) {
		this.icon = drawable;
		this.bitmap = bitmap;
		this.title = title;
		this.subtitle = subtitle;
	}

	/**
	 * Gets the bitmap.
	 * 
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * Gets the icon.
	 * 
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * Sets the icon.
	 * 
	 * @param icon
	 *            the new icon
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * Sets the bitmap.
	 * 
	 * @param bitmap
	 *            the new bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		// Setting the bitmap does not clear the icon.
		this.bitmap = bitmap;
	}

	/**
	 * Gets the title.
	 * 
	 * @return the title
	 */
	public CharSequence getTitle() {
		return title;
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the new title
	 */
	public void setTitle(CharSequence title) {
		this.title = title;
	}

	/**
	 * Checks if is expanded.
	 * 
	 * @return true, if is expanded
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Sets the expanded.
	 * 
	 * @param expanded
	 *            the new expanded
	 */
	public void setExpanded(boolean expanded) {
		// Expanded starts false and is set only here; no constructor takes it.
		this.expanded = expanded;
	}

	/**
	 * Gets the subtitle.
	 * 
	 * @return the subtitle
	 */
	public CharSequence getSubtitle() {
		return subtitle;
	}

	/**
	 * Sets the subtitle.
	 * 
	 * @param subtitle2
	 *            the new subtitle
	 */
	public void setSubtitle(CharSequence subtitle2) {
		this.subtitle = subtitle2;
	}

}
