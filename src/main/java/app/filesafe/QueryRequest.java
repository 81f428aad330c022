/*
 * Writes the package name at tag 0 and the version code at tag 1; reading requires tag 0, and a
 * missing version reads as 0.
 */
package app.filesafe;

/** Asks for the market detail of one app. */
public class QueryRequest extends JceStruct {
    public String packageName = "";
    public int versionCode;

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(packageName, 0);
        os.d(versionCode, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        packageName = is.f(0, true);
        versionCode = is.b(0, 1, false);
    }
}
