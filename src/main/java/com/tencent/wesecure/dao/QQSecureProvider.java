/*
 * Sets up the plugin SDK's database provider for "qqsecure.db" at version 3. Every lifecycle
 * callback first ensures the team_tables registry exists, with one row per team name and that
 * team's table version. Table work beyond that is handed to PluginDbUtil: all tables on create, an
 * upgrade when the version rises, and a recreate when it falls.
 */
package com.tencent.wesecure.dao;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pluginsdk.PiDBProvider;
import com.tencent.wesecure.server.base.PluginDbUtil;

public class QQSecureProvider extends PiDBProvider
{
  public static final int DB_VERSION = 3;
  public static final String DB_FILE_NAME = "qqsecure.db";
  public static final String TAG_NAME = "QQSecureProvider";
  protected static final String TEAM_TABLE_NAME = "team_tables";
  protected static final String TEAM_NAME_COLUMN = "team_name";
  protected static final String TEAM_VERSION_COLUMN = "team_version";
  public static final String CREATE_TEAM_TABLE_SQL = "CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)";
  public static final int INITIAL_VERSION = 0;
  private static final PiDBProvider.DBCallback DB_CALLBACKS = new PiDBProvider.DBCallback()
  {
    @Override
    public void onCreate(SQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
      PluginDbUtil.createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
      // The provider may report a lower target version through onUpgrade as well as through
      // onDowngrade, so both lower-version paths lead to recreateTables.
      if (newVersion < oldVersion)
        PluginDbUtil.recreateTables(db, oldVersion, newVersion);
      else
        PluginDbUtil.upgradeTables(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
      PluginDbUtil.recreateTables(db, oldVersion, newVersion);
    }
  };

  public QQSecureProvider()
  {
    // File name, version and callbacks repeat the constants above, so a change to DB_VERSION must
    // keep the value passed here the same.
    super("qqsecure.db", 3, DB_CALLBACKS);
  }
}
