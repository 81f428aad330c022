package app.filesafe;

/** Names one WUP call: the servant and its function. */
public class ReportKey {
    public final String servant;
    public final String func;

    public ReportKey(String servant, String func) {
        this.servant = servant;
        this.func = func;
    }
}
