package app.filesafe;

/**
 * 文件头信息
 *
 */
public class FileHeader {

	/**
	 * Read by HeaderReader: 4-byte version, 4-byte length, then 16-byte digest.
	 */
	public int version;// 版本号
	public int length;// 文件头部长度
	public byte[] digest;// 摘要
}
