/*
 * Builds the AppShortcut filter for shortcut slot 0, whose saved package comes from ShortcutPrefs
 * slot 0. The constructor fills only the label, saved package and slot. populate also adds label
 * and package keywords and a candidate package list, tried in order: packages resolving a MAIN
 * intent with the DEFAULT and APP_CALCULATOR categories, then findInstalledPackages matched
 * against the filter, then one fixed vendor package if it is installed.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.tencent.wesecure.R;

import java.util.ArrayList;

public class CalculatorShortcut extends AppShortcut {

	@Override
	protected void populate() {
		ShortcutPrefs prefs = new ShortcutPrefs(
				DeskAssistantPlugin.getInstance());
		AppShortcut.AppFilter filter = new AppShortcut.AppFilter();
		filter.label = PluginSingleton.getInstance().getString(
				R.string.shortcut_calculator);
		filter.packageName = prefs.getShortcut(0);
		filter.slot = 0;
		filter.labelKeywords = new ArrayList<>();
		filter.labelKeywords.add(PluginSingleton.getInstance().getString(
				R.string.shortcut_calculator));
		filter.packageKeywords = new ArrayList<>();
		filter.packageKeywords.add("calculator");
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addCategory("android.intent.category.APP_CALCULATOR");
		filter.candidates = queryLaunchablePackages(intent);
		// Each fallback runs only when the step before it left the candidate list empty.
		if (filter.candidates.size() <= 0)
			filter.candidates = findInstalledPackages(filter);
		// Fall back to the Samsung popup calculator when nothing else matched
		if (filter.candidates.size() <= 0)
			try {
				PackageInfo packageInfo = com.tencent.pluginsdk.PluginContext
						.getApplicationContext().getPackageManager()
						.getPackageInfo("com.sec.android.app.popupcalculator",
								0);
				// getPackageInfo throws when the package is absent, and the empty catch then
				// leaves candidates empty.
				if ((packageInfo != null)
						&& (packageInfo.packageName
								.equals("com.sec.android.app.popupcalculator")))
					filter.candidates
							.add("com.sec.android.app.popupcalculator");
			} catch (Exception e) {
			}
		this.filter = filter;
	}

	public CalculatorShortcut(ImageView view, Context context) {
		super(view, null, context);
		ShortcutPrefs prefs = new ShortcutPrefs(
				DeskAssistantPlugin.getInstance());
		AppShortcut.AppFilter filter = new AppShortcut.AppFilter();
		filter.label = PluginSingleton.getInstance().getString(
				R.string.shortcut_calculator);
		filter.packageName = prefs.getShortcut(0);
		filter.slot = 0;
		this.filter = filter;
	}
}
