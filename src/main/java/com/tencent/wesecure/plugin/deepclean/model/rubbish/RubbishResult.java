/*
 * Bundles the lists from one rubbish scan: system rubbish kinds, two cache lists and APK files.
 */
package com.tencent.wesecure.plugin.deepclean.model.rubbish;

import com.tencent.wesecure.plugin.deepclean.model.APKModel;

import java.util.List;

/** The four lists one rubbish scan finds. */
public class RubbishResult {
    public List<SystemRubbishTypeModel> systemRubbishList;
    public List<SoftwareCacheModel> subCacheList;
    public List<SoftwareCacheModel> cacheList;
    public List<APKModel> apkList;
}
