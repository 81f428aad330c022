package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A text item with an image, a title, a subtitle and a text.
 *
 */
public class TextItem extends StyledItem {
	/** The text. */
	private CharSequence text;

	/**
	 * Instantiates a new text item2.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 * @param text
	 *            the text
	 */
	public TextItem(Drawable drawable, CharSequence title, CharSequence subtitle, CharSequence text) {
		// All constructors pass type code 12 to StyledItem.
		super((short) 12);
		setValues(drawable, null, title, subtitle, text);
	}
	
	public TextItem(Bitmap bitmap, CharSequence title, CharSequence subtitle, CharSequence text) {
		super((short) 12);
		setValues(null, bitmap, title, subtitle, text);
	}

	public TextItem(int icon, CharSequence title, CharSequence subtitle, CharSequence text) {
		super((short) 12);
		// The resource id is turned into a drawable through UiHelper before it is stored as the
		// icon.
		setValues(UiHelper.getDrawableById(icon), null, title, subtitle, text);
	}


	public TextItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle, CharSequence text) {
		super((short) 12);
		// setItemIcon runs first; setValues then leaves the icon and bitmap in StyledItem null.
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle, text);
	}

	private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle, CharSequence text) {
		setContent(drawable, bitmap, title, subtitle);
		// Title, subtitle and images go to StyledItem; only the text is kept in this class.
		this.text = text;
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
	 * @param text2
	 *            the new text
	 */
	public void setText(CharSequence text2) {
		this.text = text2;
	}

}
