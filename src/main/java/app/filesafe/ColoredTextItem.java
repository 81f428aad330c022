package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.wesecure.uilib.components.item.ItemStateManager;

/**
 * List item with an icon, a title, a subtitle and a colored text.
 *
 */
public class ColoredTextItem extends ListItem2 {
	
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;

	/** The title. */
	private CharSequence title;
	
	/** The subtitle. */
	private CharSequence subtitle;
	
	/** The text color. */
	private int textColor;
	
	/** The text. */
	private CharSequence text;
	/**
	 * Selected starts false and is set only by setSelected; it is separate from the state applied
	 * in the constructors.
	 */
	private boolean selected = false;
	
	public ColoredTextItem(Drawable drawable, CharSequence title, CharSequence subtitle, int textColor, CharSequence text) {
		// Every constructor passes type code 10 and then applies the button state from
		// ItemStateManager before the values.
		super((short) 10);
		setState(ItemStateManager.getInstance().getButtonState());		
		setValues(drawable, null, title, subtitle, textColor, text);
	}

	public ColoredTextItem(Bitmap bitmap, CharSequence title, CharSequence subtitle, int textColor, CharSequence text) {
		super((short) 10);
		setState(ItemStateManager.getInstance().getButtonState());
		setValues(null, bitmap, title, subtitle, textColor, text);
	}

	public ColoredTextItem(int resId, CharSequence title, CharSequence subtitle, int textColor, CharSequence text) {
		super((short) 10);
		setState(ItemStateManager.getInstance().getButtonState());
		// The resource id is turned into a drawable through UiHelper and stored as the icon; the
		// bitmap stays null.
		setValues(UiHelper.getDrawableById(resId), null, title, subtitle, textColor, text);
	}

	
	public ColoredTextItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle, int textColor, CharSequence text) {
		super((short) 10);
		setState(ItemStateManager.getInstance().getButtonState());
		// setItemIcon runs after the state is set; setValues then leaves the icon and bitmap
		// fields null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle, textColor, text);
	}

	

	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle, int textColor, CharSequence text) {
		this.icon = drawable;
		this.bitmap = bitmap;
		this.title = title;
		this.subtitle = subtitle;
		// The color is an int stored as given; nothing here checks or converts it.
		this.textColor = textColor;
		this.text = text;
	}
	
	

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		// Setting the bitmap does not clear the icon, so both may be set.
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
	 * @param subtitle
	 *            the new subtitle
	 */
	public void setSubtitle(CharSequence subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Gets the text color.
	 * 
	 * @return the text color
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Sets the text color.
	 * 
	 * @param textColor
	 *            the new text color
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	public CharSequence getText() {
		return text;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text
	 */
	public void setText(CharSequence text) {
		this.text = text;
	}

	/**
	 * Checks if is selected.
	 * 
	 * @return true, if is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets the selected.
	 * 
	 * @param selected
	 *            the new selected
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
