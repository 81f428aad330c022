/*
 * Keeps download tasks in five lists by state and moves them between lists as callers add, resume,
 * pause, restart or remove them, starting pending tasks' worker threads while fewer than
 * maxRunning are running. Each status integer matches one list: -1 pending, 0 running, 1 paused, 2
 * failed, 3 completed, and 4 marks a removed task. setTaskStore must be called first, because it
 * creates the lists and loads stored tasks; later changes are written back to the same store.
 * Listeners are held weakly and told of each change through dispatchChange, which picks the
 * callback from the first task's status. Subclasses supply the onAdd, onResume and onPause hooks.
 */
package app.filesafe;

import android.os.Binder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class TaskManagerBinder<T extends DownloadTask> extends Binder {
    /**
     * Tasks moved here by scheduleTasks or restart; promotion from pending stops at maxRunning,
     * but restart adds without that check.
     */
    private List<T> runningTasks;
    private List<T> pendingTasks;
    private List<T> pausedTasks;
    private List<T> completedTasks;
    private List<T> failedTasks;
    /**
     * Persistence back end, read once by initData and then updated from dispatchChange,
     * persistTask and the add and remove methods.
     */
    private TaskScheduler2<T> taskStore;
    /**
     * Default of 3 concurrent tasks; as a byte it cannot exceed 127.
     */
    private byte maxRunning;
    /**
     * Empty array used only as a monitor by the public mutators; scheduleTasks and setMaxRunning
     * lock the binder itself instead, so both monitors are held when a mutator schedules.
     */
    private byte[] lock;
    /**
     * Weak references let an otherwise unreachable listener be collected; cleared entries are
     * skipped at dispatch, never pruned.
     */
    private List<WeakReference<DownloadListener2<T>>> listeners;

    /**
     * The task lists stay null here until setTaskStore calls initData.
     */
    TaskManagerBinder() {
        this.maxRunning = 3;
        this.listeners = new ArrayList<WeakReference<DownloadListener2<T>>>(maxRunning);
        this.lock = new byte[0];
    }

    /**
     * Rebuilds the five lists and sorts each stored task by status: 1 goes to paused, 2 to failed,
     * 3 to completed. The contains checks drop a task the store returns twice.
     */
    private void initData() {
        this.runningTasks = new ArrayList<T>();
        this.pendingTasks = new ArrayList<T>();
        this.pausedTasks = new ArrayList<T>();
        this.completedTasks = new ArrayList<T>();
        this.failedTasks = new ArrayList<T>();
        if (this.taskStore != null) {
            List<T> tasks = taskStore.getTasks();
            if (tasks != null && tasks.size() != 0) {
                for (DownloadTask downloadTask : tasks) {
                    switch (downloadTask.status) {
                        case 1:
                            if (!this.pausedTasks.contains(downloadTask)) {
                                this.pausedTasks.add((T) downloadTask);
                            }
                            continue;
                        case 2:
                            if (!this.failedTasks.contains(downloadTask)) {
                                this.failedTasks.add((T) downloadTask);
                            }
                            continue;
                        case 3:
                            if (!this.completedTasks.contains(downloadTask)) {
                                this.completedTasks.add((T) downloadTask);
                            }
                            continue;
                        default:
                            // Any other status, such as 0 or -1 left by an earlier session, is
                            // forced to paused, so nothing starts on load.
                            downloadTask.status = 1;
                            if (!this.pausedTasks.contains(downloadTask)) {
                                this.pausedTasks.add((T) downloadTask);
                            }
                            continue;
                    }
                }
            }
        }
    }

    /**
     * Runs in two passes: it first sweeps finished tasks out of the running list, then fills free
     * slots from the head of the pending list. The index advances only when nothing was removed,
     * so removal never skips the next element; for running [A(3), B(0)], A is removed at index 0,
     * B is then checked at index 0, and the index becomes 1.
     */
    private synchronized void scheduleTasks() {
        int i = 0;
        while (i < this.runningTasks.size()) {
            T t = this.runningTasks.get(i);
            // Completion is checked before ignoreExisting, so a completed task always leaves the
            // running list.
            if (t.status == 3) {
                if (!this.completedTasks.contains(t)) {
                    this.completedTasks.add(t);
                }
                this.runningTasks.remove(i);
            } else if (t.ignoreExisting) {
                // A task with ignoreExisting stays in the running list whatever its status, even
                // 2, and its worker is started again only while the status is 0.
                if (t.status == 0) {
                    // restart a running task whose worker thread is not alive
                    if (!t.worker.isAlive()) {
                        try {
                            // An IllegalThreadStateException from start is swallowed, leaving the
                            // task in the running list with status 0.
                            t.worker.start();
                        } catch (IllegalThreadStateException e) {
                        }
                    }
                    i++;
                } else {
                    i++;
                }

            } else if (t.status == 2) {
                // Only tasks without ignoreExisting reach this branch, so failure moves just those
                // to the failed list.
                if (!this.failedTasks.contains(t)) {
                    this.failedTasks.add(t);
                }
                this.runningTasks.remove(i);
            } else {
                i++;
            }
        }
        // Takes pending tasks in FIFO order; with maxRunning 3, one running and four pending, two
        // are promoted and two stay. A value of 0 or below promotes nothing.
        while (this.runningTasks.size() < this.maxRunning && this.pendingTasks.size() > 0) {
            T downloader = this.pendingTasks.get(0);
            this.pendingTasks.remove(0);
            if (!this.runningTasks.contains(downloader)) {
                this.runningTasks.add(downloader);
                // A task without a worker joins the running list but is neither started nor
                // announced, and keeps its old status.
                if (downloader.worker != null) {
                    // Status becomes 0 before dispatching so the store write and the onStarted
                    // callback happen before the worker thread begins.
                    downloader.status = 0;
                    dispatchSingle(downloader);
                    downloader.worker.start();
                }
            }
        }
    }

    /**
     * Deletes the tasks from the store, then from the first list that holds each, checked running,
     * pending, paused, completed, failed, and resets them to status 4 with zero progress.
     */
    public final void removeTasks(List<T> tasksList, boolean z) {
        synchronized (this.lock) {
            this.taskStore.dequeueAll(tasksList);
            for (T next : tasksList) {
                if (!this.runningTasks.remove(next)) {
                    if (!this.pendingTasks.remove(next)) {
                        if (!this.pausedTasks.remove(next)) {
                            if (!this.completedTasks.remove(next)) {
                                this.failedTasks.remove(next);
                            }
                        }
                    }
                }
                next.status = 4;
                next.progress = 0.0f;
                next.downloadedBytes = 0L;
            }
            // With status 4 first, listeners get onBatchRemoved for several tasks or onRemoved for
            // one; an empty list notifies nobody.
            dispatchChange(tasksList);
            // Fills running slots the removed tasks freed.
            scheduleTasks();
            // The subclass hook runs only when the caller asks for it.
            if (z) {
                onTasksRemoved(tasksList);
            }
        }
    }

    /**
     * Replaces the store and rebuilds every list from it; tasks held in the current lists are
     * dropped, not carried over.
     */
    public void setTaskStore(TaskScheduler2<T> taskScheduler) {
        this.taskStore = taskScheduler;
        initData();
    }

    /**
     * The lock is reentrant, so addTasks can take it again.
     */
    public final void addTask(T t) {
        synchronized (this.lock) {
            ArrayList<T> arrayList = new ArrayList<T>(1);
            arrayList.add(t);
            addTasks(arrayList);
        }
    }

    public final void removeTask(T t, boolean z) {
        synchronized (this.lock) {
            this.taskStore.isQueued(t);
            // Unlike removeTasks, pending is searched first and the store is not dequeued here.
            if (!this.pendingTasks.remove(t)) {
                if (!this.runningTasks.remove(t)) {
                    if (!this.pausedTasks.remove(t)) {
                        if (!this.completedTasks.remove(t)) {
                            this.failedTasks.remove(t);
                        }
                    }
                }
            }
            t.status = 4;
            t.progress = 0.0f;
            t.downloadedBytes = 0L;
            // A single task always produces onRemoved.
            dispatchSingle(t);
            scheduleTasks();
            if (z) {
                onTaskRemoved(t);
            }
        }
    }

    /** Starts t again from the first byte (after its url changed); the scheduler runs it at once. */
    public final void restart(T t) {
        // The task is taken out of pending only and put straight into running without the
        // maxRunning check or any listener call; scheduleTasks then starts its worker only if
        // ignoreExisting is set and the worker is not alive.
        synchronized (this.lock) {
            onAdd(t);
            this.pendingTasks.remove(t);
            if (!this.runningTasks.contains(t)) {
                this.runningTasks.add(t);
            }
            t.status = 0;
            scheduleTasks();
        }
    }

    /**
     * No-op default, called by removeTask only when its flag is true.
     */
    protected void onTaskRemoved(T t) {
    }

    /**
     * No-op default, called by removeTasks only when its flag is true.
     */
    protected void onTasksRemoved(List<T> tasksList) {
    }

    public void addListener(DownloadListener2<T> downloadListener2) {
        // Inserting at index 0 makes the newest listener hear each event first; adding the same
        // listener twice gives two entries.
        this.listeners.add(0, new WeakReference<>(downloadListener2));
    }

    public final void resumeTask(T t) {
        synchronized (this.lock) {
            ArrayList<T> arrayList = new ArrayList<T>(1);
            arrayList.add(t);
            resumeTasks(arrayList);
        }
    }

    /**
     * Removes the first entry whose referent is the same object, compared by identity, and stops
     * there; null is ignored.
     */
    public void removeListener(DownloadListener2<T> downloadListener) {
        if (downloadListener != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                WeakReference<DownloadListener2<T>> weakReference = this.listeners.get(i);
                if (((DownloadListener2) weakReference.get()) == downloadListener) {
                    this.listeners.remove(weakReference);
                    return;
                }
            }
        }
    }

    public final void pauseTask(T t) {
        synchronized (this.lock) {
            ArrayList<T> arrayList = new ArrayList<T>(1);
            arrayList.add(t);
            pauseTasks(arrayList);
        }
    }

    /**
     * A one-element list makes dispatchChange choose the single-task callback.
     */
    void dispatchSingle(T t) {
        ArrayList<T> arrayList = new ArrayList<>(1);
        arrayList.add(t);
        dispatchChange(arrayList);
    }

    /**
     * Writes the task through the same store call dispatchChange uses for single updates, then
     * gives each live listener onProgress; it does not take the lock.
     */
    void persistTask(T t) throws TaskException {
        try {
            taskStore.isRunning(t);
        } catch (Exception e) {
            // Any store failure becomes a TaskException with code -7056, and then no listener is
            // told of the progress.
            throw new TaskException(-7056, "breakable download IOException: " + e.getMessage() + " update db exception");
        }
        if (listeners != null && listeners.size() != 0) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException.
            Iterator it = new ArrayList(listeners).iterator();
            while (it.hasNext()) {
                DownloadListener2 downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                if (downloadListener != null) {
                    downloadListener.onProgress(t);
                }
            }
        }
    }

    protected abstract void onAdd(T t);

    protected abstract void onResume(T t);

    protected abstract void onPause(T t);

    /**
     * Null or empty input is ignored.
     */
    public final void addTasks(List<T> list) {
        synchronized (this.lock) {
            if (list != null) {
                if (list.size() != 0) {
                    // The tasks leave the store here and are enqueued again at the end, after
                    // their states are set.
                    taskStore.dequeueAll(list);
                    for (T t : list) {
                        onAdd(t);
                        // A task leaves the paused or failed list; one in the completed list stays
                        // there while also being queued.
                        if (!this.pausedTasks.remove(t)) {
                            this.failedTasks.remove(t);
                        }
                        // A task already pending or running keeps its current status.
                        if (!this.pendingTasks.contains(t)
                                && !this.runningTasks.contains(t)) {
                            this.pendingTasks.add(t);
                            t.status = -1;
                        }
                    }
                    // Promoted tasks get their onStarted callback inside scheduleTasks.
                    scheduleTasks();
                    List<T> arrayList = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DownloadTask downloadTask = (DownloadTask) it.next();
                        // Only tasks still pending after scheduling are reported; with maxRunning
                        // 3, nothing running and four tasks added, three start and the fourth gets
                        // onAdded, while five added leave two that are sent together to
                        // onBatchCompleted.
                        if (!(downloadTask.status != -1 || this.runningTasks.contains(
                                downloadTask))) {
                            arrayList.add((T) downloadTask);
                        }
                    }
                    if (arrayList.size() > 0) {
                        dispatchChange(arrayList);
                    }
                    this.taskStore.enqueueAll(list);
                }
            }
        }
    }

    protected void onTaskQueued(T t) {
    }

    /**
     * Like addTasks but without store dequeue and enqueue; a task that is already running gets
     * status 0 back without a new start.
     */
    public final void resumeTasks(List<T> list) {
        synchronized (this.lock) {
            if (list != null) {
                if (list.size() != 0) {
                    for (T t : list) {
                        onResume(t);
                        if (!this.pausedTasks.remove(t)) {
                            this.failedTasks.remove(t);
                        }
                        if (this.pendingTasks.contains(t)) {
                            t.status = -1;
                        } else if (this.runningTasks.contains(t)) {
                            t.status = 0;
                        } else {
                            this.pendingTasks.add(t);
                            t.status = -1;
                        }
                    }
                    scheduleTasks();
                    List<T> arrayList = new ArrayList<>();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DownloadTask downloadTask = (DownloadTask) it.next();
                        if (!(downloadTask.status != -1 || this.runningTasks.contains(
                                downloadTask))) {
                            arrayList.add((T) downloadTask);
                        }
                    }
                    // If every resumed task was started or already running, no pending
                    // notification is sent.
                    if (arrayList.size() <= 0) {
                        return;
                    }
                    dispatchChange(arrayList);
                }
            }
        }
    }

    /**
     * Builds a new list in the order running, pending, paused, completed, failed; a task held in
     * two lists appears twice.
     */
    public List<T> getAllTasks() {
        List<T> arrayList = new ArrayList<T>(runningTasks);
        arrayList.addAll(this.pendingTasks);
        arrayList.addAll(this.pausedTasks);
        arrayList.addAll(this.completedTasks);
        arrayList.addAll(this.failedTasks);
        return arrayList;
    }

    /**
     * Returns the live internal list, so changes by the caller alter the binder's state without
     * the lock; the same applies to the other list getters.
     */
    public List<T> getPendingTasks() {
        return pendingTasks;
    }

    public List<T> getRunningTasks() {
        return runningTasks;
    }

    public List<T> getPausedTasks() {
        return this.pausedTasks;
    }

    public List<T> getCompletedTasks() {
        return this.completedTasks;
    }

    public List<T> getFailedTasks() {
        return this.failedTasks;
    }

    /**
     * Takes effect at the next scheduleTasks; lowering it stops no running task, it only holds
     * back promotion.
     */
    public synchronized void setMaxRunning(byte mb) {
        this.maxRunning = mb;
    }

    /**
     * The null checks let this run before setTaskStore; it leaves the store, the listeners and any
     * worker threads untouched and does not take the lock.
     */
    public final void clearTasks() {
        if (this.pendingTasks != null) {
            this.pendingTasks.clear();
        }
        if (this.runningTasks != null) {
            this.runningTasks.clear();
        }
        if (this.pausedTasks != null) {
            this.pausedTasks.clear();
        }
        if (this.completedTasks != null) {
            this.completedTasks.clear();
        }
        if (this.failedTasks != null) {
            this.failedTasks.clear();
        }
    }

    /**
     * Each task is moved into the paused list once with status 1; allowMobile ends up true when
     * the task was not running and false when it was.
     */
    public final void pauseTasks(List<T> list) {
        synchronized (this.lock) {
            if (list != null) {
                if (list.size() != 0) {
                    for (T t : list) {
                        onPause(t);
                        if (!this.runningTasks.remove(t)) {
                            this.pendingTasks.remove(t);
                            t.allowMobile = true;
                        } else {
                            t.allowMobile = false;
                        }
                        if (!this.pausedTasks.contains(t)) {
                            this.pausedTasks.add(t);
                        }
                        t.status = 1;
                    }
                    // With status 1 first, several tasks are stored with insertAt(list, 1) and
                    // sent to onBatchFailed, and a single one is stored and sent to onPaused.
                    dispatchChange(list);
                    // Fills the running slots the paused tasks freed.
                    scheduleTasks();
                }
            }
        }
    }

    /**
     * Nothing happens for an empty list or when no listener is registered, and that includes the
     * store writes inside the cases.
     */
    void dispatchChange(List<T> list) {
        if (list != null && list.size() != 0) {
            if (this.listeners != null) {
                if (this.listeners.size() != 0) {
                    boolean z;
                    // More than one task selects the batch callbacks.
                    if (list.size() > 1) {
                        z = true;
                    } else {
                        z = false;
                    }
                    List arrayList = new ArrayList(this.listeners);
                    DownloadListener2 downloadListener;
                    Iterator it;
                    // Only the first task's status is read, so every task in the list is treated
                    // as having that status.
                    switch (((DownloadTask) list.get(0)).status) {
                        case -1:
                            it = arrayList.iterator();
                            while (it.hasNext()) {
                                downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                                if (downloadListener != null) {
                                    if (z) {
                                        downloadListener.onBatchCompleted(list);
                                    } else {
                                        downloadListener.onAdded((DownloadTask) list.get(0));
                                    }
                                }
                            }
                            return;
                        case 0:
                            // Persists the started task before listeners hear onStarted; this case
                            // is reached from scheduleTasks during promotion.
                            this.taskStore.isRunning(list.get(0));
                            it = arrayList.iterator();
                            while (it.hasNext()) {
                                downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                                if (downloadListener != null) {
                                    downloadListener.onStarted((DownloadTask) list.get(0));
                                }
                            }
                            return;
                        case 1:
                            if (z) {
                                this.taskStore.insertAt(list, 1);
                            } else {
                                this.taskStore.isRunning(list.get(0));
                            }
                            it = arrayList.iterator();
                            while (it.hasNext()) {
                                downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                                if (downloadListener != null) {
                                    if (z) {
                                        downloadListener.onBatchFailed(list);
                                    } else {
                                        downloadListener.onPaused((DownloadTask) list.get(0));
                                    }
                                }
                            }
                            return;
                        case 2:
                            this.taskStore.isRunning(list.get(0));
                            it = arrayList.iterator();
                            while (it.hasNext()) {
                                downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                                if (downloadListener != null) {
                                    downloadListener.onFailed((DownloadTask) list.get(0));
                                }
                            }
                            // Runs the scheduler again so the failed task leaves the running list
                            // and a pending one can take its slot; scheduleTasks locks the binder
                            // reentrantly.
                            scheduleTasks();
                            return;
                        case 3:
                            this.taskStore.isRunning(list.get(0));
                            // The subclass hook sees the completed task before any listener does.
                            onTaskQueued(list.get(0));
                            it = arrayList.iterator();
                            while (it.hasNext()) {
                                downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                                if (downloadListener != null) {
                                    downloadListener.onCompleted((DownloadTask) list.get(0));
                                }
                            }
                            scheduleTasks();
                            return;
                        // Removal writes nothing to the store here.
                        case 4:
                            it = arrayList.iterator();
                            while (it.hasNext()) {
                                downloadListener = (DownloadListener2) ((WeakReference) it.next()).get();
                                if (downloadListener != null) {
                                    if (z) {
                                        downloadListener.onBatchRemoved(list);
                                    } else {
                                        downloadListener.onRemoved((DownloadTask) list.get(0));
                                    }
                                }
                            }
                            return;
                        // Any other status value sends nothing.
                        default:
                            return;
                    }
                }
            }
        }
    }
}
