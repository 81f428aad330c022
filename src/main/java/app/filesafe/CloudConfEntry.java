package app.filesafe;

/** A cloud conf file held here (files/&lt;fileName&gt;.dat): its id, token and version. */
public class CloudConfEntry extends JceStruct {
    public int fileName;
    public byte[] token = new byte[0];
    public int version;

    @Override
    public void writeTo(JceOutputStream os) {
        os.d(fileName, 0);
        os.e(token, 1);
        os.d(version, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        fileName = is.b(0, 0, true);
        token = is.h(1, false);
        version = is.b(0, 2, false);
    }
}
