/*
 * Lazily created singleton of plugin resources, used for strings, layouts and view lookup. attach
 * binds it to the plugin context, and release drops it so the next getInstance builds a new,
 * unattached one.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginContext;

// 任务插件需要使用的UI资源部分
public class DeskAssistantUi extends com.tencent.pluginsdk.PluginResources {

    // constructor part
    private static DeskAssistantUi instance;
    public static DeskAssistantUi getInstance() {
        if (instance == null) {
            instance = new DeskAssistantUi();
        }

        return instance;
    }
    private DeskAssistantUi() {
    }

    @Override
    public void attach(PluginContext arg0) {
        super.attach(arg0);
    }

    public static void release() {
        instance = null;
    }

}
