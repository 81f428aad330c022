/*
 * Holds the ads found in one app as a wire struct: writeTo sends flag, type, level, extra and
 * displayName under the numbers 0 to 4, and readFrom takes each back by the same number.
 */
package app.filesafe;

/** The ads found in an app: flag, kind, level and extra text. */
public class AdDetail extends JceStruct {
    public int flag, type, level;
    public String extra = "", displayName = "";

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.d(flag, 0);
        os.d(type, 1);
        os.d(level, 2);
        os.g(extra, 3);
        os.g(displayName, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        flag = is.b(0, 0, false);
        type = is.b(0, 1, false);
        level = is.b(0, 2, false);
        extra = is.f(3, false);
        displayName = is.f(4, false);
    }
}
