/*
 * Gives every instance a distinct id from one shared atomic counter, numbered from zero in
 * construction order.
 */
package app.filesafe;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdentifiedItem {
	private static AtomicLong curId = new AtomicLong(0);
	private long id;

	public IdentifiedItem() {
		this.id = curId.getAndIncrement();
	}

	public final long getId() {
		return this.id;
	}
}
