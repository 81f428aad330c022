package app.filesafe;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.model.ImageItem;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads app icons (items of type 2, the url naming the package) on one worker thread, keeps them
 * by key and hands each to its listener on the main thread.
 */
public class IconCache {
	private final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());

	public void load(final ImageItem item) {
		if (worker.isShutdown()) return;
		worker.execute(new Runnable() {
			public void run() {
				Drawable d;
				synchronized (cache) {
					d = cache.get(item.getKey());
				}
				if (d == null && item.getType() == 2) {
					try {
						d = PluginContext.getApplicationContext().getPackageManager().getApplicationIcon(item.getUrl());
					} catch (Exception e) {
						return;
					}
					synchronized (cache) {
						cache.put(item.getKey(), d);
					}
				}
				if (d == null) return;
				item.setDrawable(d);
				main.post(new Runnable() {
					public void run() {
						if (item.getCategory() != null) item.getCategory().onItemLoaded(item);
					}
				});
			}
		});
	}

	public void destroy() {
		worker.shutdownNow();
		synchronized (cache) {
			cache.clear();
		}
	}
}
