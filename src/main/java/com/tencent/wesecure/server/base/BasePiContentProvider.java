package com.tencent.wesecure.server.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A provider that stands for other providers: a Uri under its own authority is unwrapped to the
 * target provider's Uri and the call is forwarded there. processType tells the side it runs on
 * (0 fore, 1 back).
 */
public abstract class BasePiContentProvider extends ContentProvider
{
  protected int processType;

  protected abstract Uri unwrapUri(Uri uri);

  protected abstract Uri wrapUri(Uri uri);

  @Override
  public boolean onCreate()
  {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
  {
    Uri target = unwrapUri(uri);
    return target == null ? null : getContext().getContentResolver().query(target, projection, selection, args, sortOrder);
  }

  @Override
  public String getType(Uri uri)
  {
    Uri target = unwrapUri(uri);
    return target == null ? null : getContext().getContentResolver().getType(target);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    Uri target = unwrapUri(uri);
    Uri row = target == null ? null : getContext().getContentResolver().insert(target, values);
    return row == null ? null : wrapUri(row);
  }

  @Override
  public int delete(Uri uri, String selection, String[] args)
  {
    Uri target = unwrapUri(uri);
    return target == null ? 0 : getContext().getContentResolver().delete(target, selection, args);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args)
  {
    Uri target = unwrapUri(uri);
    return target == null ? 0 : getContext().getContentResolver().update(target, values, selection, args);
  }
}
