package app.filesafe;

/** The market detail of one app: its entry and description. */
public class QueryResult extends JceStruct {
    public AppEntry entry;
    public String description = "";

    @Override
    public void writeTo(JceOutputStream os) {
        if (entry != null) os.a(entry, 0);
        os.g(description, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        entry = (AppEntry) is.a(new AppEntry(), 0, false);
        description = is.f(1, false);
    }
}
