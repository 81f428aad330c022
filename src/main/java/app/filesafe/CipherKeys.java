/*
 * Derives a key seed and zero-padded key material, which FileCipher passes into its cipher, and
 * restores serialized Key objects from hex text that TccCryptor decrypts. buildKeySeed must run
 * before buildKeyMaterial, because the material is an MD5 of the seed held in a static field, and
 * it is null until that field is set.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.tccdb.TccCryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.security.Key;

public class CipherKeys {

   /** 密钥种子*/
   private static String keySeed = null;
   /** 密钥种子md5结果*/
   private static String keyMaterial = null;
   
   /**
    * 生成密钥种子
    * 方法为"FinalFantacyX"字母表按位反序并减1后的字符串
    * @return 密钥种子
    */
   public static String buildKeySeed() {
       StringBuilder seed = new StringBuilder();
       int len = "FinalFantacyX".length();
       for(int i = 0;i < len; i++) {
           seed.append("FinalFantacyX".charAt(len - 1 - i));
       }
       
       for(int i = 0;i < len; i++) {
           // This pass works on the already reversed text. Both steps together fix the seed, and
           // any other seed gives a different MD5, so prepareDecrypt would reject earlier files
           // with E_KEY_UNMATCH.
           seed.setCharAt(i, (char) (seed.charAt(i) - 1));
       }
       keySeed = seed.toString();
       return keySeed;
   }

    /**
     * 生成密钥材料(长度对齐)
     * 种子为字符串,md5密钥需要按长度对齐基于补0的方式
     * @return iv(hex)
     */
    public static String buildKeyMaterial(int keyLen)
    {
        if (keySeed == null) {
            return null;
        }

        // The MD5 hex digest is 32 characters. For keyLen 16 the padding loop is skipped and the
        // first 16 hex characters are returned; only a keyLen above 32 appends '0' characters.
        keyMaterial = Md5Util.md5Hex(keySeed);
        int materialLen = keyMaterial.length();
        if (materialLen < keyLen)
        {
            StringBuilder sb = new StringBuilder();
            sb.append(keyMaterial);
            for (int i=0;i<keyLen-materialLen;i++)
            {
                sb.append("0");
            }
            keyMaterial = sb.toString();
        }
        return keyMaterial.substring(0,keyLen);
    }

	/**
	 * Any stream or class-lookup failure is printed and yields null, as does a null result from
	 * TccCryptor.
	 */
	public static Key loadKey(String encodeKey) {
		//hex 解码
		byte[] plainKey = HexCodec.hexToBytes(encodeKey);
		//利用TccCryptor解密
		byte[] decryptKey = TccCryptor.decrypt(PluginContext.getApplicationContext(), plainKey, null);
		if (decryptKey == null)
			return null;
		//反序列化-恢复密钥对象
		ByteArrayInputStream bis = new ByteArrayInputStream(decryptKey);
		try {
			ObjectInputStream ois = new ObjectInputStream(bis);
			Key key = (Key) ois.readObject();
			ois.close();
			bis.close();
			return key;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
