package app.filesafe;

/** One app sent for an ad scan: its AdInfo, where it came from and the scan kind. */
public class SoftFeature extends JceStruct {
    private AdInfo adInfo = new AdInfo();
    private int source, scanType;

    public void setAdInfo(AdInfo v) { adInfo = v; }
    public void setSource(int v) { source = v; }
    public void setScanType(int v) { scanType = v; }

    @Override
    public void writeTo(JceOutputStream os) {
        os.a(adInfo, 0);
        os.d(source, 1);
        os.d(scanType, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        adInfo = (AdInfo) is.a(adInfo, 0, true);
        source = is.b(0, 1, false);
        scanType = is.b(0, 2, false);
    }
}
