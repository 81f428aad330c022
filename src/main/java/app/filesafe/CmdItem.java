package app.filesafe;

/**
 * One cloud instruction: its id and sequence number (reported back with its result), its type
 * (e.g. 200 software update, 318/319/401 colour eggs), action type, message type, end time in
 * seconds, and its payload, the instruction's own struct encoded at tag 0.
 */
public final class CmdItem extends JceStruct {
	public String id = "";
	public int seqId, type, actionType, messageType;
	public long endTime;
	public byte[] data = new byte[0];

	@Override
	public void writeTo(JceOutputStream os) {
		os.g(id, 0);
		os.d(seqId, 1);
		os.d(type, 2);
		os.d(actionType, 3);
		os.d(messageType, 4);
		os.c(endTime, 5);
		os.e(data, 6);
	}

	@Override
	public void readFrom(JceInputStream is) {
		id = is.f(0, false);
		seqId = is.b(0, 1, false);
		type = is.b(0, 2, false);
		actionType = is.b(0, 3, false);
		messageType = is.b(0, 4, false);
		endTime = is.b(0L, 5, false);
		data = is.h(6, false);
	}
}
