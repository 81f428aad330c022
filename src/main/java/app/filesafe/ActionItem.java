/*
 * Describes one action a row can offer: a label, an icon resource id, an optional click listener
 * and tag, and two flags, all stored and returned with no other logic here.
 */
package app.filesafe;

import android.view.View;

public class ActionItem {
	private CharSequence text;
	private int iconRes;
	private View.OnClickListener onClickListener;
	/**
	 * Starts true, and running starts false; no constructor takes either, so only the setters
	 * change them.
	 */
	private boolean enabled = true;
	private Object tag;
	private boolean running = false;

	/**
	 * Leaves onClickListener and tag null; nothing in this class calls the listener, so a null one
	 * is only noticed by whoever reads it.
	 */
	public ActionItem(CharSequence text, int iconRes) {
		this.text = text;
		this.iconRes = iconRes;
	}

	public ActionItem(CharSequence text, int iconRes,
			View.OnClickListener onClickListener) {
		this.text = text;
		this.iconRes = iconRes;
		this.onClickListener = onClickListener;
	}

	public ActionItem(CharSequence text, int iconRes,
			View.OnClickListener onClickListener, Object tag) {
		this.text = text;
		this.iconRes = iconRes;
		this.onClickListener = onClickListener;
		this.tag = tag;
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}
}
