package app.filesafe;

import java.io.Serializable;

/** A patch package that can replace the full download of an update; size in KB. */
public class PatchInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String url;
    public int size;
}
