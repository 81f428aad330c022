package com.tencent.wesecure.plugin.deepclean.service;

/**
 * 扫描结果及进度的回调<br/>
 *
 */
public interface ScanCallback {
    /**
     * 扫描进行中<br/>
     * @param type 扫描列表种类
     * @param self_percent 本种类当前扫描完成的百分比
     * @param current_info 本种类当前扫描到的内容(名称或路径)
     */
    public void onProgress(int type, int self_percent, String current_info);
    
    /**
     * 一种类垃圾扫描完毕通知<br/>
     * @param category 扫描完毕的种类
     */
    public void onCategoryDone(int category);
    
    /**
     * Scan changed<br/>
     * @param type { 0: 系统垃圾 1: 扩展垃圾 2: 软件缓存 3 安装包 }
     * @param categorySize
     * @param validSize
     * @param subType
     * @param subTypeSize
     */
    public void onTotalChanged(int type, long categorySize, long validSize, int subType, long subTypeSize);

    /**
     * Clean changed<br/>
     * @param type { 0: 系统垃圾 1: 扩展垃圾 2: 软件缓存 3 安装包 }
     * @param cleanedSize
     * @param percent
     */
    public void onCleanProgress(int type, long cleanedSize, int percent);
}
