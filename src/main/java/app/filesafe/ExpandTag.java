package app.filesafe;

/** The tag an expand entry shows: text, icon address and link. */
public class ExpandTag {
    public String title, icon, url;
}
