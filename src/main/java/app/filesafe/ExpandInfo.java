package app.filesafe;

/** An expand entry: its id, title and XML data (which holds its tag); from the cloud or from XML. */
public class ExpandInfo extends JceStruct {
    public int id;
    public String title = "";
    public byte[] expandData;

    public byte[] getExpandData() {
        return expandData;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.d(id, 0);
        os.g(title, 1);
        if (expandData != null) os.e(expandData, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        id = is.b(0, 0, false);
        title = is.f(1, false);
        expandData = is.h(2, false);
    }
}
