/*
 * Encrypts and decrypts a file in place with AES/CBC/PKCS5Padding, then moves it to the output
 * path. A file under 1024 bytes is encrypted whole and stored after a 56-byte header. For a larger
 * file only its first 1024 bytes are encrypted: the header plus the front of that ciphertext
 * overwrite those bytes, and the rest is appended at the old end of file. encryptFile and
 * decryptFile each run a prepare step that fills instance fields and then a write step that reads
 * them, so one instance handles one file at a time. If the derived key fails to decrypt, keys from
 * a static pool are tried.
 */
package app.filesafe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.security.Key;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileCipher {

    // 错误码
    private static final int E_INPUTFILE_NOTEXIST = -1;
    private static final int E_UNKNOWN = -2;
    private static final int E_KEY_UNMATCH = -3;
    private static final int E_IV_INVALID = -4;
    private static final int E_HEADER_INVALID = -6;
    private static final int E_ALREADY_ENCRYPTED = -7;
    private static final int E_SMALL_NOPADDING_FILE_NOT_ENCRYPTED = -8;
    private static final int E_KEY_EMPTY = -9;
    private static final int E_ENCRYPT_FAILED = -10;
    private static final int E_DECRYPT_FAILED = -11;
    private static final int E_SRC_READ = -12;
    private static final int E_SRC_INVALID = -13;
    private static final int E_DST_INVALID = -14;
    private static final int E_RECOVERY_FAILED = -15;
    private static final int E_FILE_READ = -100;
    private static final int E_UNKOWN = -100;

    // 算法配置位
    private static final int E_ALGORITHM = 0xff;
    private static final int E_BLOCK_MODE = 0xff00;
    private static final int ALGORITHM_DES = 0x01;
    private static final int ALGORITHM_AES = 0x02;
    private static final int BLOCK_MODE_ECB = 0x100;
    private static final int BLOCK_MODE_CBC = 0x200;
    private static final int PADDING_MODE_NOPADDING = 0x10000;
    private static final int PADDING_MODE_PKCS5 = 0x20000;

    // 文件头
    private static final int MAGIC = 20121221;
    private static final String MAGIC_TAG = "TMFS";
    private static final byte VERSION = 1;
    /**
     * FILE_HEADER_LENGTH must equal the size FileHeader.toBytes produces. SMALL_FILE_THRESH is
     * both the small-file cutoff and the count of leading bytes encrypted in a larger file.
     */
    private static final int FILE_HEADER_LENGTH = 56;
    private static final int SMALL_FILE_THRESH = 1024;

    // 加密密钥(hex编码, 经TccCryptor加密的序列化Key)
    private static String encodedKeys[] = {
			"057B2AEB22007A41B73E64C50F2D50F78EB07D355BE68B1F14F83E6D9F2393184C5FB75DD5729BB5E08A2351814392EE7F098CF06D87EA8C879DE799A9D40C8AC57E0C27D00D37ADB89E57F96F5D8B7ED45C1A986D05F55A2EEAA04AD5F86D07BB160EEDA80615EBD66426BB4A9E81A96AA7277C8971CC9AA4489E8EDBE163E3F88B2000496F882D8797AC177A9A6CE2A51B6D8D03DF56863DC6D14A9D6E2443E3E133F94F607215BB9A7BF8BFD99582",
			"AEAEF116F43581B8720F799E8A1325BC68EFB37F5D800606F59F75427D660E7BAF542150D2333BFF860789BD02D0DAD54A49A5FF7D87491DFC8B35A86492722AC92C69AD3EC8A9A162837C6209215A089092365DFF900E656B639618F03E5324707E4868C7B137AF2A83AB5306BAB4CA61B16B90EC3E1B2DD1DDA41394F81023EE339364B7BD9F9B67B5F042639291BBA5C3D6303F8C15A81954F0D3A4309B526D6FB8B31572ED8BD786AD03A3C591A7",
			"D64342264C9D08FBABD9A937B4D4F13F5A56725C0ECA389F890CF71C12FD442464C122F66F84958D36B446634460AC4DF0BED210F5FCDA537B9829547C05FD4C6B69E91FE964AE4885D8593C50712BB06427BDCBAE060CF2BFC35B55A1087B51373A85EEAF0EC3C91C9B1041F0C4790890603361157A0005C0A67E51103FA2A61A34D87B9CCC81F5AE346A7D27647330832DBBE8E09022302A0302F5",
	};

    /**
     * Maps each pool key to whether it has already failed as the active key. The static block adds
     * only keys that loadKey restores, all as false, and the map is shared by all instances.
     */
    private static HashMap<Key, Boolean> keyCache = new HashMap<Key, Boolean>();

    static {
        // 初始化key池
        for(String kb64 : encodedKeys){
            Key k = CipherKeys.loadKey(kb64);
            if(k!=null){
                keyCache.put(k, false);
            }
        }
    }

    /**
     * Per-operation state: prepareEncrypt or prepareDecrypt fills these fields, and
     * writeEncryptedFile and writeDecryptedFile consume them.
     */
    private RandomAccessFile randomFile;
    private String outputPath;
    private FileHeader header;
    private CipherBase cipher;

    private File inputFile;
    private byte[] plainData = null;
    private byte[] cipherData = null;

    private int dataLength = 0;
    private int bufferLength = 0;
    private int transformation = 0;
    /**
     * keyHash is the 16-byte MD5 of the key seed. It is written as header.iv on encrypt and
     * compared with it on decrypt.
     */
    private byte[] keyHash = null; //for file header iv validate

    /**
     * 检测算法格式，初始化算法实例
     * @param transformation 对称加密算法，工作模式，填充模式，如："DES/ECB/NoPadding"
     * @return 0:成功 E_UNKNOWN:格式未知
     */
    private int initCipher(String transformation) {
        // An unparsable string returns E_UNKNOWN and leaves cipher as it was; the later
        // cipher.getBlockSize calls in both prepare methods depend on this succeeding.
        this.transformation = parseTransformation(transformation);
        if (this.transformation == E_UNKNOWN) return this.transformation;

        if ((this.transformation & E_ALGORITHM) == ALGORITHM_DES) {
            cipher = new DesCipher(transformation);
        } else if ((this.transformation & E_ALGORITHM) == ALGORITHM_AES) {
            cipher = new AesCipher(transformation);
        }

        return 0;
    }

    private int parseTransformation(String transformation) {
        int ret = 0;
        // Expects three slash-separated parts matched case-insensitively, and each part ORs in its
        // flag. The first unknown part returns E_UNKNOWN, and the built message is discarded.
        String[] parts = transformation.split("/");
        //algorithm
        if (parts[0].equalsIgnoreCase("DES")) {
            ret |= ALGORITHM_DES;
        } else if (parts[0].equalsIgnoreCase("AES")) {
            ret |= ALGORITHM_AES;
        } else {
            String errMsg = "Algorithm unknown: " + parts[0];
            return E_UNKNOWN;
        }

        //mode
        if (parts[1].equalsIgnoreCase("ECB")) {
            ret |= BLOCK_MODE_ECB;
        } else if (parts[1].equalsIgnoreCase("CBC")) {
            ret |= BLOCK_MODE_CBC;
        } else {
            String errMsg = "BlockMode unknown: " + parts[1];
            return E_UNKNOWN;
        }
        //padding
        if (parts[2].equalsIgnoreCase("NoPadding")) {
            ret |= PADDING_MODE_NOPADDING;
        } else if (parts[2].equalsIgnoreCase("PKCS5Padding")) {
            ret |= PADDING_MODE_PKCS5;
        } else {
            String errMsg = "PaddingMode unknown: " + parts[2];
            return E_UNKNOWN;
        }
        return ret;
    }

    /**
     * 检测并初始化密钥和iv
     * @param keySeed 密钥种子
     * @param iv 工作模式iv向量
     * @return 0:成功 <0:失败
     */
    private int initCipherKey(String keySeed, byte[] iv) {
        int blockSize = cipher.getBlockSize();
        // Only CBC requires an IV, and it must be exactly one block long; in ECB the iv goes to
        // cipher.init unchecked.
        if (((this.transformation & E_BLOCK_MODE) >> 8) == (BLOCK_MODE_CBC >> 8)) {
            if (iv == null || iv.length != blockSize) {
                return E_IV_INVALID;
            }
        }
        cipher.init(keySeed, iv);

        // keyHash depends only on the seed and not on the IV. Any file whose header holds this
        // hash therefore passes the key check in prepareDecrypt.
        keyHash = Md5Util.md5(keySeed);
        if (keyHash == null) {
            return E_KEY_EMPTY;
        }
        return 0;
    }

    /**
     * 加密前祯准备。读取文件，构造加密缓存和文件头对象，加密
     * @param inPath 待加密文件路径
     * @return 0:成功 <0:失败
     */
    private int prepareEncrypt(String inPath, int keyIndex) {
        inputFile = new File(inPath);
        if (!inputFile.exists()) {
            String errMsg = "Encrypt input file not exist: " + inPath;
            return E_INPUTFILE_NOTEXIST;
        }

        initCipher("AES/CBC/PKCS5Padding");
        // A file that already starts with a valid header returns E_ALREADY_ENCRYPTED instead of
        // being encrypted a second time.
        int ret = checkEncryptedFile(this.transformation);
        if (ret != 0) {
            return ret;
        }
        int blockSize = cipher.getBlockSize();
        // The seed and material are rebuilt on every call. The material's one-block-long bytes
        // serve as the CBC IV, and prepareDecrypt derives the same values so both sides agree.
        String keyseed = CipherKeys.buildKeySeed();
        String keyMaterial = CipherKeys.buildKeyMaterial(blockSize);
        if (keyMaterial != null) {
            initCipherKey(keyseed, keyMaterial.getBytes());
        }

        header = new FileHeader();
        header.magic = MAGIC;
        header.tag = MAGIC_TAG;
        header.transformationId = this.transformation;
        header.version = VERSION;
        header.keyIndex = (short) keyIndex;
        header.iv = keyHash;
        // Example with a 16-byte block: a 100-byte file gets dataLength 100 and bufferLength
        // 16*(100/16+1) = 112, the PKCS5 output size. A 5000-byte file encrypts only its first
        // 1024 bytes, giving bufferLength 16*65 = 1040, and records tailOffset 5000 as the
        // original length.
        if (inputFile.length() < SMALL_FILE_THRESH) {
            header.smallFlag = 1;
            header.headerSize = FILE_HEADER_LENGTH;
            header.tailOffset = -1;
            dataLength = (int) inputFile.length();
            bufferLength = blockSize * (dataLength / blockSize + 1);
        } else {
            header.smallFlag = 0;
            header.headerSize = FILE_HEADER_LENGTH;
            header.tailOffset = inputFile.length();
            dataLength = SMALL_FILE_THRESH;
            bufferLength = blockSize * (dataLength / blockSize + 1);
        }
        try {
            randomFile = new RandomAccessFile(inputFile, "r");
            plainData = new byte[dataLength];
            if (header.smallFlag == 1) {
                randomFile.read(plainData, 0, plainData.length);
            } else {
                // Only the first 1024 bytes are read; the rest of a large file stays on disk
                // unchanged.
                randomFile.read(plainData, 0, SMALL_FILE_THRESH);
            }
            randomFile.close();
        } catch (Exception e) {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException ioe) {
                    //ignore
                }
            }
            return E_SRC_READ;
        }
        // writeEncryptedFile writes cipherData to disk. plainData is kept so that a failed write
        // or move can put the original bytes back.
        cipherData = cipher.encrypt(plainData);
        if (cipherData == null) {
            return E_ENCRYPT_FAILED;
        }
        return 0;
    }

    /**
     * 加密文件,
     * @param inPath    待加密文件路径
     * @param outPath 输出的文件路径
     * @return 0:成功 <0:失败
     */
    public int encryptFile(String inPath,String outPath,  int keyIndex) {
        int ret = 0;
        ret = prepareEncrypt(inPath, keyIndex);
        if (ret != 0) {
            return ret;
        }

        // Rewrites the input file in place, and only moves it to outPath after that succeeds.
        ret = writeEncryptedFile();
        if (ret != 0) {
            return ret;
        }
        outputPath = outPath;
        try {
            // 加密成功 则移动文件
            boolean moveSuc = FileUtils.moveOrRename(inputFile, new File(outputPath));
            if (moveSuc) {
                ret = 0;
            } else {
                writeDecryptedFile();
                return E_DST_INVALID;
            }
        } catch (Exception e) {
            // E_UNKOWN has the value -100, the same as E_FILE_READ.
            ret = E_UNKOWN;
        } finally {
            header = null;
            outputPath = "";
            inputFile = null;
        }
        return ret;
    }

    /**
     * 解密准备
     *
     * @param inPath 待解密文件路径
     * @return 0:成功 <0:失败
     */
    public int prepareDecrypt(String inPath, int keyIndex) {
        int ret;
        inputFile = new File(inPath);
        transformation = 0;
        if (!inputFile.exists()) {
            String errMsg = "Decrypt input file not exist: " + inPath;
            return E_INPUTFILE_NOTEXIST;
        }

        initCipher("AES/CBC/PKCS5Padding");
        // checkDecryptedFile stores the header in the header field, which every later step here
        // reads. It fails unless the header holds the magic, the tag and the expected
        // transformation 0x20202.
        ret = checkDecryptedFile(this.transformation);
        if (ret != 0) {
            return ret;
        }
        int blockSize = cipher.getBlockSize();
        String keyseed = CipherKeys.buildKeySeed();
        String keyMaterial = CipherKeys.buildKeyMaterial(blockSize);
        if (keyMaterial != null) {
            initCipherKey(keyseed, keyMaterial.getBytes());
        }

        // Compares the seed's MD5 with the 16 bytes stored at encryption time. A different seed
        // returns E_KEY_UNMATCH before any decryption is tried.
        if (!equalsBytes(keyHash, header.iv)) {
            return E_KEY_UNMATCH;
        }

        // A small file's ciphertext is everything after the header, e.g. 168 - 56 = 112 bytes.
        // With a 16-byte block, a large file's ciphertext is 1040 bytes: 1024 - 56 = 968 of them
        // sit right after the header and the remaining 72 after tailOffset.
        if (header.smallFlag == 1) {
            bufferLength = (int) (inputFile.length() - header.headerSize);
            // dataLength is only a placeholder here; it is set from the decrypted length once
            // decryption succeeds.
            dataLength = -1;
        } else {
            dataLength = SMALL_FILE_THRESH;
            bufferLength = blockSize * (dataLength / blockSize + 1);
        }

        try {
            randomFile = new RandomAccessFile(inputFile, "r");
            randomFile.seek(header.headerSize);
            cipherData = new byte[bufferLength];
            if (header.smallFlag == 1) {
                randomFile.read(cipherData, 0, cipherData.length);
            } else {
                int firstReadLen = SMALL_FILE_THRESH - (int)header.headerSize;
                randomFile.read(cipherData, 0, firstReadLen);
                randomFile.seek(header.tailOffset);
                randomFile.read(cipherData, firstReadLen, bufferLength - firstReadLen);
            }
            randomFile.close();
        } catch (Exception e) {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException ioe) {
                    //ignore
                }
            }
            return E_FILE_READ;
        }
        plainData = cipher.decrypt(cipherData);
        if (plainData == null) {
            // On failure the active key is marked as tried if it is in the pool. Each untried pool
            // key is then set on cipher, in map iteration order, until one decrypts, and that key
            // stays set on cipher for later calls. Pool keys that fail inside this loop are not
            // marked, so they are tried again next time.
            if(keyCache.containsKey(cipher.getKey()) && (!keyCache.get(cipher.getKey()))) {
                keyCache.put(cipher.getKey(), true);
            }
            Iterator<Map.Entry<Key, Boolean>> entries = keyCache.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Key, Boolean> entry = entries.next();
                if (entry.getValue()) {
                    continue;
                }
                cipher.setKey(entry.getKey());
                plainData = cipher.decrypt(cipherData);
                if (plainData != null) {
                    break;
                }
            }
            if (plainData == null) {
                return E_DECRYPT_FAILED;
            }
        }
        // For a small file this is the original length that writeDecryptedFile truncates to; for a
        // large file it is 1024.
        this.dataLength = plainData.length;
        return 0;
    }

    /**
     * 解密文件
     * @param  inPath    待解密文件路径
     * @param  outPath 文件输出路径
     * @return   0:成功 <0失败
     */
    public int decryptFile(String inPath, String outPath, int keyIndex) {
        int ret = 0;

        ret = prepareDecrypt(inPath, keyIndex);
        if (ret != 0) {
            return ret;
        }

        // Writes the plaintext back in place and cuts the file to its original length before the
        // move.
        ret = writeDecryptedFile();
        if (ret != 0) {
            return ret;
        }
        outputPath = outPath;
        try {
            // 解密成功 则移动文件
            boolean moveSuc = FileUtils.moveOrRename(inputFile, new File(outputPath));
            if (moveSuc) {
                ret = 0;
            } else {
                writeEncryptedFile();
                return E_DST_INVALID;
            }
        } catch (Exception e) {
            ret = E_UNKOWN;
        } finally {
            header = null;
            outputPath = "";
            inputFile = null;
        }
        return ret;
    }

    /**
     * Returns the buffer from the last prepare step; for a large file it holds only the first 1024
     * bytes.
     */
    public byte[] getPlainData() {
        return plainData;
    }

    /**
     * This is null once encryptFile or decryptFile reach their move step, because their finally
     * blocks clear it. It stays set after a direct prepareDecrypt call.
     */
    public FileHeader getHeader() {
        return header;
    }


    /**
     * 前置校验(输入文件检测，文件头+算法校验)
     * 未加密返回0, 已加密返回E_ALREADY_ENCRYPTED,
     * NoPadding算法下未加密的小文件返回E_SMALL_NOPADDING_FILE_NOT_ENCRYPTED
     *
     * @return 0:可加密 <0:不可加密
     */
    private int checkEncryptedFile(int transformation) {
        // With PKCS5 padding, where (transformation >> 16) & 0xFF is 2, a file of at most 56 bytes
        // cannot hold a header and counts as plain without being read. With NoPadding the read
        // below is still made, and a file shorter than 56 bytes returns E_FILE_READ.
        if (inputFile.length() <= FILE_HEADER_LENGTH && ((transformation >> 16)&0xFF) != 0x01) {
            // 算法为nopadding,短文件也检查
            return 0;
        }
        int readLen;
        byte[] fb = new byte[FILE_HEADER_LENGTH];
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            readLen = inputStream.read(fb);
            if (readLen != fb.length) {
                String errMsg = "File read failed:" + readLen;
                return E_FILE_READ;
            }
        } catch (Exception e) {
            return E_FILE_READ;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    //ignore
                }
            }
        }

        // Uses a local header, so the header field is not touched. A missing magic or tag means
        // the file is plain, except a NoPadding file under 1024 bytes, which returns
        // E_SMALL_NOPADDING_FILE_NOT_ENCRYPTED.
        FileHeader header = FileHeader.fromBytes(fb);
        if (header == null || header.magic != MAGIC
                || !header.tag.equals(MAGIC_TAG)) {
            if (inputFile.length() < SMALL_FILE_THRESH && ((transformation >> 16)&0xFF) == 0x01) {
                return E_SMALL_NOPADDING_FILE_NOT_ENCRYPTED;
            }
            return 0;
        }
        return E_ALREADY_ENCRYPTED;
    }

    /**
     * 前置校验(输入文件检测，文件头+算法校验),如果文件已加密过返回0
     * @param transformation 期望的算法配置
     * @return 0:文件头合法且算法一致 <0:失败
     */
    private int checkDecryptedFile(int transformation) {
        // A file no longer than the 56-byte header carries no ciphertext and is rejected as
        // E_HEADER_INVALID.
        if (inputFile.length() > FILE_HEADER_LENGTH) {
            int readLen;
            byte[] fb = new byte[FILE_HEADER_LENGTH];
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(inputFile);
                readLen = inputStream.read(fb);
                if (readLen != fb.length) {
                    String errMsg = "File read failed:" + readLen;
                    return E_FILE_READ;
                }
            } catch (Exception e) {
                // 读取异常时仍按已读到的内容校验文件头
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        return E_FILE_READ;
                    }
                }
            }
            // Assigns the header field, which prepareDecrypt relies on; the field stays set even
            // when the checks below fail.
            header = FileHeader.fromBytes(fb);
            if (header == null || header.magic != MAGIC
                    || !header.tag.equals(MAGIC_TAG)) {
                return E_HEADER_INVALID;
            }

            // The stored transformation must match exactly, so a file written with another
            // algorithm, mode or padding is refused.
            if (header.transformationId != transformation) {
                String errMsg = "transformation unmatch:" + header.transformationId + "<-->" + transformation;
                return E_HEADER_INVALID;
            }
        } else {
            return E_HEADER_INVALID;
        }

        return 0;
    }

    /**
     * Returns true only when both arrays have the same length and the same bytes; the identity
     * test short-cuts the case of one array passed twice.
     */
    private boolean equalsBytes(byte[] a, byte[] b) {
        if (a.length == b.length) {
            if (a.equals(b)) {
                return true;
            } else {
                for (int i = 0; i < a.length; i++) {
                    if (a[i] != b[i]) return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The 56-byte header goes at offset 0, followed by the ciphertext. For a large file the first
     * 968 ciphertext bytes fill offsets 56 to 1023, replacing the original first 1024 bytes, and
     * the last 72 of the 1040 are appended at tailOffset, the original end.
     */
    private int writeEncryptedFile() {
        int ret = 0;
        byte[] headdata = header.toBytes();
        FileChannel fileChannel = null;
        try {
            randomFile = new RandomAccessFile(inputFile, "rw");
            randomFile.seek(0);
            if (headdata != null) {
                randomFile.write(headdata);
            }
            if (header.smallFlag == 1) {
                randomFile.write(cipherData);
            } else {
                randomFile.write(cipherData, 0, 1024 - FILE_HEADER_LENGTH);
                randomFile.seek(header.tailOffset);
                randomFile.write(cipherData, 1024 - FILE_HEADER_LENGTH, bufferLength - (1024 - FILE_HEADER_LENGTH));
            }
            // sync forces the bytes to storage before success is reported.
            randomFile.getFD().sync();
        } catch (FileNotFoundException e) {
            return E_SRC_INVALID;
        } catch (Exception e) {
            ret = E_SRC_INVALID;
            // plainData is written back over the start, and the file is truncated to its original
            // length: dataLength for a small file, tailOffset for a large one. This removes the
            // header shift and any appended tail.
            fileChannel = randomFile.getChannel();
            try {
                randomFile.seek(0);
                randomFile.write(plainData);
                fileChannel.truncate(header.smallFlag == 1 ? dataLength : header.tailOffset);
                randomFile.getFD().sync();
            } catch (Exception e1) {
                return E_RECOVERY_FAILED;
            } finally {
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException ioe) {
                        //ignore
                    }
                }
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (Exception e1) {
                    }
                    randomFile = null;
                }
            }
        }
        // Closes the file on the success path; the failure path has already closed it and set
        // randomFile to null.
        if (randomFile != null) {
            try {
                randomFile.close();
            } catch (IOException ioe) {
                //ignore
            }
            randomFile = null;
        }
        return ret;
    }

    private int writeDecryptedFile() {
        int ret = 0;
        FileChannel fileChannel = null;
        try {
            randomFile = new RandomAccessFile(inputFile, "rw");
            randomFile.seek(0);
            if (header.smallFlag == 1) {
                //小文件只需要裁剪后续部分
                randomFile.write(plainData);
                fileChannel = randomFile.getChannel();
                // Truncating to dataLength drops the leftover ciphertext after the plaintext; a
                // 168-byte encrypted file of 100 plain bytes becomes 100 bytes.
                fileChannel.truncate(dataLength);
            } else {
                //大文件需要交换第1k和后尾
                randomFile.write(plainData, 0, 1024);
                // The 1024 written bytes restore the original head. Truncating at tailOffset
                // removes the 72 appended ciphertext bytes and restores the original length.
                randomFile.seek(header.tailOffset);
                fileChannel = randomFile.getChannel();
                fileChannel.truncate(randomFile.getFilePointer());
            }
            randomFile.getFD().sync();
        } catch (Exception e) {
            ret = E_SRC_INVALID;
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ioe) {
                    //ignore
                }
            }
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (Exception e) {
                }
                randomFile = null;
            }
        }
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////////

    /**
     * 加密文件头(56字节), 结构如下
     * | magic(4) | tag(4) | version(1) | smallFlag(1) | keyIndex(2) |
     * | transformationId(4) | iv(16) | reserved1(4) | reserved2(4) |
     * | headerSize(8) | tailOffset(8) |
     */
    public static class FileHeader {
        //魔术
        public int magic;
        public String tag;
        public byte version;
        //是否是原始大小小于1K的文件
        public byte smallFlag;
        //密钥索引
        public short keyIndex;
        //算法配置
        public int transformationId;
        //密钥种子的MD5, 解密前校验
        public byte[] iv;
        // reserved
        public int reserved1;
        public int reserved2;
        //文件头部长度
        public long headerSize;
        //文件尾部偏移(原文件长度, 小文件为-1)
        public long tailOffset;


        /**
         * Serializes the fields big-endian. The total is 56 bytes only when tag encodes to 4 UTF-8
         * bytes and iv holds 16 bytes; any other size, or any exception such as a null field,
         * returns null.
         */
        public byte[] toBytes() {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(FILE_HEADER_LENGTH);
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            byte[] ret = null;

            try {
                dataOutputStream.writeInt(magic); //4byte
                dataOutputStream.write(tag.getBytes("UTF-8")); //4byte
                dataOutputStream.writeByte(version); //1byte
                dataOutputStream.writeByte(smallFlag); //1byte
                dataOutputStream.writeShort(keyIndex); //2byte
                dataOutputStream.writeInt(transformationId); //4byte
                dataOutputStream.write(iv); //4 * 4byte
                dataOutputStream.writeInt(reserved1); //4byte
                dataOutputStream.writeInt(reserved2); //4byte
                dataOutputStream.writeLong(headerSize); //8byte
                dataOutputStream.writeLong(tailOffset); //8byte
                byteArrayOutputStream.close();
                dataOutputStream.close();
            } catch (Exception e) {
                return ret;
            }

            ret = byteArrayOutputStream.toByteArray();
            if (ret == null || ret.length != FILE_HEADER_LENGTH) {
                ret = null;
            }

            return ret;
        }

        /**
         * Returns null only when the input is not exactly 56 bytes. Fields are read in the order
         * toBytes writes them, and a read error is swallowed, so a partly filled header is
         * returned.
         */
        public static FileHeader fromBytes(byte[] headerBytes) {
            FileHeader header = null;
            if (headerBytes.length != FILE_HEADER_LENGTH) {
                String errMsg = "HeadLength unMatch:" + headerBytes.length + "<---->" + FILE_HEADER_LENGTH;
                return null;
            }

            ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(headerBytes);
            DataInputStream dataInputStream =
                    new DataInputStream(byteArrayInputStream);

            header = new FileHeader();
            byte[] tagBytes = null;
            try {
                tagBytes = new byte[MAGIC_TAG.length()];
                // iv is sized to 16 bytes, the MD5 length prepareEncrypt stores there.
                header.iv = new byte[4*4];

                header.magic = dataInputStream.readInt(); //4byte
                dataInputStream.read(tagBytes); //4byte
                header.tag = new String(tagBytes, "UTF-8");
                header.version = dataInputStream.readByte(); //1byte
                header.smallFlag = dataInputStream.readByte(); //1byte
                header.keyIndex = dataInputStream.readShort(); //2byte
                header.transformationId = dataInputStream.readInt(); //4byte
                dataInputStream.read(header.iv); //4 * 4
                header.reserved1 = dataInputStream.readInt(); //4byte
                header.reserved2 = dataInputStream.readInt(); //4byte
                header.headerSize = dataInputStream.readLong(); //8byte
                header.tailOffset = dataInputStream.readLong(); //8byte

                byteArrayInputStream.close();
                dataInputStream.close();
            } catch (Exception e) {
            }
            return header;
        }
    }
}
