/*
 * Lets subclasses choose where their SQLite file lives. SQLiteOpenHelper is given a ContextWrapper
 * whose getDatabasePath asks getDbFile and creates the file's parent folder first. getDbFile
 * defaults to the normal database path and can be overridden.
 */
package app.filesafe;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/** A SQLiteOpenHelper for the database at the file getDbFile names. */
public abstract class FileSafeOpenHelper extends SQLiteOpenHelper {
    private final PathContext context;

    public FileSafeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(new PathContext(context), name, factory, version);
    }

    /**
     * The helper back reference is set just after super(); this works because SQLiteOpenHelper
     * asks for the path only when the database is first opened by getWritableDatabase or
     * getReadableDatabase.
     */
    private FileSafeOpenHelper(PathContext context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        context.helper = this;
    }

    public File getDbFile(String dbName) {
        // Calls the base context, not the wrapper, so the default does not loop back into
        // PathContext.getDatabasePath.
        return context.getBaseContext().getDatabasePath(dbName);
    }

    /** Gives SQLiteOpenHelper the file getDbFile names, its folder made. */
    private static class PathContext extends ContextWrapper {
        private FileSafeOpenHelper helper;

        PathContext(Context base) {
            super(base);
        }

        @Override
        public File getDatabasePath(String name) {
            File file = helper.getDbFile(name);
            // The mkdirs result is ignored, so a folder that already exists is fine.
            file.getParentFile().mkdirs();
            return file;
        }
    }
}
