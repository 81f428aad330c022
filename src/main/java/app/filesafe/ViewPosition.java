/*
 * Pairs a non-negative position with a non-null view and a unique id from IdentifiedItem; any
 * other input makes the constructor throw IllegalArgumentException.
 */
package app.filesafe;

import android.view.View;

public class ViewPosition extends IdentifiedItem {
	private final View anchorView;
	private final int position;

	public ViewPosition(int position, View view) {
		if ((position < 0) || (view == null))
			throw new IllegalArgumentException();
		this.position = position;
		this.anchorView = view;
	}

	public View getView() {
		return this.anchorView;
	}

	public int getPosition() {
		return this.position;
	}
}
