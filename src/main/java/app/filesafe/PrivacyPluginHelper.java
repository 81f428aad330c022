package app.filesafe;

import com.tencent.pluginsdk.BasePluginHelper;
import com.tencent.pluginsdk.PluginHost;

public class PrivacyPluginHelper extends BasePluginHelper{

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
	public void setPluginHost(PluginHost mPluginHost)
	{
		super.setPluginHost(mPluginHost);
	}

	/**
	 * Called from the plugin's onDestroy; the next getInstance builds a new helper with no host
	 * set.
	 */
	public static void reset()
	{
		instance = null;
	}

}
