/*
 * Process-wide wrapper around a SQLiteOpenHelper for "qqpimsecure.db" at schema version 99.
 * Queries, raw SQL and the deferred close all synchronize on the static dbLock. close() does not
 * close immediately: it schedules closeRunnable on the main looper 3000 ms later, and each new
 * call restarts that delay, so a burst of close calls leads to one close 3 s after the last.
 * Opening the database in the constructor runs any pending upgrade at once, which migrates older
 * network rows into the networK table and records the version it came from.
 */
package com.tencent.wesecure.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.tencent.wesecure.server.base.AppContext;

public final class DBHelper
{
  public static final String NETWORK_TABLE = "networK";
  public static final String SMS_LOG_TABLE = "smslog";
  public static final String CONTACT_LIST_TABLE = "contactlist";
  public static final String PIM_CALL_LOG_TABLE = "pimcalllog";
  public static final String SMS_REPORT_TABLE = "smsreport_v2";
  public static final String SMS_REPORT_TEMP_TABLE = "tb_sms_report_temp_v2";
  public static final String MMS_PART_TABLE = "mms_part";
  public static final String REPORT_SMS_CALL_TABLE = "report_sms_call";
  public static final String NUMBER_MARK_TABLE = "numbermark";
  public static final String SECURE_MMS_PART_TABLE = "secure_mms_part";
  public static final String PERMISSION_INFO_TABLE = "permission_info";
  public static final String PERMISSION_LOG_TABLE = "permission_log";
  public static final String SECURE_SMS_LOG_TABLE = "securesmslog";
  public static final String PRIVACY_LOCK_TABLE = "tb_privacy_lock";
  public static final String IGNORE_UPDATE_SOFT_TABLE = "ignore_update_soft";
  public static final String DB_NAME = "qqpimsecure.db";
  private static final String TAG = "SQLiteOpenHelper";
  private static final int DB_VERSION = 99;
  private static final long CLOSE_DELAY_MS = 3000L;
  public static final String NORMAL_COLOR_EGG_CONFIG_TABLE = "normal_color_egg_config";
  public static final String LOTTERY_COLOR_EGG_CONFIG_TABLE = "lottery_color_egg_config";
  public static final String COLOR_EGG_ACTIVITY_CONFIG_TABLE = "color_egg_activity_config";
  private static volatile DBHelper instance = null;
  /**
   * Stays 0 unless onUpgrade ran while this instance opened the database.
   */
  private int oldVersion = 0;
  private SQLiteOpenHelper dbHelper;
  private Handler mHandler;
  private Runnable closeRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // Takes the same lock as the query methods, so the database is never closed in the middle of
      // a statement. The next getReadableDatabase or getWritableDatabase call reopens it.
      synchronized (DBHelper.dbLock)
      {
        DBHelper.this.dbHelper.close();
        return;
      }
    }
  };
  private final String networkCreateSql = "CREATE TABLE IF NOT EXISTS networK (id INTEGER PRIMARY KEY,date LONG,data LONG,type INTEGER,imsi TEXT,flag TEXT)";
  private static Object dbLock = new Object();

  private DBHelper(Context context)
  {
    this.mHandler = new Handler(context.getMainLooper());
    // The anonymous helper forwards create and upgrade to this class. onDowngrade is overridden
    // empty because SQLiteOpenHelper's default throws when the stored version is higher than 99.
    this.dbHelper = new SQLiteOpenHelper(context, "qqpimsecure.db", null, 99)
    {
      @Override
      public void onCreate(SQLiteDatabase db)
      {
        DBHelper.this.onCreate(db);
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
      {
        DBHelper.this.onUpgrade(db, oldVersion, newVersion);
        DBHelper.this.oldVersion = oldVersion;
      }

      @Override
      public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
      {
      }
    };
    // Opening here fires onCreate or onUpgrade during getInstance, before any query. It also turns
    // off SQLiteDatabase's own locking, while this class's methods take dbLock.
    this.dbHelper.getWritableDatabase().setLockingEnabled(false);
  }

  public int getOldVersion()
  {
    return this.oldVersion;
  }

  public static DBHelper getInstance()
  {
    return getInstance(AppContext.getContext());
  }

  public static DBHelper getInstance(Context context)
  {
    // Only the first context passed in is used. Later calls return the existing instance whatever
    // context they pass.
    if (instance == null)
      synchronized (DBHelper.class)
      {
        if (instance == null)
          instance = new DBHelper(context);
      }
    return instance;
  }

  private void onCreate(SQLiteDatabase db)
  {
  }

  private void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    String str = "DBHelper onUpgrade, newVersion = " + newVersion + " oldVersion = " + oldVersion;
    // Only a move to a higher version migrates. Equal or lower versions do nothing here.
    if (newVersion > oldVersion)
      upgradeNetworkTable(db, oldVersion);
  }

  public boolean hasTable(String tableName)
  {
    boolean hasTable = false;
    // Names are trimmed and single quotes doubled before being spliced into the SQL literal.
    // Example: "it's" becomes 'it''s'.
    String sql = "SELECT COUNT(*) AS C FROM sqlite_master WHERE TYPE ='table' AND NAME ='" + tableName.trim().replace("'", "''") + "' ";
    Cursor c = rawQuery(sql);
    if (c != null)
    {
      if ((c.moveToNext()) && (c.getInt(0) > 0))
        hasTable = true;
      c.close();
    }
    return hasTable;
  }

  /**
   * Each returned Cursor is used after the lock is released, and the caller must close it.
   */
  public Cursor rawQuery(String sql)
  {
    ensureOpen();
    synchronized (dbLock)
    {
      return this.dbHelper.getReadableDatabase().rawQuery(sql, null);
    }
  }

  public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
  {
    ensureOpen();
    synchronized (dbLock)
    {
      return this.dbHelper.getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
  }

  private void ensureOpen()
  {
  }

  public synchronized void close()
  {
    // Cancels any pending close before posting a new one, so only one close is ever queued.
    this.mHandler.removeCallbacks(this.closeRunnable);
    this.mHandler.postDelayed(this.closeRunnable, 3000L);
  }

  public void execSQL(String sql)
  {
    synchronized (dbLock)
    {
      this.dbHelper.getWritableDatabase().execSQL(sql);
      return;
    }
  }

  // Moves the rows of the old networdlog table into networK, one row per network type
  private void upgradeNetworkTable(SQLiteDatabase db, int oldVersion)
  {
    String str1 = "upgradeNetworkData oldVersion:" + oldVersion;
    String tempTable = "t1_backup";
    String fieldDate = "a";
    String fieldGPRS = "b";
    String fieldWIFI = "c";
    String oldTable = "networdlog";
    String newTable = "networK";
    // Stores at version 29 or lower are the only ones that still hold networdlog. Any SQLException
    // is printed and the remaining steps are skipped, so a store without that table is left as it
    // was.
    if (oldVersion <= 29)
    {
      String str2 = "oldVersion <= 29, need upgrape networkdata" + oldVersion;
      try
      {
        db.execSQL("CREATE TEMPORARY TABLE " + tempTable + "(" + fieldDate + " LONG," + fieldGPRS + " LONG," + fieldWIFI + " LONG)");
        db.execSQL("INSERT INTO " + tempTable + "(" + fieldDate + ", " + fieldGPRS + ", " + fieldWIFI + ") SELECT " + "date" + ", " + "gprs" + "," + "wifi" + " FROM " + oldTable);
        db.execSQL("DELETE FROM " + oldTable);
        db.execSQL("DROP TABLE " + oldTable);
        db.execSQL("CREATE TABLE IF NOT EXISTS networK (id INTEGER PRIMARY KEY,date LONG,data LONG,type INTEGER,imsi TEXT,flag TEXT)");
        db.execSQL("INSERT INTO " + newTable + "(" + "date" + ", " + "data" + ")  SELECT " + fieldDate + "," + fieldWIFI + " FROM " + tempTable);
        // This UPDATE has no WHERE clause, so it must run before the GPRS rows are inserted, or
        // those rows would also get type 2.
        db.execSQL("UPDATE " + newTable + " SET " + "type" + "=" + "2");
        db.execSQL("INSERT INTO " + newTable + "(" + "date" + ", " + "data" + ")  SELECT " + fieldDate + "," + fieldGPRS + " FROM " + tempTable);
        // The GPRS rows just inserted still have type NULL, so IS NOT (rather than !=, which is
        // never true against NULL) is what selects them. Example: an old row (D, gprs 10, wifi 20)
        // ends up as (D, 20, type 2) and (D, 10, type 1).
        db.execSQL("UPDATE " + newTable + " SET " + "type" + "=" + "1" + " WHERE " + "type" + " IS NOT " + "2");
        db.execSQL("DROP TABLE " + tempTable);
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Column names of networK. TYPE_GPRS and TYPE_WIFI are the values upgradeNetworkTable writes
   * into the type column.
   */
  public static class NetworkColumns
  {
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final int TYPE_GPRS = 1;
    public static final int TYPE_WIFI = 2;
    public static final String DATE = "date";
    public static final String DATA = "data";
    public static final String IMSI = "imsi";
    public static final String FLAG = "flag";
  }
}
