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

/**
 * Launches the app in filter.packageName. Subclasses fill the filter in populate(); here
 * populate() does nothing.
 */
public class AppShortcut
  extends BaseToggle
{
  protected AppFilter filter;
  
  public AppShortcut(ImageView paramImageView, AppFilter paramAppFilter, Context paramContext)
  {
    super(paramImageView, paramContext);
    this.filter = paramAppFilter;
  }
  
  public Intent createLaunchIntent(Context paramContext, String paramString)
  {
    Intent localIntent = null;
    // A null or empty package gives null, and so does any lookup failure.
    if (!TextUtils.isEmpty(paramString)) {
      try
      {
        PackageManager localPackageManager = paramContext.getPackageManager();
        Intent localIntent1 = new Intent("android.intent.action.MAIN", null);
        localIntent1.addCategory("android.intent.category.LAUNCHER");
        localIntent1.setPackage(paramString);
        Iterator<ResolveInfo> localIterator = localPackageManager.queryIntentActivities(localIntent1, 0).iterator();
        // Only the first launcher activity of the package is used.
        if (localIterator.hasNext())
        {
          ResolveInfo localResolveInfo = localIterator.next();
          String str1 = localResolveInfo.activityInfo.packageName;
          String str2 = localResolveInfo.activityInfo.name;
          ComponentName localComponentName = new ComponentName(str1, str2);
          localIntent = new Intent();
          localIntent.setComponent(localComponentName);
        }
        else
        {
          localIntent = null;
        }
      }
      catch (Exception localException) {}
    }
    return localIntent;
  }
  
  protected ArrayList<String> findInstalledPackages(AppFilter paramAppFilter)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    try
    {
      PackageManager localPackageManager = com.tencent.pluginsdk.PluginContext.getApplicationContext().getPackageManager();
      // Scans every installed app and keeps a package only if it matches the filter and has a
      // launch intent.
      List<ApplicationInfo> localList = localPackageManager.getInstalledApplications(0);
      if (localList != null) {
        for (ApplicationInfo localApplicationInfo : localList) {
          if ((paramAppFilter.matches(localApplicationInfo.packageName, localApplicationInfo.loadLabel(localPackageManager)))
              && (this.mContext.getPackageManager().getLaunchIntentForPackage(localApplicationInfo.packageName) != null)) {
            localArrayList.add(localApplicationInfo.packageName);
          }
        }
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      // Packages collected before the failure are still returned.
      localRuntimeException.printStackTrace();
    }
    return localArrayList;
  }
  
  @Override
  public int getIconRes()
  {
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
    // Reloads the candidates and returns 2, the same code toggle() gives when a choice is needed.
    populate();
    return 2;
  }
  
  protected void populate() {}
  
  protected ArrayList<String> queryLaunchablePackages(Intent paramIntent)
  {
    ArrayList<String> localArrayList1 = new ArrayList<String>();
    List<ResolveInfo> localList = DeskAssistantPlugin.getApplicationContext().getPackageManager().queryIntentActivities(paramIntent, 0);
    if ((localList != null) && (localList.size() > 0)) {
      for (ResolveInfo localResolveInfo : localList)
      {
        // Tries the application package, then the activity package, then the resolve package
        boolean added = false;
        // At most one name is added per resolve entry. The list is not deduplicated, so a package
        // with several matching activities appears more than once.
        if ((localResolveInfo.activityInfo != null) && (localResolveInfo.activityInfo.applicationInfo != null) && (localResolveInfo.activityInfo.applicationInfo.packageName != null))
        {
          String str2 = localResolveInfo.activityInfo.applicationInfo.packageName;
          if (this.mContext.getPackageManager().getLaunchIntentForPackage(str2) != null)
          {
            localArrayList1.add(str2);
            added = true;
          }
        }
        if ((!added) && (localResolveInfo.activityInfo != null) && (localResolveInfo.activityInfo.packageName != null))
        {
          String str1 = localResolveInfo.activityInfo.packageName;
          if (this.mContext.getPackageManager().getLaunchIntentForPackage(str1) != null)
          {
            localArrayList1.add(str1);
            added = true;
          }
        }
        if ((!added) && (localResolveInfo.resolvePackageName != null))
        {
          String str3 = localResolveInfo.resolvePackageName;
          if (this.mContext.getPackageManager().getLaunchIntentForPackage(str3) != null) {
            localArrayList1.add(str3);
          }
        }
      }
    }
    return localArrayList1;
  }
  
  @Override
  public void refreshState() {}
  
  @Override
  public int toggle()
  {
    int i = 1;
    int j = 2;
    // The stats id depends on the concrete subclass; other subclasses record nothing.
    if ((this instanceof CalculatorShortcut)) {
      StatReporter.recordAction(28232);
    } else if ((this instanceof MapShortcut)) {
      StatReporter.recordAction(28233);
    } else if ((this instanceof CameraShortcut)) {
      StatReporter.recordAction(28234);
    }
    // A stored package skips the search and is launched directly.
    if ((this.filter.packageName == null) || (this.filter.packageName.length() <= 0))
    {
      populate();
      int k = 0;
      // A single candidate is adopted and saved to the filter's slot, so later taps skip the
      // search.
      if ((this.filter.candidates != null) && (this.filter.candidates.size() == 1))
      {
        this.filter.packageName = this.filter.candidates.get(0);
        new ShortcutPrefs(DeskAssistantPlugin.getInstance()).setShortcut(this.filter.slot, this.filter.packageName);
        k = 1;
      }
      // With no candidates, a toast naming the filter's label is shown and 0 is returned.
      if ((this.filter.candidates == null) || (this.filter.candidates.size() <= 0))
      {
        String str = String.format(PluginSingleton.getInstance().getString(R.string.none_app_avilable), new Object[] { this.filter.label });
        ToastHelper.showShortTextToast(com.tencent.pluginsdk.PluginContext.getApplicationContext(), str);
        return 0;
      }
      // Several candidates: the user has to pick one first
      if (k == 0) {
        return j;
      }
    }
    try
    {
      // A null intent fails at addFlags and takes the same catch path as a failed start: the
      // candidates are reloaded and 2 is returned.
      Intent localIntent = createLaunchIntent(this.mContext, this.filter.packageName);
      localIntent.addFlags(268435456);
      this.mContext.startActivity(localIntent);
      // The window is hidden only after a successful start.
      DeskAssistanceManager.getInstance().hide(false);
    }
    catch (Exception localException)
    {
      populate();
      localException.printStackTrace();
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
     * Stays 0 unless populate() sets it.
     */
    public int slot = 0;
    
    // Labels are only checked when package keywords are set
    public boolean matches(String paramString, CharSequence paramCharSequence)
    {
      if ((this.packageKeywords == null) || (this.packageKeywords.size() <= 0)) {
        return false;
      }
      for (String str : this.packageKeywords) {
        // Plain case-sensitive substring tests; for example, "map" matches "com.example.maps".
        if (paramString.indexOf(str) >= 0) {
          return true;
        }
      }
      if ((this.labelKeywords == null) || (this.labelKeywords.size() <= 0)) {
        return false;
      }
      for (String localCharSequence : this.labelKeywords) {
        if (paramCharSequence.toString().indexOf(localCharSequence.toString()) >= 0) {
          return true;
        }
      }
      return false;
    }
  }
}
