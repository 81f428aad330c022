/*
 * Plugin entry that keeps its instance in a static field and builds pages by id. onCreate sets the
 * instance and attaches plugin resources, and onDestroy releases them. getInstance returns null
 * until onCreate runs. createPage maps three ids to pages and returns null for any other id.
 */
package app.filesafe;

import android.app.Activity;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;

public class ProcessKillPlugin extends BasePlugin {

    private static ProcessKillPlugin instance;

    public static ProcessKillPlugin getInstance() {
        return instance;
    }

    @Override
    public void onCreate(PluginContext environment) {
        super.onCreate(environment);

        instance = this;

        PluginResources.getInstance().attach(environment);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        PluginResources.release();
    }

    @Override
    public BasePage createPage(int pageId, Activity activity) {
        BasePage page = null;
        switch (pageId) {
            // Only this page id records stat 26600 when its page is created.
            case 9633793:
                StatReporter.recordAction(26600);
                page = new ProcessKillFragment(activity);
                break;
            case 9633794:
                page = new WhiteListPage(activity);
                break;
            case 9633795:
                page = new UserWhiteListFragment(activity);
                break;
        }
        return page;
    }

}
