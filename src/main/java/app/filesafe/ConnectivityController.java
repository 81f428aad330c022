/*
 * Wraps Wi-Fi, Bluetooth, screen-brightness and view-layer controls behind one lazily created
 * instance returned by getInstance. Wi-Fi state is read and set through the WifiManager system
 * service, fetched from the application context on every call. The Bluetooth adapter is looked up
 * once and cached in a field. Because that lookup is posted to the main thread rather than run
 * inline, the adapter is null until the main thread runs it. Until then the Bluetooth methods
 * report false or do nothing.
 */
package app.filesafe;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;

import com.tencent.tmsecure.common.TMSApplication;

public class ConnectivityController {

	private static ConnectivityController instance = null;
	
	private Handler mHandler = null;
		
	private BluetoothAdapter bluetoothAdapter;
	
	ConnectivityController() {
		// The handler is bound to the application's main looper, so the adapter lookup posted by
		// initBluetoothAdapter runs on the main thread whichever thread builds the instance.
		mHandler = new Handler(TMSApplication.getApplicaionContext().getMainLooper());
		initBluetoothAdapter();		
	}

	public static ConnectivityController getInstance() {
		if (instance == null)
			instance = new ConnectivityController();
		return instance;
	}

	public void initBluetoothAdapter() {
		if(null != mHandler)
		{
			mHandler.post(new Runnable(){

				@Override
				public void run() {
					bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}				
			});
		}
	}
	
	public boolean isWifiEnabled2() {
		WifiManager wm = (WifiManager) TMSApplication.getApplicaionContext().getSystemService(
				Context.WIFI_SERVICE);
		return wm.isWifiEnabled();
	}

	public void setWifiEnabled2(boolean enabled) {
		WifiManager wm = (WifiManager) TMSApplication.getApplicaionContext().getSystemService(
				Context.WIFI_SERVICE);
		wm.setWifiEnabled(enabled);
	}
	
	public boolean isServiceEnabled() {
		WifiManager2 wm2 = com.tencent.tmsecure.common.h.f(WifiManager2.class);
		return wm2.hasInternet();
	}
		
    public boolean isBluetoothEnabled() { 
    	boolean bRet = false;
    	if(null != bluetoothAdapter)
    	{
    		bRet = bluetoothAdapter.isEnabled();
    	}
		return bRet;
	}
    
    public void setBluetoothEnabled(boolean enable) {
    	if(enable)
    	{
    		if(null != bluetoothAdapter)
    		{
    			bluetoothAdapter.enable();
    		}
    	}
    	else
    	{       		    		
    		if(null != bluetoothAdapter)
    		{
    			bluetoothAdapter.disable();
    		}
    	}
	}
	
	/**
	 * 获得当前屏幕的亮度百分比
	 */
	public int getScreenBrightnessPercent() {
		int brightness = 0;
        boolean isAuto = BrightnessManager.getInstance().isAutoBrightness(TMSApplication.getApplicaionContext().getContentResolver());
        if (isAuto) {
        	// With automatic brightness on, a fixed 25 is returned and the brightness setting is
        	// never read.
        	return 25;
        } else {
            try {  
            	brightness = android.provider.Settings.System.getInt(TMSApplication.getApplicaionContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);  
            } catch (Exception e) {  
               e.printStackTrace();  
            }
        }
        // The 0–255 setting becomes a percentage by integer division, e.g. 128 gives 12800 / 255 =
        // 50. If the read threw, brightness stays 0 and 0 is returned.
        return (brightness * 100 / 255 );
	}
	
	// Switches the view to a software layer through reflection
	public void setSoftwareLayer(View view)
	{
		try
		{
			int layerType = (Integer) ReflectionUtils.getStaticField("android.view.View", "LAYER_TYPE_SOFTWARE");
			// setLayerType is called with a null Paint. An exception from either the field lookup
			// or the call is caught and dropped, and the method returns normally.
			ReflectionUtils.invokeMethod(view, "setLayerType", new Class[]{int.class, Paint.class},
					new Object[]{Integer.valueOf(layerType), null});
		}
		catch(Exception e)
		{
			
		}
	}
}
