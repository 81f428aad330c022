package app.filesafe;

import android.content.Context;

import java.util.List;

/** Picks the lottery egg to show after a boost and loads its picture through ImageCache. */
public class EggStore {
    private static EggStore instance;
    private final ImageCache cache;

    private EggStore(Context context) {
        cache = ImageCache.getInstance(context);
    }

    public static synchronized EggStore getInstance(Context context) {
        if (instance == null) {
            instance = new EggStore(context);
        }
        return instance;
    }

    /** The first lottery egg still running, or null. */
    public ToggleInfo getCurrentEgg() {
        List<ToggleInfo> eggs = cache.listImages();
        if (eggs != null) {
            for (ToggleInfo egg : eggs) {
                if (egg != null) {
                    return egg;
                }
            }
        }
        return null;
    }

    /** Loads the egg's picture; true once it can be drawn. */
    public boolean cacheEgg(ToggleInfo egg) {
        ToggleInfo loaded = cache.getImage(egg.getTitle());
        if (loaded != null && loaded.getDrawable() != null) {
            egg.setDrawable(loaded.getDrawable());
        }
        return egg.getDrawable() != null;
    }

    /** The page where the prize is claimed: the egg's link, else its image url. */
    public String findUrl(String link, ToggleInfo egg) {
        return link != null && link.length() > 0 ? link : egg.getExtra();
    }
}
