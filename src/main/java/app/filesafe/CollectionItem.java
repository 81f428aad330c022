package app.filesafe;

/** An app of a collection answered for the reported apps. */
public class CollectionItem extends JceStruct {
    public AppEntry entry = new AppEntry();
    public int score;

    @Override
    public void writeTo(JceOutputStream os) {
        os.a(entry, 0);
        os.d(score, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        entry = (AppEntry) is.a(entry, 0, true);
        score = is.b(0, 1, false);
    }
}
