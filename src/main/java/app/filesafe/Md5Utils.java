/*
 * MD5 helpers. A string is turned into bytes with the platform default charset, digested, and, for
 * md5Hex, hex-encoded through ByteUtils.
 */
package app.filesafe;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static byte[] md5Bytes(String src) {
		return md5(src.getBytes());
	}

	public static byte[] md5(byte[] input) {
		byte[] outPutInfo = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(input);
			outPutInfo = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// A missing algorithm yields null, which md5Hex passes on to ByteUtils.
			outPutInfo = null;
		}
		return outPutInfo;
	}
	
	public static String md5Hex(String src) {
		return ByteUtils.toHexString(md5Bytes(src));
	}
}
