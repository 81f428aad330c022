/*
 * An ArrayList whose addIfAbsent and removeIfPresent reject null and lock on the list itself while
 * testing and changing membership, so two concurrent addIfAbsent calls cannot both add the same
 * item.
 */
package app.filesafe;

import java.util.ArrayList;

public class UniqueList<T> extends ArrayList<T> {
	private static final long serialVersionUID = -5009819927794395401L;

	public boolean isNotEmpty() {
		return size() > 0;
	}

	public boolean addIfAbsent(T object) {
		boolean result = false;
		if (object != null) {
			synchronized (this) {
				// contains compares with equals, so an equal but distinct object counts as already
				// present.
				if (!this.containsItem(object)) {
					result = super.add(object);
				}
			}
		}

		return result;
	}

	public boolean removeIfPresent(T object) {
		boolean result = false;
		if (object != null) {
			synchronized (this) {
				if (this.containsItem(object)) {
					result = super.remove(object);
				}
			}
		}

		return result;
	}

	private <t> boolean containsItem(T object) {
		return super.contains(object);
	}
}
