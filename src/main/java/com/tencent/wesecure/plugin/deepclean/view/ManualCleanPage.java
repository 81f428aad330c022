/*
 * Shows a four-row summary of cleanable data: system rubbish, software cache, uninstall leftovers
 * and residual APKs. Each row's total is summed from the matching list in DeepCleanDataManager. A
 * row with a non-zero total is enabled and, when clicked, starts a plugin page through
 * SettingsPlugin.startPluginIntent; a row with a zero total is disabled and has no click listener.
 * The rows are rebuilt on every onResume, so the totals follow whatever the detail pages stored or
 * deleted. Both the title-bar back arrow and the key handler finish the hosting activity.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;
import com.tencent.wesecure.plugin.deepclean.service.DeepCleanDataManager;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;
import com.tencent.wesecure.uilib.components.list.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.BitmapUtils;
import app.filesafe.ListItem2;
import app.filesafe.OperationBarPage;
import app.filesafe.SettingsPlugin;
import app.filesafe.SizeFormatter;
import app.filesafe.ThumbnailItem;

public class ManualCleanPage extends BasePage {
    private final String TAG = "DeepCleanPage";
    /**
     * Replaced by a freshly built list in initListView on each resume; this empty initial list
     * only exists until the first resume.
     */
    private List<ListItem2> cleanItems = new ArrayList<ListItem2>();
    private ItemListAdapter listAdapter;
    private QManualCleanList listView;
    private OperationBarPage titleBar;

    public ManualCleanPage(Context context) {
        super(context, R.layout.layout_manual_clean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Building here rather than in onCreate means each return to this page reads
        // DeepCleanDataManager again. The totals then show what the detail pages saved or deleted
        // while they were open.
        initListView();
    }

    private void initListView() {
        // The list view is looked up again from the content view on every rebuild, so it never
        // holds a stale reference.
        listView = (QManualCleanList) SettingsPlugin.findView(getContentView(), R.id.main_list_view);
        cleanItems = buildCleanItems();
        // A new adapter is built over the new rows and set on the list each time, replacing the
        // previous one.
        listAdapter = new ItemListAdapter(mContext, cleanItems, null);
        listView.setAdapter(listAdapter);
    }

    @Override
    public ActivityPage createTitleBar() {
        titleBar = new OperationBarPage(this.mContext, getString(R.string.space_clean),
                true, null, null);
        // The back arrow goes through onBackClicked, the same path the key handler in onKeyDown
        // uses.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        return titleBar;
    }


    private void onBackClicked() {
        closePage();
    }

    private void closePage() {
        // Finishes the whole hosting activity rather than leaving only this page.
        getActivity().finish();
    }

    /**
     * Every row follows the same recipe: sum the model sizes, show the formatted total, then
     * enable the row and attach a launch listener only when the sum is non-zero. Example: system
     * rubbish models of 300 and 700 bytes give 1000, so that row is enabled. An empty list gives
     * 0, so the row is disabled and its listener is set to null.
     */
    private List<ListItem2> buildCleanItems() {
        List<ListItem2> cleanItems = new ArrayList<ListItem2>();

        // 系统垃圾项
        ArrayList<SystemRubbishTypeModel> systemRubbishModels = (ArrayList<SystemRubbishTypeModel>) DeepCleanDataManager
                .getInstance().getSystemRubbishList();
        long systemRubbishTotalSize = 0;
        for (SystemRubbishTypeModel model : systemRubbishModels) {
            // The sum is held in a long and is used only for display and for the enable test.
            systemRubbishTotalSize += model.size;
        }

        ThumbnailItem systemRubbishItem = new ThumbnailItem(
                SettingsPlugin.getInstance().getDrawable(R.drawable.circle_bg_item_finish),
        		SettingsPlugin.getInstance().getString(R.string.boost_system_rubbish),
                SizeFormatter.formatSize(systemRubbishTotalSize, false), "");
        systemRubbishItem.setIcon(null);
        systemRubbishItem.setId(BitmapUtils.dpToPx(mContext, 66.7f));
        if (systemRubbishTotalSize != 0) {
            systemRubbishItem.setEnabled(true);
            systemRubbishItem.setFirstView(new OnItemClickListener() {
                @Override
                public void onItemClick(ListItem2 item, int position) {
                    // Each enabled row starts a different plugin intent id through SettingsPlugin
                    // with the same remaining arguments.
                    PluginIntent pluginIntent = new PluginIntent(9502723);
                    SettingsPlugin.getInstance().startPluginIntent(pluginIntent, 0, false);
                }
            });
        } else {
            systemRubbishItem.setEnabled(false);
            systemRubbishItem.setFirstView((OnItemClickListener) null);
        }

        // 软件缓存项
        ArrayList<SoftwareCacheModel> softCacheModels = (ArrayList<SoftwareCacheModel>) DeepCleanDataManager
                .getInstance().getCacheList();
        // Software cache and uninstall leftovers share SoftwareCacheModel but come from two
        // separate lists, getCacheList and getSubCacheList, so their totals are independent.
        long softCacheTotalSize = 0;
        for (SoftwareCacheModel model : softCacheModels) {
            softCacheTotalSize += model.size;
        }
        ThumbnailItem softCacheItem = new ThumbnailItem(
                SettingsPlugin.getInstance().getDrawable(R.drawable.circle_bg_item_finish),
                SettingsPlugin.getInstance().getString(R.string.boost_software_cache),
                SizeFormatter.formatSize(softCacheTotalSize, false), "");
        softCacheItem.setIcon(null);
        softCacheItem.setId(BitmapUtils.dpToPx(mContext, 66.7f));
        if (softCacheTotalSize != 0) {
            softCacheItem.setEnabled(true);
            softCacheItem.setFirstView(new OnItemClickListener() {
                @Override
                public void onItemClick(ListItem2 item, int position) {
                    PluginIntent intent = new PluginIntent(9502724);
                    SettingsPlugin.getInstance().startPluginIntent(intent, 0, false);
                }
            });
        } else {
            softCacheItem.setEnabled(false);
            softCacheItem.setFirstView((OnItemClickListener) null);
        }

        // 卸载残留项
        ArrayList<SoftwareCacheModel> uninstallRubbishModels = (ArrayList<SoftwareCacheModel>) DeepCleanDataManager
                .getInstance().getSubCacheList();
        long uninstallRubbishTotalSize = 0;
        for (SoftwareCacheModel model : uninstallRubbishModels) {
            uninstallRubbishTotalSize += model.size;
        }
        ThumbnailItem uninstallRubbishItem = new ThumbnailItem(
                SettingsPlugin.getInstance().getDrawable(R.drawable.circle_bg_item_finish),
                SettingsPlugin.getInstance().getString(R.string.boost_uninstall_rubbish),
                SizeFormatter.formatSize(uninstallRubbishTotalSize, false), "");
        uninstallRubbishItem.setIcon(null);
        uninstallRubbishItem.setId(BitmapUtils.dpToPx(mContext, 66.7f));
        if (uninstallRubbishTotalSize != 0) {
            uninstallRubbishItem.setEnabled(true);
            uninstallRubbishItem.setFirstView(new OnItemClickListener() {
                @Override
                public void onItemClick(ListItem2 item, int position) {
                    PluginIntent intent = new PluginIntent(9502726);
                    SettingsPlugin.getInstance().startPluginIntent(intent, 0, false);
                }
            });
        } else {
            uninstallRubbishItem.setEnabled(false);
            uninstallRubbishItem.setFirstView((OnItemClickListener) null);
        }

        // 残留安装包项
        ArrayList<APKModel> apkModels = (ArrayList<APKModel>) DeepCleanDataManager.getInstance()
                .getApkList();
        long apkTotalSize = 0;
        for (APKModel model : apkModels) {
            apkTotalSize += model.getSize();
        }
        ThumbnailItem apkItem = new ThumbnailItem(
                SettingsPlugin.getInstance().getDrawable(R.drawable.circle_bg_item_finish),
                SettingsPlugin.getInstance().getString(R.string.boost_recidual_apk),
                SizeFormatter.formatSize(apkTotalSize, false), "");
        apkItem.setIcon(null);
        apkItem.setId(BitmapUtils.dpToPx(mContext, 66.7f));
        // A listener is attached here with no condition, and the size check below then calls
        // setFirstView again. A zero-size APK row therefore ends with a null listener, like the
        // other rows.
        apkItem.setFirstView(new OnItemClickListener() {
            @Override
            public void onItemClick(ListItem2 ListItem2, int position) {
                PluginIntent intent = new PluginIntent(9502722);
                SettingsPlugin.getInstance().startPluginIntent(intent, 0, false);
            }
        });
        if (apkTotalSize != 0) {
            apkItem.setEnabled(true);
            apkItem.setFirstView(new OnItemClickListener() {
                @Override
                public void onItemClick(ListItem2 item, int position) {
                    PluginIntent intent = new PluginIntent(9502722);
                    SettingsPlugin.getInstance().startPluginIntent(intent, 0, false);
                }
            });
        } else {
            apkItem.setEnabled(false);
            apkItem.setFirstView((OnItemClickListener) null);
        }

        // The order of these adds fixes the order of the rows on screen.
        cleanItems.add(systemRubbishItem);
        cleanItems.add(softCacheItem);
        cleanItems.add(uninstallRubbishItem);
        cleanItems.add(apkItem);

        return cleanItems;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 finishes the activity through onBackClicked, and the event is still passed to
        // the base class afterwards.
        if (keyCode == 4) {
            onBackClicked();
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getString(int resId) {
        // Strings come from SettingsPlugin's resources rather than from mContext.
        return SettingsPlugin.getInstance().getString(resId);
    }
}
