package app.filesafe;

/** An expand entry with the tag read from its data. */
public class ScanTaskHolder {
    private ExpandInfo expandInfo;
    private ExpandTag expandTag;

    public void setExpandInfo(ExpandInfo v) { expandInfo = v; }
    public void setExpandTag(ExpandTag v) { expandTag = v; }
    public ExpandInfo getExpandInfo() { return expandInfo; }
    public ExpandTag getExpandTag() { return expandTag; }
}
