package app.filesafe;

import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Installs a downloaded plugin jar: it is copied to files/plugins/&lt;pluginId&gt;.jar, where the host
 * looks for plugin updates. The callback gets arg1 0 when done, -1 when the copy failed.
 */
public class JarInstaller {
    public static void install(int pluginId, String path, PluginCallback callback) {
        Message msg = Message.obtain();
        try {
            File dir = new File(PluginContext.getApplicationContext().getFilesDir(), "plugins");
            dir.mkdirs();
            Files.copy(new File(path).toPath(), new File(dir, pluginId + ".jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
            msg.arg1 = 0;
        } catch (Exception e) {
            msg.arg1 = -1;
        }
        callback.handleMessage(msg);
    }
}
