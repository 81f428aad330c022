package app.filesafe;

import java.util.List;

/**
 * Scheduler for the download task manager.
 *
 * @param <T> tasks param based/assignable from {@link DownloadTask}.
 */

public interface TaskScheduler2<T extends DownloadTask> {

    public boolean insertAt(List<T> tasks, int position);

    public long getEstimatedSize(T task);

    public boolean isQueued(T task);

    public boolean isRunning(T task);

    public boolean enqueueAll(List<T> tasks);

    /**
     * Returns the held tasks; the list-taking methods act on several tasks in one call.
     */
    public List<T> getTasks();

    public boolean dequeueAll(List<T> tasks);
}
