package com.tencent.pluginsdk;

import java.io.Serializable;

/**
 * One plugin's entry in the plugin config. pluginKind is 0 for a fore (primary) plugin, 1 for a
 * back (secondary) one and 2 for both.
 */
public class IPiInfo implements Serializable
{
  public int id;
  public int version;
  public String name;
  public boolean builtIn;
  public int loadType;
  public int startMode;
  public int flags;
  public boolean hidden;
  public boolean disabled;
  public String extraInfo;
  public byte[] extraData;
  public int pluginKind;
  public boolean isVirgin = true;
  public boolean isFirstRun = true;
  public int installState;
}
