/*
 * The list at tag 0 is required when reading.
 */
package app.filesafe;

import java.util.ArrayList;

/**
 * A cloud soft list conf file: its app entries.
 */
public final class SafeConfig extends JceStruct {
	public ArrayList<SoftElementInfo> softList;

	private static ArrayList<SoftElementInfo> defaultList;

	@Override
	public void writeTo(JceOutputStream os) {
		os.b(softList, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// The element template is built once, on the first read, and shared by every instance.
		if (defaultList == null) {
			defaultList = new ArrayList<SoftElementInfo>();
			defaultList.add(new SoftElementInfo());
		}
		softList = (ArrayList<SoftElementInfo>) is.d(defaultList, 0, true);
	}
}
