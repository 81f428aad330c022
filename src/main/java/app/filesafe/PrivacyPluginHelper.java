/*
 * Holds one lazily built, process-wide resource helper that the plugin attaches to its host when
 * it is created; reset drops it, so the next getInstance builds a fresh one.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginResources;
import com.tencent.pluginsdk.PluginContext;

public class PrivacyPluginHelper extends PluginResources{

	private static PrivacyPluginHelper instance = null;
	
	private PrivacyPluginHelper()
	{
	}
	
	public static PrivacyPluginHelper getInstance()
	{
		if (instance == null)
		{
			instance = new PrivacyPluginHelper();
		}
		
		return instance;
	}
	
	@Override
	public void attach(PluginContext mPluginHost)
	{
		super.attach(mPluginHost);
	}

	public static void reset()
	{
		instance = null;
	}

}
