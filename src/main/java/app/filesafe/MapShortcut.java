/*
 * App shortcut for map apps. populate rebuilds the filter from the package saved in slot 1, with
 * candidates taken from activities that handle a geo: VIEW intent. If none are found, it falls
 * back to installed apps whose package contains "map" or whose label contains the localized map
 * name.
 */
package app.filesafe;

import android.content.Intent;
import android.net.Uri;

import com.tencent.wesecure.R;

import java.util.ArrayList;

public class MapShortcut
  extends AppShortcut
{
  protected MapShortcut()
  {
    super(null, null, null);
  }
  
  @Override
  protected void populate()
  {
    ShortcutPrefs shortcutPrefs = new ShortcutPrefs(DeskAssistantPlugin.getInstance());
    AppShortcut.AppFilter appFilter = new AppShortcut.AppFilter();
    appFilter.label = PluginSingleton.getInstance().getString(R.string.shortcut_map);
    appFilter.packageName = shortcutPrefs.getShortcut(1);
    appFilter.slot = 1;
    appFilter.labelKeywords = new ArrayList<String>();
    appFilter.labelKeywords.add(PluginSingleton.getInstance().getString(R.string.shortcut_map));
    appFilter.packageKeywords = new ArrayList<String>();
    appFilter.packageKeywords.add("map");
    // A bare "geo:" URI matches every activity that registers for the geo scheme.
    appFilter.candidates = queryLaunchablePackages(new Intent("android.intent.action.VIEW", Uri.parse("geo:")));
    // The keyword scan of all installed apps only runs when the intent query found nothing.
    if (appFilter.candidates.size() <= 0) {
      appFilter.candidates = findInstalledPackages(appFilter);
    }
    // Replaces the whole filter, so packageName goes back to the saved value from ShortcutPrefs.
    this.filter = appFilter;
  }
}
