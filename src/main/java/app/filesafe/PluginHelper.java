package app.filesafe;

/**
 * Lazily created single instance; the double check avoids locking once it exists.
 */
public class PluginHelper extends com.tencent.pluginsdk.n {
	private static PluginHelper instance = null;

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
	public void b(com.tencent.pluginsdk.l env) {
		super.b(env);
	}
}
