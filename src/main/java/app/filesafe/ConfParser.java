package app.filesafe;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Reads what the cloud needs to know of a conf file: its name, the MD5 of its bytes and its
 * version, the number on its first line ("12\n...") or 0 when that line is not a number.
 */
public class ConfParser {
    public static ConfEntry parse(String path) {
        if (path == null) return null;
        File file = new File(path);
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            ConfEntry entry = new ConfEntry();
            entry.name = file.getName();
            entry.checksum = Md5Util.toHex(MessageDigest.getInstance("MD5").digest(data));
            String text = new String(data, 0, Math.min(data.length, 16), "ISO-8859-1");
            int end = text.indexOf('\n');
            try {
                entry.version = Integer.parseInt((end < 0 ? text : text.substring(0, end)).trim());
            } catch (NumberFormatException e) {
                entry.version = 0;
            }
            return entry;
        } catch (Exception e) {
            return null;
        }
    }
}
