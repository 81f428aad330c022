package app.filesafe;

/** The pop-up a market entry carries in its expand data: title, text, button and link. */
public class BaseDialog {
    public String title, content, button, url;
}
