/*
 * Opens the plugin SQLite database and passes all schema work to PluginDbUtil. A new database gets
 * every table, an upgrade migrates tables in place, and a downgrade drops and rebuilds them. Each
 * callback first makes sure team_tables exists, whatever path follows.
 */
package com.tencent.wesecure.server.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PluginDbHelper extends SQLiteOpenHelper {
    PluginDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
        PluginDbUtil.createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");

        // A lower new version takes the same drop-and-recreate path as onDowngrade, so its rows
        // are lost; otherwise existing rows are kept.
        if (newVersion < oldVersion) {
            PluginDbUtil.recreateTables(db, oldVersion, newVersion);
        } else {
            PluginDbUtil.upgradeTables(db, oldVersion, newVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS team_tables(team_name TEXT primary key, team_version int not null)");
        PluginDbUtil.recreateTables(db, oldVersion, newVersion);
    }
}
