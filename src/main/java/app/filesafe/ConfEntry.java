package app.filesafe;

import java.io.Serializable;

/**
 * A conf file a plugin holds: file name, version and MD5 checksum, sent to the cloud to ask for
 * newer editions.
 */
public class ConfEntry implements Serializable {
    public String name;
    public String checksum;
    public int version;

    public String getFileName() {
        return name;
    }
}
