package app.filesafe;

import android.view.View;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginResources;

public class StringResolver extends PluginResources
{
  private static StringResolver instance;

  private StringResolver()
  {
  }

  /**
   * Created lazily on first use. After release the next call builds a new, uninitialized resolver.
   */
  public static StringResolver getInstance()
  {
    if (instance == null)
      instance = new StringResolver();
    return instance;
  }

  @Override
  public void attach(PluginContext pluginContext)
  {
    super.attach(pluginContext);
  }

  public static void release()
  {
    instance = null;
  }

  /** Finds a view in the content of a page; init must have bound it. */
  public static View findView(BasePage page, int id)
  {
    return page.getContentView().findViewById(id);
  }
}
