/*
 * Lets callers query through dbHelper while closing the helper only after a quiet period. close
 * posts a runnable to a main-looper Handler that closes dbHelper 3000 ms later, and every query or
 * repeated close first removes that pending runnable, so only the last close in a burst takes
 * effect. A static lock shared by all instances keeps the delayed close from running during
 * db.query. Subclasses must assign dbHelper before the first query.
 */
package app.filesafe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

public abstract class DelayedCloseDatabase {

   private static Object dbLock = new Object();
   protected FileSafeOpenHelper dbHelper;

   private Runnable closeRunnable = (new Runnable() {
      @Override
      public void run() {
         synchronized (dbLock) {
            dbHelper.close();
         }
      }
   });

   private Handler mHandler;

   protected abstract void onCreate(SQLiteDatabase db);

   protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

   public DelayedCloseDatabase(Context context) {
      mHandler = new Handler(context.getMainLooper());
   }

   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
         String orderBy) {
      Cursor ret = null;

      synchronized (dbLock) {
         cancelScheduledClose();
         SQLiteDatabase db = null;
         db = dbHelper.getReadableDatabase();

         if (db != null) {
            ret = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
         }
      }
      return ret;
   }

   public synchronized void close() {
      cancelScheduledClose();

      mHandler.postDelayed(closeRunnable, 3000);
   }

   private synchronized void cancelScheduledClose() {
      mHandler.removeCallbacks(closeRunnable);
   }

}
