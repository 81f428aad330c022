/*
 * Computes the MD5 of a string's UTF-8 bytes and formats digests as lowercase hex.
 */
package app.filesafe;

import java.security.MessageDigest;

public class Md5Util {
	
	public static String md5Hex(String in ) {
		byte[] md5 = md5(in);
		// Returns an empty string when the digest is unavailable.
		return (!(md5 != null  && md5.length >0)  ? "": toHex(md5));
	}
	public static String toHex(byte[] md5) {
		StringBuffer hexString=new StringBuffer();
		for (int i=0;i<md5.length;i++) {
			// Masking maps each byte to 0-255, and a leading zero keeps two characters per byte,
			// e.g. 0x0a gives "0a".
			int k = ((int)md5[i]) & 0x000000ff;
			if(k<16){
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(k));
		}
		return hexString.toString();
	}
	
	/**
	 * 计算字符串(UTF-8)的MD5
	 * @param in 字符串
	 * @return MD5值
	 */
	public static byte[] md5(String in) {
		byte[] bIn = null;
		byte[] bOut = null;
		
		try {
			bIn = in.getBytes("UTF-8");
			MessageDigest digest  = MessageDigest.getInstance("MD5");
			digest.update(bIn);
			bOut = digest.digest();
			
		} catch (Exception e) {
			// A failure is only printed, and the caller receives null.
			e.printStackTrace();
		} 
		return bOut;
	}
}
