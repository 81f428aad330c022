/*
 * Decodes hex text into bytes, two characters per byte, high nibble first; an odd final character
 * is ignored.
 */
package app.filesafe;

/**
 * 编码解码器
 * 
 */
public class HexCodec {

	/**
	 * 十六进制 解码
	 * 
	 * @param key 十六进制字符串
	 * @return 字节数组
	 */
	public static byte[] hexToBytes(String key) {
		int len = (key.length() / 2);
		byte[] result = new byte[len];
		byte[] chars = key.getBytes();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			result[i] = combineNibbles(chars[pos], chars[pos + 1]);
		}
		return result;
	}

	private static byte combineNibbles(byte high, byte low) {
		Byte _high = Byte.decode("0x" + new String(new byte[] { high }));
		Byte _low = Byte.decode("0x" + new String(new byte[] { low }));
		// Example: 'A' and '5' give 10 << 4 = 160, cast to 0xA0, then XORed with 5 to 0xA5. A
		// non-hex character makes Byte.decode throw NumberFormatException.
		return (byte) ((byte) ((_high << 4)) ^ _low);
	}
}
