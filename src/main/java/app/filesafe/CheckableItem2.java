package app.filesafe;

/**
 * A text item with a title, a summary and a checked state.
 *
 */
public class CheckableItem2 extends ListItem2 {
	/** The title. */
    private CharSequence title;
    
    /** The summary. */
    private CharSequence summary;
    
    /** The checked. */
    private boolean checked;

	/**
	 * Instantiates a new checkable item2.
	 * 
	 * @param title
	 *            the title
	 * @param summary
	 *            the summary
	 * @param checked
	 *            the checked
	 */
	public CheckableItem2(CharSequence title, CharSequence summary, boolean checked) {
		// Passes the fixed type code 21 to ListItem2, so every instance of this class carries that
		// code.
		super((short) 21);
		// Title and summary are kept by reference and may be null; no check is made.
		this.title = title;
		this.summary = summary;
		// The checked flag is stored as given and changes only through setChecked; nothing in this
		// class reacts to it.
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
		this.checked = checked;
	}

	
}
