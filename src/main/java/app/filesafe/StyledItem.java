package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Base list item with an icon, a title and a subtitle, plus an index, a level
 * and a position.
 *
 */
public abstract class StyledItem extends ListItem2  {
	/** The Constant LEVEL_LOW. */
	public static final byte LEVEL_LOW = 0;
	
	/** The Constant LEVEL_MEDIUM. */
	public static final byte LEVEL_MEDIUM = 1;
	
	/** The Constant LEVEL_HIGH. */
	public static final byte LEVEL_HIGH = 2;
	
	/** The Constant POSITION_START. */
	public static final byte POSITION_START = 0;
	
	/** The Constant POSITION_CENTER. */
	public static final byte POSITION_CENTER = 1;
	
	/** The Constant POSITION_END. */
	public static final byte POSITION_END = 2;

	/** The index. */
	private int index;
	
	/** The icon. */
	private Drawable icon;
	
	/** The bitmap. */
	private Bitmap bitmap;
	
	/** The title. */
	private CharSequence title;
	
	/** The subtitle. */
	private CharSequence subtitle;
	
	/** The level. */
	private byte level = LEVEL_MEDIUM;
	
	/** The position. */
	private byte position = POSITION_CENTER;
	
	/**
	 * Instantiates a new styled item2.
	 * 
	 * @param type
	 *            the type
	 */
	protected StyledItem(short type) {
		// Subclasses pass their own type code here and fill the content through setContent.
		super(type);
	}
	

	/**
	 * Sets the content.
	 * 
	 * @param drawable
	 *            the drawable
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 */
	protected void setContent(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence subtitle) {
		// Overwrites all four fields; the callers pass null for whichever of drawable and bitmap
		// they do not use.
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
		// Setting the icon leaves the bitmap as it is, so both can be non-null.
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
	 *            the new subtitle
	 */
	public void setSubtitle(CharSequence comment) {
		// The parameter is named comment but sets the subtitle.
		this.subtitle = comment;
	}

	/**
	 * Gets the index.
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index.
	 * 
	 * @param i
	 *            the new index
	 */
	public void setIndex(int i) {
		// The index starts at 0 and is stored as given, with no range check.
		this.index = i;
	}

	/**
	 * Gets the level.
	 * 
	 * @return the level
	 */
	public byte getLevel() {
		return level;
	}

	/**
	 * Sets the level.
	 * 
	 * @param level2
	 *            the new level
	 */
	public void setLevel(byte level2) {
		// Any byte is accepted; nothing checks it against the LEVEL constants, and the default is
		// LEVEL_MEDIUM.
		this.level = level2;
	}

	/**
	 * Gets the position.
	 * 
	 * @return the position
	 */
	public byte getPosition() {
		return position;
	}

	/**
	 * Sets the position.
	 * 
	 * @param position2
	 *            the new position
	 */
	public void setPosition(byte position2) {
		// Any byte is accepted; nothing checks it against the POSITION constants, and the default
		// is POSITION_CENTER.
		this.position = position2;
	}

	
}
