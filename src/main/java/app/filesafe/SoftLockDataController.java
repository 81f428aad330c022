/*
 * Singleton that stores the app lock state. Locked apps are rows of software_lock_table, reached
 * through DataProvider. The on/off switch, the lock mode and an initialized flag live in a private
 * SharedPreferences file. getInstance builds the instance lazily from SoftLockPlugin's application
 * context, so that context must exist before the first call. clearAll wipes both stores and drops
 * the instance, so the next getInstance builds a fresh one.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.tencent.wesecure.dao.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class SoftLockDataController
{
    /**
     * Created by getInstance and set to null by release and clearAll.
     */
    private static SoftLockDataController instance;
    private DataProvider database;
    /**
     * One editor is shared by every setter, and each setter commits at once, so the value can be
     * read back through prefs immediately.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    /**
     * Return the singleton instance
     */
    public static SoftLockDataController getInstance()
    {
        // After release or clearAll, the next call builds a new instance with a new provider and
        // new preferences.
        if (instance == null)
        {
            instance = new SoftLockDataController();
        }
        return instance;
    }

    /**
     * Release the singleton instance
     */
    public static void release()
    {
        instance = null;
    }
    
    private SoftLockDataController()
    {
        database = new DataProvider();
        prefs = SoftLockPlugin.getApplicationContext().getSharedPreferences("software_lock_option_file", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * 初始化软件锁数据
     */
    public void initialize()
    {
        // The flag is written only once, but SoftLockTable is registered on every call.
        if (!isInitialized())
        {
            markInitialized();
        }
        new SoftLockTable().register();
    }
    
    /**
     * Query all of the locked apps from the database
     */
    public List<LockedApp> getAllLocked()
    {
        List<LockedApp> res = new ArrayList<LockedApp>();
        // Ordering by id descending lists the newest rows first: ids 1, 2, 3 come back as 3, 2, 1.
        // A null cursor yields an empty list.
        Cursor cursor = database.query("software_lock_table", null, null, null, "id DESC");
        if (cursor != null)
        {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the body
            // never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                String packageName = cursor.getString(cursor.getColumnIndex("pkg_name"));
                String app_name = cursor.getString(cursor.getColumnIndex("app_name"));
                // Rows written by insertLocked leave this column unset.
                long use_time = cursor.getLong(cursor.getColumnIndex("last_use_time"));
                LockedApp item = new LockedApp(packageName, app_name, use_time);
                res.add(item);
            }                        
            if (cursor != null)
            {
                cursor.close();
            }
            database.close();
            String msg = "SwLockDataController--getAllSwLocked--end[" + res.size();
        }
        return res;
    }

    /**
     * Remove the locked app
     */
    public int deleteLocked(String packageName)
    {
        String msg = "SwLockDataController--deleteSwLocked[" + packageName;
        
        // Removes every row with this package name, duplicates included, and returns the count the
        // provider reports.
        int ret = database.delete("software_lock_table", "pkg_name=?", new String[]
            { packageName });
        database.close();
        return ret;
    }

    /**
     * Update the locked app's info
     */
    public void updateLastUse(LockedApp item)
    {
        String msg = "SwLockDataController--updateSwLocked[" + item.packageName;
        
        ContentValues values = new ContentValues();
        // Only last_use_time is written, so the item's other fields are ignored. Every row with
        // that package name is updated.
        values.put("last_use_time", item.lastUseTime);
        database.update("software_lock_table", values, "pkg_name=?", new String[]
            { item.packageName });
        database.close();
    }

    /**
     * Add locked apps
     * @return success or not
     */
    public boolean insertLocked(final List<LockedApp> list)
    {
        String msg = "SwLockDataController--insertSwLocked--begin[" + list.size();
        
        // Builds one insert operation per list entry so that all entries go to the provider in a
        // single batch.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (LockedApp item : list)
        {
            ContentValues cv = new ContentValues();
            fillValues(cv, item);
            operations.add(ContentProviderOperation.newInsert(database.getTableUri(
                    "software_lock_table")).withValues(cv).build());
        }
        ContentProviderResult[] cprs = database.applyBatch(operations);
        // Success is judged only by the result count matching the operation count, not by the
        // content of each result.
        return cprs.length == operations.size();
    }
    
    /**
     * 填充数据
     */
    private void fillValues(ContentValues cv, LockedApp item)
    {
        // Only the package name and label are persisted here; lastUseTime and note are not
        // written.
        cv.clear();
        cv.put("pkg_name", item.packageName);
        cv.put("app_name", item.appName);
    }

    /**
     * Query all of the launchable apps
     * @return a list of launchable apps
     */
    public List<LockedApp> queryLaunchableApps()
    {
        List<LockedApp> applicationList = new ArrayList<LockedApp>();

        PackageManager pm = SoftLockPlugin.getApplicationContext()
                .getPackageManager();
        List<String> packageList = new ArrayList<String>();
        // 查询一些Launcicon的App
        Intent i = new Intent("android.intent.action.MAIN");
        // A MAIN plus LAUNCHER query returns every activity with a launcher icon. An app with
        // several such activities appears several times, so the loop below keeps only the first
        // entry for each package.
        i.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> info = pm.queryIntentActivities(i, 0);
        for (ResolveInfo ri : info)
        {
            String packageName = ri.activityInfo.packageName;
            // String.trim removes only characters up to the space character, so a leading no-break
            // space is stripped separately before trimming.
            String name = ri.loadLabel(pm).toString()
                    .replaceFirst("\u00a0", "");
            name = name.trim();
            if (!packageList.contains(packageName))
            {
                packageList.add(packageName);
                applicationList.add(new LockedApp(packageName, name));
            }
        }
        return applicationList;
    }    
    
    public void resetLastUse()
    {
        ContentValues values = new ContentValues();
        // The null where clause matches every row, so all locked apps get -1.
        values.put("last_use_time", -1);
        database.update("software_lock_table", values, null, null);
        database.close();
    }
    
    /**
     * Clean up the database
     */
    public void clearAll()
    {
        database.clearTable("software_lock_table");
        database.close();
        // Clearing removes every key in the file. Afterwards isOpen falls back to true,
        // isInitialized to false and getLockMode to 0.
        prefsEditor.clear();
        prefsEditor.commit();
        // Dropping the instance makes the next getInstance open a new provider and reread the
        // preferences.
        instance = null;
    }
    
    public void markInitialized()
    {
        // The key must match the one isInitialized reads.
        prefsEditor.putBoolean("software_lock_option_file", true);
        prefsEditor.commit();
    }
    
    public boolean isInitialized()
    {
        return prefs.getBoolean("software_lock_option_file", false);
    }
    
    // sp: software lock option
    public void setOpen(boolean open)
    {
        prefsEditor.putBoolean("software_lock_option", open);
        prefsEditor.commit();
    }

    public boolean isOpen()
    {
        // When the switch was never set, it defaults to true, so the lock counts as on until
        // setOpen(false) is called.
        return prefs.getBoolean("software_lock_option", true);
    }

    public int getLockMode()
    {
        return prefs.getInt("software_lock_mode", 0);
    }

    public void setLockMode(int mode)
    {
        prefsEditor.putInt("software_lock_mode", mode);
        prefsEditor.commit();
    }
}
