/*
 * Reads a fixed 24-byte header from a stream into a FileHeader: version, then header length (each
 * 4 bytes decoded by ByteUtils.bytesToInt), then a 16-byte digest. If the stream ends early or
 * throws, the stack trace is printed and the partly filled header is returned.
 */
package app.filesafe;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件头信息读取工具类
 *
 */
public class HeaderReader {

	public static FileHeader readHeader(InputStream fis) {
		FileHeader fileHeader = new FileHeader();

		byte[] byteInt = new byte[4];
		try {
			// 文件版本号
			readFully(fis, byteInt);
			fileHeader.version = ByteUtils.bytesToInt(byteInt);
			// 文件头部长度
			readFully(fis, byteInt);
			fileHeader.length = ByteUtils.bytesToInt(byteInt);

			// 摘要
			byte[] digest = new byte[16];
			readFully(fis, digest);
			fileHeader.digest = digest;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileHeader;
	}

	/**
	 * Loops because a single read may return fewer bytes than asked; each field is read in full,
	 * so later fields start at the right offset.
	 */
	private static void readFully(InputStream in, byte[] b) throws IOException {
		int off = 0;
		while (off < b.length) {
			int n = in.read(b, off, b.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
	}

}
