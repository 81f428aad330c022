/*
 * Supplies the built-in plugin setup. buildConfig makes a PluginConfig header, populatePlugins
 * adds an IPiInfo entry for each built-in id to config.plugins, and createPlugin and
 * createSecondaryPlugin turn an id into a new plugin object. Entries with pluginKind 0 use ids
 * that createPlugin handles, and entries with pluginKind 1 use ids that createSecondaryPlugin
 * handles. Id 205 has pluginKind 2 and is accepted by both factories, each with a different class.
 * Adding a plugin therefore takes an entry in populatePlugins plus a case in the matching factory.
 */
package com.tencent.wesecure.server.base;

import com.tencent.pluginsdk.IPiInfo;
import com.tencent.pluginsdk.BasePlugin;

import app.filesafe.DeepCleanPlugin;
import app.filesafe.DeskAssistantPlugin;
import app.filesafe.DeskAssistantPlugin2;
import app.filesafe.FileSafePlugin;
import app.filesafe.ListenerHub;
import app.filesafe.PasswordPlugin;
import app.filesafe.PasswordSystemPlugin;
import app.filesafe.PluginConfigParser;
import app.filesafe.PluginContext;
import app.filesafe.PluginHub;
import app.filesafe.ProcessKillPlugin;
import app.filesafe.PrivacySpacePlugin;
import app.filesafe.ProcessManagerPlugin;
import app.filesafe.SecureReportPlugin;
import app.filesafe.SettingsPlugin;
import app.filesafe.SoftLockPlugin;
import app.filesafe.SoftwareLockMonitor;
import app.filesafe.UpdatePlugin;
import app.filesafe.VirusKillerPlugin;

public class PluginRegistry
{
  /**
   * Sets header fields only; populatePlugins is what fills the plugin entries.
   */
  public static PluginConfigParser.PluginConfig buildConfig()
  {
    PluginConfigParser.PluginConfig config = new PluginConfigParser.PluginConfig();
    config.configType = 1;
    config.pluginCount = 16;
    config.timestamp = 1390364926L;
    config.versionCode = getVersionCode();
    // sdkVersion is kept as a string, "10", not as an int.
    config.sdkVersion = String.valueOf(10);
    return config;
  }

  /**
   * Builds a new object on each call; ids with no case here, including those only
   * createSecondaryPlugin knows, give null.
   */
  public static BasePlugin createPlugin(int pluginId)
  {
    BasePlugin plugin;
    switch (pluginId)
    {
    case 115:
      plugin = new PluginHub();
      break;
    case 119:
      plugin = new UpdatePlugin();
      break;
    case 121:
      plugin = new DeskAssistantPlugin2();
      break;
    case 123:
      plugin = new PasswordPlugin();
      break;
    case 133:
      plugin = new VirusKillerPlugin();
      break;
    case 135:
      plugin = new FileSafePlugin();
      break;
    case 145:
      plugin = new SettingsPlugin();
      break;
    case 147:
      plugin = new ProcessKillPlugin();
      break;
    case 163:
      plugin = new PluginContext();
      break;
    // Id 205 gives SoftLockPlugin here but SecureReportPlugin in createSecondaryPlugin, so the
    // factory called decides the class.
    case 205:
      plugin = new SoftLockPlugin();
      break;
    default:
      plugin = null;
      break;
    }
    return plugin;
  }

  /**
   * Second factory, for the pluginKind 1 ids plus 205; apart from 205 its ids do not overlap
   * createPlugin's, and unknown ids give null.
   */
  public static BasePlugin createSecondaryPlugin(int pluginId)
  {
    BasePlugin plugin;
    switch (pluginId)
    {
    case 122:
      plugin = new DeskAssistantPlugin();
      break;
    case 124:
      plugin = new SoftwareLockMonitor();
      break;
    case 134:
      plugin = new PasswordSystemPlugin();
      break;
    case 136:
      plugin = new PrivacySpacePlugin();
      break;
    case 146:
      plugin = new DeepCleanPlugin();
      break;
    case 148:
      plugin = new ProcessManagerPlugin();
      break;
    case 160:
      plugin = new ListenerHub();
      break;
    case 205:
      plugin = new SecureReportPlugin();
      break;
    default:
      plugin = null;
      break;
    }
    return plugin;
  }

  /**
   * Adds one IPiInfo per built-in plugin to config.plugins, keyed by its id, so that collection
   * must already exist. Every entry is built in, loadType 2, version 1 and flags 0, with no name
   * or extra data, not hidden and not disabled. The entries differ only in id, startMode and
   * pluginKind.
   */
  public static void populatePlugins(PluginConfigParser.PluginConfig config)
  {
    // Id 119 is created by createPlugin as UpdatePlugin, matching pluginKind 0.
    IPiInfo info1 = new IPiInfo();
    info1.builtIn = true;
    info1.loadType = 2;
    info1.id = 119;
    info1.version = 1;
    info1.startMode = 1;
    info1.flags = 0;
    info1.name = null;
    info1.hidden = false;
    info1.disabled = false;
    info1.extraInfo = null;
    info1.extraData = null;
    info1.pluginKind = 0;
    config.plugins.put(info1.id, info1);
    // Id 115 is created by createPlugin as PluginHub, matching pluginKind 0.
    IPiInfo info2 = new IPiInfo();
    info2.builtIn = true;
    info2.loadType = 2;
    info2.id = 115;
    info2.version = 1;
    info2.startMode = 1;
    info2.flags = 0;
    info2.name = null;
    info2.hidden = false;
    info2.disabled = false;
    info2.extraInfo = null;
    info2.extraData = null;
    info2.pluginKind = 0;
    config.plugins.put(info2.id, info2);
    // Id 121 is created by createPlugin as DeskAssistantPlugin2.
    IPiInfo info3 = new IPiInfo();
    info3.builtIn = true;
    info3.loadType = 2;
    info3.id = 121;
    info3.version = 1;
    info3.startMode = 1;
    info3.flags = 0;
    info3.name = null;
    info3.hidden = false;
    info3.disabled = false;
    info3.extraInfo = null;
    info3.extraData = null;
    info3.pluginKind = 0;
    config.plugins.put(info3.id, info3);
    // First pluginKind 1 entry; id 122 is created by createSecondaryPlugin as DeskAssistantPlugin.
    IPiInfo info4 = new IPiInfo();
    info4.builtIn = true;
    info4.loadType = 2;
    info4.id = 122;
    info4.version = 1;
    info4.startMode = 1;
    info4.flags = 0;
    info4.name = null;
    info4.hidden = false;
    info4.disabled = false;
    info4.extraInfo = null;
    info4.extraData = null;
    info4.pluginKind = 1;
    config.plugins.put(info4.id, info4);
    // Id 123 is created by createPlugin as PasswordPlugin.
    IPiInfo info5 = new IPiInfo();
    info5.builtIn = true;
    info5.loadType = 2;
    info5.id = 123;
    info5.version = 1;
    info5.startMode = 1;
    info5.flags = 0;
    info5.name = null;
    info5.hidden = false;
    info5.disabled = false;
    info5.extraInfo = null;
    info5.extraData = null;
    info5.pluginKind = 0;
    config.plugins.put(info5.id, info5);
    // Id 124 is created by createSecondaryPlugin as SoftwareLockMonitor.
    IPiInfo info6 = new IPiInfo();
    info6.builtIn = true;
    info6.loadType = 2;
    info6.id = 124;
    info6.version = 1;
    info6.startMode = 1;
    info6.flags = 0;
    info6.name = null;
    info6.hidden = false;
    info6.disabled = false;
    info6.extraInfo = null;
    info6.extraData = null;
    info6.pluginKind = 1;
    config.plugins.put(info6.id, info6);
    // Id 205 is the only entry with startMode 0 and pluginKind 2, and both factories accept it.
    IPiInfo info7 = new IPiInfo();
    info7.builtIn = true;
    info7.loadType = 2;
    info7.id = 205;
    info7.version = 1;
    info7.startMode = 0;
    info7.flags = 0;
    info7.name = null;
    info7.hidden = false;
    info7.disabled = false;
    info7.extraInfo = null;
    info7.extraData = null;
    info7.pluginKind = 2;
    config.plugins.put(info7.id, info7);
    // Id 133 is created by createPlugin as VirusKillerPlugin.
    IPiInfo info8 = new IPiInfo();
    info8.builtIn = true;
    info8.loadType = 2;
    info8.id = 133;
    info8.version = 1;
    info8.startMode = 1;
    info8.flags = 0;
    info8.name = null;
    info8.hidden = false;
    info8.disabled = false;
    info8.extraInfo = null;
    info8.extraData = null;
    info8.pluginKind = 0;
    config.plugins.put(info8.id, info8);
    // Id 134 is created by createSecondaryPlugin as PasswordSystemPlugin.
    IPiInfo info9 = new IPiInfo();
    info9.builtIn = true;
    info9.loadType = 2;
    info9.id = 134;
    info9.version = 1;
    info9.startMode = 1;
    info9.flags = 0;
    info9.name = null;
    info9.hidden = false;
    info9.disabled = false;
    info9.extraInfo = null;
    info9.extraData = null;
    info9.pluginKind = 1;
    config.plugins.put(info9.id, info9);
    // Id 135 is created by createPlugin as FileSafePlugin.
    IPiInfo info10 = new IPiInfo();
    info10.builtIn = true;
    info10.loadType = 2;
    info10.id = 135;
    info10.version = 1;
    info10.startMode = 1;
    info10.flags = 0;
    info10.name = null;
    info10.hidden = false;
    info10.disabled = false;
    info10.extraInfo = null;
    info10.extraData = null;
    info10.pluginKind = 0;
    config.plugins.put(info10.id, info10);
    // Id 136 is created by createSecondaryPlugin as PrivacySpacePlugin.
    IPiInfo info11 = new IPiInfo();
    info11.builtIn = true;
    info11.loadType = 2;
    info11.id = 136;
    info11.version = 1;
    info11.startMode = 1;
    info11.flags = 0;
    info11.name = null;
    info11.hidden = false;
    info11.disabled = false;
    info11.extraInfo = null;
    info11.extraData = null;
    info11.pluginKind = 1;
    config.plugins.put(info11.id, info11);
    // Id 145 is created by createPlugin as SettingsPlugin.
    IPiInfo info12 = new IPiInfo();
    info12.builtIn = true;
    info12.loadType = 2;
    info12.id = 145;
    info12.version = 1;
    info12.startMode = 1;
    info12.flags = 0;
    info12.name = null;
    info12.hidden = false;
    info12.disabled = false;
    info12.extraInfo = null;
    info12.extraData = null;
    info12.pluginKind = 0;
    config.plugins.put(info12.id, info12);
    // Id 146 is created by createSecondaryPlugin as DeepCleanPlugin.
    IPiInfo info13 = new IPiInfo();
    info13.builtIn = true;
    info13.loadType = 2;
    info13.id = 146;
    info13.version = 1;
    info13.startMode = 1;
    info13.flags = 0;
    info13.name = null;
    info13.hidden = false;
    info13.disabled = false;
    info13.extraInfo = null;
    info13.extraData = null;
    info13.pluginKind = 1;
    config.plugins.put(info13.id, info13);
    // Id 147 is created by createPlugin as ProcessKillPlugin.
    IPiInfo info14 = new IPiInfo();
    info14.builtIn = true;
    info14.loadType = 2;
    info14.id = 147;
    info14.version = 1;
    info14.startMode = 1;
    info14.flags = 0;
    info14.name = null;
    info14.hidden = false;
    info14.disabled = false;
    info14.extraInfo = null;
    info14.extraData = null;
    info14.pluginKind = 0;
    config.plugins.put(info14.id, info14);
    // Id 148 is created by createSecondaryPlugin as ProcessManagerPlugin.
    IPiInfo info15 = new IPiInfo();
    info15.builtIn = true;
    info15.loadType = 2;
    info15.id = 148;
    info15.version = 1;
    info15.startMode = 1;
    info15.flags = 0;
    info15.name = null;
    info15.hidden = false;
    info15.disabled = false;
    info15.extraInfo = null;
    info15.extraData = null;
    info15.pluginKind = 1;
    config.plugins.put(info15.id, info15);
    // Id 163 is created by createPlugin as PluginContext.
    IPiInfo info16 = new IPiInfo();
    info16.builtIn = true;
    info16.loadType = 2;
    info16.id = 163;
    info16.version = 1;
    info16.startMode = 1;
    info16.flags = 0;
    info16.name = null;
    info16.hidden = false;
    info16.disabled = false;
    info16.extraInfo = null;
    info16.extraData = null;
    info16.pluginKind = 0;
    config.plugins.put(info16.id, info16);
    // Id 160 is created by createSecondaryPlugin as ListenerHub.
    IPiInfo info17 = new IPiInfo();
    info17.builtIn = true;
    info17.loadType = 2;
    info17.id = 160;
    info17.version = 1;
    info17.startMode = 1;
    info17.flags = 0;
    info17.name = null;
    info17.hidden = false;
    info17.disabled = false;
    info17.extraInfo = null;
    info17.extraData = null;
    info17.pluginKind = 1;
    config.plugins.put(info17.id, info17);
  }

  /**
   * Fixed at 285; buildConfig copies it into versionCode, so both always agree.
   */
  public static int getVersionCode()
  {
    return 285;
  }
}
