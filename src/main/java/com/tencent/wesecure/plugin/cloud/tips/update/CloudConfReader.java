package com.tencent.wesecure.plugin.cloud.tips.update;

import java.io.File;
import java.nio.file.Files;

import app.filesafe.CloudConfEntry;
import app.filesafe.JceInputStream;

/**
 * Reads the head of a cloud conf file (&lt;id&gt;.dat): a JCE record of its id (tag 0), token (1)
 * and version (2), followed by the body. Null when the file is missing or not such a file.
 */
public class CloudConfReader {
    public static CloudConfEntry read(String path) {
        File f = new File(path);
        if (!f.isFile()) return null;
        try {
            CloudConfEntry e = new CloudConfEntry();
            e.readFrom(new JceInputStream(Files.readAllBytes(f.toPath())));
            return e;
        } catch (Exception e) {
            return null;
        }
    }
}
