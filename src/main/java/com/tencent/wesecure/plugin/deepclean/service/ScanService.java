package com.tencent.wesecure.plugin.deepclean.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.wesecure.plugin.deepclean.model.APKModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SoftwareCacheModel;
import com.tencent.wesecure.plugin.deepclean.model.rubbish.SystemRubbishTypeModel;

import java.util.List;

public class ScanService {
    private final String TAG = "NewScanService";
    
    /** 重新扫描的callback */
    private final int MSG_RESCAN = 1;
    /**
     * Replaced by each startScan and startRescan; the previous thread is not joined or checked.
     */
    private Thread scanThread = null;
    
    private ScanReporter scanReporter;
    private CacheScanTask cacheScanTask;
    private RubbishScanTask rubbishScanTask;
    /**
     * False when the scan was started from the scan service; then progress and category sizes are
     * not forwarded, while category done, clean progress and lifecycle messages still are.
     */
    private boolean reportEnabled = false;
    /**
     * Volatile because the cancel methods set it from the caller's thread while the scan or clean
     * thread reads it.
     */
    private volatile boolean cancelled = false;
    
    private com.tencent.pluginsdk.PluginCallback messageHandler;
    
    public ScanService() {
        
    }
    
    public void setMessageHandler(com.tencent.pluginsdk.PluginCallback handler) {
        messageHandler = handler;
        // The reporter is built here, so startScan and both worker threads depend on this having
        // been called first.
        scanReporter = new MessageReporter(handler);
    }

    public void startScan (boolean isStartFromScanService, boolean isStartFromAccountScanService) {
        reportEnabled = !isStartFromScanService;
        cancelled = false;
        
        // Fresh tasks each session, so results of an earlier session are dropped; -1 is the pid
        // given to the base task.
        cacheScanTask = new CacheScanTask(-1);
        rubbishScanTask = new RubbishScanTask(-1);
        
        //初始化
        rubbishScanTask.init();
        cacheScanTask.init();
        
        // cancelled was just cleared above, so the else branch is only reached if cancelScan ran
        // on another thread while the tasks were initializing.
        if( !cancelled ) {
            scanThread = new Thread() {  //初始化一个线程
                
                @Override
                public void run() {
                    scanReporter.reportScanStart();  //传递一个消息
                    // 监听扫描结果和进度
                    ScanCallbackForwarder jwCallback = new ScanCallbackForwarder(scanReporter);  
                    
                    // The cache task is prepared and scanned first; the rubbish task is only
                    // prepared once that scan returns with no cancel recorded.
                    cacheScanTask.prepare();
                    cacheScanTask.setCallback(jwCallback);
                    // cancelled is only read between phases. Each exit path reports finished and
                    // then all done (after a queued rescan, the rescan reports it), and
                    // reportAllDone destroys both tasks, so it must stay last.
                    if( cancelled ) {
                        scanReporter.reportScanFinished(cacheScanTask.getCleanableSize());
                        scanReporter.reportAllDone();
                    } else {
                        cacheScanTask.scan();
                        
                        if( cancelled ) {
                            scanReporter.reportScanFinished(cacheScanTask.getCleanableSize());
                            scanReporter.reportAllDone();
                        } else {
                            rubbishScanTask.prepare();
                            
                            rubbishScanTask.setCallback(jwCallback);
                            
                            rubbishScanTask.scan();
                            
                            // The finished size is the sum of both tasks' cleanable sizes, e.g.
                            // 300 from cache plus 700 from rubbish gives 1000.
                            scanReporter.reportScanFinished( cacheScanTask.getCleanableSize() 
                                    + rubbishScanTask.getCleanableSize() );
                            // For a scan started from the account scan service, the clean pass is
                            // posted to mHandler instead of finishing here, and startRescan then
                            // sends all done itself.
                            if( isStartFromAccountScanService ) {
                                mHandler.sendEmptyMessage(MSG_RESCAN);
                            } else {
                                scanReporter.reportAllDone();
                            }
                        }
                    }
                }
            };
            
            scanThread.start();
        } else { //扫描被取消
            // Only the finished message is sent on this path; no thread ran, so no all done
            // follows.
            scanReporter.reportScanFinished( cacheScanTask.getCleanableSize()  );
        }
    }
    
    /**
     * 停止扫描<br/>
     */
    public void cancelScan(){
        // The flag is set before the tasks are cancelled so that the scan thread, when its current
        // phase returns, takes an early exit.
        cancelled = true;
        cacheScanTask.cancelScan();
        rubbishScanTask.cancelScan();
    }
    
    /**
     * 重新扫描<br/>
     */
    public void startRescan() {
        // Runs clean, not scan, on both tasks, cache first, reusing the tasks created by the last
        // startScan.
        scanThread = new Thread() {
            
            @Override
            public void run() {
                scanReporter.reportRescanStart();
                ScanCallbackForwarder callback = new ScanCallbackForwarder(scanReporter);
                cacheScanTask.setCallback(callback);
                cacheScanTask.clean();
                
                // A cancel during the cache clean skips the rubbish clean, and the cache task's
                // cleaned size becomes the reported total.
                if( cancelled ) {
                    scanReporter.reportRescanFinished( cacheScanTask.getCleanedSize() );
                    scanReporter.reportAllDone();
                } else {
                    rubbishScanTask.setCallback(callback);
                    rubbishScanTask.clean();
                
                    // Reports the cache task's remaining size plus the rubbish task's cleanable
                    // size; reportRescanFinished adds the not cleaned total computed from the
                    // stored lists.
                    scanReporter.reportRescanFinished( cacheScanTask.getRemainingSize() 
                            + rubbishScanTask.getCleanableSize()  );
                
                    scanReporter.reportAllDone();
                }
            }
        };
        
        scanThread.start();
    }
    
    public void cancelRescan() {
        // If the cache clean returns after this call, the rescan thread sees the flag and skips
        // the rubbish clean.
        cancelled = true;
        cacheScanTask.cancelClean();
        rubbishScanTask.cancelClean();
    }
    
    /**
     * 获取未清理的垃圾总大小<br/>
     * @return long 大小
     */
    public long getNotCleanedSize(){
        // Sums the lists last stored in DeepCleanDataManager, not the tasks' current lists; empty
        // lists add 0, e.g. system 100, extended 50, cache 200 and one 600 byte package give 950.
        long size = 0;
        List<SystemRubbishTypeModel> systemRList = DeepCleanDataManager.getInstance().getSystemRubbishList();
        for (SystemRubbishTypeModel sModel : systemRList) {
            size += sModel.size ;
        }
        List<SoftwareCacheModel> subList = DeepCleanDataManager.getInstance().getSubCacheList();
        for (SoftwareCacheModel sModel : subList) {
            size += sModel.size ;
        }
        
        List<SoftwareCacheModel> cacheList = DeepCleanDataManager.getInstance().getCacheList();
        for (SoftwareCacheModel sModel : cacheList) {
            size += sModel.size ;
        }
        
        List<APKModel> apkList = DeepCleanDataManager.getInstance().getApkList();
        for (APKModel apkModel : apkList) {
            size +=  apkModel.getSize() ;
        }
        
        return size;
    }
    
    /**
     * 获取扫描到的系统垃圾列表<br/>
     * @return List<SystemRubbishTypeModel> 系统垃圾列表
     */
    public List<SystemRubbishTypeModel> getSystemRubbishList() {
        // Live list of the current rubbish task; these four getters are also what MessageReporter
        // copies into DeepCleanDataManager.
        return rubbishScanTask.getSystemRubbishList();
    }
    
    /**
     * 获取扫描到的子缓存列表<br/>
     * @return List<SoftwareCacheModel> 子缓存列表
     */
    public List<SoftwareCacheModel> getSubCacheList() {
        return rubbishScanTask.getSubCacheList();
    }
    
    /**
     * 获取扫描到的软件缓存列表<br/>
     * @return List<SoftwareCacheModel> 软件缓存列表
     */
    public List<SoftwareCacheModel> getCacheList() {
        return rubbishScanTask.getCacheList();
    }
    
    /**
     * 获取扫描到的安装包列表<br/>
     * @return List<APKModel> 安装包列表
     */
    public List<APKModel> getApkList() {
        return rubbishScanTask.getApkList();
    }
    
    /** 处理重新扫描的消息 */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // MSG_RESCAN is posted from the scan thread; the Handler was created with the Looper
            // of the thread that constructed ScanService, so startRescan runs there and starts the
            // clean thread from that thread.
            case MSG_RESCAN:
                startRescan();
                break;

            default:
                break;
            };
        };
    };
    
    /**
     * Adapts task callbacks to ScanReporter; the total size, the subType arguments and the
     * category number of onCategoryDone are not passed on.
     */
    class ScanCallbackForwarder implements ScanCallback{
        
        private ScanReporter reporter;
        
        /**
         * 扫描结果回调构造器<br/>
         * @param reporter
         */
        ScanCallbackForwarder( ScanReporter reporter ){
            this.reporter = reporter;
        }

        @Override
        public void onProgress(int type, int percent, String info) {
            if( reportEnabled ) {
                reporter.reportProgress(type, percent, info);
            }
        }

        @Override
        public void onTotalChanged(int type, long totalSize, long cleanable, int subType,
                long subTypeSize) {
            if( reportEnabled ) {
                // Only type and cleanable are passed on; totalSize and the subType figures are not.
                reporter.reportCategorySize(type, cleanable);
            }
        }

        @Override
        public void onCategoryDone(int type) {
            // Sent whatever reportEnabled is, and without saying which category finished.
            reporter.reportCategoryDone();
        }

        @Override
        public void onCleanProgress(int type, long cleanSize, int percent) {
            // Clean progress is forwarded whatever reportEnabled is, always with the text
            // Cleaning....
            reporter.reportCleaningProgress( type, percent, "Cleaning...");
        }
    }
    
    class MessageReporter implements ScanReporter{
        public MessageReporter(com.tencent.pluginsdk.PluginCallback handler) {
            this.messageHandler = handler;
        }
        
        private com.tencent.pluginsdk.PluginCallback messageHandler;

        @Override
        public void reportScanStart() {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502737);
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportCategoryDone() {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502738);
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportProgress(int type, int percent, String info) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502739);
            bundle.putInt("TYPE", type);
            // Maps a category's own 0 to 100 percent onto the overall bar: types 0 to 3 land in 10
            // to 50 and type 4 in 0 to 10, e.g. type 2 at 50 gives (int)(10 + 20) = 30; other
            // types are sent unchanged.
            switch ( type ) {
            case 0:
                percent = (int)(10.0F + percent * 0.4F);
                break;
            case 1:
                percent = (int)(10.0F + percent * 0.4F);
                break;
            case 2:
                percent = (int)(10.0F + percent * 0.4F);
                break;
            case 3:
                percent = (int)(10.0F + percent * 0.4F);
                break;
            case 4:
                percent = (int)(percent * 0.1F);
                break;
            default :
                break;
            }
            bundle.putInt("PERCENT", percent);
            bundle.putString("INFO", info);
            message.setData(bundle);
            
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportCategorySize(int rubbishType, long totalSize) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502740);
            bundle.putInt("TYPE", rubbishType); //垃圾类型
            bundle.putLong("RUBBISH_SIZE", totalSize);  //扫描到的垃圾大小
            
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportScanFinished(long totalSize) {
            // Lists are stored before the message goes out, so a receiver reading
            // DeepCleanDataManager on this message sees this scan's results.
            DeepCleanDataManager.getInstance().setSystemRubbishList(getSystemRubbishList());
            DeepCleanDataManager.getInstance().setSubCacheList( getSubCacheList() );
            DeepCleanDataManager.getInstance().setApkList( getApkList() );
            DeepCleanDataManager.getInstance().setCacheList( getCacheList() );
            
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502741);
            bundle.putLong("TOTAL_RUBBISH_SIZE", totalSize);
            
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportRescanStart() {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502742);
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportCleaningProgress(int type, int percent, String info) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502744);
            bundle.putInt("TYPE", type);
            
            // Cleaning uses the upper part of the bar: type 4 maps to 50 to 60 and types 0 to 3 to
            // consecutive tenths from 60 to 100, e.g. type 1 at 50 gives (int)(70 + 5) = 75.
            switch ( type ) {
                case 0:
                    percent = (int)(60.0F + percent * 0.1F);
                    break;
                case 1:
                    percent = (int)(70.0F + percent * 0.1F);
                    break;
                case 2:
                    percent = (int)(80.0F + percent * 0.1F);
                    break;
                case 3:
                    percent = (int)(90.0F + percent * 0.1F);
                    break;
                case 4:
                    percent = (int)(50.0F + percent * 0.1F);
                    break;
                default :
                    break;
            }
            
            bundle.putInt("PERCENT", percent);
            bundle.putString("INFO", info);
            
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportRescanFinished(long totalSize) {
            // Storing first matters here too: getNotCleanedSize below sums the lists held by
            // DeepCleanDataManager, which after a clean no longer contain the removed entries.
            DeepCleanDataManager.getInstance().setSystemRubbishList(getSystemRubbishList());
            DeepCleanDataManager.getInstance().setSubCacheList( getSubCacheList() );
            DeepCleanDataManager.getInstance().setApkList( getApkList() );
            DeepCleanDataManager.getInstance().setCacheList( getCacheList() );
            
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502752);
            bundle.putLong("TOTAL_RUBBISH_SIZE", totalSize);  //扫描到垃圾的总大小
            bundle.putLong("NOT_CLEAN_RUBBISH_SIZE", getNotCleanedSize());  //未清理的垃圾总大小
            
            message.setData(bundle);
            messageHandler.handleMessage(message);
        }

        @Override
        public void reportAllDone() {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502753);
            message.setData(bundle);
            messageHandler.handleMessage(message);
            
            // Both tasks are destroyed only after the message is handled; for the rubbish task
            // this cancels systemScanner.
            cacheScanTask.onDestroy();
            rubbishScanTask.onDestroy();
        }
    }
}
