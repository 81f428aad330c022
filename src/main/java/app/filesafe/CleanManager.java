/*
 * Holds one lazily created plugin resource accessor, attached to the plugin context; release drops
 * it so the next getInstance builds a fresh one.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginResources;

public class CleanManager extends PluginResources {
	private static CleanManager instance;

	private CleanManager() {
	}

	public static CleanManager getInstance() {
		if (instance == null) {
			instance = new CleanManager();
		}
		return instance;
	}

	@Override
	public void attach(PluginContext environment) {
		super.attach(environment);
	}

	public static void release() {
		instance = null;
	}

}
