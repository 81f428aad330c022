/*
 * Serves query, insert, update and delete for any table of one SQLite database, naming the table
 * by the Uri's first path segment. onCreate builds the SQLiteOpenHelper, so every other method
 * needs it to have run. The database itself opens only on the first read or write. Creation and
 * version changes go to the supplied DBCallback.
 */
package com.tencent.pluginsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * A content provider over one SQLite file. The first path segment of a Uri names the table. The
 * file lives in the app's database dir, or in the given directory.
 */
public class PiDBProvider extends ContentProvider
{
  /**
   * The helper forwards its create, upgrade and downgrade hooks here unchanged.
   */
  public interface DBCallback
  {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
  }

  private final String name;
  private final int version;
  private final DBCallback callback;
  private final String dir;
  private SQLiteOpenHelper helper;

  public PiDBProvider(String name, int version, DBCallback callback)
  {
    this(name, version, callback, null);
  }

  public PiDBProvider(String name, int version, DBCallback callback, String dir)
  {
    this.name = name;
    this.version = version;
    this.callback = callback;
    this.dir = dir;
  }

  @Override
  public boolean onCreate()
  {
    Context ctx = getContext();
    String path = name;
    // A bare name lets the helper place the file in the app's database directory. With dir, the
    // directory is created and the absolute path is used instead.
    if (dir != null)
    {
      new File(dir).mkdirs();
      path = new File(dir, name).getAbsolutePath();
    }
    helper = new SQLiteOpenHelper(ctx, path, null, version)
    {
      public void onCreate(SQLiteDatabase db) { callback.onCreate(db); }
      public void onUpgrade(SQLiteDatabase db, int o, int n) { callback.onUpgrade(db, o, n); }
      public void onDowngrade(SQLiteDatabase db, int o, int n) { callback.onDowngrade(db, o, n); }
    };
    return true;
  }

  private static String table(Uri uri)
  {
    // A Uri with no path segments throws IndexOutOfBoundsException here.
    return uri.getPathSegments().get(0);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
  {
    // No grouping or having clause is used; filtering comes only from selection and args.
    return helper.getReadableDatabase().query(table(uri), projection, selection, args, null, null, sortOrder);
  }

  @Override
  public String getType(Uri uri)
  {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    long id = helper.getWritableDatabase().insert(table(uri), null, values);
    // SQLite returns -1 on failure, which becomes null. Otherwise the row id is appended, e.g.
    // .../notes with id 7 gives .../notes/7.
    return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
  }

  @Override
  public int delete(Uri uri, String selection, String[] args)
  {
    // A null selection deletes every row of the table.
    return helper.getWritableDatabase().delete(table(uri), selection, args);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args)
  {
    return helper.getWritableDatabase().update(table(uri), values, selection, args);
  }
}
