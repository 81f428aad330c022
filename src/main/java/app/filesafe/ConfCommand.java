package app.filesafe;

/** A notice the cloud attaches to a conf update: title and text. */
public class ConfCommand extends JceStruct {
    public String title = "";
    public String content = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(title, 0);
        os.g(content, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        title = is.f(0, false);
        content = is.f(1, false);
    }
}
