/*
 * Plugin entry point for the encrypted-file feature. It sets up shared session state when the host
 * creates it, maps view ids to pages and desktop views, and answers synchronous requests. It also
 * runs an asynchronous request that encrypts a list of picture paths: one listener and one
 * controller are kept across requests, with the listener pointed at the latest reply callback.
 * Progress, completion and errors return as messages on that callback, and a USB check through
 * another plugin runs before any files are gathered.
 */
package app.filesafe;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.PiUnloadState;
import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.FileCryptSelectView;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.FileSafeFileScanView;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.FileSafeGridFragment;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.PreventDeepCleanDialog;
import com.tencent.wesecure.plugin.privacyspace.view.filesafe.PrivateImageView;

import java.io.File;
import java.util.ArrayList;

public class FileSafePlugin extends BasePlugin {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object; onCreate replaces it with the host-created instance.
     */
    private static volatile FileSafePlugin instance = null;
    /**
     * Created on the first encrypt request and reused afterwards.
     */
    private FileSafeController encryptManager;
    /**
     * One listener reused across requests; its replyHandler is swapped on each encrypt request and
     * cleared on view id 2.
     */
    private EncryptListener encryptListener;

    public static FileSafePlugin getInstance() {
        if(instance == null) {
            synchronized (FileSafePlugin.class) {
                if(instance == null) {
                    instance = new FileSafePlugin();
                }
            }
        }
        return instance;
    }

    @Override
    public void onInstall(PluginContext host, boolean flag) {
        super.onInstall(host, flag);
    }

    @Override
    public void onCreate(PluginContext host) {
        // Makes this host-created object the one getInstance returns, then attaches the session,
        // precomputes grid sizes and wires up state and the protection session handler.
        super.onCreate(host);
        instance = this;

        PluginSession.getInstance().attach(host);
        FileSafeUtil.computeGridSizes();
        FileSafeUtil.computeGridSizesWithOffset();
        FileSafeState.attach(this);
        PrivacyProtectSession2.getInstance().initHandler();
    }

    @Override
    public PiUnloadState getUnloadState() {
        return new PiUnloadState(-1);
    }

    @Override
    public void onDestroy() throws Exception {
        // The session is released before the base class teardown runs.
        PluginSession.release();
        super.onDestroy();
    }

    @Override
    public BasePage createPage(int viewId, Activity activity) {
        BasePage page = null;

        String msg = "viewId:" + viewId;

        switch(viewId) {
            case 8847376:
                page = new FileSafeGridFragment(activity);
                break;
            case 8847361:
                page = new PrivacySafeMainPage(activity);
                break;
            case 8847384:
                page = new FileCryptSelectView(activity);
                break;
            case 8847379:
                page = new FileSafeFileScanView(activity);
                break;
            case 8847378:
                page = new PrivateImageView(activity);
                break;
            case 8847364:
                page = new OldDataRestorePage(activity);
        }

        return page;
    }

    @Override
    public int handleRequest(Bundle in, Bundle out) {
        int ret;
        if (in != null && out != null) {
            int todo = in.getInt("todo");
            ret = 0;
            switch (todo) {
                case 283: {
                    String msg = "plugin: " + in.getInt("ret", -1) + " has finished init";
                    PrivacyInitState.getInstance().setInitFinished(true);
                    break;
                }
                case 8847378:
                    PrivacyProtectSession2.getInstance().shutdown();
                    break;
                case 8847379:
                    PrivacyProtectSession2.getInstance().resetIdleTimer();
                    break;
                default:
                    ret = -9;
                    break;
            }
        } else {
            ret = -3;
        }
        return ret;
    }

    @Override
    public DesktopBaseView createDesktopView(int viewId, Bundle bundle, Activity activity) {
        PreventDeepCleanDialog dialog = null;
        String msg = "getDesktopView viewId:" + viewId;
        switch(viewId) {
            case 8847361:
                dialog = new PreventDeepCleanDialog(bundle, activity);
                break;
        }
        return dialog;
    }

    @Override
    public int handleAsyncRequest(int viewId, PluginCallback replyHandler) {
        Bundle bundle = replyHandler.getData();
        int todo = bundle.getInt("todo");
        switch(viewId) {
            case 2:
                if(null != encryptListener) {
                    encryptListener.replyHandler = null;
                }
                break;
            case 1:
                switch(todo) {
                    case 8847361:
                        String[] keyPicPaths = bundle.getStringArray("keyPicPath");
                        if(null == encryptListener) {
                            encryptListener = new EncryptListener(replyHandler);
                        } else {
                            encryptListener.replyHandler = replyHandler;
                        }
                        if (encryptManager == null) {
                            encryptManager = new FileSafeController(encryptListener);
                        }
                        // init runs on every encrypt request, not only when the controller is
                        // first built.
                        encryptManager.init();
                        encryptFiles(keyPicPaths, replyHandler);
                        return super.handleAsyncRequest(viewId, replyHandler);
                }
        }
        return super.handleAsyncRequest(viewId, replyHandler);
    }

    /**
     * Each path becomes a FileInfo of type 0 with its taken date from the content resolver and,
     * when the file exists, its modification time. Paths that don't exist are still added, so the
     * not-exist error is sent only for an empty input array.
     */
    private void encryptFiles(String[] keyPicPath, PluginCallback replyHandler) {
        if(isUsbPlugged()) {
            sendErrorMessage(replyHandler, PluginSession.getInstance().getString(R.string.file_safe_error_usb_connect_to_pc));
        } else {
            ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();
            ContentResolver contentResolver = UiHelper.appContext.getContentResolver();
            for(String filePath : keyPicPath) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(filePath);
                fileInfo.setFileType(0);
                long date = FileDateUtil.getDateTaken(contentResolver, filePath);
                fileInfo.setTakenTime(date);

                File file = new File(filePath);
                if(file.exists()) {
                    fileInfo.setLastModifyTime(file.lastModified());
                }
                fileList.add(fileInfo);
            }
            if(fileList.size() > 0) {
                encryptManager.requestEncry(fileList);
            } else {
                sendErrorMessage(replyHandler, PluginSession.getInstance().getString(R.string.file_safe_error_file_not_exist));
            }
        }
    }

    private void sendErrorMessage(PluginCallback replyHandler, String errorMsg) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("todo", 8847364);
        bundle.putString("encryErrorMsgKey", errorMsg);
        msg.setData(bundle);
        replyHandler.handleMessage(msg);
    }

    /**
     * Any nonzero return from the other plugin is treated as not plugged, so encryption goes
     * ahead.
     */
    public boolean isUsbPlugged() {
        boolean isUsbPlugged = false;
        Bundle out = new Bundle();
        Bundle in = new Bundle();
        in.putInt("todo", 8847362);
        int rtn = callPlugin(136, in, out);
        if (rtn != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("isUsbPluged ERROR: ").append(rtn);
        } else {
            isUsbPlugged = out.getBoolean("ret");
        }
        return isUsbPlugged;
    }

    /**
     * Forwards controller events to the current replyHandler and drops them while it is null; only
     * failure, completion and progress are forwarded.
     */
    private class EncryptListener implements FileSafeController.FileSafeCallback {

        private PluginCallback replyHandler;

        private EncryptListener(PluginCallback replyHandler) {
            this.replyHandler = replyHandler;
        }

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void onLockChanged(boolean locked) {

        }

        @Override
        public void onEncryptDone(boolean first, boolean second, boolean third) {
        }

        @Override
        public void onDecryptDone(boolean first, boolean second, boolean third) {
        }

        @Override
        public void onDeleteDone(boolean first, boolean second, boolean third) {
        }

        @Override
        public boolean isDelayedAllowed() {
            return true;
        }
        @Override
        public void onEncryptFailed(String errorMsg) {
            if(null != replyHandler) {
                sendErrorMessage(replyHandler, errorMsg);
            }
        }

        @Override
        public void onFileEncrypted(int result) {
            // Media is notified before replying, whether or not a callback is attached.
            FileSafeUtil.notifyMediaMounted(getApplicationContext());
            if(null != replyHandler) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("todo", 8847366);
                bundle.putInt("encryEndMsgKey", result);
                msg.setData(bundle);
                replyHandler.handleMessage(msg);
            }

        }

        @Override
        public void onEncryptProgress(int index, int total, boolean success) {
            if(null != replyHandler) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("todo", 8847365);
                bundle.putInt("encryProcessTotalMsgKey", total);
                bundle.putInt("encryProcessCountMsgKey", index);
                bundle.putBoolean("encry_process_result_msg_key", success);
                msg.setData(bundle);
                replyHandler.handleMessage(msg);
            }
        }
    }
}
