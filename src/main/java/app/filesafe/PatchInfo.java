package app.filesafe;

/** A patch package that can replace the full download of an update; size in KB. */
public class PatchInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String url;
    public int size;

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(url == null ? "" : url, 0);
        os.d(size, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        url = is.f(0, false);
        size = is.b(0, 1, false);
    }
}
