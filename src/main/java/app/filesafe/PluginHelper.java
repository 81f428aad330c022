/*
 * Lazily creates one shared PluginResources subclass instance using double-checked locking on the
 * class; the volatile field lets the unlocked first check see a fully built object.
 */
package app.filesafe;

public class PluginHelper extends com.tencent.pluginsdk.PluginResources {
	private static volatile PluginHelper instance = null;

	private PluginHelper() {
	}

	public static PluginHelper getInstance() {
		if (null == instance) {
			synchronized (PluginHelper.class) {
				if (null == instance) {
					instance = new PluginHelper();
				}
			}
		}

		return instance;
	}

	@Override
	public void attach(com.tencent.pluginsdk.PluginContext env) {
		super.attach(env);
	}
}
