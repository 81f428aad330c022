package app.filesafe;

import android.content.res.Resources;

import com.tencent.pluginsdk.IPiInfo;

import java.util.HashMap;

/**
 * The plugin config: its plugins by id and the version and time it was built at.
 */
public class PluginConfigParser
{
  public static class PluginConfig
  {
    public int configType;
    public int pluginCount;
    public long timestamp;
    public int versionCode;
    public String sdkVersion;
    public HashMap<Integer, IPiInfo> plugins = new HashMap<Integer, IPiInfo>();
    public int major;
    public int minor;
    public int revision;
    public String source;
  }

  /**
   * Checks a config before it replaces the stored one: 0 when usable, -1 when it names no plugin,
   * -2 when it is older than the stored one, -3 when its plugins need a newer SDK than this host.
   */
  public static int parseConfig(Resources res, long lastTimestamp, PluginConfig config)
  {
    if (config.plugins.isEmpty())
      return -1;
    if (config.timestamp < lastTimestamp)
      return -2;
    if (config.sdkVersion != null && Integer.parseInt(config.sdkVersion) > PluginConstants.PLUGIN_VERSION)
      return -3;
    return 0;
  }
}
