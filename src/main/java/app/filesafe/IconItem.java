package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * List item with an icon, a title, a summary and a subtitle.
 */
public class IconItem extends ListItem2 {
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The summary. */
	private CharSequence summary;
	
	/** The subtitle. */
	private CharSequence subtitle;

	/**
	 * Instantiates a new icon item.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 * @param summary
	 *            the summary
	 * @param subtitle
	 *            the subtitle
	 */
	public IconItem(Drawable drawable, CharSequence title, CharSequence summary, CharSequence subtitle) {
		// Each constructor passes the same type code 20 to ListItem2, so change all three
		// together.
		super((short) 20);
		// Only the icon is set here; the bitmap stays null.
		this.icon = drawable;
		this.title = title;
		this.summary = summary;
		this.subtitle = subtitle;
	}
	
	/**
	 * Instantiates a new icon item.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param title
	 *            the title
	 * @param summary
	 *            the summary
	 * @param subtitle
	 *            the subtitle
	 */
	public IconItem(Bitmap bitmap, CharSequence title, CharSequence summary, CharSequence subtitle) {
		super((short) 20);
		// Only the bitmap is set here and the icon stays null, so a reader must check both
		// getters.
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
		this.subtitle = subtitle;
	}

	/**
	 * Instantiates a new icon item.
	 * 
	 * @param itemIcon
	 *            the item icon
	 * @param title
	 *            the title
	 * @param summary
	 *            the summary
	 * @param subtitle
	 *            the subtitle
	 */
	public IconItem(ItemIcon itemIcon, CharSequence title, CharSequence summary, CharSequence subtitle) {
		super((short) 20);
		// The icon source goes to ListItem2 through setItemIcon, and both the icon and bitmap
		// fields of this class stay null.
		setItemIcon(itemIcon);
		this.title = title;
		this.summary = summary;
		this.subtitle = subtitle;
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
		// Setting the icon does not clear the bitmap, so both can be non-null at once.
		this.icon = icon;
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
	 * Sets the bitmap.
	 * 
	 * @param bitmap
	 *            the new bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		// Setting the bitmap likewise leaves any icon in place.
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
	 * Gets the summary.
	 * 
	 * @return the summary
	 */
	public CharSequence getSummary() {
		return summary;
	}

	/**
	 * Sets the summary.
	 * 
	 * @param summary
	 *            the new summary
	 */
	public void setSummary(CharSequence summary) {
		this.summary = summary;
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
	 * @param subtitle
	 *            the new subtitle
	 */
	public void setSubtitle(CharSequence subtitle) {
		this.subtitle = subtitle;
	}
}
