package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A text item with an image, a title, a comment and a button.
 * 
 */
public class ButtonConfigItem extends StyledItem{

	/** The button. */
	private ActionItem config;
	
	/**
	 * The first three constructors build a new ActionItem from the label and button type; the last
	 * two take a config as given.
	 */
	public ButtonConfigItem(Bitmap bitmap, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label ) {
		super((short) 11);
		config = new ActionItem(label, buttonType);
		setValues(null, bitmap, title, subtitle, config);
	}

	public ButtonConfigItem(Drawable icon, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		super((short) 11);
		config = new ActionItem(label, buttonType);
		setValues(icon, null, title, subtitle, config);
	}

	public ButtonConfigItem(int icon, CharSequence title, CharSequence subtitle, int buttonType, CharSequence label) {
		super((short) 11);
		config = new ActionItem(label, buttonType);
		setValues(UiHelper.getDrawableById(icon), null, title, subtitle, config);
	}

	/**
	 * The config must not be null, because the button type and label accessors call it directly.
	 */
	public ButtonConfigItem(int icon, CharSequence title, CharSequence subtitle, ActionItem config) {
		super((short) 11);
		setValues(UiHelper.getDrawableById(icon), null, title, subtitle, config);
	}

	public ButtonConfigItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle, ActionItem config) {
		super((short) 11);
		setItemIcon(itemIcon);
		setValues(null, null, title, subtitle, config);
	}

	private void setValues(Drawable icon, Bitmap bitmap, CharSequence title, CharSequence subtitle, ActionItem config) {
		setContent(icon, bitmap, title, subtitle);
		this.config = config;
	}

	/**
	 * Gets the button type.
	 * 
	 * @return the button type
	 */
	public int getButtonType() {
		// The button type is kept in the config's icon resource field, so setButtonType and
		// setIconRes write the same value.
		return config.getIconRes();
	}

	/**
	 * Sets the button type.
	 * 
	 * @param buttonType
	 *            the new button type
	 */
	public void setButtonType(int buttonType) {
		config.setIconRes(buttonType);
	}

	/**
	 * Gets the label.
	 * 
	 * @return the label
	 */
	public CharSequence getLabel() {
		return config.getText();
	}

	/**
	 * Sets the label.
	 * 
	 * @param label
	 *            the new label
	 */
	public void setLabel(CharSequence label) {
		config.setText(label);
	}

	public ActionItem getConfig() {
		return config;
	}

	public void setConfig(ActionItem config) {
		// Replacing the config also replaces the button type and label, since both are read from
		// it.
		this.config = config;
	}

}
