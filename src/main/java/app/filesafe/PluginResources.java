/*
 * Lazily created singleton over the plugin SDK's resource class, giving the pages their strings
 * and drawables.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginContext;

/**
 * Singleton that gives access to the plugin's strings and drawables.
 */
public class PluginResources extends com.tencent.pluginsdk.PluginResources {

	private static PluginResources instance;
	
	private PluginResources(){
	}
	
	public static PluginResources getInstance(){
		if(instance == null){
			instance = new PluginResources();
		}
		return instance;
	}

	@Override
	public void attach(PluginContext plugin) {
		super.attach(plugin);
	}
	
	/**
	 * Drops the instance, so the next getInstance call builds a fresh, separate object.
	 */
	public static void release(){
		instance = null;
	}
	
}
