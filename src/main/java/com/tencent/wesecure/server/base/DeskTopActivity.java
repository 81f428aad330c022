/*
 * Shows a plugin-supplied desktop view in a full-screen overlay window added through the
 * WindowManager, with this Activity acting as host and relaying its lifecycle to the view.
 * onCreate resolves the plugin from the launching Intent via loadDesktopView and wraps the view in
 * a LinearLayout container. It adds that container as a window of the type named in the Intent,
 * and finishes at once if the view is missing or the window cannot be added. Later lifecycle
 * callbacks, back presses, activity results and system-dialog close broadcasts are passed on to
 * the view whenever it exists.
 */
package com.tencent.wesecure.server.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.BasePlugin;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.ForeMonitor;

import app.filesafe.UiHelper;

/**
 * 以全屏窗口承载插件桌面View的Activity
 */
public class DeskTopActivity extends BaseActivity {

    /**
     * Only assigned when a view was loaded; onDestroy touches it only under the same desktopView
     * check.
     */
    private WindowManager windowManager;

    private LinearLayout windowContainer;

    /**
     * Null when loading failed; every method that forwards to it checks for null first.
     */
    private DesktopBaseView desktopView;
    
    /**
     * Filled by loadDesktopView from DesktopManager; stays null when the plugin id is unknown.
     */
    private PluginItem pluginItem;
    
    /**
     * Registered in onCreate before any finish path, so the unregister in onDestroy always has a
     * matching registration.
     */
    private CloseDialogReceiver closeDialogReceiver = new CloseDialogReceiver();

    /**
     * 返回要替身添加或更新的ViewManager.LayoutParams
     *
     */
    private LayoutParams createWindowParams(int windowType) {

        // Fresh params per call; only gravity, type, format and size are set, everything else
        // keeps the LayoutParams defaults.
        LayoutParams lp = new LayoutParams();

        //设置替身窗口的对齐方式，相对于屏幕
        lp.gravity = Gravity.CENTER; 

        //设置替身窗口的类型
        lp.type = windowType; 

        // RGBA_8888 gives the window surface an alpha channel, which the transparent container
        // around the centered view relies on.
        lp.format = PixelFormat.RGBA_8888;

        //设置与宿主窗口一样大小
        lp.width = LayoutParams.FILL_PARENT; 
        lp.height = LayoutParams.FILL_PARENT;

        
        return lp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The Activity is attached and synced with ForeController first; onStart and onResume sync
        // again, and onDestroy detaches it.
        ForeController.attachActivity(this);
        ForeController.syncActivity(this);
        
        //动态注册监听Home键的Receiver
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(closeDialogReceiver, closeFilter);

        //读取插件View
        desktopView = loadDesktopView();
        
        //创建替身容器
        windowContainer = new LinearLayout(this);

        //插件View居中放入替身容器
        if(desktopView != null){
            // The anonymous subclass's initializer block sets gravity to CENTER on the child
            // params, so the view sits centered in the container.
            windowContainer.addView(desktopView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT){ { gravity = Gravity.CENTER; }});
        }

        //透明背景的替身窗口，要设置点击事件，当点击在对话框外时，取消
        windowContainer.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // The listener is on the container, so it fires for clicks the container itself
                // receives, not ones the plugin view handles.
                if(desktopView != null){
                    //外部区域单击触屏
                    desktopView.onTouchOutside(DeskTopActivity.this);
                }
            }
        });

        if(desktopView != null){
            // The view's onCreate runs before its window is added, so it has already been called
            // if addView then throws and the Activity finishes.
            desktopView.onCreate();
            
            //获取装载View的窗口Type
            int windowType = this.getIntent().getIntExtra("key_desktop_window_type", LayoutParams.TYPE_SYSTEM_ALERT);
            
            //添加替身窗口
            windowManager = this.getWindowManager();

            // The window type comes from the extra key_desktop_window_type, defaulting to
            // TYPE_SYSTEM_ALERT; addView can throw for a rejected window, and the Activity then
            // finishes instead of crashing.
            try{
                windowManager.addView(windowContainer, createWindowParams(windowType));

            }catch(Exception e){
                
                String errorString = "WindowManager addView failed, err: " + e.getMessage();
                finish();
            }
        }else{
            // Nothing to show, so finish right away; onDestroy still unregisters the receiver.
            finish();
        }
            
    }

    @Override
    public void onStart() {

        super.onStart();

        ForeController.syncActivity(this);
        if(desktopView != null){
            desktopView.onStart();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        ForeController.syncActivity(this);
        if(desktopView != null){
            desktopView.onResume();
        }
        
        ForeMonitor.getInstance().refreshState();
    }

    @Override
    public void onPause() {

        // Pause and stop reach the plugin view before the superclass call, while start and resume
        // reach it after.
        if(desktopView != null){
            desktopView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {

        if(desktopView != null){
            desktopView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed(){
    	// The plugin sees a synthetic ACTION_UP Back event first; if its onKey returns true the
    	// press is consumed and the Activity stays. Otherwise default back handling runs and
    	// ForeController is detached here as well as in onDestroy.
    	if (desktopView != null && desktopView.onKey(desktopView, android.view.KeyEvent.KEYCODE_BACK,
    	        new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK)))
    	    return;
    	super.onBackPressed();
    	ForeController.detachActivity(this);
    }
    
    @Override
    public void onDestroy() 
    {
        if(desktopView != null && windowContainer != null){
            
            // isShown is false for a container that was never attached, so a failed addView skips
            // the removal.
            if(windowContainer.isShown()){
                windowManager.removeView(windowContainer);
            }

            desktopView.onDestroy();
        }
        
        unregisterReceiver(closeDialogReceiver);
        super.onDestroy();
        
        ForeController.detachActivity(this);
    }

    /**
     * SDK回调
     *     
     *  @param requestCode     请求码。可知道由哪个Activity返回结果
     *  @param resultcode     结果码。Activity.setResult(result_code)
     *  @param data                 若Activity为预定义SDK Activity，其内部回传的intent data
     *  requestCode, resultCode 与Activity回调相同
     */
    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data){
                
        String reslutmsg = "onActivityResult, requestCode = " + requestCode + ", resultcode = " + resultcode;
        // Returned extras may hold plugin-defined classes, so the plugin class loader is set
        // before the plugin reads them; without one the Intent is passed on unchanged.
        if(data != null)
        {
            ClassLoader loader = ForeController.getPluginClassLoader();
            if(loader != null)
            {
                data.setExtrasClassLoader(loader);
            }
        }
        
        //再回调插件的onActivityResult
        if(desktopView != null){
            desktopView.onActivityResult(requestCode, resultcode, data);
        }
        
        super.onActivityResult(requestCode, resultcode, data);
    }
    
    /**
     * 解析intent data 获取 plugin View
     */
    private DesktopBaseView loadDesktopView() 
    {
        // The packed id comes from a data URI starting with p.id (the digits after the first
        // colon) or else from the int extra pivid, default -1. Its upper 16 bits select the
        // plugin: p.id:196613 is 0x30005, giving plugin 3, while a missing extra gives -1, which
        // shifts to 65535.
        Intent intent = this.getIntent();
        int pid = 0;
        String idStr = null;
        if (intent != null)
        {
            Uri actionData = intent.getData();
            if (actionData != null)
            {
                idStr = actionData.toString();
            }

            if (idStr != null && idStr.startsWith("p.id"))
            {
                pid = Integer.valueOf(idStr.substring(idStr.indexOf(":") + 1));
            }
            else
            {
                pid = intent.getIntExtra("pivid", -1);
            }

            int pluginId = pid >>> 16;
            pluginItem = DesktopManager.getInstance().getPluginItem(pluginId);
            
            // An unknown plugin or one without an instance yields null, which makes onCreate
            // finish.
            if (pluginItem == null) 
            {    
                return null;
            }
            
            BasePlugin plugin = pluginItem.plugin;

            if (plugin == null) 
            {
                return null;
            }
            
            //设置插件的上下文，用于SDK中插件引用时的上下文相关问题处理
            ForeController.setPluginInfo(pluginItem.pluginInfo);
            // Plugin info is set on ForeController before UiHelper reads the plugin context, so
            // the context belongs to this plugin.
            UiHelper.setPluginContext(ForeController.getPluginContext());
            
            Bundle savedInstanceState = null;
            Bundle data = intent.getExtras();
            if (data != null) 
            {
                //用插件的ClassLoader重新读取extras
                ClassLoader loader = plugin.getClass().getClassLoader();
                // Extras are copied through a Parcel into a Bundle built with the plugin's class
                // loader, so plugin classes inside can be unpacked; the Parcel is rewound before
                // reading and recycled after.
                Parcel tmpParcel = Parcel.obtain();
                savedInstanceState = new Bundle(loader);
                data.writeToParcel(tmpParcel, 0);
                tmpParcel.setDataPosition(0);
                savedInstanceState.readFromParcel(tmpParcel);
                tmpParcel.setDataPosition(0);
                tmpParcel.recycle();
            }

            
            // The full packed id is passed, not only the plugin part; the result is also stored in
            // the field here.
            desktopView = plugin.createDesktopView(pid, savedInstanceState, this);
            
            if (desktopView != null)
                return desktopView;
        }

        return null;
    }

    
    /**
     * Handles ACTION_CLOSE_SYSTEM_DIALOGS by its reason extra: homekey and recentapps both call
     * onCancelByHomeKey on the view, while any other or missing reason is ignored.
     */
    class CloseDialogReceiver extends BroadcastReceiver { 
        @Override 
        public void onReceive(Context context, Intent intent) { 
            String action = intent.getAction(); 
            String filterInfo = "action: " + action; 
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {                 
                String reason = intent.getStringExtra("reason"); 
                String reasonInfo = "reason: " + reason; 
                if (reason != null) { 
                    if (reason.equals("homekey")) { 
                        context = DeskTopActivity.this.getApplicationContext();
                        if (desktopView != null) {
                            desktopView.onCancelByHomeKey();
                        } 
                    } else if (reason.equals("recentapps")) { 
                        context = DeskTopActivity.this.getApplicationContext();
                                                
                        if (desktopView != null) {
                            desktopView.onCancelByHomeKey();
                        } 
                    } 
                } 
            } 
        } 
    }

}
