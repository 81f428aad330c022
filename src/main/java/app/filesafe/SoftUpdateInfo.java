package app.filesafe;

import java.io.Serializable;

/** A software update the cloud offers (instruction type 200): version, build, text, full package and optional patch. */
public class SoftUpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Version parts, e.g. 3, 2 and 1 for 3.2.1. */
    public static class Version implements Serializable {
        private static final long serialVersionUID = 1L;
        public int versionP;
        public int versionC;
        public int versionH;
    }

    public Version version = new Version();
    public int build;
    public String feature;
    public String url;
    /** Package size in KB. */
    public int size;
    public PatchInfo patch;
}
