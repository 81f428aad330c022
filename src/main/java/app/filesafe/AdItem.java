package app.filesafe;

/** The ad scan's answer for one app: the ads found (detail) and how the app is shown (content). */
public class AdItem extends JceStruct {
    private AdDetail detail;
    private Content content = new Content();

    public AdDetail getDetail() {
        return detail;
    }

    public Content getContent() {
        return content;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (detail != null) os.a(detail, 0);
        os.a(content, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        detail = (AdDetail) is.a(new AdDetail(), 0, false);
        Content c = (Content) is.a(content, 1, false);
        if (c != null) content = c;
    }

    /** The app's package and the title to show. */
    public static class Content extends JceStruct {
        public String packageName = "", title = "";

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.g(packageName, 0);
            os.g(title, 1);
        }

        @Override
        public void readFrom(JceInputStream is) {
            packageName = is.f(0, false);
            title = is.f(1, false);
        }
    }
}
