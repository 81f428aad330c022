package com.tencent.wesecure.dao;

import android.content.ContentProviderOperation;
import android.content.SharedPreferences;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

/**
 * A table of the shared plugin database with its schema version. register() compares the version
 * with the one last set up and queues the create, upgrade or downgrade steps, then runs them.
 */
public abstract class DBTable {
    private final String name;
    private final int version;

    public DBTable(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public abstract void onTeamCreate(DataProvider db, ArrayList<ContentProviderOperation> operations);

    public abstract void onTeamUpgrade(DataProvider db, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion);

    public abstract void onTeamDowngrade(DataProvider db, ArrayList<ContentProviderOperation> operations, int oldVersion, int newVersion);

    /** True when the table is at this version afterwards. */
    public boolean register() {
        SharedPreferences prefs = PluginContext.getApplicationContext().getSharedPreferences("db_tables", 0);
        int old = prefs.getInt(name, 0);
        if (old == version) return true;
        DataProvider db = new DataProvider();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        if (old == 0) onTeamCreate(db, operations);
        else if (old < version) onTeamUpgrade(db, operations, old, version);
        else onTeamDowngrade(db, operations, old, version);
        boolean ok = db.applyBatch(operations).length == operations.size();
        if (ok) prefs.edit().putInt(name, version).commit();
        return ok;
    }
}
