package app.filesafe;

import com.tencent.pluginsdk.BaseDispatcher;
import com.tencent.pluginsdk.PluginRequest;

/**
 * Created on first call to getInstance. release drops it so the next call builds a fresh one.
 */
public class PluginSession extends BaseDispatcher {
    private static PluginSession instance;

    private PluginSession() {}

    public static PluginSession getInstance() {
        if (instance == null) {
            instance = new PluginSession();
        }
        return instance;
    }

    @Override
    public void dispatch(PluginRequest pluginRequest) {
        super.dispatch(pluginRequest);
    }

    public static void release() {
        instance = null;
    }
}
