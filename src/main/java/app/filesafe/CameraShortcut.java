/*
 * Camera shortcut for slot 2 of ShortcutPrefs. populate collects candidate packages that handle
 * the IMAGE_CAPTURE action, and falls back to findInstalledPackages with the label and "camera"
 * keywords. Launching builds an explicit intent to the chosen package's capture activity when one
 * resolves, and otherwise defers to AppShortcut. Toggling is refused with a toast until
 * setEnabled(true) has been called, and the icon drawable is loaded once and kept.
 */
package app.filesafe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraShortcut extends AppShortcut implements ToggleListener {
	private boolean flashReady;
	private Drawable icon;

	@Override
	public int toggle() {
		// flashReady is written only by setEnabled. While it is false, toggle shows the failure
		// toast and returns 0 without calling AppShortcut.toggle.
		if (!this.flashReady) {
			showToast(PluginSingleton.getInstance().getString(
					R.string.shortcut_camera_fail_cause_flashlight));
			return 0;
		}
		return super.toggle();
	}

	@Override
	protected void populate() {
		ShortcutPrefs prefs = new ShortcutPrefs(
				DeskAssistantPlugin.getInstance());
		AppShortcut.AppFilter filter = new AppShortcut.AppFilter();
		filter.label = PluginSingleton.getInstance().getString(
				R.string.shortcut_camera);
		filter.packageName = prefs.getShortcut(2);
		filter.slot = 2;
		filter.labelKeywords = new ArrayList<>();
		filter.labelKeywords.add(PluginSingleton.getInstance().getString(
				R.string.shortcut_camera));
		filter.packageKeywords = new ArrayList<>();
		filter.packageKeywords.add("camera");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		filter.candidates = queryLaunchablePackages(intent);
		if (filter.candidates.size() <= 0)
			filter.candidates = findInstalledPackages(filter);
		this.filter = filter;
	}

	@Override
	public Intent createLaunchIntent(Context context,
			String packageName) {
		boolean found = false;
		Intent intent = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			Intent captureIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// setPackage limits the query to the given package, so the first resolved activity
			// belongs to it; the loop breaks after building one component intent.
			captureIntent.setPackage(packageName);
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(captureIntent, 0);
			// Launch the first capture activity of the package directly
			for (Iterator<ResolveInfo> iterator = activities.iterator(); iterator
					.hasNext();) {
				ResolveInfo resolveInfo = iterator.next();
				String activityPackage = resolveInfo.activityInfo.packageName;
				String activityName = resolveInfo.activityInfo.name;
				ComponentName component = new ComponentName(
						activityPackage, activityName);
				intent = new Intent();
				intent.setComponent(component);
				found = true;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the package has no capture activity or the query threw; the parent's launch
		// intent is then used.
		if (!found)
			intent = super.createLaunchIntent(context, packageName);
		return intent;
	}

	@Override
	public Drawable getDrawable() {
		if (this.icon == null)
			this.icon = PluginSingleton.getInstance()
					.getDrawable(R.drawable.camera_on);
		return this.icon;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.flashReady = enabled;
	}

	protected CameraShortcut() {
		super(null, null, null);
	}
}
