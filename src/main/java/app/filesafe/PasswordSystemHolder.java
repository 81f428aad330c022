package app.filesafe;

import com.tencent.pluginsdk.PluginHolder;
import com.tencent.pluginsdk.PluginHost;

public class PasswordSystemHolder extends PluginHolder {
	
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
	public void attach(PluginHost host) {
		super.attach(host);
	}
	
	/**
	 * The next getInstance returns a new holder, which must be attached again.
	 */
	public static void release(){
		sInstance = null;
	}

}
