package app.filesafe;

/** The header of a market page: its XML expand data. */
public class DetailInfo extends JceStruct {
    public byte[] expandData;

    public byte[] getExpandData() {
        return expandData;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (expandData != null) os.e(expandData, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        expandData = is.h(0, false);
    }
}
