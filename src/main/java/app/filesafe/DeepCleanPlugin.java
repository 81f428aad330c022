/*
 * Answers two requests while its event is registered. A scan request asks plugin 145, on a
 * background task, for rubbish a package left behind; when some is found, it shows a desktop
 * prompt and stores the paths under the reported package. A later answer request takes those paths
 * back out and, if the user agreed, deletes the files and toasts the freed size.
 */
package app.filesafe;

import android.os.Bundle;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DeepCleanPlugin extends BasePlugin
{

	/**
	 * Holds the paths from the latest scan that found rubbish. A scan that finds none leaves the
	 * earlier list in place; a clean answer uses the paths stored for its own package below.
	 */
	private static String[] rubbishPaths = null;
	private static final Map<String, String[]> rubbishPathsByPkg =
			Collections.synchronizedMap(new HashMap<String, String[]>());
	private boolean started = false;
	
    @Override
    public void onCreate(PluginContext environment)
    {
    	// The scan task reaches this plugin through the static field set here.
    	instance = this;
		// started keeps a repeated onCreate from registering the event twice; onDestroy clears it.
		if (!started) {
			started = true;
			registerEvent(272);
		}
        super.onCreate(environment);
        CleanManager.getInstance().attach(environment);
    }


	private static DeepCleanPlugin instance;
	public static DeepCleanPlugin getInstance() {
		return instance;
	}

	@Override
	public void onDestroy() throws Exception {
		if (started) {
			unregisterEvent(272);
			started = false;
		}
		super.onDestroy();
		CleanManager.release();
	}
	
	@Override
	public int handleRequest(Bundle in, Bundle out) {
		int result = 0;
		if (in == null || out == null) {
			result = -3;
		} else {
			int todo = in.getInt("todo");
			switch (todo) {
			case 272: // scan the rubbish left by a package
				scanRubbish(in.getString("ret"));
				break;
			case 9502728: // user answered whether to clean the found rubbish
				cleanRubbish(in.getString("ret"), in.getBoolean("true_or_false"));
				break;
			}
		}
		return result;
	}
	
	private void scanRubbish (final String packageName) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Bundle bd_input = new Bundle();
				Bundle bd_output = new Bundle();
				bd_input.putInt("todo", 9502755);
				bd_input.putString("PKG_NAME", packageName);
				DeepCleanPlugin.getInstance().callPlugin(145, bd_input, bd_output);
				if (bd_output != null) {
					String rubbish_pkg = bd_output.getString("RUBBISH_PKG");
					// An empty or absent package name means nothing was found, so no prompt
					// appears and nothing is stored.
					if (rubbish_pkg != null && !"".equals(rubbish_pkg)) {
						Bundle rubbish = new Bundle();
						rubbish.putString("apk_name", rubbish_pkg);
						rubbish.putString("app_name", bd_output.getString("RUBBISH_APP_NAME"));
						rubbish.putLong("rubbish_size", bd_output.getLong("TOTAL_RUBBISH_SIZE"));
						rubbish.putInt("key_desktop_window_type", 1);
						showDesktopView(9502721, rubbish);
						rubbishPaths = bd_output.getStringArray("RUBBISH_PATHS");
						rubbishPathsByPkg.put(rubbish_pkg, rubbishPaths);
					}
				}
			}
		};
		getTaskRunner().execute(runnable, "PiDeepCleanUD-scanSoftRubbish");
	}

	private void cleanRubbish (String packageName, boolean clean) {
		// remove runs before the clean check, so a declined answer also discards the paths and a
		// repeated answer finds none.
		String[] paths = rubbishPathsByPkg.remove(packageName);
		if (clean && paths != null && paths.length != 0) {
			long filesize = 0;
			for (String path : paths) {
				File f = new File(path);
				if (f != null && f.exists()) {
					// The size is read before delete because length gives 0 once the file is gone;
					// only files that were deleted count.
					long size = f.length();
					if (f.delete()) {
						filesize += size;
						String cleaned = "  clean:" + f.getAbsolutePath();
					}
				}
			}
			String summary = "cleaned rubbish size:" + filesize;
			// No toast when nothing was freed, e.g. when every path was already missing.
			if (filesize > 0) {
				ToastHelper.showShortTextToast(getApplicationContext(), String.format(
						CleanManager.getInstance().getString(R.string.clean_size), SizeFormatter.formatSize(filesize, false)));
			}
		}
	}

}
