/*
 * Extends the checkable list row with two texts of its own, a version line and a status label,
 * which the setters can replace after the row is built.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

/** A checkable APK row: name, size, version line and a status label (installed, old, duplicate). */
public class ApkCheckItem extends CheckableItem {
	private CharSequence subTitle;
	private CharSequence statusLabel;

	/**
	 * icon, title, size and checked go to CheckableItem, while subTitle and statusLabel stay in
	 * this class.
	 */
	public ApkCheckItem(Drawable icon, CharSequence title, CharSequence size,
			CharSequence subTitle, CharSequence statusLabel, boolean checked) {
		super(icon, title, size, null, checked);
		this.subTitle = subTitle;
		this.statusLabel = statusLabel;
	}

	public CharSequence getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(CharSequence subTitle) {
		this.subTitle = subTitle;
	}

	public CharSequence getStatusLabel() {
		return statusLabel;
	}

	public void setStatusLabel(CharSequence statusLabel) {
		this.statusLabel = statusLabel;
	}
}
