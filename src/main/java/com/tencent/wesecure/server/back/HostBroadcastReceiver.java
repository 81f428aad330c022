/*
 * Turns system broadcasts into numbered BackEngine events. registerAll registers this one receiver
 * with a separate filter for root, time, connectivity, screen, media, battery, package and
 * shutdown broadcasts, and unregisterAll removes all of them with a single call. onReceive acts
 * only while BackEngine and its event dispatcher exist. For connectivity and screen changes it
 * also updates engine state. The static onDeviceActive and onDeviceIdle send active and idle
 * events through the same dispatcher.
 */
package com.tencent.wesecure.server.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.tencent.wesecure.server.base.QQSecureApplication;

/**
 * 接收由系统发过来的广播(BroadCast)的Receiver
 */

public class HostBroadcastReceiver extends BroadcastReceiver {
    
	/**
	 * Last ACTION_BATTERY_CHANGED intent received; it is null until the first one arrives. Because
	 * that broadcast is sticky, the current value is delivered soon after registerBatteryReceiver.
	 */
	private static Intent lastBatteryIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
         // Broadcasts that arrive before the engine or its dispatcher exists are dropped, not
         // queued.
         if (BackEngine.getInstance() != null && BackEngine.getInstance().getEvents() != null) {
        	 if (BackEngine.getInstance() == null || BackEngine.getInstance().getEvents() == null) {
        		 return;
        	 }
        	 // 获得root权限广播
        	 if (action.equals(context.getPackageName() + "meri_got_root")) {
        	     BackEngine.getInstance().getEvents().dispatchEvent(
        	             263, null);        	     
        	 }
        	 // 接收系统时间修改广播
        	 else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
        	     BackEngine.getInstance().getEvents().dispatchEvent(
        	             274,null); 
        	 }
        	 // 接收网络状态改变广播
        	 else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        	     // The engine updates its own connectivity state before the event carrying the
        	     // intent extras is sent.
        	     BackEngine.getInstance().onConnectivityChanged(intent);
        	     BackEngine.getInstance().getEvents().dispatchEvent(
        	             285,intent.getExtras()); 
        	 }
        	 // 接收到屏幕点亮广播
        	 else if (Intent.ACTION_SCREEN_ON.equals(action)) {
        	     // Screen-on also makes sure the engine is started and records the state before
        	     // dispatching; screen-off dispatches first and records the state afterwards.
        	     BackService.kickEngine();        	     

        	     BackEngine.getInstance().setScreenOn(true);

        	     BackEngine.getInstance().getEvents().dispatchEvent(
        	             275,null);
        	 }
        	 // 接收到屏幕锁定广播
        	 else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        	     BackEngine.getInstance().getEvents().dispatchEvent(
        	             276,null);
        	     
        	     BackEngine.getInstance().setScreenOn(false);
        	 }
        	 else if (Intent.ACTION_MEDIA_MOUNTED.equals(action) ||
        	          Intent.ACTION_MEDIA_REMOVED.equals(action) ||
        	          Intent.ACTION_MEDIA_EJECT.equals(action)){
        		 // Media, battery and package events pass the whole intent under "ret", so
        		 // handlers can read its data URI and extras.
        		 Bundle bundle = new Bundle();
                 bundle.putParcelable("ret",intent);
                 BackEngine.getInstance().getEvents().dispatchEvent(
                         277,bundle);
        	 }
        	 else if(Intent.ACTION_BATTERY_CHANGED.equals(action)){
        		 lastBatteryIntent = intent;
        		 Bundle bundle = new Bundle();
        		 bundle.putParcelable("ret",intent);
                 BackEngine.getInstance().getEvents().dispatchEvent(
                         279,bundle);
        	 }
        	 else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
        		 Bundle bundle = new Bundle();
        		 bundle.putParcelable("ret",intent);
        		 BackEngine.getInstance().getEvents().dispatchEvent(
        		         284,bundle);
        	 }
        	 else if(Intent.ACTION_SHUTDOWN.equals(action)
        			 || "android.intent.action.REBOOT".equals(action)){
        		 Bundle bundle = new Bundle();
        		 bundle.putParcelable("ret",intent);
        		 // Shutdown and reboot use dispatchEventNow instead of dispatchEvent, then have
        		 // the application update FastBootReceiver's component state.
        		 BackEngine.getInstance().getEvents().dispatchEventNow(
        		         289,bundle);
        		 
        		 QQSecureApplication.updateComponentState(FastBootReceiver.class);  
        	 }
        }

    }
    
    /**
     * Makes repeated registerAll calls do nothing; calling a register method directly registers
     * the receiver again without setting this flag.
     */
    private boolean registered = false; // 是否已调用registerAll
    public void registerAll(Context context) {
    	if (registered)
    		return;
    	registerRootReceiver(context);
    	registerTimeReceiver(context);
        registerConnectivityReceiver(context);
        registerScreenReceiver(context);
        registerMediaReceiver(context);
        registerBatteryReceiver(context);
        registerPackageReceiver(context);
        registerShutdownReceiver(context);
        registered = true;
    }

    public void registerRootReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(context.getPackageName()
				+ "meri_got_root");
        // Every filter registers this same receiver object, so the single unregisterReceiver in
        // unregisterAll removes all of them.
        context.registerReceiver(this, intentFilter);
    }
    
    public void registerTimeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Priority affects only ordered broadcasts; for normal broadcasts it has no effect.
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(this, intentFilter);
    }
    
    public void registerConnectivityReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter
                .setPriority(Integer.MAX_VALUE);
        context.registerReceiver(this, intentFilter);
    }
    
    public void registerScreenReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(this, intentFilter);
    }
    
    public void registerMediaReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry file: data URIs, and a filter without a matching data scheme
        // would match none of them.
        intentFilter.addDataScheme("file");
        context.registerReceiver(this, intentFilter);
    }
    
    public void registerBatteryReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(this, intentFilter);
    }
    public void registerPackageReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package-changed broadcasts carry package: URIs, so the filter needs this scheme to
        // match.
        intentFilter.addDataScheme("package");
        context.registerReceiver(this, intentFilter);
    }
    public void registerShutdownReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        intentFilter.addAction("android.intent.action.REBOOT");
        context.registerReceiver(this, intentFilter);
    }
    
    public void unregisterAll(Context context) {
    	if (!registered)
    		return;
    	context.unregisterReceiver(this);
    	registered = false;
    }
    
    public static Intent getLastBatteryIntent() {
    	return lastBatteryIntent;
    }
  
	/**
	 * Makes sure the engine is started, then sends event 280 only if the engine is already ready;
	 * nothing is queued otherwise.
	 */
	public static void onDeviceActive(){
		BackService.kickEngine();
		if(BackEngine.isReady()){
			BackEngineEvents eventHandler = BackEngine.getInstance().getEvents();
			if(eventHandler != null){
				eventHandler.dispatchEvent(
						280, null);
			}
		}
	}
	/**
	 * Sends event 281 through the engine's dispatcher when there is one; unlike onDeviceActive, it
	 * does not start the engine or check readiness.
	 */
	public static void onDeviceIdle(){
		BackEngineEvents eventHandler = BackEngine.getInstance().getEvents(); 
        if(eventHandler != null){
        	eventHandler.dispatchEvent(
        			281, null);
        }
	}
}
