package app.filesafe;

import android.content.Context;
import android.os.Handler;

import com.tencent.wesecure.plugin.privacyspace.model.BaseFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Walks dirQueue on its own thread. Accepted files become items (new, unchanged or changed against
 * the cache index); they go to the handler in batches as message 1000 every interval ms, and 1001
 * ends the scan.
 */
public abstract class FileScanThread {
    protected Context mContext;
    protected int fileType;
    protected final LinkedList<File> dirQueue = new LinkedList<File>();
    protected long scanStartTime;

    private final String name;
    private final long interval;
    private Handler callback;
    private HashMap<String, ScanResultHolder.IndexedItem> index;
    private File current;
    private String indexedParent;
    private boolean indexedDir;
    private boolean scanned;
    private boolean paused;
    private volatile boolean stopped;

    public FileScanThread(Context context, String name, long interval, Handler callback) {
        this.mContext = context;
        this.name = name;
        this.interval = interval;
        this.callback = callback;
    }

    protected void prepare() {
    }

    protected void onStart() {
    }

    protected abstract boolean acceptFile(File file);

    protected abstract BaseFileInfo createItem(File file);

    /** For a cached item whose file did not change. */
    protected abstract BaseFileInfo updateItem(BaseFileInfo item, File file);

    /** For a cached item whose file changed since. */
    protected abstract BaseFileInfo refreshItem(BaseFileInfo item, File file);

    /** Called after each entry; subclasses queue the sub-folders here. */
    protected void onFileScanned(File file) {
    }

    protected void onFinish() {
    }

    /** Thumbnail cache directory of a media type, ending with a separator. */
    protected String getRootDir(int type) {
        return (type == 1 ? StoragePaths2.CACHE_VIDEO_THUMB_DIR : StoragePaths2.CACHE_IMAGE_THUMB_DIR) + File.separator;
    }

    /** True when the entry being looked at is not covered by the index last chosen. */
    protected boolean shouldUpdateIndex() {
        return indexedParent == null || current.isDirectory() != indexedDir || !indexedParent.equals(current.getParent());
    }

    /** Looks up the entries of the current folder in this index from now on. */
    protected void updateIndex(HashMap<String, ScanResultHolder.IndexedItem> map) {
        index = map;
        indexedParent = current.getParent();
        indexedDir = current.isDirectory();
    }

    public void start() {
        new Thread(new Runnable() {
            public void run() {
                prepare();
                if (!scanned)
                    runScan(index);
                onFinish();
                Handler h = callback;
                if (!stopped && h != null)
                    h.sendEmptyMessage(1001);
            }
        }, name).start();
    }

    protected void runScan(HashMap<String, ScanResultHolder.IndexedItem> map) {
        scanned = true;
        index = map;
        onStart();
        ArrayList<BaseFileInfo> batch = new ArrayList<BaseFileInfo>();
        long last = System.currentTimeMillis();
        while (!stopped) {
            synchronized (this) {
                while (paused && !stopped) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        stopped = true;
                    }
                }
            }
            if (stopped || dirQueue.isEmpty())
                break;
            current = dirQueue.removeFirst();
            if (acceptFile(current)) {
                ScanResultHolder.IndexedItem cached = index == null ? null : index.get(current.getAbsolutePath());
                BaseFileInfo item;
                if (cached == null) {
                    item = createItem(current);
                } else {
                    cached.remove = false;
                    item = current.lastModified() == cached.item.getLastModifyTime()
                            ? updateItem(cached.item, current) : refreshItem(cached.item, current);
                }
                if (item != null)
                    batch.add(item);
            }
            onFileScanned(current);
            if (!batch.isEmpty() && System.currentTimeMillis() - last >= interval) {
                post(batch);
                batch = new ArrayList<BaseFileInfo>();
                last = System.currentTimeMillis();
            }
        }
        if (!batch.isEmpty())
            post(batch);
    }

    private void post(ArrayList<BaseFileInfo> batch) {
        Handler h = callback;
        if (h != null)
            h.obtainMessage(1000, batch).sendToTarget();
    }

    /** The pages call this as they come on screen, so the scan runs on. */
    public synchronized void pause() {
        paused = false;
        notifyAll();
    }

    /** The pages call this as they leave the screen: the scan holds until pause or stop. */
    public synchronized void resume() {
        paused = true;
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    /** Stops delivering to the handler. */
    public void release() {
        callback = null;
    }
}
