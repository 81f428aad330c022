/*
 * Maps protocol 1 or 2 to a new Cipher2 codec; any other value yields null.
 */
package app.filesafe;

public final class ProtocolFactory {

	public static Cipher2 create(int protocol) {
		Cipher2 codec = null;
		if (protocol == 1)
			codec = new CodecType1();
		else if (protocol == 2)
			codec = new CodecType2();

		return codec;
	}

}
