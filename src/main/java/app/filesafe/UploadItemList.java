/*
 * Wraps an ArrayList of UploadItem as stream field 0, so many items move in one struct.
 */
package app.filesafe;

import java.util.ArrayList;

public final class UploadItemList extends JceStruct implements Cloneable {

	public ArrayList<UploadItem> items;

	public UploadItemList() {
		// Stays null until readFrom fills it or a caller assigns it; writeTo hands it to the
		// stream as it is.
		this.items = null;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.b(this.items, 0);
	}

	private static ArrayList<UploadItem> defaultItems;

	@Override
	public final void readFrom(JceInputStream _is) {
		// Sample list with one element so the stream knows the element type.
		if (defaultItems == null) {
			defaultItems = new ArrayList<UploadItem>();
			UploadItem sampleItem = new UploadItem();
			defaultItems .add(sampleItem);
		}
		this.items = (ArrayList<UploadItem>) _is.d(defaultItems, 0, true);
	}
}
