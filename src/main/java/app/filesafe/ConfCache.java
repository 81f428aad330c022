/*
 * One shared holder for the conf JSON text. getJson returns null until load runs. load reads the
 * file from the app's files directory as UTF-8 and stores an empty string when the file is absent
 * or any read fails.
 */
package app.filesafe;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The cloud conf settings (files/picloud_conf.json) read once and kept in memory. */
public class ConfCache {
    private static final ConfCache instance = new ConfCache();
    private String json;

    public static ConfCache getInstance() {
        return instance;
    }

    public String getJson() {
        return json;
    }

    public void load() {
        File f = new File(PluginHub.getApplicationContext().getFilesDir(), "picloud_conf.json");
        try {
            json = f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            json = "";
        }
    }
}
