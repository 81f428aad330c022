/*
 * Gives callbacks for single-task and batch download events, each with an empty body, so a
 * subclass overrides only the events it needs. None of the callbacks take or use the numbered
 * event codes declared alongside them.
 */
package app.filesafe;

import java.util.List;

/**
 * Download event listener for the download task manager.
 *
 * @param <T> The task type.
 */

public class DownloadListener2<T extends DownloadTask> {

    /**
     * The event codes are distinct values from 1 to 10; nothing in this class reads them.
     */
    public static final int EVENT_CREATED = 1;
    public static final int EVENT_STARTED = 2;
    public static final int EVENT_PROGRESS = 3;
    public static final int EVENT_PAUSED = 4;
    public static final int EVENT_RESUMED = 5;
    public static final int EVENT_COMPLETED = 6;
    public static final int EVENT_FAILED = 7;
    public static final int EVENT_CANCELLED = 8;
    public static final int EVENT_REMOVED = 9;
    public static final int EVENT_UPDATED = 10;

    public void onAdded(T task) {
    }

    public void onBatchCompleted(List<T> tasks) {
    }

    public void onBatchFailed(List<T> tasks) {
    }

    public void onBatchRemoved(List<T> tasks) {
    }

    public void onCompleted(T task) {
    }

    public void onFailed(T task) {
    }

    public void onPaused(T task) {
    }

    public void onProgress(T task) {
    }

    public void onRemoved(T task) {
    }

    public void onStarted(T task) {
    }
}
