/*
 * Lazily created singleton over plugin resources that answers per-package questions through the
 * app's PackageManager and a SharedPreferences file. attach loads the icon that getAppIcon falls
 * back on. After release, the next getInstance builds a new object, and its defaultIcon stays null
 * until attach runs on it.
 */
package app.filesafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginResources;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.SoftwareUseageInfo;

import java.util.Date;

public class SoftwareInfoHelper extends PluginResources {
	
	private static SoftwareInfoHelper instance = null;
	public Drawable defaultIcon;
	
	private SoftwareInfoHelper() {}
	
    public static SoftwareInfoHelper getInstance()
    {
    	if (instance == null) {  
    		instance = new SoftwareInfoHelper(); 
        }
    	return instance;
    }
    
    @Override
    public void attach(PluginContext pluginInstance) {
    	super.attach(pluginInstance);
    	defaultIcon = getInstance().getDrawable(R.drawable.app_icon_default);
    }
    
    public static void release()
    {
    	instance = null;
    }
    
    /**
     * An unknown package yields defaultIcon, which is null if attach has not run on this instance.
     */
    public Drawable getAppIcon(String packageName)
	{
		Context context = SoftLockPlugin.getApplicationContext();
		PackageManager pkgMgr = context.getPackageManager();
		Drawable icon;
		try {
			icon = pkgMgr.getApplicationIcon(packageName);
		} catch (NameNotFoundException e) {
			icon = defaultIcon;
		}
		return icon;
	}

	public boolean isPackageInstalled(String packageName)
	{
		Context context = SoftLockPlugin.getApplicationContext();
		PackageManager pkgMgr = context.getPackageManager();
		try {
			// A probe with flags 0. Only a NameNotFoundException makes the answer false.
			pkgMgr.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			return false;
		}
		
		return true;
	}

	public SoftwareUseageInfo getUsageInfo(String packageName) {
		Context context = SoftLockPlugin.getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("SoftwareManagerImpl",
				Context.MODE_PRIVATE);
		// The stored string is keyed by package name in the "SoftwareManagerImpl" preferences
		// file.
		String strFormated = preferences.getString(packageName, null);
		SoftwareUseageInfo usageInfo;
		if (strFormated != null)
			usageInfo = SoftwareUseageInfo.parse(strFormated);
		else
			usageInfo = new SoftwareUseageInfo(packageName, new Date(0, 0, 0),
					new Date(0, 0, 0), 0);
		return usageInfo;
	}
}
