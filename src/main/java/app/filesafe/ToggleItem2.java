package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.wesecure.uilib.components.item.ItemStateManager;

/**
 * List item with an icon, a title and a subtitle that can be toggled active.
 * An active item reports a different type and takes the active state.
 *
 */
public class ToggleItem2 extends ListItem2 {
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The subtitle. */
	private CharSequence subtitle;
	
	/** The active. */
	private boolean active = false;

	/**
	 * Instantiates a new toggle item.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 */
	public ToggleItem2(Drawable drawable, CharSequence title, CharSequence subtitle) {
		// The type code 4 here must match the inactive value returned by getType.
		super((short) 4);
		setValues(drawable, null, title, subtitle);
	}
	
	/**
	 * Instantiates a new toggle item.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 */
	public ToggleItem2(Bitmap bitmap, CharSequence title, CharSequence subtitle) {
		super((short) 4);
		setValues(null, bitmap, title, subtitle);
	}

	/**
	 * Instantiates a new toggle item.
	 * 
	 * @param itemIcon
	 *            the item icon
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 */
	public ToggleItem2(ItemIcon itemIcon, CharSequence title, CharSequence subtitle) {
		super((short) 4);
		// setItemIcon runs before setValues, which then leaves the icon and bitmap fields null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle);
	}

	/**
	 * The reported type follows the active flag, so it can change after construction: 29 while
	 * active, 4 otherwise.
	 */
	@Override
	public short getType() {
		if(active)
			return (short) 29;
		else
			return (short) 4;
	}

	/**
	 * Sets the values.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 */
	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle) {
		// Constructors pass null for whichever of icon and bitmap they do not take, so at most one
		// is set at construction.
		this.icon = drawable;
		this.bitmap = bitmap;
		this.title = title;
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
	 * Checks if is active.
	 * 
	 * @return true, if is active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Sets the active.
	 * 
	 * @param active
	 *            the new active
	 */
	public void setActive(boolean active) {
		// The flag and the item state change together here; writing the flag alone would change
		// getType but not the state.
		this.active = active;
		if (active) {
			setState(ItemStateManager.getInstance().getActiveState());
		} else {
			// Turning active off calls resetState rather than applying a specific state.
			resetState();
		}
	}


}
