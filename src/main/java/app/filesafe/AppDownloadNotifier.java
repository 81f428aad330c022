/*
 * Turns download-task lifecycle callbacks into android Message objects and hands each one straight
 * to the PluginCallback given to the constructor, calling its handleMessage method directly rather
 * than posting to a queue. The event kind travels as a numeric code in arg1, from 1 to 15. The
 * data is a Bundle holding either one task under "task" or a list under "tasks". The check and
 * jar-install events also add a "result" boolean, and the jar-install end event can add an integer
 * "faildReason". The only state is the callback reference, so the class adds no ordering of its
 * own between events.
 */
package app.filesafe;

import android.os.Bundle;
import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;
import com.tencent.wesecure.model.AppDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用下载通知
 * <p>
 * 将下载任务的状态变化以消息形式转发给消息处理器
 */
public class AppDownloadNotifier extends DownloadListener2<AppDownloadTask> { 
    
    /**
     * Only gates the formatting blocks in the two jar-install notifications, and their formatted
     * strings are not kept.
     */
    private static boolean DEBUG = true;

    private PluginCallback messageHandler;
    
    /**
     * Every notification calls messageHandler.handleMessage, so a null callback here makes each
     * later event throw a NullPointerException.
     */
    public AppDownloadNotifier(PluginCallback messageHandler) {
        this.messageHandler = messageHandler;
    }
    
    @Override
    public void onProgress(AppDownloadTask task) {
        notifyTaskUpdate(task);
    }
    
    @Override
    public void onPaused(AppDownloadTask task) {
        notifyTaskPause(task);
    }
    
    @Override
    public void onStarted(AppDownloadTask task) {
        notifyTaskResume(task);
    }
    
    @Override
    public void onRemoved(AppDownloadTask task) {
        notifyTaskCancel(task);
    }
    
    
    @Override
    public void onCompleted(AppDownloadTask task) {
        notifyTaskFinish(task);
    }
    
    @Override
    public void onFailed(AppDownloadTask task) {
        notifyTaskFail(task);
    }
    
    /**
     * Not an override like the callbacks above; it maps an install event to code 9 through
     * notifyTaskInstall.
     */
    public void onTaskInstall(AppDownloadTask task) {
        notifyTaskInstall(task);
    }

    PluginCallback getCallback() {
        return messageHandler;
    }

    /** 通知进度更新 */
    public void notifyTaskUpdate(AppDownloadTask task) {
        sendTaskMessage(1, task);
    }
    
    /** 任务队列完成时调用 */
    @Override
    public void onBatchCompleted(List<AppDownloadTask> completedTasks) {
        // The cast requires the caller's list to really be an ArrayList, because
        // putParcelableArrayList needs one; any other List implementation throws
        // ClassCastException here.
        sendTaskListMessage(2, (ArrayList<AppDownloadTask>) completedTasks);
    }

    /* 以下为任务状态变化通知 */
    
    public void notifyTaskPause(AppDownloadTask task) {
        sendTaskMessage(3, task);
    }

    public void notifyTaskResume(AppDownloadTask task) {
        sendTaskMessage(4, task);
    }

    public void notifyTaskCancel(AppDownloadTask task) {
        sendTaskMessage(5, task);
    }
    
    public void notifyTaskFinish(AppDownloadTask task) {
        // The codes do not follow event order: finish is 8 while fail is 6, so a receiver must
        // switch on these exact values.
        sendTaskMessage(8, task);
    }
    
    public void notifyTaskFail(AppDownloadTask task) {
        sendTaskMessage(6, task);
    }
    
    /** 任务队列批量失败时调用 */
    @Override
    public void onBatchFailed(List<AppDownloadTask> failedTasks) {
        // Batch failure uses code 7 with the same "tasks" list key and the same ArrayList cast
        // requirement as onBatchCompleted.
        sendTaskListMessage(7, (ArrayList<AppDownloadTask>) failedTasks);
    }
    
    
    public void notifyTaskInstall(AppDownloadTask task) {
        sendTaskMessage(9, task);
    }
    
    /** 任务批量移除时通知 */
    @Override
    public void onBatchRemoved(List<AppDownloadTask> removedTasks) {
        // Batch removal is code 10 and carries its list under the same "tasks" key.
        sendTaskListMessage(10, (ArrayList<AppDownloadTask>)removedTasks);
    }
    
    /* 以下是内部实现 */

    private void sendTaskMessage(int what, AppDownloadTask task) {
        // The message comes from the shared Message pool, and the event code is placed in arg1
        // rather than in the what field.
        Message msg = Message.obtain();
        msg.arg1 = what;
        Bundle data = new Bundle();
        data.putParcelable("task", task);
        msg.setData(data);
        messageHandler.handleMessage(msg);
    }
    
    private void sendTaskListMessage(int what, ArrayList<AppDownloadTask> tasks) {
        Message msg = Message.obtain();
        msg.arg1 = what;
        Bundle data = new Bundle();
        data.putParcelableArrayList("tasks", tasks);
        msg.setData(data);
        messageHandler.handleMessage(msg);
    }

    public void notifyTaskPrepare(AppDownloadTask task) {
        sendTaskMessage(11, task);
    }

    public void notifyTaskReady(AppDownloadTask task) {
        sendTaskMessage(12, task);
    }
    
    /**
     * Code 13 carries the task together with the boolean check result under "result".
     */
    public void notifyTaskCheckResult(AppDownloadTask task, boolean result) {
        Message msg = Message.obtain();
        msg.arg1 = 13;
        Bundle data = new Bundle();
        data.putParcelable("task", task);
        data.putBoolean("result", result);
        msg.setData(data);
        messageHandler.handleMessage(msg);
    }
    
    public void notifyJarInstallStart(AppDownloadTask task) {
        if (DEBUG) {
            String.format("invoke onJarInstallStart, task: %s", task.getAppName());
        }
        sendTaskMessage(14, task);
    }
    
    public void notifyJarInstallEnd(AppDownloadTask task, boolean result, Object object) {
        if (DEBUG) {
            String.format("invoke onJarInstallEnd, task: %s, task.getAppName(), result: %s", task.getAppName(), result);
        }
        
        Message msg = Message.obtain();
        msg.arg1 = 15;
        Bundle data = new Bundle();
        data.putParcelable("task", task);
        data.putBoolean("result", result);
        // Only an Integer is copied under the "faildReason" key; null or any other type leaves the
        // key absent, so the receiver must read it with a default.
        if (object != null && object instanceof Integer) {
            data.putInt("faildReason", (Integer)object);
        }
        msg.setData(data);
        messageHandler.handleMessage(msg);
    }
}
