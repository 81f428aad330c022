/*
 * Launches an app for a desk-assistant shortcut tile. The package comes from a saved choice or
 * from candidates found on the device. When AppFilter.packageName is empty, toggle calls populate,
 * which subclasses override to rebuild filter. One candidate is saved through ShortcutPrefs under
 * filter.slot and launched; no candidate shows a toast; several make toggle return 2 so the caller
 * can ask the user. queryLaunchablePackages and findInstalledPackages gather candidates, keeping
 * only packages with a launch intent. createLaunchIntent turns the chosen package into an explicit
 * intent for its first launcher activity.
 */
package app.filesafe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.ud.deskassistant.window.expanded.DeskAssistanceManager;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppShortcut
  extends BaseToggle
{
  /**
   * Holds the package to launch, its candidates, the label for the empty-list toast and the prefs
   * slot; populate in subclasses replaces the whole object.
   */
  protected AppFilter filter;
  
  public AppShortcut(ImageView imageView, AppFilter appFilter, Context context)
  {
    super(imageView, context);
    this.filter = appFilter;
  }
  
  /**
   * Gives null for an empty or null name, for a package with no launcher activity, or when the
   * package manager throws, so callers must expect null. Only the first matching activity is used.
   */
  public Intent createLaunchIntent(Context context, String packageName)
  {
    Intent intent = null;
    if (!TextUtils.isEmpty(packageName)) {
      try
      {
        PackageManager pm = context.getPackageManager();
        // A MAIN + LAUNCHER query limited to one package finds the activities a home screen would
        // show for it.
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        mainIntent.setPackage(packageName);
        Iterator<ResolveInfo> iterator = pm.queryIntentActivities(mainIntent, 0).iterator();
        if (iterator.hasNext())
        {
          ResolveInfo resolveInfo = iterator.next();
          String activityPackage = resolveInfo.activityInfo.packageName;
          String activityName = resolveInfo.activityInfo.name;
          ComponentName component = new ComponentName(activityPackage, activityName);
          intent = new Intent();
          intent.setComponent(component);
        }
        else
        {
          intent = null;
        }
      }
      catch (Exception e) {}
    }
    return intent;
  }
  
  /**
   * Scans every installed app and keeps those that match appFilter and have a launch intent. A
   * RuntimeException part way through returns the packages collected so far. The app list comes
   * from the plugin application context, while the launch check uses mContext.
   */
  protected ArrayList<String> findInstalledPackages(AppFilter appFilter)
  {
    ArrayList<String> packages = new ArrayList<String>();
    try
    {
      PackageManager pm = com.tencent.pluginsdk.PluginContext.getApplicationContext().getPackageManager();
      List<ApplicationInfo> apps = pm.getInstalledApplications(0);
      if (apps != null) {
        for (ApplicationInfo appInfo : apps) {
          if ((appFilter.matches(appInfo.packageName, appInfo.loadLabel(pm)))
              && (this.mContext.getPackageManager().getLaunchIntentForPackage(appInfo.packageName) != null)) {
            packages.add(appInfo.packageName);
          }
        }
      }
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
    }
    return packages;
  }
  
  @Override
  public int getIconRes()
  {
    // BaseToggle.getDrawable returns null for ids not above 0, so refresh leaves the tile image as
    // it is.
    return -1;
  }
  
  @Override
  public boolean hasSettings()
  {
    return true;
  }
  
  @Override
  public int openSettings()
  {
    // Rebuilds the filter and returns 2, the same code toggle returns when the user has to choose
    // among candidates.
    populate();
    return 2;
  }
  
  /**
   * No-op here, so a plain AppShortcut keeps the filter given to its constructor.
   */
  protected void populate() {}
  
  /**
   * Adds at most one package per ResolveInfo, trying sources in order until one has a launch
   * intent. Duplicates are kept, so two matching activities of one app add its package twice.
   */
  protected ArrayList<String> queryLaunchablePackages(Intent intent)
  {
    ArrayList<String> packages = new ArrayList<String>();
    List<ResolveInfo> resolveInfos = DeskAssistantPlugin.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
    if ((resolveInfos != null) && (resolveInfos.size() > 0)) {
      for (ResolveInfo resolveInfo : resolveInfos)
      {
        // Tries the application package, then the activity package, then the resolve package
        boolean added = false;
        if ((resolveInfo.activityInfo != null) && (resolveInfo.activityInfo.applicationInfo != null) && (resolveInfo.activityInfo.applicationInfo.packageName != null))
        {
          String appPackage = resolveInfo.activityInfo.applicationInfo.packageName;
          if (this.mContext.getPackageManager().getLaunchIntentForPackage(appPackage) != null)
          {
            packages.add(appPackage);
            added = true;
          }
        }
        if ((!added) && (resolveInfo.activityInfo != null) && (resolveInfo.activityInfo.packageName != null))
        {
          String activityPackage = resolveInfo.activityInfo.packageName;
          if (this.mContext.getPackageManager().getLaunchIntentForPackage(activityPackage) != null)
          {
            packages.add(activityPackage);
            added = true;
          }
        }
        if ((!added) && (resolveInfo.resolvePackageName != null))
        {
          String resolvePackage = resolveInfo.resolvePackageName;
          if (this.mContext.getPackageManager().getLaunchIntentForPackage(resolvePackage) != null) {
            packages.add(resolvePackage);
          }
        }
      }
    }
    return packages;
  }
  
  @Override
  public void refreshState() {}
  
  /**
   * Returns 0 when there is no candidate, 2 when a choice is needed or the launch fails, and 1
   * after a launch. Example: empty packageName and candidates ["a"] set packageName to "a", save
   * it, launch "a" and return 1.
   */
  @Override
  public int toggle()
  {
    int i = 1;
    int j = 2;
    // Only these three subclasses record a stat action; other shortcuts skip it.
    if ((this instanceof CalculatorShortcut)) {
      StatReporter.recordAction(28232);
    } else if ((this instanceof MapShortcut)) {
      StatReporter.recordAction(28233);
    } else if ((this instanceof CameraShortcut)) {
      StatReporter.recordAction(28234);
    }
    if ((this.filter.packageName == null) || (this.filter.packageName.length() <= 0))
    {
      populate();
      int k = 0;
      // Adopts a single candidate before the empty check, so that check never sees this case as
      // empty.
      if ((this.filter.candidates != null) && (this.filter.candidates.size() == 1))
      {
        this.filter.packageName = this.filter.candidates.get(0);
        new ShortcutPrefs(DeskAssistantPlugin.getInstance()).setShortcut(this.filter.slot, this.filter.packageName);
        k = 1;
      }
      // Runs after populate, so it sees the rebuilt candidate list; null and empty lists both end
      // in the toast and a return of 0.
      if ((this.filter.candidates == null) || (this.filter.candidates.size() <= 0))
      {
        String tip = String.format(PluginSingleton.getInstance().getString(R.string.none_app_avilable), new Object[] { this.filter.label });
        ToastHelper.showShortTextToast(com.tencent.pluginsdk.PluginContext.getApplicationContext(), tip);
        return 0;
      }
      // Several candidates: the user has to pick one first
      if (k == 0) {
        return j;
      }
    }
    try
    {
      // A null intent from createLaunchIntent makes addFlags throw. The catch below then
      // repopulates and returns 2 instead of launching.
      Intent intent = createLaunchIntent(this.mContext, this.filter.packageName);
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is
      // not an Activity.
      intent.addFlags(268435456);
      this.mContext.startActivity(intent);
      // The assistant panel is hidden only after startActivity returned without throwing.
      DeskAssistanceManager.getInstance().hide(false);
    }
    catch (Exception e)
    {
      populate();
      e.printStackTrace();
      i = 2;
    }
    return i;
  }
  
  public static class AppFilter
  {
    public ArrayList<String> candidates;
    public String label;
    public ArrayList<String> labelKeywords;
    public String packageName;
    public ArrayList<String> packageKeywords;
    /**
     * Key under which ShortcutPrefs stores the chosen package; MapShortcut uses 1.
     */
    public int slot = 0;
    
    // Labels are only checked when package keywords are set
    public boolean matches(String pkgName, CharSequence appLabel)
    {
      if ((this.packageKeywords == null) || (this.packageKeywords.size() <= 0)) {
        return false;
      }
      for (String keyword : this.packageKeywords) {
        // A plain case-sensitive substring test: "map" matches "com.example.maps" but not
        // "com.example.Map".
        if (pkgName.indexOf(keyword) >= 0) {
          return true;
        }
      }
      if ((this.labelKeywords == null) || (this.labelKeywords.size() <= 0)) {
        return false;
      }
      for (String keyword : this.labelKeywords) {
        if (appLabel.toString().indexOf(keyword.toString()) >= 0) {
          return true;
        }
      }
      return false;
    }
  }
}
