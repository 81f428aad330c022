/*
 * Process-wide singleton database. Its helper, at schema version 28, keeps filesafe_db.sqlite in
 * the hidden .wefs directory under FileDeleter's root path and routes create and upgrade callbacks
 * back here, where onCreate only resets the created flag and onUpgrade does nothing.
 */
package app.filesafe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.tmsecure.common.TMSApplication;

import java.io.File;

public class FileSafeDatabase extends DelayedCloseDatabase {

   /**
    * volatile so the double-checked lock in getInstanceFor publishes a fully constructed instance
    * to other threads.
    */
   private static volatile FileSafeDatabase instance = null;
   public static final String filesafeDir = FileDeleter.getRootPath() + "/.wefs/";
   public static final String dbPath = filesafeDir + "filesafe_db.sqlite";

   private boolean created = false;

   public FileSafeDatabase(Context context) {
      super(context);
      dbHelper = new FileSafeOpenHelper(context, "filesafe_db.sqlite", null, 28) {

         @Override
         public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            FileSafeDatabase.this.onUpgrade(db, oldVersion, newVersion);
         }

         @Override
         public void onCreate(SQLiteDatabase db) {
            FileSafeDatabase.this.onCreate(db);
         }

         @Override
         public File getDbFile(String dbName) {
            return new File(filesafeDir + dbName);
         }
      };
   }

   public static FileSafeDatabase getInstance() {
      return getInstanceFor(TMSApplication.getApplicaionContext());
   }

   /**
    * The context is used only by the call that creates the instance; later calls return that
    * instance whatever context they pass.
    */
   public static FileSafeDatabase getInstanceFor(Context context) {
      if (instance == null) {
         synchronized (FileSafeDatabase.class) {
            if (instance == null) {
               instance = new FileSafeDatabase(context);
            }
         }
      }
      return instance;
   }

   @Override
   protected void onCreate(SQLiteDatabase db) {
      created = false;
   }

   @Override
   protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

   }
}
