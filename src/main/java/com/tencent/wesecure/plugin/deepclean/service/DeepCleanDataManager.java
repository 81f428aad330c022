/*
 * Keeps one process-wide instance with four list fields. Each setter replaces a field whole, and
 * each getter returns that field by reference. The lists a getter returns are the stored ones, so
 * an edit made through one is seen by every later reader until the next set. The fields are
 * volatile, so a list set on one thread is seen by readers on other threads.
 */
package com.tencent.wesecure.plugin.deepclean.service;

import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists of the latest scan, shared between ScanService and the manual-clean pages. Lists are
 * kept as ArrayLists (the pages cast them); the pages write their edited lists back.
 */
public class DeepCleanDataManager {
    private static final DeepCleanDataManager instance = new DeepCleanDataManager();
    private volatile List<SystemRubbishTypeModel> systemRubbishList = new ArrayList<SystemRubbishTypeModel>();
    private volatile List<SoftwareCacheModel> subCacheList = new ArrayList<SoftwareCacheModel>();
    private volatile List<SoftwareCacheModel> cacheList = new ArrayList<SoftwareCacheModel>();
    private volatile List<APKModel> apkList = new ArrayList<APKModel>();

    public static DeepCleanDataManager getInstance() {
        return instance;
    }

    /**
     * Each setter stores a fresh ArrayList built from its argument, so later changes to the
     * caller's list do not reach the stored one. A null argument becomes an empty list, so no
     * getter ever returns null.
     */
    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public void setSystemRubbishList(List<SystemRubbishTypeModel> list) {
        systemRubbishList = copy(list);
    }

    public List<SystemRubbishTypeModel> getSystemRubbishList() {
        return systemRubbishList;
    }

    public void setSubCacheList(List<SoftwareCacheModel> list) {
        subCacheList = copy(list);
    }

    public List<SoftwareCacheModel> getSubCacheList() {
        return subCacheList;
    }

    public void setCacheList(List<SoftwareCacheModel> list) {
        cacheList = copy(list);
    }

    public List<SoftwareCacheModel> getCacheList() {
        return cacheList;
    }

    public void setApkList(List<APKModel> list) {
        apkList = copy(list);
    }

    public List<APKModel> getApkList() {
        return apkList;
    }
}
