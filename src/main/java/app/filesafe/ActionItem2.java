package app.filesafe;

import android.view.View;

/**
 * Bean to hold the configuration of a button.
 *
 */
public class ActionItem2 {
	
	/** The text. */
	private String text;
	
	/** The type. */
	private int type;
	
	/** The click listener. */
	private View.OnClickListener clickListener;
	
	/** The progress. */
	private int progress;
	
	/**
	 * Instantiates a new action item.
	 * 
	 * @param text
	 *            the text
	 * @param type
	 *            the type
	 * @param clickListener
	 *            the click listener
	 */
	public ActionItem2(String text, int type, View.OnClickListener clickListener) {
		// Progress is not set here and starts at 0 until setProgress is called.
		super();
		this.text = text;
		// The type is stored as given, with no range check.
		this.type = type;
		// The listener may be null; it is stored as given and nothing in this class invokes it.
		this.clickListener = clickListener;
	}
	
	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Gets the click listener.
	 * 
	 * @return the click listener
	 */
	public View.OnClickListener getClickListener() {
		return clickListener;
	}
	
	/**
	 * Sets the click listener.
	 * 
	 * @param clickListener
	 *            the new click listener
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Gets the progress.
	 * 
	 * @return the progress
	 */
	public int getProgress() {
		return progress;
	}
	
	/**
	 * Sets the progress.
	 * 
	 * @param progress
	 *            the new progress
	 */
	public void setProgress(int progress) {
		// Any int is accepted; no bounds are enforced on progress.
		this.progress = progress;
	}
	
}
