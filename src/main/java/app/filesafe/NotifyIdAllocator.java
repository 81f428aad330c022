package app.filesafe;

import com.tencent.wesecure.model.AppDownloadTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Notification numbers of download tasks, one per package + version code. */
public class NotifyIdAllocator {
    private final IdStore store;

    public NotifyIdAllocator(IdStore store) {
        this.store = store;
    }

    /** Throws when no number is left. */
    public int getId(String key) {
        int id = store.getOrAllocateId(key);
        if (id < 0) throw new IllegalStateException("no notification id left for " + key);
        return id;
    }

    public void releaseId(String key) {
        store.remove(key);
    }

    /** Frees the numbers of keys that no listed task has any more. */
    public void syncTasks(List<AppDownloadTask> tasks) {
        HashSet<String> live = new HashSet<String>();
        for (AppDownloadTask t : tasks) {
            if (t.appInfo != null) live.add(t.appInfo.getPackageName() + t.appInfo.getVersionCode());
        }
        for (String key : new ArrayList<String>(store.getAllKeys())) {
            if (!live.contains(key)) store.remove(key);
        }
    }
}
