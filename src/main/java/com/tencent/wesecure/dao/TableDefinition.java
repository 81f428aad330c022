package com.tencent.wesecure.dao;

import android.content.ContentProviderOperation;

import java.util.ArrayList;

/** A named group of tables in the SD database, kept at a version recorded in team_tables. */
public abstract class TableDefinition
{
  private final String name;
  private final int version;

  public TableDefinition(String name, int version)
  {
    this.name = name;
    this.version = version;
  }

  public abstract void onCreate(DbHelper db, ArrayList<ContentProviderOperation> operations);

  public abstract void onUpgrade(DbHelper db, ArrayList<ContentProviderOperation> operations, int from, int to);

  public abstract void onDowngrade(DbHelper db, ArrayList<ContentProviderOperation> operations, int from, int to);

  /** Creates, upgrades or downgrades the tables to this version; false on a database error. */
  public boolean create()
  {
    DbHelper db = new DbHelper();
    try
    {
      int old = db.getTableVersion(name);
      if (old == version)
        return true;
      ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
      if (old == SDCardDBProvider.INITIAL_VERSION)
        onCreate(db, ops);
      else if (old < version)
        onUpgrade(db, ops, old, version);
      else
        onDowngrade(db, ops, old, version);
      db.applyBatch(ops);
      db.setTableVersion(name, version);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
    finally
    {
      db.close();
    }
  }
}
