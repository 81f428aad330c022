/*
 * Three lazily created, synchronized maps in one shared instance: timed eggs keyed by their index,
 * image eggs keyed by title, and shortcut records keyed by package name. Every method locks the
 * instance, so callers on different threads see each map whole. Key lists come back as new lists,
 * so callers can walk them while the maps change. clearExpired prunes all three maps against a
 * time the caller passes in, and hasImage answers for images and records alike.
 */
package app.filesafe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The colour-egg entries ImageCache serves: day eggs by slot, lottery eggs by instruction id and
 * activity records by package name. Expired entries are dropped by clearExpired.
 */
public class CacheStore {
    private static CacheStore instance;
    private final HashMap<Integer, ToggleDetail> timed = new HashMap<Integer, ToggleDetail>();
    private final HashMap<String, ToggleInfo> images = new HashMap<String, ToggleInfo>();
    private final HashMap<String, ShortcutRecord> records = new HashMap<String, ShortcutRecord>();

    /**
     * Creation sits inside the static synchronized method so two threads racing on first use
     * cannot build two instances.
     */
    public static synchronized CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    /**
     * An egg whose index is already stored replaces the earlier one.
     */
    public synchronized void putTimedImage(ToggleDetail egg) {
        timed.put(egg.getIndex(), egg);
    }

    public synchronized ToggleDetail getTimedImage(int tick) {
        return timed.get(tick);
    }

    public synchronized void removeTimedImage(Integer index) {
        timed.remove(index);
    }

    public synchronized void putImage(ToggleInfo egg) {
        images.put(egg.getTitle(), egg);
    }

    public synchronized ToggleInfo getImage(String key) {
        return images.get(key);
    }

    /**
     * A key that names only a shortcut record still answers true.
     */
    public synchronized boolean hasImage(String key) {
        return images.containsKey(key) || records.containsKey(key);
    }

    /**
     * Removes the egg stored under the key, then every egg whose summary equals the key. The
     * iterator's own remove is needed because removing through the map mid-loop would throw
     * ConcurrentModificationException. A null key skips the loop.
     */
    public synchronized void removeImage(String key) {
        images.remove(key);
        // the lottery dialogs name an egg by its activity id
        for (Iterator<ToggleInfo> it = images.values().iterator(); it.hasNext();) {
            if (key != null && key.equals(it.next().getSummary())) {
                it.remove();
            }
        }
    }

    /**
     * A snapshot of the titles, so iterating it cannot clash with later puts or removes.
     */
    public synchronized List<String> getImageKeys() {
        return new ArrayList<String>(images.keySet());
    }

    public synchronized void putRecord(ShortcutRecord record) {
        records.put(record.getPackageName(), record);
    }

    public synchronized ShortcutRecord getRecord(String key) {
        return records.get(key);
    }

    public synchronized List<String> getRecordKeys() {
        return new ArrayList<String>(records.keySet());
    }

    /** Drops every entry whose end time has passed. */
    public synchronized void clearExpired(long now) {
        for (Iterator<ToggleDetail> it = timed.values().iterator(); it.hasNext();) {
            if (it.next().getExpireTime() < now) {
                it.remove();
            }
        }
        for (Iterator<ToggleInfo> it = images.values().iterator(); it.hasNext();) {
            if (it.next().getExpireTime() < now) {
                it.remove();
            }
        }
        for (Iterator<ShortcutRecord> it = records.values().iterator(); it.hasNext();) {
            if (it.next().getTimestamp() < now) {
                it.remove();
            }
        }
    }
}
