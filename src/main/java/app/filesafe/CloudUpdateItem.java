package app.filesafe;

/** One cloud conf file to fetch: its id, address and whether it is a patch. */
public class CloudUpdateItem extends JceStruct {
    public int fileName;
    public String url = "";
    public boolean isPatch;

    @Override
    public void writeTo(JceOutputStream os) {
        os.d(fileName, 0);
        os.g(url, 1);
        os.b(isPatch, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        fileName = is.b(0, 0, true);
        url = is.f(1, false);
        isPatch = is.e(2, false);
    }
}
