package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * List item with an icon and a title that can be expanded and pressed.
 *
 */
public class ExpandableItem extends ListItem2 {
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The expanded. */
	private boolean expanded;
	
	/** The pressed. */
	private boolean pressed;

	/**
	 * Instantiates a new expandable item.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 */
	public ExpandableItem(Drawable drawable, CharSequence title) {
		// All constructors pass type code 24 to ListItem2.
		super((short) 24);
		setValues(drawable, null, title);
	}
	
	/**
	 * Instantiates a new expandable item.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param title
	 *            the title
	 */
	public ExpandableItem(Bitmap bitmap, CharSequence title) {
		super((short) 24);
		setValues(null, bitmap, title);
	}
	
	public ExpandableItem(int icon, CharSequence title) {
		super((short) 24);
		// The resource id is turned into a drawable through UiHelper and stored as the icon.
		setValues(UiHelper.getDrawableById(icon), null, title);
	}

	public ExpandableItem(ItemIcon itemIcon, CharSequence title) {
		super((short) 24);
		// setItemIcon runs first; setValues then leaves the icon and bitmap fields null.
		setItemIcon(itemIcon);
		setValues(null, null, title);
	}

	/**
	 * Sets the values.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 */
	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title) {
		// This item has no subtitle; each constructor sets at most one of icon and bitmap.
		this.icon = drawable;
		this.bitmap = bitmap;
		this.title = title;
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
		// Setting the icon does not clear the bitmap.
		this.icon = icon;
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
		// Expanded and pressed both start false, are set only by their setters, and do not affect
		// each other.
		this.expanded = expanded;
	}

	/**
	 * Checks if is pressed.
	 * 
	 * @return true, if is pressed
	 */
	public boolean isPressed() {
		return pressed;
	}

	/**
	 * Sets the pressed.
	 * 
	 * @param pressed
	 *            the new pressed
	 */
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
}
