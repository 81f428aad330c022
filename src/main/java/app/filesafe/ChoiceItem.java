package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A text item with an image, a checked state and a counter.
 *
 */
public class ChoiceItem extends ListItem2 {
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The subtitle. */
	private CharSequence subtitle;
	
	/** The checked. */
	private boolean checked;
	
	/** The visible. */
	private boolean visible = true;
	
	/** The count. */
	private int count = 0;
	
	/** The highlighted. */
	private boolean highlighted;
	
	/**
	 * Instantiates a new choice item.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 * @param checked
	 *            the checked
	 */
	public ChoiceItem(Drawable drawable, CharSequence title, CharSequence subtitle, boolean checked) {
		// All constructors pass type code 28 to ListItem2.
		super((short) 28);
		// The drawable constructor passes null for the bitmap, so only the icon is set.
		setValues(drawable, null, title, subtitle, checked);
	}
	
	/**
	 * Instantiates a new choice item.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 * @param checked
	 *            the checked
	 */
	public ChoiceItem(Bitmap bitmap, CharSequence title, CharSequence subtitle, boolean checked) {
		super((short) 28);
		setValues(null, bitmap, title, subtitle, checked);
	}

	/**
	 * Instantiates a new choice item.
	 * 
	 * @param itemIcon
	 *            the item icon
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 * @param checked
	 *            the checked
	 */
	public ChoiceItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle, boolean checked) {
		super((short) 28);
		// The icon source goes through setItemIcon, and setValues then leaves both the icon and
		// bitmap fields null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle, checked);				
	}

	/**
	 * Shared by all constructors; it overwrites every field it takes, including the checked flag.
	 */
	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle, boolean checked) {
		this.icon = drawable;
		this.bitmap = bitmap;
		this.title = title;
		this.subtitle = subtitle;
		this.checked = checked;		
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
		// Setting the bitmap does not clear the icon, so both may be set at once.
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
		this.icon = icon;
	}
	

	/**
	 * Checks if is checked.
	 * 
	 * @return true, if is checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the checked.
	 * 
	 * @param checked
	 *            the new checked
	 */
	public void setChecked(boolean checked) {
		// Checked, visible, highlighted and count are independent; changing one never touches the
		// others.
		this.checked = checked;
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

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the count.
	 * 
	 * @param i
	 *            the new count
	 */
	public void setCount(int i) {
		// Any int is stored, including negatives; the count starts at 0 and no constructor sets
		// it.
		this.count = i;
	}

	/**
	 * Checks if is visible.
	 * 
	 * @return true, if is visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Sets the visible.
	 * 
	 * @param visible
	 *            the new visible
	 */
	public void setVisible(boolean visible) {
		// Visible starts true and no constructor changes it.
		this.visible = visible;
	}

	/**
	 * Checks if is highlighted.
	 * 
	 * @return true, if is highlighted
	 */
	public boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * Sets the highlighted.
	 * 
	 * @param highlighted
	 *            the new highlighted
	 */
	public void setHighlighted(boolean highlighted) {
		// Highlighted starts false and is set only here.
		this.highlighted = highlighted;
	}

}
