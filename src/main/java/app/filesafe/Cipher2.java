/*
 * Contract for codecs that turn byte arrays into encrypted or decrypted bytes.
 */
package app.filesafe;

public interface Cipher2 {
	public byte[] encrypt(byte[] allDataBytes) throws Exception;

	public byte[] decrypt(byte[] dataBytes) throws Exception;

}
