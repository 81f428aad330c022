package app.filesafe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流 和对象 之间互转
 */
public class FrameIO {

	/**
	 * 把对象输出到流
	 * 
	 * @param frame
	 *            对象
	 * @param out
	 *            流
	 */
	public static void writeFrame(FrameData frame, OutputStream out) {
		// Wire layout: 4-byte version, 4-byte dataSize, then the payload bytes.
		try {
			out.write(ByteUtils.intToBytes(frame.getVersion()));
			out.write(ByteUtils.intToBytes(frame.getDataSize()));
			out.write(frame.getPayload());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 流输入成对象
	 * 
	 * @param in
	 *            流
	 * @return 对象
	 */
	public static FrameData readFrame(InputStream in) {
		FrameData frame = new FrameData();

		byte[] length = new byte[4];
		try {
			// The same 4-byte buffer is reused for version and then dataSize, so each value must
			// be decoded before the next read.
			in.read(length);

			frame.setVersion(ByteUtils.bytesToInt(length));

			in.read(length);

			frame.setDataSize(ByteUtils.bytesToInt(length));

			// The payload buffer is 16 bytes regardless of the dataSize just read.
			byte[] data = new byte[16];
			in.read(data);
			frame.setPayload(data);
		}
		catch (IOException e) {
			// On an I/O error the partly filled frame is still returned.
			e.printStackTrace();
		}

		return frame;
	}

}
