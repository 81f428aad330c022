/*
 * Opens the SD card database file directly, without going through a provider, and keeps that
 * connection until close. db() creates the folder and file when needed and runs the team table
 * statement each time it opens the file, before any caller reads or writes. Raw SQL is batched by
 * packing each statement into a delete operation's selection. applyBatch replays those through a
 * throwaway provider whose delete runs the selection as SQL, all in one transaction. team_tables
 * holds one version per table group name.
 */
package com.tencent.wesecure.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/** Access to the file-safe database on the SD card (SDCardDBProvider's file). */
public class DbHelper
{
  private static final Uri EXEC_URI = Uri.parse("content://com.tencent.wesecure.dao.SDCardDBProvider/execSQL");
  private SQLiteDatabase db;

  private SQLiteDatabase db()
  {
    if (db == null || !db.isOpen())
    {
      // openOrCreateDatabase creates the file but not its folders, so the folders are made first.
      new File(SDCardDBProvider.WEFS_DIR_PATH).mkdirs();
      db = SQLiteDatabase.openOrCreateDatabase(SDCardDBProvider.WEFS_DIR_PATH + SDCardDBProvider.DB_FILE_NAME, null);
      db.execSQL(SDCardDBProvider.CREATE_TEAM_TABLE_SQL);
    }
    return db;
  }

  public boolean isTableExist(String table)
  {
    Cursor c = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
    boolean exists = c.moveToFirst();
    c.close();
    return exists;
  }

  public void execSQL(String sql)
  {
    db().execSQL(sql);
  }

  public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy)
  {
    return db().query(table, columns, selection, args, null, null, orderBy);
  }

  public ContentProviderOperation createExecSqlOperation(String sql)
  {
    // The selection carries the whole statement, and only applyBatch's runner executes it.
    return ContentProviderOperation.newDelete(EXEC_URI).withSelection(sql, null).build();
  }

  /** Runs the statements of createExecSqlOperation in one transaction. */
  public void applyBatch(ArrayList<ContentProviderOperation> ops) throws Exception
  {
    ContentProvider runner = new ContentProvider()
    {
      public boolean onCreate() { return true; }
      public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
      public String getType(Uri u) { return null; }
      public Uri insert(Uri u, ContentValues v) { return null; }
      // This uses the field directly; applyBatch calls db() before applying anything, so the
      // connection is open by then.
      public int delete(Uri u, String sql, String[] a) { db.execSQL(sql); return 1; }
      public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    };
    db().beginTransaction();
    try
    {
      for (ContentProviderOperation op : ops)
        op.apply(runner, null, 0);
      db.setTransactionSuccessful();
    }
    finally
    {
      db.endTransaction();
    }
  }

  public int getTableVersion(String team)
  {
    Cursor c = db().rawQuery("SELECT team_version FROM team_tables WHERE team_name=?", new String[] { team });
    // A missing row for the name means the group was never created, so INITIAL_VERSION is returned
    // instead.
    int v = c.moveToFirst() ? c.getInt(0) : SDCardDBProvider.INITIAL_VERSION;
    c.close();
    return v;
  }

  public void setTableVersion(String team, int version)
  {
    ContentValues cv = new ContentValues();
    cv.put("team_name", team);
    cv.put("team_version", version);
    db().insertWithOnConflict("team_tables", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public void close()
  {
    if (db != null)
      db.close();
    // Clearing the field makes the next call reopen the file.
    db = null;
  }
}
