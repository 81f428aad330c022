/*
 * Keeps app-wide settings and timestamps in one private SharedPreferences file, meri_config,
 * behind a lazily created singleton. Each getter reads one single-letter key with a fixed default.
 * Each setter writes one key and commits synchronously, while saveState writes six keys in one
 * editor. The instance is built from AppContext.getContext() on the first getInstance call, so
 * that context must be ready by then.
 */
package com.tencent.wesecure.server.base;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore
{
  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed object to
   * other threads.
   */
  private static volatile ConfigStore instance = null;
  private Context mContext = null;

  private ConfigStore(Context context)
  {
    mContext = context;
  }

  public static ConfigStore getInstance()
  {
    if (instance == null)
    {
      synchronized (ConfigStore.class)
      {
        // Checked again under the lock so two threads that both saw null still create only one
        // instance.
        if (instance == null)
          instance = new ConfigStore(AppContext.getContext());
      }
    }
    return instance;
  }

  private SharedPreferences getPrefs()
  {
    // Mode 0 is Context.MODE_PRIVATE.
    return mContext.getSharedPreferences("meri_config", 0);
  }

  public long getDeferredTime()
  {
    return getPrefs().getLong("o", 0L);
  }

  public int getErrorCode()
  {
    // Defaults to -1, unlike the other time getters, so a missing key differs from a stored 0;
    // getStatusCode, getLastUpdateTime and getSnoozeTime do the same.
    return getPrefs().getInt("d", -1);
  }

  public long getLastCheckTime()
  {
    return getPrefs().getLong("h", 0L);
  }

  public long getLastPopupTime()
  {
    return getPrefs().getLong("j", 0L);
  }

  public long getLastRebootTime()
  {
    return getPrefs().getLong("k", 0L);
  }

  public long getLastShowTime()
  {
    return getPrefs().getLong("i", 0L);
  }

  public long getLastUpdateTime()
  {
    return getPrefs().getLong("a", -1L);
  }

  public long getNextRemindTime()
  {
    return getPrefs().getLong("l", 0L);
  }

  public long getSnoozeTime()
  {
    return getPrefs().getLong("m", -1L);
  }

  public int getStatusCode()
  {
    return getPrefs().getInt("c", -1);
  }

  public boolean isRebootEnabled()
  {
    return getPrefs().getBoolean("n", false);
  }

  /**
   * All six puts go through one commit, so this call's values land together; keys b, e and z are
   * written here but have no getter in this class.
   */
  public void saveState(long updateTime, int stateB, int statusCode, int errorCode, String message, boolean flag)
  {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putLong("a", updateTime);
    editor.putInt("b", stateB);
    editor.putInt("c", statusCode);
    editor.putInt("d", errorCode);
    editor.putString("e", message);
    editor.putBoolean("z", flag);
    editor.commit();
  }

  public void setDeferredTime(long time)
  {
    getPrefs().edit().putLong("o", time).commit();
  }

  public void setLastCheckTime(long time)
  {
    getPrefs().edit().putLong("h", time).commit();
  }

  public void setLastPopupTime(long time)
  {
    getPrefs().edit().putLong("j", time).commit();
  }

  public void setLastRebootTime(long time)
  {
    getPrefs().edit().putLong("k", time).commit();
  }

  public void setLastShowTime(long time)
  {
    getPrefs().edit().putLong("i", time).commit();
  }

  public void setNextRemindTime(long time)
  {
    getPrefs().edit().putLong("l", time).commit();
  }

  public void setRebootEnabled(boolean enabled)
  {
    getPrefs().edit().putBoolean("n", enabled).commit();
  }

  public void setSnoozeTime(long time)
  {
    getPrefs().edit().putLong("m", time).commit();
  }
}
