/*
 * Wraps a single map from integer keys to byte arrays as stream field 0, so a whole keyed set of
 * binary blobs moves as one struct.
 */
package app.filesafe;

import java.util.HashMap;
import java.util.Map;

public final class BlobMap extends JceStruct implements Cloneable {

	/**
	 * Null until readFrom runs or a caller assigns it; writeTo passes it on as it stands, null
	 * included.
	 */
	public Map<java.lang.Integer,byte[]> dataMap;

	public BlobMap() {
		this.dataMap = null;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.b(this.dataMap, 0);
	}

	private static Map<java.lang.Integer,byte[]> defaultDataMap;

	@Override
	public final void readFrom(JceInputStream _is) {
		// Sample map with one entry so the stream knows the key and value types.
		if (defaultDataMap == null) {
			defaultDataMap = new HashMap<java.lang.Integer,byte[]>();
			java.lang.Integer sampleKey = 0;
			byte[] sampleValue = new byte[1];
			sampleValue[0] = 0;
			defaultDataMap.put(sampleKey, sampleValue);
		}
		this.dataMap = (Map<java.lang.Integer,byte[]>) _is.d(
				defaultDataMap, 0, true);
	}
}
