/*
 * List page for the user's process whitelist, which ProcessKillPlugin keeps and this page reads
 * and edits through callPlugin requests to plugin 148. onResume shows a spinner, empties the list
 * and posts MSG_FINISH_INIT. loadData rebuilds whiteListItems, and onLoadFinished hides the
 * spinner and shows an empty-state view when no entries came back. Entries list non-system apps
 * before system apps. Missing icons load asynchronously and refresh only their own row. The add
 * button opens another plugin page. Clicking an item asks the owner plugin to remove it, then
 * drops it locally without a reload.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.BackgroundView;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WhiteListPage extends ListPage
{
    private static final int MSG_FINISH_INIT = -1;
    private static final int MSG_NOTIFY_DATA_SET_CHANGED = -3;

    private DialogButton addButton;
    private QLoadingView loadingView;
    private BackgroundView emptyView;

    private PluginResources resHelper;
    
    /**
     * 下方列表的内容
     */
    private List<ListItem2> whiteListItems;
    private Drawable defaultIcon;
    private IconCache iconCache;
    
    /**
     * Resolved at field initialization, before the constructor body runs.
     */
    private final AppInfoService appInfoService = com.tencent.tmsecure.common.h.f(AppInfoService.class);
    
    public WhiteListPage(Context context)
    {
        super(context);
        initPage();
    }
    
    private void initPage()
    {
        iconCache = new IconCache();
        resHelper = PluginResources.getInstance();
        defaultIcon = resHelper.getDrawable(R.drawable.app_icon_default);
        
        whiteListItems = new ArrayList<ListItem2>();
        loadingView = new QLoadingView(mContext, 1);  
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((BottomButtonPageView) pageView).setCenterView(loadingView);
        loadingView.startRotationAnimation();
        // Emptying the list before reloading keeps stale rows from showing while the data loads.
        clearItems();
        notifyDataSetChanged();
        getHandler().sendEmptyMessage(MSG_FINISH_INIT);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        
        loadingView.stopRotationAnimation();
    }
    
    @Override
    public ActivityPage createTitleBar()
    {
        addButton = new DialogButton(resHelper.getString(R.string.button_add), 
                DialogButton.STYLE_BLUE, addClickListener);
        ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
        buttons.add(addButton);
        
        BottomButtonPageView v = new BottomButtonPageView(mContext, 
                resHelper.getString(R.string.title_user_whitelist_view), true,
                null, buttons);
        
        // With the from.nt extra set, back opens plugin page 9633793 before finishing. Without it,
        // the default back behavior applies.
        if (getActivity().getIntent().getBooleanExtra("from.nt", false))
        {
            v.setBackClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    com.tencent.pluginsdk.PluginIntent pluginintent = new com.tencent.pluginsdk.PluginIntent(
                            9633793);
                    pluginintent.setLaunchFlags(0x11);
                    ProcessKillPlugin.getInstance().startPluginIntent(pluginintent, false);
                    getActivity().finish();
                }
            });
        }
        
        return v;
    }
    
    @Override
    public Object loadData()
    {
        loadWhiteList();
        return null;
    }

    @Override
    public void onLoadFinished(Object obj)
    {
        loadingView.stopRotationAnimation();
        ((BottomButtonPageView) pageView).removeCenterView();
        
        if (whiteListItems.size() <= 0)
        {
            // Built once and reused on later loads. It is placed only when the list is empty.
            if (emptyView == null)
            {
                emptyView = new BackgroundView(getActivity(),
                        resHelper.getString(R.string.text_empty_user_whitelist), null);
            }
            ((BottomButtonPageView) pageView).setCenterView(emptyView);
        }
        
        notifyDataSetChanged();
    }

    @Override
    protected List<ListItem2> createModelListData()
    {
        return whiteListItems;
    }
    
    private android.view.View.OnClickListener addClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            com.tencent.pluginsdk.PluginIntent pluginintent = new com.tencent.pluginsdk.PluginIntent(
                    9633795);
           
            ProcessKillPlugin.getInstance().startPluginIntent(pluginintent, false);
            StatReporter.recordAction(26605);
        }
    };
    
    private void loadWhiteList()
    {
        // A null package list leaves the page empty.
        ArrayList<String> whiteList = fetchWhiteListPackages();
        ArrayList<AppInfo> supportList = new ArrayList<AppInfo>();
        ArrayList<AppInfo> nonSupportList = new ArrayList<AppInfo>();
        ArrayList<AppInfo> comboList = new ArrayList<AppInfo>();
        
        
        whiteListItems.clear();
        
        if (whiteList != null)
        {
            for (String pkg : whiteList)
            {
                AppInfo apkItem = appInfoService.getAppInfo(pkg, 1);
                // Packages for which getAppInfo returns null are dropped.
                if (apkItem != null)
                {
                    // Non-system apps are listed first. For example, a system app A, a user app B
                    // and a system app C appear as B, A, C.
                    if (apkItem.isSystemApp())
                    {
                        nonSupportList.add(apkItem);
                    }
                    else
                    {
                        supportList.add(apkItem);
                    }
                }
            }
            comboList.addAll(supportList);
            comboList.addAll(nonSupportList);
        }
        
        for (AppInfo model : comboList)
        {   
            Drawable icon = model.getIcon();
            if (icon == null)
            {
                icon = defaultIcon;
            }
            final ButtonConfigItem itemConfig = new ButtonConfigItem(icon,
                    model.getAppName(), null, 12, "");
            
            itemConfig.setFirstView(itemClickListener);
            itemConfig.setPosition((byte) 2);

            // The tag carries the package name that itemClickListener reads back.
            itemConfig.setTag(model.getPackageName());
            whiteListItems.add(itemConfig);
            // Only items still showing the placeholder start an async icon load.
            if (icon == defaultIcon)
            {
                loadIcon(model.getPackageName(), itemConfig);
            }
        }
    }
    
    private void clearItems()
    {
        whiteListItems.clear();
    }

    private void loadIcon(final String pkg, final ButtonConfigItem item)
    {
        IconLoader.loadIcon(pkg, new IconLoader.IconCallback()
        {
            @Override
            public void onIconLoaded(Drawable drawable)
            {
                item.setIcon(drawable);
                // Refreshes just this item instead of the whole list.
                notifyPartChanged(item);
            }
        }, iconCache);
    }
    
    private ArrayList<String> fetchWhiteListPackages()
    {
        Bundle outBundle = new Bundle();
        Bundle inBundle = new Bundle();
        outBundle.putInt("todo", 9699353);
        ProcessKillPlugin.getInstance().callPlugin(148,
                outBundle, inBundle);
        
        // Returns null when the reply lacks this key, which loadWhiteList tolerates.
        return inBundle.getStringArrayList("get_all_white_list_app");
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener()
    {

        @Override
        public void onItemClick(ListItem2 item, int position)
        {
            // Only clicks reported at position 1 remove the entry.
            if (position == 1)
            {
                String pkg = (String) item.getTag();
                
                Bundle outBundle = new Bundle();
                Bundle inBundle = new Bundle();
                outBundle.putString("pkgname", pkg);
                outBundle.putInt("todo", 9699351);
                ProcessKillPlugin.getInstance().callPlugin(148,
                        outBundle, inBundle);
                
                // The item is removed locally without reloading. The view refresh is posted as a
                // handler message.
                whiteListItems.remove(item);
                getHandler().sendEmptyMessage(MSG_NOTIFY_DATA_SET_CHANGED);
            }
        }
    };
    
}
