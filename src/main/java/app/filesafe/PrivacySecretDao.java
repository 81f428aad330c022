/*
 * Reads privacy_secret_info rows through DbHelper and folds them into one PrivacySecretInfo.
 * getInstance creates the shared instance lazily, and release drops it, so the next call builds a
 * new instance with a new DbHelper.
 */
package app.filesafe;

import android.database.Cursor;

import com.tencent.wesecure.dao.DbHelper;

public class PrivacySecretDao {
    private static PrivacySecretDao instance = null;

    public static PrivacySecretDao getInstance() {
        if (instance == null)
            instance = new PrivacySecretDao();
        return instance;
    }

    private PrivacySecretDao() {
        super();
    }

    public static void release() {
        instance = null;
    }

    private DbHelper dao = new DbHelper();

    public PrivacySecretInfo findByModule(String module) {

        // Matches on Module in ascending order. Of the arguments, only table, columns, selection,
        // args and order reach DbHelper.query.
        return queryInfo("privacy_secret_info", null, "Module=?", new String[] { "" + module }, null, null,
                "Module ASC");
    }

    private PrivacySecretInfo queryInfo(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        PrivacySecretInfo info = new PrivacySecretInfo();
        Cursor cursor = dao.query(table, columns, selection, selectionArgs, orderBy);

        // With several rows, each row overwrites the fields, so the last row wins. With no rows,
        // every field of the result stays null.
        while (cursor != null && cursor.moveToNext()) {
            info.setPassword(cursor.getString(cursor.getColumnIndex("PP")));
            info.setSafeAnswer(cursor.getString(cursor.getColumnIndex("PQ")));
            info.setModule(cursor.getString(cursor.getColumnIndex("Module")));
        }
        if (cursor != null)
            cursor.close();

        dao.close();

        return info;
    }
}
