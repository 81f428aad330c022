/*
 * Keeps one lazily created PluginResources instance: getInstance builds it on first use, attach
 * forwards the host to the superclass, and releaseInstance clears it so the next call builds anew.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginResources;
import com.tencent.pluginsdk.PluginContext;

public class PluginSingleton extends PluginResources {
    private static PluginSingleton instance;

    private PluginSingleton() {
    }

    public static PluginSingleton getInstance() {
        if (instance == null) {
            instance = new PluginSingleton();
        }
        return instance;
    }

    @Override
    public void attach(PluginContext host) {
        super.attach(host);
    }

    public static void releaseInstance() {
        instance = null;
    }

}
