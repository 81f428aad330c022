package app.filesafe;

/** The cloud's answer to getChangeUrl: the address to download from instead. */
public class UrlResponseInfo extends JceStruct {
    public String url = "";

    public UrlResponseInfo() {}

    public UrlResponseInfo(String url) {
        this.url = url;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(url, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        url = is.f(0, false);
    }
}
