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
			throw new RuntimeException(e);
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
			readFully(in, length);

			frame.setVersion(ByteUtils.bytesToInt(length));

			readFully(in, length);

			frame.setDataSize(ByteUtils.bytesToInt(length));

			// The payload buffer is sized by the dataSize just read.
			byte[] data = new byte[frame.getDataSize()];
			readFully(in, data);
			frame.setPayload(data);
		}
		catch (IOException e) {
			// On an I/O error no partly filled frame is returned.
			throw new RuntimeException(e);
		}

		return frame;
	}

	private static void readFully(InputStream in, byte[] buf) throws IOException {
		int off = 0;
		while (off < buf.length) {
			int n = in.read(buf, off, buf.length - off);
			if (n < 0) {
				throw new IOException("Unexpected end of stream");
			}
			off += n;
		}
	}

}
