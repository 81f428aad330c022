/*
 * Names the app an ad report is about as a wire struct; its numbering differs from AdInfo, with
 * versionCode at 1 and signature at 2.
 */
package app.filesafe;

/** The app an ad report is about: package, version code and signature. */
public class AdReportItem extends JceStruct {
    private byte[] packageName = new byte[0], signature = new byte[0];
    private int versionCode;

    public void setPackageName(byte[] v) { packageName = v; }
    public void setSignature(byte[] v) { signature = v; }
    public void setVersionCode(int v) { versionCode = v; }

    @Override
    public void writeTo(JceOutputStream os) {
        // The setters accept null, so a null array is written as an empty one.
        os.e(packageName == null ? new byte[0] : packageName, 0);
        os.d(versionCode, 1);
        os.e(signature == null ? new byte[0] : signature, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        packageName = is.h(0, true);
        versionCode = is.b(0, 1, false);
        signature = is.h(2, false);
    }
}
