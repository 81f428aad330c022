package app.filesafe;

/** One line of the market summary: ad code, title and entry count. */
public class SummaryItem extends JceStruct {
    public String adCode = "", title = "";
    public int count;

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(adCode, 0);
        os.g(title, 1);
        os.d(count, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        adCode = is.f(0, true);
        title = is.f(1, false);
        count = is.b(0, 2, false);
    }
}
