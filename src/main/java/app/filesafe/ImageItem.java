package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Text item with an image, a title and a subtitle.
 *
 */
public class ImageItem extends ListItem2 {
	
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The subtitle. */
	private CharSequence subtitle;

	/**
	 * Instantiates a new image item.
	 * 
	 * @param drawable
	 *            the icon
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 */
	public ImageItem(Drawable drawable, CharSequence title, CharSequence subtitle) {
		// All three constructors pass type code 8 to ListItem2.
		super((short) 8);
		setValues(drawable, null, title, subtitle);
	}
	
	public ImageItem(Bitmap bitmap, CharSequence title, CharSequence subtitle) {
		super((short) 8);
		setValues(null, bitmap, title, subtitle);
	}

	public ImageItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle) {
		super((short) 8);
		// setItemIcon runs first; setValues then leaves the icon and bitmap fields null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle);
	}

	/**
	 * Sets the values.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title2
	 *            the title
	 * @param subtitle2
	 *            the subtitle
	 */
	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title2, CharSequence subtitle2) {
		// Each constructor passes null for the image it does not take, so at most one of icon and
		// bitmap is set at construction.
		this.icon = drawable;
		this.bitmap = bitmap;
		// Title and subtitle are stored by reference and may be null.
		this.title = title2;
		this.subtitle = subtitle2;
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
	 * @param drawable
	 *            the new icon
	 */
	public void setIcon(Drawable drawable) {
		// Setting one image does not clear the other, so both may end up set.
		this.icon = drawable;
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
	 * @param title2
	 *            the new title
	 */
	public void setTitle(CharSequence title2) {
		this.title = title2;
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
