/*
 * Keeps one FileObserver per directory path in a map that is given to registerDelegate at init.
 * watch replaces any observer already kept for that path and forwards each event mask and file
 * name to the listener. unwatch stops the observer and removes it from the map.
 */
package app.filesafe;

import android.content.Context;
import android.os.FileObserver;

import com.tencent.tmsecure.common.BaseManager;

import java.io.File;
import java.util.HashMap;

/** Watches directories for file events and hands them to one listener per directory. */
public class FileObserverRegistry extends BaseManager {
    private final HashMap<String, FileObserver> observers = new HashMap<String, FileObserver>();

    @Override
    public void init(Context context) {
        registerDelegate(observers);
    }

    public synchronized void watch(String dir, int mask, final FileChangeListener listener) {
        // Stopping the previous observer first means a second watch of the same directory replaces
        // its listener instead of adding a second one.
        unwatch(dir);
        FileObserver o = new FileObserver(new File(dir), mask) {
            @Override
            public void onEvent(int event, String path) {
                // Runs on FileObserver's own event thread, not on the caller's, and path may be
                // null for some events.
                listener.onChange(event, path);
            }
        };
        observers.put(dir, o);
        o.startWatching();
    }

    public synchronized void unwatch(String dir) {
        FileObserver o = observers.remove(dir);
        if (o != null) o.stopWatching();
    }
}
