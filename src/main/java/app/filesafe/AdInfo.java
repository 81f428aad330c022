/*
 * Describes one app for the ad scan as a wire struct whose text fields are held as byte arrays,
 * filled through toBytes and the setters. writeTo and readFrom use the same numbers 0 to 5, with
 * versionCode at 3, between signature and versionName.
 */
package app.filesafe;

/** An app as the ad scan describes it: package, name, signature, version and file size. */
public class AdInfo extends JceStruct {
    /**
     * These start as empty arrays rather than null, so the getters return an empty array until a
     * setter or readFrom replaces them.
     */
    private byte[] packageName = new byte[0], appName = new byte[0], signature = new byte[0], versionName = new byte[0];
    private int versionCode, fileSize;

    /** UTF-8 bytes of s; null gives no bytes. */
    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public void setPackageName(byte[] v) { packageName = v; }
    public void setAppName(byte[] v) { appName = v; }
    public void setSignature(byte[] v) { signature = v; }
    public void setVersionName(byte[] v) { versionName = v; }
    public void setVersionCode(int v) { versionCode = v; }
    public void setFileSize(int v) { fileSize = v; }
    public byte[] getPackageName() { return packageName; }
    public byte[] getSignature() { return signature; }
    public int getVersionCode() { return versionCode; }

    @Override
    public void writeTo(JceOutputStream os) {
        os.e(packageName, 0);
        os.e(appName, 1);
        os.e(signature, 2);
        os.d(versionCode, 3);
        os.e(versionName, 4);
        os.d(fileSize, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        packageName = is.h(0, true);
        appName = is.h(1, false);
        signature = is.h(2, false);
        versionCode = is.b(0, 3, false);
        versionName = is.h(4, false);
        fileSize = is.b(0, 5, false);
    }
}
