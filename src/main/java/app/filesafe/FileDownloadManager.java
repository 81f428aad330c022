/*
 * Maps each task to a target file saveDir/mName and a partial file with the .tmp suffix, and
 * manages those files as the lifecycle hooks are called. Adding a task wipes both files and
 * attaches a worker starting from byte zero. Resuming reuses any bytes already written. Pausing
 * and removal cancel the worker, and removal also deletes both files. onTaskQueued renames a
 * finished temp file into place. setBaseDir must run before onAdd for tasks without a saveDir.
 */
package app.filesafe;

import java.io.File;
import java.util.List;

/**
 * Download manager that keeps task files and their temporary files in each task's save directory,
 * the base directory by default.
 */

class FileDownloadManager<T extends DownloadTask> extends TaskManagerBinder<T> {

    public static final String TEMP_SUFFIX = ".tmp";

    private String basePath;

	/* PRIVATE
	   =======
	 */

    private void promoteTempFile(T task) {
        // Replaces any existing target with the temp file; nothing happens if there is no temp
        // file.
        String filePath = task.saveDir + File.separator + task.mName;
        File targetFile = new File(filePath);
        File tempFile = new File(filePath + TEMP_SUFFIX);

        if (!tempFile.exists())
            return;
        if (targetFile.exists())
            targetFile.delete();

        tempFile.renameTo(targetFile);
    }

	/* PROTECTED
	   =========
	 */

    @Override
    protected void onAdd(T task) {
        // Cancels the earlier worker so it stops writing to the files deleted below.
        if (task.worker != null) {
            ((DownloadWorker) task.worker).cancel();
            task.worker = null;
        }

        // A null or empty saveDir falls back to basePath, which stays null until setBaseDir runs.
        if (task.saveDir == null || task.saveDir.length() == 0)
            task.saveDir = basePath;

        String filePath = task.saveDir + File.separator + task.mName;
        String tempPath = filePath + TEMP_SUFFIX;

        // A fresh add starts from zero, so both the finished file and any partial file are
        // deleted.
        File targetFile = new File(filePath);
        if (targetFile.exists())
            targetFile.delete();

        File tempFile = new File(tempPath);
        if (tempFile.exists())
            tempFile.delete();

        task.downloadedBytes = 0;

        // The second argument is false here; onResume passes true only when bytes already exist.
        DownloadWorker<T> worker = new DownloadWorker<T>(task, false, tempPath);
        worker.setManager(this);
        task.worker = worker;
    }

    @Override
    protected void onResume(T task) {
        if (task.worker != null) {
            ((DownloadWorker) task.worker).cancel();
            task.worker = null;
        }

        String filePath = task.saveDir + File.separator + task.mName;
        String tempPath = filePath + TEMP_SUFFIX;

        File tempFile = new File(tempPath);
        File targetFile = new File(filePath);

        // A partial file is kept only if the task is resumable or asks to keep existing data.
        if (!task.resumable && tempFile.exists() && !task.ignoreExisting)
            tempFile.delete();

        // A target whose length equals totalBytes counts as complete, and the worker is pointed at
        // it; otherwise the worker writes to the temp path.
        if (targetFile.exists() && targetFile.length() == task.totalBytes && task.totalBytes > 0)
            tempFile = targetFile;
        else
            filePath = tempPath;

        // For example, 250 of 1000 bytes gives a progress of 0.25, and a size of -1 gives 0.
        task.downloadedBytes = tempFile.length();
        if (task.totalBytes > 0)
            task.progress = ((float) task.downloadedBytes) / ((float) task.totalBytes);
        else
            task.progress = 0;

        DownloadWorker<T> worker;
        // The download continues from the existing length only when data exists and continuing is
        // allowed; otherwise it restarts at byte zero on the same path.
        if ((task.resumable || task.ignoreExisting) && task.downloadedBytes != 0) {
            worker = new DownloadWorker<T>(task, true, filePath);
        } else
            worker = new DownloadWorker<T>(task, false, filePath);
        worker.setManager(this);
        task.worker = worker;
    }

    @Override
    protected void onPause(T task) {
        // Pausing only cancels the worker, and both files stay so onResume can pick them up.
        if (task.worker != null) {
            ((DownloadWorker) task.worker).cancel();
            task.worker = null;
        }

        String filePath = task.saveDir + File.separator + task.mName;
        File targetFile = new File(filePath);

        if (!targetFile.exists() || (targetFile.length() != task.totalBytes || task.totalBytes <= 0)) {
            // no action is taken for an incomplete file
        }
    }

    @Override
    protected void onTaskRemoved(T task) {
        // The worker is cancelled before the files are deleted so it cannot write to them again.
        onPause(task);

        String filePath = task.saveDir + File.separator + task.mName;

        File targetFile = new File(filePath);
        if (targetFile.exists())
            targetFile.delete();

        File tempFile = new File(filePath + TEMP_SUFFIX);
        if (tempFile.exists())
            tempFile.delete();
    }

    @Override
    protected void onTaskQueued(T task) {
        promoteTempFile(task);
    }

    @Override
    protected void onTasksRemoved(List<T> tasks) {
        // Each task goes through onTaskRemoved, so each one has its worker cancelled and its files
        // deleted.
        for (int i = 0, imax = tasks.size(); i < imax; i++)
            onTaskRemoved(tasks.get(i));
    }

	/* PUBLIC
	   ======
	 */

    public void setBaseDir(String path) {
        // Creates the directory along with any missing parents.
        basePath = path;

        File baseFile = new File(basePath);
        if (!baseFile.exists())
            baseFile.mkdirs();
    }

}
