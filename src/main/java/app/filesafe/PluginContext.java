/*
 * Keeps one static instance, set by the constructor, and one lazily bound download store that
 * every request path shares. Download requests record the task with DownloadManager and then give
 * it to the store. Async requests keep a list of notifiers, one per callback, that are also
 * registered as store listeners. Install callbacks take tasks off the download list and tell every
 * current notifier.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.tmsecure.common.TMSService;
import com.tencent.wesecure.model.AppDownloadTask;

import java.util.ArrayList;

/**
 * Plugin 163, the download plugin: binds the download service (todo 10682374) and queues the
 * app downloads other plugins hand it (10682378, "networkLoadTask"). Downloaded apks go to the
 * system installer (install mode 1) unless silent install (0) is chosen and possible.
 */
public class PluginContext extends BasePlugin {
    public static final int TODO_CONNECT = 10682374, TODO_DOWNLOAD = 10682378;
    /**
     * Set in the constructor, so getInstance returns the most recently constructed plugin and null
     * before any exists.
     */
    private static PluginContext instance;
    private DownloadStore<AppDownloadTask> store;
    /**
     * Guarded by this object's lock; readers work on copies from notifiers(), so callbacks run
     * without holding the lock.
     */
    private final ArrayList<AppDownloadNotifier> notifiers = new ArrayList<AppDownloadNotifier>();

    public PluginContext() {
        instance = this;
    }

    @Override
    public void onCreate(com.tencent.pluginsdk.PluginContext context) {
        super.onCreate(context);
        PluginResources.getInstance().attach(context);
        StringResolver.getInstance().attach(context);
    }

    public static PluginContext getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    private synchronized DownloadStore<AppDownloadTask> connect() {
        // Binds only on the first call; synchronized so that two first calls at once still bind a
        // single service, and later calls reuse it.
        if (store == null) store = (DownloadStore<AppDownloadTask>) TMSService.bindService(DownloadManager.class);
        return store;
    }

    @Override
    public int handleRequest(Bundle in, Bundle out) {
        switch (in.getInt("todo")) {
        case TODO_CONNECT:
            connect();
            return RET_OK;
        case TODO_DOWNLOAD:
            AppDownloadTask task = in.getParcelable("networkLoadTask");
            // A missing task or url answers RET_UNKNOWN and queues nothing.
            if (task == null || task.url == null) return RET_UNKNOWN;
            // The task is recorded with DownloadManager before the store receives it, and the
            // caller gets the task id back in "ret".
            DownloadManager.putTask(task);
            connect().addTask(task);
            out.putInt("ret", task.taskId);
            return RET_OK;
        default:
            return super.handleRequest(in, out);
        }
    }

    /** type 1 registers callback for download events (messages from AppDownloadNotifier), 2 drops it. */
    @Override
    public synchronized int handleAsyncRequest(int type, com.tencent.pluginsdk.PluginCallback callback) {
        // Iterates a copy because removing from the list being iterated would throw
        // ConcurrentModificationException. Any notifier for this callback is dropped first, so a
        // second type 1 still leaves one notifier, and any type other than 1 only removes.
        for (AppDownloadNotifier n : new ArrayList<AppDownloadNotifier>(notifiers)) {
            if (n.getCallback() == callback) {
                notifiers.remove(n);
                connect().removeListener(n);
            }
        }
        if (type == 1) {
            AppDownloadNotifier n = new AppDownloadNotifier(callback);
            notifiers.add(n);
            connect().addListener(n);
        }
        return RET_OK;
    }

    /**
     * A copy taken under the lock, so listeners may register or unregister while one of these
     * loops runs.
     */
    private synchronized ArrayList<AppDownloadNotifier> notifiers() {
        return new ArrayList<AppDownloadNotifier>(notifiers);
    }

    public boolean isIdle() {
        return DownloadManager.isIdle();
    }

    /** 0 = silent install, 1 = the system installer (default). */
    public int getInstallMode() {
        // An unset preference gives 1.
        return getPreferences().getInt("install.mode", 1);
    }

    /** A task leaves the download list when its install ends or goes to the system installer. */
    public void onSilentInstallStart(AppDownloadTask task) {
    }

    public void onSilentInstallFinish(AppDownloadTask task, boolean ok) {
        // The task is removed before listeners hear of the install, so they already see it gone
        // from the download list.
        DownloadManager.removeTask(task);
        for (AppDownloadNotifier n : notifiers()) n.onTaskInstall(task);
    }

    public void onSystemInstall(AppDownloadTask task) {
        DownloadManager.removeTask(task);
        for (AppDownloadNotifier n : notifiers()) n.onTaskInstall(task);
    }

    /**
     * Unlike the finish callback, this leaves the task on the download list.
     */
    public void onJarInstallStart(AppDownloadTask task) {
        for (AppDownloadNotifier n : notifiers()) n.notifyJarInstallStart(task);
    }

    public void onJarInstallFinish(AppDownloadTask task, boolean ok, Object error) {
        DownloadManager.removeTask(task);
        for (AppDownloadNotifier n : notifiers()) n.notifyJarInstallEnd(task, ok, error);
    }
}
