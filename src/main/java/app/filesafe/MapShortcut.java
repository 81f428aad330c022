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
    // Rebuilds the filter on every call and re-reads the package saved for slot 1.
    ShortcutPrefs localShortcutPrefs = new ShortcutPrefs(DeskAssistantPlugin.getInstance());
    AppShortcut.AppFilter localAppFilter = new AppShortcut.AppFilter();
    localAppFilter.label = PluginSingleton.getInstance().getString(R.string.shortcut_map);
    localAppFilter.packageName = localShortcutPrefs.getShortcut(1);
    // This is the ShortcutPrefs slot that toggle() writes to when exactly one candidate is found.
    localAppFilter.slot = 1;
    localAppFilter.labelKeywords = new ArrayList<String>();
    localAppFilter.labelKeywords.add(PluginSingleton.getInstance().getString(R.string.shortcut_map));
    localAppFilter.packageKeywords = new ArrayList<String>();
    localAppFilter.packageKeywords.add("map");
    // Apps that handle a geo: view intent are used first. The "map" keyword scan over all
    // installed apps runs only when there are none.
    localAppFilter.candidates = queryLaunchablePackages(new Intent("android.intent.action.VIEW", Uri.parse("geo:")));
    if (localAppFilter.candidates.size() <= 0) {
      localAppFilter.candidates = findInstalledPackages(localAppFilter);
    }
    this.filter = localAppFilter;
  }
}
