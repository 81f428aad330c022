/*
 * Collects the results of a rubbish scan into one RubbishResult with four lists. It keeps, per
 * category, a running total and a cleanable sum that counts only entries with status 1. Each add
 * method updates its list and counters, then notifies the listener with the category code (0
 * system, 1 extended, 2 cache, 3 packages) and the new figures, passing -1 for the sub type
 * arguments. cleanAll deletes the files of status 1 entries category by category, reports per
 * entry progress, drops cleaned entries from the lists and adds to the cleaned counters. reset
 * starts a new session by replacing the lists and zeroing every counter.
 */
package com.tencent.wesecure.plugin.deepclean.service;

import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.RubbishItem;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.RubbishResult;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.filesafe.FileUtils;

/**
 * 处理垃圾信息数据等<br/>
 */
public class SdcardRubbishManager {
    /** 扫描到的所有数据 */
    private RubbishResult rubbishResult;
    /** 更新缓存信息中使用的软件列表 */
    private Map<String, SoftwareCacheModel> modelMap;
    /**
     * Public counters read directly by the scan task: the Total and Cleanable fields grow as
     * entries are added, CleanedNow covers the latest clean pass and CleanedTotal accumulates
     * passes since reset.
     */
    public long cacheCleanable;
    public long cacheTotal;
    public long subCacheCleanable;
    public long subCacheTotal;
    public long systemCleanable;
    public long systemTotal;
    public long apkCleanable;
    public long apkTotal;
    public long systemCleanedNow;
    public long systemCleanedTotal;
    public long subCacheCleanedNow;
    public long subCacheCleanedTotal;
    public long cacheCleanedNow;
    public long cacheCleanedTotal;
    public long apkCleanedNow;
    public long apkCleanedTotal;
    private RubbishListener listener;

    public SdcardRubbishManager() {
        reset();
    }

    public void reset() {
        // New list objects rather than clear, so lists handed out earlier keep their old contents.
        rubbishResult = new RubbishResult();
        rubbishResult.cacheList = new ArrayList();
        rubbishResult.systemRubbishList = new ArrayList();
        rubbishResult.subCacheList = new ArrayList();
        rubbishResult.apkList = new ArrayList();
        // The package map is rebuilt too, so merging never reaches into an earlier scan's models.
        modelMap = new HashMap();
        cacheCleanable = 0;
        cacheTotal = 0;
        subCacheCleanable = 0;
        subCacheTotal = 0;
        systemCleanable = 0;
        systemTotal = 0;
        apkCleanable = 0;
        apkTotal = 0;
        systemCleanedNow = 0;
        systemCleanedTotal = 0;
        subCacheCleanedNow = 0;
        subCacheCleanedTotal = 0;
        cacheCleanedNow = 0;
        cacheCleanedTotal = 0;
        apkCleanedNow = 0;
        apkCleanedTotal = 0;
    }

    public void setListener(RubbishListener listener) {
        this.listener = listener;
    }

    public List<SoftwareCacheModel> getCacheList() {
        return rubbishResult.cacheList;
    }

    public List<SystemRubbishTypeModel> getSystemRubbishList() {
        return rubbishResult.systemRubbishList;
    }

    public List<SoftwareCacheModel> getSubCacheList() {
        return rubbishResult.subCacheList;
    }

    public List<APKModel> getApkList() {
        return rubbishResult.apkList;
    }

    /**
     * 添加软件cache信息<br/>
     * @param softwareCacheModel
     */
    public void addSoftwareCache(SoftwareCacheModel softwareCacheModel) {
        if (softwareCacheModel == null) {
            return;
        }
        if ( modelMap != null ) {
            // A package already seen is merged into the first model for it: files, paths and size
            // grow and the new object is not listed, so a package appears once across both cache
            // lists.
            SoftwareCacheModel softwareCacheModelTemp = modelMap.get(softwareCacheModel.packageName);
            if (softwareCacheModelTemp != null) {
                softwareCacheModelTemp.files.addAll(softwareCacheModel.files);
                softwareCacheModelTemp.paths.addAll(softwareCacheModel.paths);
                softwareCacheModelTemp.size += softwareCacheModel.size;
            } else {
                // A null package name is never keyed, so every such model becomes its own list
                // entry.
                if (softwareCacheModel.packageName != null) {
                    modelMap.put(softwareCacheModel.packageName, softwareCacheModel);
                }
                if ( softwareCacheModel.isCache ) {
                    rubbishResult.cacheList.add(softwareCacheModel);
                } else {
                    rubbishResult.subCacheList.add(softwareCacheModel);
                }
            }
        }
        
        // Counters use the incoming model's size, status and isCache even when it was merged, e.g.
        // two cache models of 100 and 50 bytes for one package, both status 1, give one entry of
        // 150 and cacheTotal and cacheCleanable of 150 each.
        if(softwareCacheModel.isCache) {
            if ( 1 == softwareCacheModel.status ) {
                cacheCleanable = cacheCleanable + softwareCacheModel.size;
            }
            cacheTotal = cacheTotal + softwareCacheModel.size;
            if ( listener != null ) {
                listener.onTotalChanged(
                        2, 
                        cacheTotal, 
                        cacheCleanable, 
                        -1, 
                        -1L);
            }
        } else {
            if ( 1 == softwareCacheModel.status ) {
                subCacheCleanable = subCacheCleanable + softwareCacheModel.size;
            }
            subCacheTotal = subCacheTotal + softwareCacheModel.size;
            if ( listener != null ) {
                listener.onTotalChanged(
                        1, 
                        subCacheTotal, 
                        subCacheCleanable, 
                        -1, 
                        -1L);
            }
        }
    }

    /**
     * 添加系统垃圾信息<br/>
     * @param rubbishItem
     */
    public void addSystemRubbish(RubbishItem rubbishItem) {
        if (rubbishItem == null) {
            return;
        }
        // Linear search by type name; the first group with the same name takes the file.
        Iterator it = rubbishResult.systemRubbishList.iterator();
        SystemRubbishTypeModel resultModel;
        while (it.hasNext()) {
            resultModel = (SystemRubbishTypeModel)it.next();
            if (resultModel.mName.equals(rubbishItem.typeName)) {
                resultModel.files.add(rubbishItem.file);
                resultModel.paths.add(rubbishItem.file.getAbsolutePath());
                resultModel.size += rubbishItem.file.length();
                
                // Cleanable follows the status of the existing group, not the item's needConfirm.
                if ( 1 == resultModel.status ) {
                    systemCleanable += rubbishItem.file.length();
                }
                systemTotal += rubbishItem.file.length();
                if ( listener != null ) {
                    listener.onTotalChanged(
                            0, 
                            systemTotal, 
                            systemCleanable, 
                            -1, 
                            -1L);
                }
                return;
            } 
        }
        SystemRubbishTypeModel systemRubbishTypeModel = new SystemRubbishTypeModel();
        systemRubbishTypeModel.mName = rubbishItem.typeName;
        systemRubbishTypeModel.files = new ArrayList();
        systemRubbishTypeModel.files.add(rubbishItem.file);
        systemRubbishTypeModel.paths = new ArrayList();
        systemRubbishTypeModel.paths.add(rubbishItem.file.getAbsolutePath());
        systemRubbishTypeModel.size = rubbishItem.file.length();
        systemRubbishTypeModel.detail = rubbishItem.detail;
        // The group's root is the parent directory of its first file only.
        systemRubbishTypeModel.rootDir = rubbishItem.file.getParent();
        // Items needing confirmation start with status 0, so their size counts toward the total
        // but not the cleanable sum.
        if (rubbishItem.needConfirm == true) {
            systemRubbishTypeModel.needConfirm = true;
            systemRubbishTypeModel.status = 0;
        } else {
            systemRubbishTypeModel.needConfirm = false;
            systemRubbishTypeModel.status = 1;
        }

        rubbishResult.systemRubbishList.add(systemRubbishTypeModel);
        if ( 1 == systemRubbishTypeModel.status ) {
            systemCleanable += rubbishItem.file.length();
        }
        systemTotal += rubbishItem.file.length();
        if ( listener != null ) {
            listener.onTotalChanged(
                    0, 
                    systemTotal, 
                    systemCleanable, 
                    -1, 
                    -1L);
        }
    }

    /**
     * 添加安装包信息<br/>
     * @param apkModel
     */
    public void addApk(APKModel apkModel) {
        if (apkModel == null) {
            return;
        } else {
        	rubbishResult.apkList.add(apkModel);
            // Package size comes from getApkInfo().getSize(), the same value cleanApks counts when
            // deleting.
            if ( apkModel.getStatus() == 1  ) {
                apkCleanable += apkModel.getApkInfo().getSize();
            }
            apkTotal += apkModel.getApkInfo().getSize();
            if ( listener != null ) {
                listener.onTotalChanged(
                        3, 
                        apkTotal, 
                        apkCleanable, 
                        -1, 
                        -1L);
            }
        }
    }

    /**
     * 获取扫描结果<br/>
     * @return RubbishResult
     */
    public RubbishResult getRubbishResult() {
        return rubbishResult;
    }

    /**
     * Fixed order system, extended, cache, packages; each pass zeroes its own CleanedNow counter
     * first.
     */
    public void cleanAll() {
        cleanSystemRubbish();
        cleanSubCache();
        cleanCache();
        cleanApks();
    }

    /**
     * 清理已选择的系统垃圾
     */
    private void cleanSystemRubbish() {
        systemCleanedNow = 0;
        String listInfo = "mSystemRubbishList is " + rubbishResult.systemRubbishList.size();

        List<SystemRubbishTypeModel> removelist = new ArrayList<SystemRubbishTypeModel>();
        for (SystemRubbishTypeModel model : rubbishResult.systemRubbishList) {
            String modelInfo = "mStatus is " + model.status + " mNameis" + model.mName + "size is " + model.size;
            if ((model.files != null) && (model.status == 1)) {
                // Deletes from the front and removes each file from the model whether or not
                // delete succeeds, leaving the files list empty.
                while (model.files.size() > 0) {
                    File file = model.files.get(0);
                    if (file != null) {
                        boolean ret = file.delete();
                        if (!ret) {
                            String error = "Can not delete it.  " + file.getAbsolutePath() + file.getName();
                        }
                    }
                    model.files.remove(file);
                }
                // The whole model size is counted once its files were processed; progress is the
                // share of the category's cleanable sum, e.g. 100 of 400 gives 25.
                systemCleanedNow += model.size ;
                if ( listener != null ) {
                    listener.onCleaned(
                            0, 
                            model.size, 
                            (int)((systemCleanedNow * 100F)/systemCleanable));
                }
                // Removal waits until the loop ends because removing from a list during for each
                // iteration would throw ConcurrentModificationException.
                removelist.add(model);
            }
        }

        for (SystemRubbishTypeModel model : removelist) {
            rubbishResult.systemRubbishList.remove(model);
        }
        // Keeps adding across cleanAll calls until reset.
        systemCleanedTotal += systemCleanedNow;
    }

    /**
     * 清理扩展垃圾信息<br/>
     */
    private void cleanSubCache() {
        subCacheCleanedNow = 0;
        List<SoftwareCacheModel> removelist = new ArrayList<SoftwareCacheModel>();
        for (SoftwareCacheModel model : rubbishResult.subCacheList) {
            if ((model.status == 1) && (model.files != null)) {
                for ( File f : model.files ) {
                    if ( f != null ) {
                        // Each listed file or directory is passed to deleteRecursively; its result
                        // is not used in the counting.
                        FileUtils.deleteRecursively(f);
                    }
                }
                subCacheCleanedNow += model.size;
                if ( listener != null ) {
                    listener.onCleaned(
                            1, 
                            model.size, 
                            (int) (subCacheCleanedNow * 100F / subCacheCleanable));
                }
                // Status 2 marks the model as cleaned for anyone still holding it after it leaves
                // the list.
                model.status = 2;
                removelist.add(model);
            }
        }

        for (SoftwareCacheModel model : removelist) {
            rubbishResult.subCacheList.remove(model);
        }
        subCacheCleanedTotal += subCacheCleanedNow;
    }

    /**
     * 清理软件缓存信息<br/>
     */
    private void cleanCache() {
        cacheCleanedNow = 0;
        List<SoftwareCacheModel> removelist = new ArrayList<SoftwareCacheModel>();
        for (SoftwareCacheModel model : rubbishResult.cacheList) {
            if ((model.status == 1) && (model.files != null)) {
                for ( File f : model.files ) {
                    if ( f != null ) {
                        FileUtils.deleteRecursively(f);
                    }
                }
                cacheCleanedNow += model.size;
                if ( listener != null)
                    listener.onCleaned(
                            2, 
                            model.size, 
                            (int) (cacheCleanedNow * 100F / cacheCleanable));
                model.status = 2;
                removelist.add(model);
            }
        }

        for ( SoftwareCacheModel model : removelist ) {
            rubbishResult.cacheList.remove(model);
        }
        cacheCleanedTotal += cacheCleanedNow;
    }

    /**
     * 从文件系统中删除已选的apk文件<br/>
     */
    private void cleanApks() {
        apkCleanedNow = 0;
        List<APKModel> removelist = new ArrayList<APKModel>();
        for (APKModel apkModel : rubbishResult.apkList) {
            if (apkModel.getStatus() == 1) {
                // The package file is rebuilt from its path; a failed delete skips the entry,
                // which stays in the list with status 1 and adds nothing to the cleaned figures.
                File file = new File(apkModel.getPath());
                long size = apkModel.getApkInfo().getSize();
                boolean ret = file.delete();
                if (!ret)
                    continue;
                apkCleanedNow += size;
                if (listener != null) {
                    listener.onCleaned( 
                            3,
                            size,
                            (int) (apkCleanedNow * 100F / apkCleanable));
                }
                apkModel.setStatus(2);
                removelist.add(apkModel);
            }
        }

        for (APKModel apkModel : removelist) {
            rubbishResult.apkList.remove(apkModel);
        }
        apkCleanedTotal += apkCleanedNow;
    }

    /**
     * Clears package merging without touching lists or counters, so a package added afterwards
     * becomes a new entry even if it is already listed.
     */
    public void clearModelMap() {
        modelMap.clear();
    }

    /**
     * Receiver of the category code, running figures and per entry clean progress; the scan task
     * forwards them to its base class unchanged.
     */
    public static abstract interface RubbishListener {

        public abstract void onTotalChanged(int aType, long totalSize, long cleanable, int bType,
                long bTotal);

        public abstract void onCleaned(int aType, long cleanSize, int percent);
    }
}
