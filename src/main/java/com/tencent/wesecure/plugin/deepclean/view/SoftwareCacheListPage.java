/*
 * Lists the per-app cache entries held by DeepCleanDataManager as checkable rows, each with its
 * app icon, and deletes the files of the checked entries. The two-argument constructor can switch
 * the page to the uninstall leftovers (sub-cache) list. That switch changes the title and which
 * data manager setter saveSelection uses. As in the system rubbish page, model.status is the
 * shared state. refreshList builds the rows on the task runner and installs them through mHandler.
 * oneKeyClean starts deleteCheckedCaches only when something is selected and no pass is running.
 * The pass removes the deleted models and then signals mHandler.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.service.DeepCleanDataManager;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filesafe.CheckableItem;
import app.filesafe.CleanTimeRecorder;
import app.filesafe.FileUtils;
import app.filesafe.ItemGroup;
import app.filesafe.ListItem2;
import app.filesafe.SettingsPlugin;
import app.filesafe.SizeFormatter;
import app.filesafe.StatReporter;

/**
 * 显示扫描结果页面, 结果按软件缓存列出, 用户可以选中不同的项, 并且自行删除之
 */
public class SoftwareCacheListPage extends BaseRubbishListPage {

    private final String TAG = "SoftwareCacheListPage";
    // 列表显示所有的待删除项
    private ArrayList<SoftwareCacheModel> cacheModels = null;
    /**
     * Set only by the two-argument constructor; it selects the sub-cache list, the title and the
     * data manager setter used by saveSelection.
     */
    private boolean leftovers;

    // 点击条目时切换选中状态
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ListItem2 listItem, int position) {
            CheckableItem item = (CheckableItem) listItem;
            SoftwareCacheModel model = (SoftwareCacheModel) item.getTag();
            if (!item.isChecked()) {
                item.setChecked(true);
                model.status = 1;
            } else {
                item.setChecked(false);
                model.status = 0;
            }
            notifyPartChanged(item);
            selectedSize = calculateSelectedSize();
            updateActionButton(calculateSelectedSize());
            saveSelection();
        }
    };

    public SoftwareCacheListPage(Context context) {
        super(context);

        cacheModels = (ArrayList<SoftwareCacheModel>) DeepCleanDataManager
                .getInstance().getCacheList();
        // A null cache list becomes an empty list, so later loops run over nothing.
        if (cacheModels == null) {
            cacheModels = new ArrayList<SoftwareCacheModel>();
        }

        selectedSize = 0;
    }

    /** Page 9502726: the same list over the uninstall leftovers. */
    public SoftwareCacheListPage(Context context, boolean leftovers) {
        // this(context) first loads getCacheList. For leftovers that list is then replaced by
        // getSubCacheList, so every later method works on the sub-cache list.
        this(context);
        this.leftovers = leftovers;
        if (leftovers) {
            cacheModels = (ArrayList<SoftwareCacheModel>) DeepCleanDataManager.getInstance().getSubCacheList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.recordAction(28276);
    }

    @Override
    public void onResume() {
        super.onResume();
        titleText = SettingsPlugin.getInstance().getString(R.string.boost_software_cache);
        // In leftovers mode the uninstall title replaces the software cache title.
        if (leftovers) {
            titleText = SettingsPlugin.getInstance().getString(R.string.boost_uninstall_rubbish);
        }
        titleBar.setTitle(titleText);
    }

    @Override
    protected void oneKeyClean() {
        StatReporter.recordAction(28037);
        // Returns early when nothing is selected or a pass is already running; cleaning is set
        // right after, so a second tap is ignored.
        if (selectedSize <= 0 || cleaning) {
            return;
        }
        cleaning = true;
        if (null != titleBar) {
            titleBarAction.checked = false;
            titleBar.applyRightAction(titleBarAction);
            cleanButton.setEnabled(false);
            titleBar.setButtons(titleBarButtons);
        }

        groupList.clear();

        if (null != titleBar) {
            titleBar.setCenterView(createLoadingView());
        }
        startLoadingAnimation();

        // 标记下最后清理的时间
        new CleanTimeRecorder().saveTime(System.currentTimeMillis());

        // Deletion runs off the UI thread on the task runner and reports back through mHandler.
        SettingsPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            @Override
            public void run() {
                deleteCheckedCaches();
            }
        }, "SoftCachePage-1");
    }

    @Override
    protected void refreshList() {
        SettingsPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = mContext.getPackageManager();
                final ArrayList<ListItem2> newRecommendItems = new ArrayList<ListItem2>();
                final ArrayList<ListItem2> newChildItems = new ArrayList<ListItem2>();
                final ItemGroup newGroupItem = new ItemGroup();
                final ItemGroup newFooterGroup = new ItemGroup();

                if (null != cacheModels) {
                    // icon, info and appPackage carry over between iterations as a one-entry
                    // cache. The package is looked up again only when it differs from the last one
                    // or when the last lookup left a null. Example: models for packages A, A, B
                    // cost two lookups.
                    Drawable icon = null;
                    ApplicationInfo info = null;
                    String appPackage = null;
                    for (SoftwareCacheModel model : cacheModels) {
                        String displayStr = model.mName;
                        try {
                            if (appPackage == null
                                    || info == null
                                    || icon == null
                                    || !appPackage.equals(model.packageName)) {
                                appPackage = model.packageName;
                                info = pm.getApplicationInfo(model.packageName,
                                        0);
                                icon = info.loadIcon(pm);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // An unknown package leaves icon null, so the row has no app icon and
                            // the next model retries the lookup.
                            icon = null;
                            e.printStackTrace();
                        }
                        // The icon lookup above runs before this filter, so hidden models can
                        // still cause a lookup. Models of 1024 bytes or less, or with no root
                        // directory, are not shown.
                        if (model.size <= 1 * 1024L || model.rootDir == null) {// 不显示不存在内容的垃圾
                            continue;
                        }
                        CheckableItem item = new CheckableItem(icon,
                                model.mName, SizeFormatter.formatItemSize(
                                        model.size, false), null, false);
                        item.setVisible(false);
                        item.setTag(model);
                        item.setFirstView(itemClickListener);
                        if (model.needsRescan) {
                            reloading = true;
                        } else {
                            item.setDescription((CharSequence) null);
                        }
                        // Both branches add to newRecommendItems, so newChildItems stays empty and
                        // the footer group is not added to groupList.
                        if (1 == model.status) {
                            item.setChecked(true);
                            newRecommendItems.add(item);
                        } else {
                            item.setChecked(false);
                            newRecommendItems.add(item);
                        }
                    }
                    newFooterGroup.setItems(newChildItems);
                    newGroupItem.setItems(newRecommendItems);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The new lists replace the page fields only here, on the handler's
                        // thread, before message 2 is sent.
                        recommendItems = newRecommendItems;
                        childItems = newChildItems;
                        groupItem = newGroupItem;
                        footerGroup = newFooterGroup;
                        if (0 != newRecommendItems.size()) {
                            groupList.add(newGroupItem);
                        }
                        if (0 != newChildItems.size()) {
                            groupList.add(newFooterGroup);
                        }
                        mHandler.sendEmptyMessage(2);
                    }
                });
            }
        }, "SoftCachePage-2");
    }

    @Override
    protected void saveSelection() {
        // Writes the list back through the setter that matches the mode. The result extras use the
        // software cache keys in both modes.
        selectedSize = calculateSelectedSize();
        Intent intent = new Intent();
        intent.putExtra("bundle_software_cache_selected", selectedSize);
        intent.putExtra("bundle_software_cache_deleted", deletedSize);
        if (leftovers) {
            DeepCleanDataManager.getInstance().setSubCacheList(cacheModels);
        } else {
            DeepCleanDataManager.getInstance().setCacheList(cacheModels);
        }
        SettingsPlugin.getInstance().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void setAllChecked(boolean checked) {
        // Applies the same value to every row and to its model status; the adapter is notified
        // once, after both loops.
        for (ListItem2 item : recommendItems) {
            CheckableItem ci = (CheckableItem) item;
            ci.setChecked(checked);
            if (checked) {
                ((SoftwareCacheModel) item.getTag()).status = 1;
            } else {
                ((SoftwareCacheModel) item.getTag()).status = 0;
            }
        }
        for (ListItem2 item : childItems) {
            CheckableItem ci = (CheckableItem) item;
            ci.setChecked(checked);
            if (checked) {
                ((SoftwareCacheModel) item.getTag()).status = 1;
            } else {
                ((SoftwareCacheModel) item.getTag()).status = 0;
            }
        }
        pinnedAdapter.notifyDataSetChanged();
        updateActionButton(calculateSelectedSize());
    }

    @Override
    protected long calculateSelectedSize() {
        // Sums the sizes of the checked rows and counts the unchecked ones. A count of zero,
        // including an empty list, sets allChecked and the title-bar check. Example: a checked 5
        // MB row and an unchecked 1 MB row return 5 MB with allChecked false.
        int unselected = 0;
        long totalSize = 0;
        for (ListItem2 item : recommendItems) {
            CheckableItem ci = (CheckableItem) item;
            if (!ci.isChecked()) {
                unselected++;
            } else {
                totalSize += ((SoftwareCacheModel) item.getTag()).size;
            }
        }
        for (ListItem2 item : childItems) {
            CheckableItem ci = (CheckableItem) item;
            if (!ci.isChecked()) {
                unselected++;
            } else {
                totalSize += ((SoftwareCacheModel) item.getTag()).size;
            }
        }
        if (unselected == 0) {
            allChecked = true;
            titleBarAction.checked = true;
            titleBar.applyRightAction(titleBarAction);
        } else {
            allChecked = false;
            titleBarAction.checked = false;
            titleBar.applyRightAction(titleBarAction);
        }
        return totalSize;
    }

    /**
     * Runs on the task runner. Each checked model that has a file list passes every non-null entry
     * to FileUtils.deleteRecursively. The model then gets status 2, so it no longer counts as
     * checked (1) or unchecked (0), and its recorded size is added to deletedSize. The file list
     * itself is left unchanged.
     */
    private void deleteCheckedCaches() {
        List<SoftwareCacheModel> resultModels = new ArrayList<SoftwareCacheModel>();
        for (SoftwareCacheModel model : cacheModels) {
            if (model.status == 1
                    && model.files != null) {
                for (File item : model.files) {
                    if (item != null) {
                        FileUtils.deleteRecursively(item);
                    }
                }
                model.status = 2;
                resultModels.add(model);
                deletedSize += model.size;
            }
        }
        // Removal waits until after the loop, because removing from cacheModels while iterating it
        // would throw ConcurrentModificationException.
        for (SoftwareCacheModel model : resultModels) {
            cacheModels.remove(model);
        }
        // Message 1 is sent once every checked entry has been processed.
        mHandler.sendEmptyMessage(1);
    }
}
