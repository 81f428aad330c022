package app.filesafe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** Opens a database at the file getDbFile names, creating or upgrading it to the version. */
public abstract class FileSafeOpenHelper {
    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    private SQLiteDatabase db;

    public FileSafeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
    }

    public File getDbFile(String dbName) {
        return context.getDatabasePath(dbName);
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (db != null && db.isOpen())
            return db;
        File file = getDbFile(name);
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, factory);
        int old = db.getVersion();
        if (old != version) {
            db.beginTransaction();
            try {
                if (old == 0)
                    onCreate(db);
                else
                    onUpgrade(db, old, version);
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    public synchronized void close() {
        if (db != null)
            db.close();
        db = null;
    }
}
