/*
 * Keeps an ordered, duplicate-free list of download tasks behind a TaskScheduler2 view. Each
 * getConfig call builds a new, empty store, so callers that need one shared list must keep the
 * returned instance. Every method that touches the list locks on that instance.
 */
package app.filesafe;

import java.util.ArrayList;
import java.util.List;

/** The download task store: the tasks the download service knows, kept while the process lives. */
public class TaskConfigProvider {
    /**
     * The type parameter only narrows the task type, and the store does not check it at runtime.
     */
    public static <T extends DownloadTask> TaskScheduler2<T> getConfig() {
        return new TaskScheduler2<T>() {
            private final List<T> tasks = new ArrayList<T>();

            public synchronized boolean insertAt(List<T> list, int position) {
                // Tasks already present are skipped and do not move the position forward. The
                // position is clamped to the list end, so inserting [c,d] at 5 into [a,b] gives
                // [a,b,c,d].
                for (T t : list) if (!tasks.contains(t)) tasks.add(Math.min(position++, tasks.size()), t);
                return true;
            }

            public long getEstimatedSize(T task) {
                // Gives the bytes still to fetch. It reads the task without the lock.
                return task.totalBytes - task.downloadedBytes;
            }

            public synchronized boolean isQueued(T task) {
                return tasks.contains(task);
            }

            public synchronized boolean isRunning(T task) {
                // Counts a queued task as running only when its status is 0.
                return tasks.contains(task) && task.status == 0;
            }

            public synchronized boolean enqueueAll(List<T> list) {
                for (T t : list) if (!tasks.contains(t)) tasks.add(t);
                return true;
            }

            public synchronized List<T> getTasks() {
                // Returns a copy, so callers can iterate while other threads change the store.
                return new ArrayList<T>(tasks);
            }

            public synchronized boolean dequeueAll(List<T> list) {
                // True only when at least one listed task was present and removed.
                return tasks.removeAll(list);
            }
        };
    }
}
