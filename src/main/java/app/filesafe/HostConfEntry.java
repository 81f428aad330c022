package app.filesafe;

import java.io.Serializable;

/**
 * A conf file the cloud offers: file name, download URL and patch type (0 whole file).
 */
public class HostConfEntry implements Serializable {
    public String name;
    public String url;
    public int patchType;

    public String getFileName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
