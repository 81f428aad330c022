/*
 * Holds a token string, a long timestamp, a sequence int, a content string and two packet counters
 * as stream fields 0 to 5. Each field has a getter and a setter, and the class adds a
 * field-by-field equals and a clone that delegates to super.clone. The constructors and readFrom
 * assign each field directly and then call its setter with the same value. The setters only store
 * the value, so direct field access and the setters behave the same.
 */
package app.filesafe;

public final class UploadPacketInfoReq extends JceStruct {

	public String token;
	public long timestamp;
	public int sequence;
	public String content;
	public int totalPackets;
	public int packetIndex;

	public UploadPacketInfoReq() {
		this.token = "";
		setToken(this.token);

		this.timestamp = 0L;
		setTimestamp(this.timestamp);

		this.sequence = 0;
		setSequence(this.sequence);

		this.content = "";
		setContent(this.content);

		this.totalPackets = 0;
		setTotalPackets(this.totalPackets);

		this.packetIndex = 0;
		setPacketIndex(this.packetIndex);
	}

	public UploadPacketInfoReq(String token, long timestamp, int sequence,
			String content, int totalPackets, int packetIndex) {
		this.token = token;
		setToken(this.token);

		this.timestamp = timestamp;
		setTimestamp(this.timestamp);

		this.sequence = sequence;
		setSequence(this.sequence);

		this.content = content;
		setContent(this.content);

		this.totalPackets = totalPackets;
		setTotalPackets(this.totalPackets);

		this.packetIndex = packetIndex;
		setPacketIndex(this.packetIndex);
	}

	/**
	 * Returns a fixed name string for this struct; the result does not depend on any field.
	 */
	public String getClassName() {
		return "QQPIM.uploadPacketInfoReq";
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}

	public void setTotalPackets(int totalPackets) {
		this.totalPackets = totalPackets;
	}

	public int getTotalPackets() {
		return this.totalPackets;
	}

	public void setPacketIndex(int packetIndex) {
		this.packetIndex = packetIndex;
	}

	public int getPacketIndex() {
		return this.packetIndex;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// All six fields are passed with no null check, so token and content are handed over as
		// they stand, null included.
		_os.g(this.token, 0);
		_os.c(this.timestamp, 1);
		_os.d(this.sequence, 2);
		_os.g(this.content, 3);
		_os.d(this.totalPackets, 4);
		_os.d(this.packetIndex, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.token = _is.f(0, true);
		this.setToken(this.token);
		this.timestamp = _is.b(this.timestamp, 1, true);
		this.setTimestamp(this.timestamp);
		this.sequence = _is.b(this.sequence, 2, true);
		this.setSequence(this.sequence);
		this.content = _is.f(3, true);
		this.setContent(this.content);
		this.totalPackets = _is.b(this.totalPackets, 4, true);
		this.setTotalPackets(this.totalPackets);
		// packetIndex is the only field read with false; the other five are read with true.
		this.packetIndex = _is.b(this.packetIndex, 5, false);
		this.setPacketIndex(this.packetIndex);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// If super.clone throws, the assert fails only when assertions are enabled; otherwise
			// clone returns null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UploadPacketInfoReq)) {
			return false;
		}
		UploadPacketInfoReq t = (UploadPacketInfoReq) o;
		// Compares all six fields through JceUtil.equals, and the leading true has no effect on
		// the result. Any argument that is not an UploadPacketInfoReq, null included, gives false.
		return true && JceUtil.equals(this.token, t.token)
				&& JceUtil.equals(this.timestamp, t.timestamp)
				&& JceUtil.equals(this.sequence, t.sequence)
				&& JceUtil.equals(this.content, t.content)
				&& JceUtil.equals(this.totalPackets, t.totalPackets)
				&& JceUtil.equals(this.packetIndex, t.packetIndex);
	}
}
