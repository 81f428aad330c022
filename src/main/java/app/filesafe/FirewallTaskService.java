/*
 * Service whose binder is a new DownloadStore; on release it casts the binder back to
 * DownloadStore and calls clearTasks on it.
 */
package app.filesafe;

import android.os.IBinder;

import com.tencent.tmsecure.common.BaseBinderService;

public class FirewallTaskService<T extends DownloadTask> extends BaseBinderService {

    @Override
    public IBinder createBinder() {
        return new DownloadStore<>();
    }

    @Override
    public void onRelease() {
        ((DownloadStore) getBinder()).clearTasks();
    }
}
