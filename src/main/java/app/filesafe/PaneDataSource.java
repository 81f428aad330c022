/*
 * Holds items grouped into panes in a PaneStore and tracks one picked-up item during a drag.
 * pickUp removes the item from the store and records its origin and current slot, movePickedTo
 * updates the slot, and dropPicked inserts the item back, so between pickUp and dropPicked the
 * store is one item short. getItemPaneAndIndex skips past the picked slot, which leaves a gap
 * there in the views. Changes are announced only when a caller invokes notifyObservers.
 */
package app.filesafe;

import java.util.LinkedList;

public class PaneDataSource{

	public interface DataChangeListener {
		void onChanged();
	}

	private LinkedList<DataChangeListener> changeListeners;

	private PaneStore store;
	private PaneStore secondaryStore;
	
	//用于拖动记录
	private int pickedPane = -1;
	private int pickedOffset = -1;
	private int originPane;
	private int originOffset;
	private IdentifiedItem pickedItem;
	private int heldIndex;
	private IdentifiedItem heldItem;

	public void addChangeListener(DataChangeListener listener) {
		if (changeListeners == null) {
			changeListeners = new LinkedList<DataChangeListener>();
		}
		changeListeners.add(listener);
	}

	public void addItem(IdentifiedItem item) {
		if (secondaryStore != null) {
			secondaryStore.addLast(item);
		}
		store.addLast(item);
	}

	private void checkPicked() {
		if (pickedItem == null) {
			throw new IllegalStateException("Was not in picked up state");
		}
	}

	public void dropPicked() {
		// Throws IllegalStateException if nothing is picked, so a second drop without a new pickUp
		// fails.
		checkPicked();
		store.insertAt(pickedPane, pickedOffset, pickedItem);
		pickedPane = -1;
		pickedOffset = -1;
		pickedItem = null;
	}

	public Object getItem(int index) {
		store.locate(index);
		return store.getAt(store.getLocatedPane(), store.getLocatedIndex());
	}

	
	public int getItemCount() {
		return store.size();
	}

	
	public void getItemPaneAndIndex(int index, int[] outIndices) {
		store.locate(index);
		outIndices[0] = store.getLocatedPane();
		outIndices[1] = store.getLocatedIndex();
		// Example: with the item picked at pane 0, offset 2, the store item at pane 0 index 2 is
		// reported as index 3, which keeps slot 2 free.
		if (outIndices[0] == pickedPane && outIndices[1] >= pickedOffset) {
			outIndices[1]++;
		}
	}

	public int getNumberOfPanes() {
		return store.getPaneCount();
	}

	public int getOriginAbsoluteIndex() {
		checkPicked();
		int offset = originOffset;
		// Sums the sizes of earlier panes. Origin pane 2, offset 1, with two earlier panes of 8
		// items each, gives 17. Sizes come from the current store, which lacks the picked item.
		for (int i = 0; i < originPane; i++) {
			offset += store.getPaneSize(i);
		}
		return offset;
	}

	public int getPickedAbsoluteIndex() {
		checkPicked();
		int offset = pickedOffset;
		for (int i = 0; i < pickedPane; i++) {
			offset += store.getPaneSize(i);
		}
		return offset;
	}

	public boolean isPaneNonEmpty(int pane) {
		return store.hasItems(pane);
	}

	public void notifyObservers() {
		if (changeListeners != null) {
			for (DataChangeListener listener : changeListeners) {
				listener.onChanged();
			}
		}
	}

	public boolean removeEmptyPanes() {
		boolean removed = false;
		// i advances only past non-empty panes, because removePane shifts later panes down. At
		// least one pane is always kept.
		for (int i = 0; i < store.getPaneCount();) {
			if (store.getPaneCount() <= 1) {
				break;
			}
			if (store.getPaneSize(i) == 0) {
				store.removePane(i);
				removed = true;
			} else {
				i++;
			}
		}
		return removed;
	}

	public void setStore(PaneStore store) {
		if (secondaryStore != null) {
			secondaryStore = store;
		} else {
			this.store = store;
		}
		removeEmptyPanes();
	}

	public IdentifiedItem pickUp(int index) {
		store.locate(index);
		pickedPane = store.getLocatedPane();
		pickedOffset = store.getLocatedIndex();
		originPane = pickedPane;
		originOffset = pickedOffset;
		pickedItem = (IdentifiedItem) store.removeAt(pickedPane, pickedOffset);
		return pickedItem;
	}

	public void movePickedTo(int pane, int index) {
		checkPicked();
		// Clamping the offset to the pane size rather than size - 1 lets the item go after the
		// last one, so a pane of 5 allows offsets 0 to 5.
		pickedPane = MathUtils.clamp(pane, 0, store.getPaneCount() - 1);
		pickedOffset = MathUtils.clamp(index, 0, store.getPaneSize(pickedPane));
	}

	/**
	 * Pushes the last item of each consecutive full pane to the front of the next, so every
	 * item from this pane on moves one slot later. A pane is appended when the last one is
	 * reached, and the recursion stops at the first pane with room.
	 */
	public void settlePane(int pane) {
		if (heldItem != null) {
			store.putAt(heldIndex, heldItem);
			heldItem = null;
			heldIndex = -1;
		}
		if (!isPaneNonEmpty(pane)) {
			return;
		}
		if (pane == store.getPaneCount() - 1) {
			// At last pane, need to add a new pane
			store.addPane();
		}
		final IdentifiedItem item = (IdentifiedItem) store.getAt(pane,
				store.getPaneSize(pane) - 1);
		store.remove(item);
		settlePane(pane + 1);
		store.insertAt(pane + 1, 0, item);
	}
}
