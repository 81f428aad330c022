/*
 * Lists the system-rubbish categories held by DeepCleanDataManager as checkable rows and deletes
 * the files of the checked categories. refreshList builds the rows on the task runner and installs
 * them on the UI thread through mHandler. Every toggle changes both the row check mark and
 * model.status (1 checked, 0 not), and that status is the shared state read by
 * deleteCheckedRubbish and saveSelection. oneKeyClean starts a deletion pass only when something
 * is selected and no pass is running. The pass removes the deleted categories from the list and
 * then signals mHandler. saveSelection writes the list back to the data manager and sets the
 * activity result with the selected and deleted byte counts.
 */
package com.tencent.wesecure.plugin.deepclean.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;
import com.tencent.wesecure.plugin.deepclean.service.DeepCleanDataManager;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;

import app.filesafe.CheckableItem;
import app.filesafe.CleanTimeRecorder;
import app.filesafe.ItemGroup;
import app.filesafe.ListItem2;
import app.filesafe.SettingsPlugin;
import app.filesafe.SizeFormatter;
import app.filesafe.StatReporter;

/**
 * 显示扫描结果页面, 结果按系统垃圾类型分类列出, 用户可以选中不同的分类, 并且自行删除之
 */
public class RubbishFileListPage extends BaseRubbishListPage {

    private final String TAG = "RubbishFileListPage";
    // 列表显示所有的删除项
    private ArrayList<SystemRubbishTypeModel> rubbishModels = null;

    // 点击条目时切换选中状态
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ListItem2 listItem, int position) {
            CheckableItem item = (CheckableItem) listItem;
            SystemRubbishTypeModel model = (SystemRubbishTypeModel) item.getTag();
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

    /**
     * Localized category names, loaded once, that refreshList compares with model.mName to choose
     * an icon.
     */
    private String emptyFolderName;
    private String brokenApkName;
    private String unusableFileName;
    private String softwareLogName;
    private String tempFileName;
    private String cameraCacheName;
    private String tempPictureName;

    /**
     * Icons paired with the names above; a model whose name matches none of the names keeps the
     * default info icon.
     */
    private Drawable emptyFolderIcon;
    private Drawable brokenApkIcon;
    private Drawable unusableFileIcon;
    private Drawable logFileIcon;
    private Drawable tempFileIcon;
    private Drawable cameraCacheIcon;
    private Drawable tempPictureIcon;

    public RubbishFileListPage(Context context) {
        super(context);
        // A null list from the data manager becomes an empty list, so later loops run over nothing
        // instead of failing.
        rubbishModels = (ArrayList<SystemRubbishTypeModel>) DeepCleanDataManager
                .getInstance().getSystemRubbishList();
        if (rubbishModels == null) {
            rubbishModels = new ArrayList<SystemRubbishTypeModel>();
        }
        selectedSize = 0;

        emptyFolderName = getString(R.string.scan_item_empty_folders);
        brokenApkName = getString(R.string.broken_apk);
        unusableFileName = getString(R.string.scan_item_unusable_files);
        softwareLogName = getString(R.string.scan_item_software_logs);
        tempFileName = getString(R.string.scan_item_temp_files);
        cameraCacheName = getString(R.string.scan_item_sys_camera_cache);
        tempPictureName = getString(R.string.scan_item_temp_piture);

        emptyFolderIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_empty_floder);
        brokenApkIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_invalid_apk);
        unusableFileIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_invalid_file);
        logFileIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_log_file);
        tempFileIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_temporary_file);
        cameraCacheIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_camera_cache);
        tempPictureIcon = SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_pic_cache);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.recordAction(28275);
    }

    @Override
    public void onResume() {
        super.onResume();
        titleText = SettingsPlugin.getInstance().getString(R.string.boost_system_rubbish);
        titleBar.setTitle(titleText);
    }

    @Override
    protected void oneKeyClean() {
        StatReporter.recordAction(28036);
        // Returns without doing anything when nothing is selected or a clean is already running.
        // cleaning is set right after this check, so a second tap during a pass is ignored.
        if (selectedSize <= 0 || cleaning) {
            return;
        }
        cleaning = true;
        if (null != titleBar) {
            cleanButton.setEnabled(false);
            titleBar.setButtons(titleBarButtons);
            titleBarAction.checked = false;
            titleBar.applyRightAction(titleBarAction);
        }

        // The groups are cleared before deletion starts, so no rows show while the loading view
        // and animation run.
        groupList.clear();

        if (null != titleBar) {
            titleBar.setCenterView(createLoadingView());
        }
        startLoadingAnimation();

        // 标记下最后清理的时间
        new CleanTimeRecorder().saveTime(System.currentTimeMillis());

        // Deletion runs off the UI thread on the plugin task runner and reports back through
        // mHandler.
        SettingsPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            @Override
            public void run() {
                deleteCheckedRubbish();
            }
        }, "RubbishFilePage-1");
    }

    @Override
    protected void refreshList() {
        SettingsPlugin.getInstance().getTaskRunner().execute(new Runnable() {
            @Override
            public void run() {
                // The new lists are built on a background thread and are assigned to the page
                // fields only inside mHandler.post, so the fields are never swapped while a list
                // is half built.
                final ArrayList<ListItem2> newRecommendItems = new ArrayList<ListItem2>();
                final ArrayList<ListItem2> newChildItems = new ArrayList<ListItem2>();
                final ItemGroup newGroupItem = new ItemGroup();
                final ItemGroup newFooterGroup = new ItemGroup();

                if (null != rubbishModels) {
                    for (SystemRubbishTypeModel model : rubbishModels) {
                        // Categories of 1024 bytes or less, or with no root directory, are hidden.
                        // For example, a 1024-byte category is skipped and a 1025-byte one is
                        // shown.
                        if (model.size <= 1 * 1024L || model.rootDir == null) {// 不显示不存在内容的垃圾
                            continue;
                        }
                        CheckableItem item = new CheckableItem(
                                SettingsPlugin.getInstance().getDrawable(R.drawable.content_icon_info_default),
                                model.mName, SizeFormatter.formatItemSize(model.size, false), null, false);
                        if (emptyFolderName.equals(model.mName)) {
                            item.setIcon(emptyFolderIcon);
                        } else if (brokenApkName.equals(model.mName)) {
                            item.setIcon(brokenApkIcon);
                        } else if (unusableFileName.equals(model.mName)) {
                            item.setIcon(unusableFileIcon);
                        } else if (softwareLogName.equals(model.mName)) {
                            item.setIcon(logFileIcon);
                        } else if (tempFileName.equals(model.mName)) {
                            item.setIcon(tempFileIcon);
                        } else if (cameraCacheName.equals(model.mName)) {
                            item.setIcon(cameraCacheIcon);
                        } else if (tempPictureName.equals(model.mName)) {
                            item.setIcon(tempPictureIcon);
                        }
                        item.setVisible(false);
                        item.setTag(model);
                        item.setFirstView(itemClickListener);
                        // A model flagged needsRescan marks the page as reloading; otherwise the
                        // row's description is cleared.
                        if (model.needsRescan) {
                            reloading = true;
                        } else {
                            item.setDescription((CharSequence) null);
                        }
                        // Checked and unchecked rows both go to newRecommendItems. newChildItems
                        // therefore stays empty, and the footer group is not added to groupList.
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
                        recommendItems = newRecommendItems;
                        childItems = newChildItems;
                        groupItem = newGroupItem;
                        footerGroup = newFooterGroup;
                        // Empty groups are left out of groupList, and message 2 is sent only after
                        // groupList has been updated.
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
        }, "RubbishFilePage-2");
    }

    @Override
    protected void saveSelection() {
        // Stores the whole model list, statuses included, in DeepCleanDataManager. It also sets
        // the activity result with the selected and deleted byte counts under the rubbish keys.
        selectedSize = calculateSelectedSize();
        Intent intent = new Intent();
        intent.putExtra("bundle_rubbish_selected", selectedSize);
        intent.putExtra("bundle_rubbish_deleted", deletedSize);
        DeepCleanDataManager.getInstance().setSystemRubbishList(rubbishModels);
        SettingsPlugin.getInstance().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void setAllChecked(boolean checked) {
        // Applies the same value to every row and to its model status so that deletion sees it;
        // the adapter is notified once, after both loops.
        for (ListItem2 item : recommendItems) {
            CheckableItem ci = (CheckableItem) item;
            ci.setChecked(checked);
            if (checked) {
                ((SystemRubbishTypeModel) item.getTag()).status = 1;
            } else {
                ((SystemRubbishTypeModel) item.getTag()).status = 0;
            }
        }
        for (ListItem2 item : childItems) {
            CheckableItem ci = (CheckableItem) item;
            ci.setChecked(checked);
            if (checked) {
                ((SystemRubbishTypeModel) item.getTag()).status = 1;
            } else {
                ((SystemRubbishTypeModel) item.getTag()).status = 0;
            }
        }
        pinnedAdapter.notifyDataSetChanged();
        updateActionButton(calculateSelectedSize());
    }

    @Override
    protected long calculateSelectedSize() {
        // Sums the sizes of the checked rows and counts the unchecked ones; a count of zero sets
        // allChecked and the title-bar check. Example: a checked 2 MB row and an unchecked 3 MB
        // row return 2 MB with allChecked false. With no rows the count is zero, so allChecked
        // becomes true and 0 is returned.
        int unselected = 0;
        long totalSize = 0;
        for (ListItem2 item : recommendItems) {
            CheckableItem ci = (CheckableItem) item;
            if (!ci.isChecked()) {
                unselected++;
            } else {
                totalSize += ((SystemRubbishTypeModel) item.getTag()).size;
            }
        }
        for (ListItem2 item : childItems) {
            CheckableItem ci = (CheckableItem) item;
            if (!ci.isChecked()) {
                unselected++;
            } else {
                totalSize += ((SystemRubbishTypeModel) item.getTag()).size;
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

    private String getString(int resId) {
        return SettingsPlugin.getInstance().getString(resId);
    }

    /**
     * Runs on the task runner. For each checked model that has a file list, it deletes the head
     * file and removes it until the list is empty. A file whose delete fails still leaves the list
     * and is not retried. The model's recorded size, not a measured one, is added to deletedSize.
     */
    private void deleteCheckedRubbish() {
        ArrayList<SystemRubbishTypeModel> resultModels = new ArrayList<SystemRubbishTypeModel>();
        for (SystemRubbishTypeModel model : rubbishModels) {
            String tempFlag = "mStatus is " + model.status + " mNameis"
                    + model.mName + "size is " + model.size;
            if (model.files != null) {
                if (model.status == 1) {
                    while (model.files.size() > 0) {
                        File item = model.files.get(0);
                        if (item != null) {
                            item.delete();
                        }
                        model.files.remove(item);
                    }
                    resultModels.add(model);
                    deletedSize += model.size;
                }
            }
        }
        // Deleted models are removed only after the loop, because removing them from rubbishModels
        // while iterating it would throw ConcurrentModificationException.
        for (SystemRubbishTypeModel model : resultModels) {
            rubbishModels.remove(model);
        }
        // Message 1 is sent once every checked category has been processed.
        mHandler.sendEmptyMessage(1);
    }
}
