package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.wesecure.uilib.components.item.ItemStateManager;

/**
 * A text item with an image, a title, a subtitle and a button.
 *
 */
public class ButtonItem extends ListItem2 {
	
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The subtitle. */
	private CharSequence subtitle;
	
	/** The button type. */
	private int buttonType;
	
	/** The label. */
	private CharSequence label;

	
	public ButtonItem(Drawable drawable, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		// Every constructor passes type code 9 and applies the button state from ItemStateManager
		// before setting values; new constructors should keep this order.
		super((short) 9);
		setState(ItemStateManager.getInstance().getButtonState());
		setValues(drawable, null, title, subtitle, buttonType, label);
	}

	public ButtonItem(Bitmap bitmap, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		super((short) 9);
		setState(ItemStateManager.getInstance().getButtonState());
		setValues(null, bitmap, title, subtitle, buttonType, label);
	}
	
	public ButtonItem(int icon, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		super((short) 9);
		setState(ItemStateManager.getInstance().getButtonState());
		// The resource id is turned into a drawable through UiHelper and stored as the icon; the
		// bitmap stays null.
		setValues(UiHelper.getDrawableById(icon), null, title, subtitle, buttonType, label);
	}

	public ButtonItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		super((short) 9);
		setState(ItemStateManager.getInstance().getButtonState());
		// The icon source goes through setItemIcon, so the icon and bitmap fields here stay null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle, buttonType, label);
	}

	/**
	 * Shared by all constructors; each passes null for the image it does not take.
	 */
	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		this.icon = drawable;
		this.bitmap = bitmap;
		this.title = title;
		this.subtitle =subtitle;
		this.buttonType = buttonType;
		this.label = label;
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
	 * @param comment
	 *            the new comment
	 */
	public void setSubtitle(CharSequence comment) {
		// The parameter is named comment but sets the subtitle.
		this.subtitle = comment;
	}

	/**
	 * Gets the button type.
	 * 
	 * @return the button type
	 */
	public int getButtonType() {
		return buttonType;
	}

	/**
	 * Sets the button type.
	 * 
	 * @param buttonType
	 *            the new button type
	 */
	public void setButtonType(int buttonType) {
		// The button type and label are plain fields here, unlike ButtonConfigItem, which keeps
		// them in an ActionItem.
		this.buttonType = buttonType;
	}

	/**
	 * Gets the label.
	 * 
	 * @return the label
	 */
	public CharSequence getLabel() {
		return label;
	}

	/**
	 * Sets the label.
	 * 
	 * @param label
	 *            the new label
	 */
	public void setLabel(CharSequence label) {
		this.label = label;
	}

}
