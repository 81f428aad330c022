/*
 * Holds one lazily created PluginResources instance. PasswordSystemPlugin attaches it to the host
 * in onCreate and drops it with release in onDestroy, so the next getInstance builds a new one.
 */
package app.filesafe;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginResources;

public class PasswordSystemHolder extends PluginResources {
	
	private static PasswordSystemHolder sInstance;

	private PasswordSystemHolder(){
		
	}
	
	public static PasswordSystemHolder getInstance(){
		if(sInstance == null){
			sInstance = new PasswordSystemHolder();
		}
		return sInstance;
	}
	
	@Override
	public void attach(PluginContext host) {
		super.attach(host);
	}
	
	public static void release(){
		sInstance = null;
	}

}
