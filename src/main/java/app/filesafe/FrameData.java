/*
 * Holds one frame as a version, a declared data size and a payload byte array, with plain getters
 * and setters. Nothing here ties dataSize to the payload's actual length.
 */
package app.filesafe;

public class FrameData {
	
	private int version;
	
	private int dataSize;
	
	private byte[] payload;

	public FrameData() {
	}

	public FrameData(int version, int dataSize, byte[] payload) {
		super();
		this.version = version;
		this.dataSize = dataSize;
		this.payload = payload;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int mVersion) {
		this.version = mVersion;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
	
	

}
