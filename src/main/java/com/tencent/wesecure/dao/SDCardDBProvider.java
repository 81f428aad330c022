/*
 * Sets up the plugin SDK's database provider for "filesafe_db.sqlite" at version 31, kept in the
 * hidden .wefs directory on external storage. Create, upgrade and downgrade all do the same thing:
 * make sure the team_tables registry exists, keyed by team name with a non-null version. No other
 * table is touched here, so moving between versions changes no schema beyond that registry.
 */
package com.tencent.wesecure.dao;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tencent.pluginsdk.PiDBProvider;

public class SDCardDBProvider extends PiDBProvider
{
  public static final int DB_VERSION = 31;
  public static final String DB_FILE_NAME = "filesafe_db.sqlite";
  public static final String TAG_NAME = "SDCardDBProvider";
  protected static final String TEAM_TABLE_NAME = "team_tables";
  protected static final String TEAM_NAME_COLUMN = "team_name";
  protected static final String TEAM_VERSION_COLUMN = "team_version";
  public static final String CREATE_TEAM_TABLE_SQL = "CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)";
  private static final String WEFS_DIR_NAME = "/.wefs/";
  /**
   * Resolved once when the class loads. Example: if the external storage root is /sdcard, the
   * database directory is /sdcard/.wefs/.
   */
  public static final String WEFS_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wefs/";
  public static final int INITIAL_VERSION = 0;
  private static final PiDBProvider.DBCallback DB_CALLBACKS = new PiDBProvider.DBCallback()
  {
    @Override
    public void onCreate(SQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
    }
  };

  public SDCardDBProvider()
  {
    // Unlike QQSecureProvider, this constructor also passes a directory, so the file is stored
    // under WEFS_DIR_PATH.
    super("filesafe_db.sqlite", 31, DB_CALLBACKS, WEFS_DIR_PATH);
  }
}
