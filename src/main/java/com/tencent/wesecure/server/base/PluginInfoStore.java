/*
 * Saves plugin infos to the pi_info table of pi_config.db and reads them back. Each call opens its
 * own connection, creates the table if it is missing and closes the connection in finally.
 * queryPluginInfos reads every row in id order and filters by kind and state bits in Java.
 * storePluginInfos writes each info as one row keyed by id.
 */
package com.tencent.wesecure.server.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pluginsdk.IPiInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The stored plugin infos, in databases/pi_config.db.
 */
public class PluginInfoStore
{
  private static final String[] COLS = { "id", "version", "name", "builtIn", "loadType", "startMode", "flags", "hidden", "disabled",
      "extraInfo", "extraData", "pluginKind", "isVirgin", "isFirstRun", "installState" };

  private SQLiteDatabase open()
  {
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AppContext.getContext().getDatabasePath("pi_config.db"), null);
    // Because the table is created if missing, a first read on an empty database returns an empty
    // list rather than failing.
    db.execSQL("CREATE TABLE IF NOT EXISTS pi_info(id INTEGER PRIMARY KEY,version INT,name TEXT,builtIn INT,loadType INT,startMode INT,"
        + "flags INT,hidden INT,disabled INT,extraInfo TEXT,extraData BLOB,pluginKind INT,isVirgin INT,isFirstRun INT,installState INT)");
    return db;
  }

  /**
   * kinds: bit 0 fore plugins, bit 1 back plugins (kind 2 is both); states: bit 0 enabled, bit 1
   * disabled. (3, 3) reads all.
   */
  public ArrayList<IPiInfo> queryPluginInfos(int kinds, int states)
  {
    ArrayList<IPiInfo> list = new ArrayList<IPiInfo>();
    SQLiteDatabase db = open();
    try
    {
      // Values are read by position in COLS order, so COLS, the CREATE statement and these index
      // reads must change together.
      Cursor c = db.query("pi_info", COLS, null, null, null, null, "id");
      while (c.moveToNext())
      {
        IPiInfo i = new IPiInfo();
        i.id = c.getInt(0);
        i.version = c.getInt(1);
        i.name = c.getString(2);
        i.builtIn = c.getInt(3) != 0;
        i.loadType = c.getInt(4);
        i.startMode = c.getInt(5);
        i.flags = c.getInt(6);
        i.hidden = c.getInt(7) != 0;
        i.disabled = c.getInt(8) != 0;
        i.extraInfo = c.getString(9);
        i.extraData = c.getBlob(10);
        i.pluginKind = c.getInt(11);
        i.isVirgin = c.getInt(12) != 0;
        i.isFirstRun = c.getInt(13) != 0;
        i.installState = c.getInt(14);
        // Example: pluginKind 0 maps to 1 and kind 1 to 2, while kind 2 maps to 3 and matches both
        // bits. With kinds 2 and states 1, an enabled kind-1 row passes (2&2, 1&1), but a kind-0
        // row fails (1&2 is 0).
        int kind = i.pluginKind == 2 ? 3 : 1 << i.pluginKind;
        if ((kind & kinds) != 0 && ((i.disabled ? 2 : 1) & states) != 0)
          list.add(i);
      }
      c.close();
    }
    finally
    {
      db.close();
    }
    return list;
  }

  public void storePluginInfos(Collection<IPiInfo> infos)
  {
    SQLiteDatabase db = open();
    try
    {
      for (IPiInfo i : infos)
      {
        ContentValues v = new ContentValues();
        v.put("id", i.id);
        v.put("version", i.version);
        v.put("name", i.name);
        // Booleans are stored as 1 or 0, which the query reads back with getInt() != 0.
        v.put("builtIn", i.builtIn);
        v.put("loadType", i.loadType);
        v.put("startMode", i.startMode);
        v.put("flags", i.flags);
        v.put("hidden", i.hidden);
        v.put("disabled", i.disabled);
        v.put("extraInfo", i.extraInfo);
        v.put("extraData", i.extraData);
        v.put("pluginKind", i.pluginKind);
        v.put("isVirgin", i.isVirgin);
        v.put("isFirstRun", i.isFirstRun);
        v.put("installState", i.installState);
        // Replacing on conflict swaps out any row with the same id in full, so ids never repeat;
        // rows whose ids are not in infos stay untouched.
        db.insertWithOnConflict("pi_info", null, v, SQLiteDatabase.CONFLICT_REPLACE);
      }
    }
    finally
    {
      db.close();
    }
  }
}
