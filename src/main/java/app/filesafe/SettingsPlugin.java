package app.filesafe;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.PluginCallback;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deepclean.service.ScanService;
import com.tencent.wesecure.plugin.deepclean.view.ApkListPage;
import com.tencent.wesecure.plugin.deepclean.view.ManualCleanPage;
import com.tencent.wesecure.plugin.deepclean.view.RubbishFileListPage;
import com.tencent.wesecure.plugin.deepclean.view.SoftwareCacheListPage;
import com.tencent.wesecure.uilib.components.QDesktopDialogView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plugin 145, the deep-clean engine: it runs the rubbish scan and clean for the boost page (replies
 * on the bound callback), answers the leftover size and the leftovers of an uninstalled package,
 * and opens the manual-clean pages (0x910001..). Its instance is also the resource helper of the
 * deep-clean pages.
 */
public class SettingsPlugin extends BasePlugin
{
  private static SettingsPlugin instance;
  private ScanService scanService;
  private boolean scanStarted;
  /** The labels of the installed apps, kept so that leftovers can name an app already removed. */
  private final Map<String, String> labels = new ConcurrentHashMap<String, String>();

  public static SettingsPlugin getInstance()
  {
    return instance;
  }

  @Override
  public void onCreate(PluginContext context)
  {
    super.onCreate(context);
    instance = this;
    scanService = new ScanService();
    unbind();
    registerEvent(264);
    getTaskRunner().execute(new Runnable()
    {
      public void run()
      {
        for (PackageInfo info : getApplicationContext().getPackageManager().getInstalledPackages(0))
          learnLabel(info.packageName);
      }
    }, "DeepClean-labels");
  }

  private void learnLabel(String pkg)
  {
    PackageManager pm = getApplicationContext().getPackageManager();
    try
    {
      labels.put(pkg, String.valueOf(pm.getApplicationInfo(pkg, 0).loadLabel(pm)));
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
  }

  /** Type 1 binds the callback that receives the scan events, 2 unbinds it. */
  @Override
  public int handleAsyncRequest(int type, final PluginCallback callback)
  {
    if (type == 1)
      scanService.setMessageHandler(callback);
    else if (type == 2)
      unbind();
    return RET_OK;
  }

  /** Events are dropped while no page listens. */
  private void unbind()
  {
    scanService.setMessageHandler(new PluginCallback()
    {
      public boolean handleMessage(Message msg)
      {
        return true;
      }
    });
  }

  @Override
  public int handleRequest(Bundle in, Bundle out)
  {
    if (in == null || out == null)
      return -3;
    switch (in.getInt("todo"))
    {
    case 9502729: // scan, then clean what is selected
      scanStarted = true;
      scanService.startScan(false, true);
      return RET_OK;
    case 9502736:
      if (scanStarted)
        scanService.cancelScan();
      return RET_OK;
    case 9502754:
      out.putLong("TOTAL_RUBBISH_SIZE", scanService.getNotCleanedSize());
      return RET_OK;
    case 264: // an app was installed
      learnLabel(in.getString("ret"));
      return RET_OK;
    case 9502755:
      findLeftovers(in.getString("PKG_NAME"), out);
      return RET_OK;
    default:
      return RET_UNKNOWN;
    }
  }

  /**
   * The files an uninstalled package left under Android/data and Android/obb, named by the app's
   * label as it was while installed. Only files are listed, so the size cleaned is theirs.
   */
  private void findLeftovers(String pkg, Bundle out)
  {
    if (pkg == null || pkg.length() == 0)
      return;
    File root = Environment.getExternalStorageDirectory();
    ArrayList<String> paths = new ArrayList<String>();
    long size = 0;
    for (String base : new String[] { "Android/data/", "Android/obb/" })
      size += collect(new File(root, base + pkg), paths);
    if (paths.isEmpty())
      return;
    out.putString("RUBBISH_PKG", pkg);
    String label = labels.get(pkg);
    out.putString("RUBBISH_APP_NAME", label != null ? label : pkg);
    out.putLong("TOTAL_RUBBISH_SIZE", size);
    out.putStringArray("RUBBISH_PATHS", paths.toArray(new String[paths.size()]));
  }

  private static long collect(File f, ArrayList<String> paths)
  {
    if (!f.exists())
      return 0;
    long size = 0;
    File[] children = f.listFiles();
    if (children != null)
      for (File c : children)
        size += collect(c, paths);
    else
    {
      size = f.length();
      paths.add(f.getAbsolutePath());
    }
    return size;
  }

  @Override
  public BasePage createPage(int viewId, Activity activity)
  {
    switch (viewId)
    {
    case 9502721:
      return new ManualCleanPage(activity);
    case 9502722:
      return new ApkListPage(activity);
    case 9502723:
      return new RubbishFileListPage(activity);
    case 9502724:
      return new SoftwareCacheListPage(activity);
    case 9502726:
      return new SoftwareCacheListPage(activity, true);
    default:
      return null;
    }
  }

  /** The prompt after an uninstall (type 1): the answer goes to plugin 146 as todo 9502728. */
  @Override
  public DesktopBaseView createDesktopView(int viewId, Bundle params, Activity activity)
  {
    if (viewId != 9502721 || params == null || params.getInt("key_desktop_window_type") != 1)
      return null;
    String pkg = params.getString("apk_name");
    QDesktopDialogView view = new QDesktopDialogView(params, activity);
    view.setTitle(getString(R.string.boost_uninstall_rubbish));
    view.setMessage(String.format(getString(R.string.uninstall_rubbish_found), params.getString("app_name"),
        SizeFormatter.formatSize(params.getLong("rubbish_size"), false)));
    view.setPositiveButton(getString(R.string.one_key_clean), answer(pkg, true, activity));
    view.setNegativeButton(getString(R.string.uninstall_rubbish_keep), answer(pkg, false, activity));
    return view;
  }

  private View.OnClickListener answer(final String pkg, final boolean clean, final Activity activity)
  {
    return new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Bundle in = new Bundle();
        in.putInt("todo", 9502728);
        in.putString("ret", pkg);
        in.putBoolean("true_or_false", clean);
        callPlugin(146, in, new Bundle());
        activity.finish();
      }
    };
  }
}
