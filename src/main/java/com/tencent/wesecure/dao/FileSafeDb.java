package com.tencent.wesecure.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.pluginsdk.BasePlugin;

import java.util.ArrayList;

/** Table access through a database provider; by default QQSecureProvider (qqsecure.db). */
public class FileSafeDb
{
  private final String authority;

  public FileSafeDb()
  {
    this("com.tencent.wesecure.dao.QQSecureProvider");
  }

  public FileSafeDb(String authority)
  {
    this.authority = authority;
  }

  private ContentResolver resolver()
  {
    return BasePlugin.getApplicationContext().getContentResolver();
  }

  private Uri uri(String table)
  {
    return Uri.parse("content://" + authority + "/" + table);
  }

  public Uri getInsertUri(String table)
  {
    return uri(table);
  }

  public Uri getUpdateUri(String table)
  {
    return uri(table);
  }

  /** The new row id, or -1 on failure. */
  public long insert(String table, ContentValues values)
  {
    Uri row = resolver().insert(uri(table), values);
    // The provider answers with the new row's uri, for example one ending in /files/42, and its
    // last segment is parsed as the id 42.
    return row == null ? -1 : Long.parseLong(row.getLastPathSegment());
  }

  public int delete(String table, String selection, String[] args)
  {
    return resolver().delete(uri(table), selection, args);
  }

  public int update(String table, ContentValues values, String selection, String[] args)
  {
    return resolver().update(uri(table), values, selection, args);
  }

  public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy)
  {
    return resolver().query(uri(table), columns, selection, args, orderBy);
  }

  /** Null when any operation fails. */
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops)
  {
    try
    {
      // Remote and operation failures are caught here, so one failing operation turns the whole
      // result into null.
      return resolver().applyBatch(authority, ops);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void clearTable(String table)
  {
    // No selection is passed, which an SQLite-backed provider takes as every row.
    delete(table, null, null);
  }

  /** Each call goes through the resolver; nothing stays open. */
  public void close()
  {
  }
}
