/*
 * Schema hooks for software_lock_table, schema version 2, plugged into the DataProvider framework
 * through DBTable. No hook runs SQL itself; each appends ContentProviderOperations to the list it
 * is given, for the caller to apply. Creation builds the table, copies the old switch state, and
 * queues inserts for the rows of an older tb_privacy_lock table. Upgrade adds last_use_time.
 * Downgrade drops and rebuilds the table, so all locked entries are lost.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.dao.DBHelper;
import com.tencent.wesecure.dao.DBTable;
import com.tencent.wesecure.dao.DataProvider;
import com.tencent.wesecure.dao.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoftLockTable extends DBTable
{
    public SoftLockTable()
    {
        super("software_lock_table", 2);
    }

    @Override
    public void onTeamCreate(DataProvider db, ArrayList<ContentProviderOperation> operations)
    {
        createTable(db, operations);
        migrateOldData(db, operations);
    }

    @Override
    public void onTeamUpgrade(DataProvider db,ArrayList<ContentProviderOperation> operations,int oldVersion, int newVersion)
    {
        String msg = "SwLockedDB--onTeamUpgrade, old version = " + oldVersion + " new version = " + newVersion;
        // On an existing table without last_use_time, the create is a no-op and the ALTER below
        // adds the column.
        createTable(db, operations);
        addLastUseColumn(db,operations);
    }

    @Override
    public void onTeamDowngrade(DataProvider db,ArrayList<ContentProviderOperation> operations,int oldVersion, int newVersion)
    {
        String msg = "SwLockedDB--onTeamDowngrade, old version = " + oldVersion + " new version = " + newVersion;
        // The table is rebuilt empty, so every locked entry is discarded.
        dropTable(db, operations);
        createTable(db, operations);
    }
    
    private void createTable(DataProvider db, ArrayList<ContentProviderOperation> operations)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("software_lock_table");
        sb.append(" (");
        // An INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts without an id get increasing
        // ids. This is what getAllLocked's id DESC ordering depends on.
        sb.append("id INTEGER PRIMARY KEY,");
        sb.append("pkg_name TEXT,");
        sb.append("app_name TEXT,");
        sb.append("last_use_time INTEGER");
        sb.append(")");
        operations.add(db.execSQLOperation(sb.toString()));
    }

    private void addLastUseColumn(DataProvider db, ArrayList<ContentProviderOperation> operations)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE ");
        sb.append("software_lock_table");
        sb.append(" ADD last_use_time INTEGER");
        operations.add(db.execSQLOperation(sb.toString()));
    }
    
    private void dropTable(DataProvider db, ArrayList<ContentProviderOperation> operations)
    {
        String sql = "DROP TABLE IF EXISTS " + "software_lock_table";
        operations.add(db.execSQLOperation(sql));
    }
    
    private void migrateOldData(DataProvider db, ArrayList<ContentProviderOperation> operations)
    {
        // The switch is written to preferences immediately, while the row inserts below are only
        // queued.
        boolean isOldOpen =  ServiceLocator.getRecordManager().isOldOpen();
        SoftLockDataController.getInstance().setOpen(isOldOpen);
        String msg = "SwLockedDB--旧开关状态" + isOldOpen;
        File oldDbFile = PluginContext.getApplicationContext().getDatabasePath("qqpimsecure.db");
        // Migration happens only when the old database file exists and contains tb_privacy_lock.
        if(oldDbFile.exists())
        { 
            DBHelper oldHelper = DBHelper.getInstance();
            String tableName = "tb_privacy_lock";  
            if(oldHelper.hasTable(tableName))
            {
                // Reading by ascending id keeps the old order. The new ids then grow in the same
                // order, so getAllLocked lists the last old entry first.
                Cursor c = oldHelper.query(tableName, null, null, null, null, null, "id ASC");
                List<LockedApp> oldlist = new ArrayList<LockedApp> ();
                if (c != null)
                {
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
                    {
                        String packageName = c.getString(c.getColumnIndex("pkg_name"));
                        String appName = c.getString(c.getColumnIndex("app_name"));
                        LockedApp item = new LockedApp(packageName,appName);
                        String itemMsg = "SwLockedDB--" + appName + "::"+packageName;
                        oldlist.add(item);
                    }
                    if(c != null)
                    { 
                        c.close();
                    }
                }
                if(oldlist.size() > 0)
                {
                    insertLockedApps(db,operations, oldlist);
                }
            }
            // The old helper is closed whether or not the table was found.
            oldHelper.close();
        }
    }

    private void insertLockedApps(DataProvider db, ArrayList<ContentProviderOperation> operations,final List<LockedApp> appsList)
    {
        try
        {
            for (LockedApp item : appsList)
            {
                ContentValues values = new ContentValues();
                values.clear();
                // Migrated rows leave last_use_time unset.
                values.put("pkg_name", item.packageName);
                values.put("app_name", item.appName);
                operations.add(ContentProviderOperation
                        .newInsert(db.getTableUri("software_lock_table"))
                        .withValues(values)
                        .build());
            }
        }
        catch (Exception e)
        {
            // The loop sits inside the try, so an exception skips the remaining items. Operations
            // already added stay queued.
            e.printStackTrace();
        }
    }
}
