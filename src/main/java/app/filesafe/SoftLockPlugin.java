package app.filesafe;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;
import java.util.List;

public class SoftLockPlugin extends BasePlugin
{
    /**
     * Assigned in onCreate, so getInstance returns null until the host has created the plugin.
     */
    private static SoftLockPlugin instance;

    public static SoftLockPlugin getInstance()
    {
        return instance;
    }

    /**
     * 当插件升级或安装时调用
     * @param data    安装或升级的插件
     * @param install true表明是安装，false表明是升级
     */
    @Override
    public void onInstall(PluginContext data, boolean install)
    {
        super.onInstall(data, install);
        // On an upgrade the data store is not reinitialized here.
        if (install)
        {
            SoftLockDataController.getInstance().initialize();
        }
    }

    @Override
    public void onCreate(PluginContext info)
    {
        super.onCreate(info);
        instance = this;
        SoftwareInfoHelper.getInstance().attach(info);
        // The variable holds the stored switch state, which defaults to true, not a change flag.
        // Forwarding it keeps the receiving plugin in step from startup.
        boolean isChanged = SoftLockDataController.getInstance().isOpen();
        sendLockOption(isChanged);
        PrivacySession.getInstance().initHandler();
    }

    @Override
    public void onDestroy() throws Exception
    {
        // Both singletons are dropped before the base teardown, so the next use builds fresh ones.
        SoftLockDataController.release();
        SoftwareInfoHelper.release();
        super.onDestroy();
    }

    @Override
    public void onClearData() {
        SoftLockDataController.getInstance().clearAll();
        super.onClearData();
    }


    @Override
    public int handleRequest(Bundle inBundle, Bundle outBundle)
    {
        int ret = 0;
        // Either bundle being null yields -3 without touching the store. The handled cases below
        // leave ret at 0.
        if ((inBundle !=null) && (outBundle!=null))
        {
            // The list is loaded for every request. The copy lets entries be removed while lockall
            // is being iterated.
            final List<LockedApp> lockall = SoftLockDataController.getInstance().getAllLocked();
            final List<LockedApp> validItem = new ArrayList<LockedApp>(lockall);
            SoftwareInfoHelper swHelper = SoftwareInfoHelper.getInstance();
  
            switch (inBundle.getInt("todo"))
            {
            // The new switch value is stored, then the same bundles are forwarded to plugin 124.
            // The forward's return value is not used, so ret stays 0.
            case 13434882:
                boolean option = inBundle.getBoolean("software_lock_option");
                SoftLockDataController.getInstance().setOpen(option);
                callPlugin(124, inBundle, outBundle);
                break;

            // Counts the locked apps still installed. For example, three locked rows with one
            // uninstalled give 2. A switch-on statistic is recorded when any remain, and
            // switch-off otherwise.
            case 13434883:
                for (LockedApp item: lockall)
                {
                    item.checked = true;
                    if (!(swHelper.isPackageInstalled(item.packageName)))
                    {
                        // LockedApp does not override equals, so this removes the same instance
                        // from the copy.
                        validItem.remove(item);
                    }
                }
                int len = validItem.size();

                if (len > 0)
                {
                    StatReporter.recordSwitchOn(26683);
                }
                else
                {
                    StatReporter.recordSwitchOff(26683);
                }
                
                outBundle.putInt("getSoftWareLockNum", len); 
                break;
                
            // Uses the same installed-only filter, then returns the package names in list order,
            // newest id first.
            case 13434884:     
                for (LockedApp item: lockall)
                {
                    item.checked = true;
                    if(!(swHelper.isPackageInstalled(item.packageName)))
                    {
                        validItem.remove(item);
                    }
                }
                int nsize = validItem.size();
                
                String[] results = new String[nsize];
                for (int i =0; i < nsize; i++)
                {
                    LockedApp item = validItem.get(i);
                    results[i] = item.packageName;
                }
                outBundle.putStringArray("getSoftWareLockItems", results);                
                break;
                
            case 13434888:
                Boolean ison = SoftLockDataController.getInstance().isOpen(); 
                outBundle.putBoolean("software_lock_option", ison);
                break;
          
            default:
                // The result of the forward to plugin 124 becomes this method's return value.
                ret = callPlugin(124, inBundle, outBundle);
                break;
            }
        }
        else
        {       
            ret = -3;
        }
        return ret;
    }

    @Override
    public BasePage createPage(int pageId, Activity activity)
    {
        // Any page id other than the mapped one yields null.
        BasePage page = null;
        switch (pageId)
        {
        case 13434881:
            page = new SoftwareLockList(activity);
            break;

        default:
            break;
        }
        return page;
    }
    
    /**
     * 同步修改了的软件锁数据
     */    
    public void syncLockedApps(List<LockedApp> list, boolean changed)
    {
        String[] pkgs = null;
        // A null or empty list, or a switch that is off, sends nothing.
        if (list != null && list.size() > 0)
        {
            if(SoftLockDataController.getInstance().isOpen())
            {
                pkgs = new String[list.size()];
                int index = 0;
                for (LockedApp item : list)
                {
                    pkgs[index++] = item.packageName;
                }
                Bundle outBundle = new Bundle();
                Bundle results = new Bundle();
                outBundle.putStringArray("list_pkg_name", pkgs);
                outBundle.putInt("todo", 13434881);
                outBundle.putBoolean("lock_software_changed_key", changed);
                // The results bundle is discarded.
                callPlugin(205, outBundle,
                    results);             
            }
            else
            {
                return;
            }
        }
    }
    
    /**
     * 发送软件锁开关信息
     */
    public void sendLockOption(boolean lockbool)
    {
        Bundle outBundle = new Bundle();
        Bundle results = new Bundle();
        boolean isChanged = lockbool;
        // The current switch value is sent to plugin 205 under the same key that handleRequest
        // reads and writes.
        outBundle.putInt("todo", 13434882);
        outBundle.putBoolean("software_lock_option", isChanged);
        callPlugin(205, outBundle,
         results);             
    }

}
