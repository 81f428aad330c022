/*
 * Keeps one SQLite database behind a content provider, shared by its own table-named methods and
 * by the Uri callbacks. Every access goes through db(), which builds the helper on first use and
 * builds it again whenever the plugin SDK reports a different application context. The Uri
 * overrides take the last path segment as the table name and delegate to the string overloads. An
 * update on the __sql path is the exception: it runs its "sql" value as a statement. applyBatch
 * wraps its operations in a transaction on that same connection, so the calls they make back into
 * this provider join it.
 */
package com.tencent.wesecure.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.pluginsdk.PluginContext;

import java.util.ArrayList;

/**
 * The plugins' shared tables in "plugin_data.db". Table uris are content://com.tencent.wesecure.data/
 * table; a batch of operations (inserts, updates, deletes and raw SQL from execSQLOperation) runs
 * in one transaction.
 */
public class DataProvider extends ContentProvider {
    private static final String AUTHORITY = "com.tencent.wesecure.data";
    private static final String SQL_PATH = "__sql";
    private static SQLiteOpenHelper helper;
    private static android.content.Context owner;

    /** One connection per application; a new application opens its own. */
    private static synchronized SQLiteDatabase db() {
        // The check compares references, so any context other than the one the helper was built
        // with replaces the helper, and the old one is closed first so its connection is not left
        // open.
        if (helper == null || owner != PluginContext.getApplicationContext()) {
            if (helper != null) helper.close();
            owner = PluginContext.getApplicationContext();
            // The schema is left to callers: version 1 with empty create and upgrade hooks means
            // tables exist only once raw SQL, such as an execSQLOperation statement, creates them.
            helper = new SQLiteOpenHelper(owner, "plugin_data.db", null, 1) {
                public void onCreate(SQLiteDatabase db) {}
                public void onUpgrade(SQLiteDatabase db, int o, int n) {}
            };
        }
        return helper.getWritableDatabase();
    }

    public Uri getTableUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    /**
     * The statement travels as the "sql" value of an update aimed at the __sql path, which
     * update(Uri, ...) recognizes. For example, a table creation statement placed in a batch runs
     * inside that batch's transaction.
     */
    public ContentProviderOperation execSQLOperation(String sql) {
        return ContentProviderOperation.newUpdate(getTableUri(SQL_PATH)).withValue("sql", sql).build();
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
        return db().query(table, columns, selection, args, null, null, orderBy);
    }

    public Cursor rawQuery(String sql) {
        return db().rawQuery(sql, null);
    }

    public long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String selection, String[] args) {
        return db().update(table, values, selection, args);
    }

    public int delete(String table, String selection, String[] args) {
        return db().delete(table, selection, args);
    }

    public void clearTable(String table) {
        db().delete(table, null, null);
    }

    /** Runs the operations in one transaction; an empty array when one fails. */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = new ContentProviderResult[operations.size()];
            // apply calls back into this provider's insert, update or delete for each operation,
            // and it receives the results so far so that later operations can refer to earlier
            // ones.
            for (int i = 0; i < results.length; i++) results[i] = operations.get(i).apply(this, results, i);
            db.setTransactionSuccessful();
            return results;
        } catch (Exception e) {
            return new ContentProviderResult[0];
        } finally {
            db.endTransaction();
        }
    }

    /** Kept open for the process; the helper caches the connection. */
    public void close() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // For a uri ending in /apps, the table is "apps".
        return query(uri.getLastPathSegment(), projection, selection, args, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert gives -1 on failure, so a failed insert yields a uri ending in
        // "/-1" rather than null.
        return android.content.ContentUris.withAppendedId(uri, insert(uri.getLastPathSegment(), values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return delete(uri.getLastPathSegment(), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (SQL_PATH.equals(uri.getLastPathSegment())) {
            db().execSQL(values.getAsString("sql"));
            return 1;
        }
        return update(uri.getLastPathSegment(), values, selection, args);
    }
}
