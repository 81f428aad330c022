/*
 * Keeps a lazily created single PluginSession; release drops it, so the next getInstance builds a
 * new one that still needs attach.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginResources;

public class PluginSession extends PluginResources {
    private static PluginSession instance;

    private PluginSession() {}

    public static PluginSession getInstance() {
        if (instance == null) {
            instance = new PluginSession();
        }
        return instance;
    }

    @Override
    public void attach(PluginContext pluginRequest) {
        super.attach(pluginRequest);
    }

    public static void release() {
        instance = null;
    }
}
