/*
 * Stores the state of a fixed warning notification in two places. The current red type and four
 * counters go to the SharedPreferences file "fixnt", and each type's title and Intent go to rows
 * of the "fix_nt" table through FileSafeDb. saveAll writes the preferences first, then reads the
 * existing types so it can update or insert rows for types 5, 6 and 7 in one batch. loadAll
 * rebuilds Intents from the stored Parcel bytes, but only for rows marked avail = 1. reset puts
 * back the preference defaults and empties the table. The open switch has its own key, and its
 * default comes from AdaptManager.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;

import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.dao.FileSafeDb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FixNtDao {

    private static FixNtDao sInstance;

    public static FixNtDao getInstance() {
        if (sInstance == null) {
            sInstance = new FixNtDao();
        }
        return sInstance;
    }

    private final String TAG = "--FixNtDao--";
    private final String PREF_NAME = "fixnt";
    private final String KEY_RED_TYPE = "redType";
    private final String KEY_SMS_NUM = "intercept_sms_num";
    private final String KEY_CALL_NUM = "intercept_call_num";
    private final String KEY_AUTHOR_NUM = "software_author_num";
    private final String KEY_ADVERTISE_NUM = "advertise_num";
    private final String KEY_OPEN_STATUS = "open_status";

    private Context mContext;
    private FileSafeDb mDao;

    /**
     * Private, so the only instance is the one getInstance creates. It keeps the application
     * context from PluginContext and its own FileSafeDb handle.
     */
    private FixNtDao() {
        mContext = PluginContext.getApplicationContext();
        mDao = new FileSafeDb();
    }

    public void saveAll(int redType, int smsNum, int callNum, int authorNum, int advertiseNum,
                        Map<Integer, String> redTitle, Map<Integer, Intent> redContext) {
        // Mode 0 is Context.MODE_PRIVATE. Every method in this class opens the same "fixnt" file.
        SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_RED_TYPE, redType);
        editor.putInt(KEY_SMS_NUM, smsNum);
        editor.putInt(KEY_CALL_NUM, callNum);
        editor.putInt(KEY_AUTHOR_NUM, authorNum);
        editor.putInt(KEY_ADVERTISE_NUM, advertiseNum);
        // commit writes synchronously, so the preferences are stored before the table batch below
        // runs.
        editor.commit();

        // Collects the types that already have a row, so buildOperation can choose between an
        // update and an insert. Repeated types collapse in the set.
        Set<Integer> set = new HashSet<Integer>();
        Cursor cursor = mDao.query("fix_nt", new String[]{"type"}, null, null, null);
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs and the set stays empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                set.add(cursor.getInt(0));
            }
            cursor.close();
        }
        ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
        // Only types 5, 6 and 7 are written. Entries under any other key in the two maps are not
        // saved.
        buildOperation(5, set, redTitle, redContext, list);
        buildOperation(6, set, redTitle, redContext, list);
        buildOperation(7, set, redTitle, redContext, list);
        // All three operations go to FileSafeDb in one applyBatch call.
        mDao.applyBatch(list);
    }

    // Updates the row of this type if it already exists, else inserts it
    private void buildOperation(int index, Set<Integer> set, Map<Integer, String> redTitle, Map<Integer, Intent> redContext, ArrayList<ContentProviderOperation> list) {
        // Every row carries its type, whether the operation is an update or an insert.
        ContentValues cv = new ContentValues();
        cv.put("type", index);
        // avail depends only on redContext. A type that has a title but no Intent is stored with
        // avail 0, and its title is not written. If redTitle lacks the key, a null title is
        // stored.
        if (redContext.containsKey(index)) {
            cv.put("avail", 1);
            cv.put("title", redTitle.get(index));

            // The Intent is flattened to raw Parcel bytes for the blob column. loadAll reverses
            // this with unmarshall and readFromParcel.
            Parcel p = Parcel.obtain();
            redContext.get(index).writeToParcel(p, 0);
            byte[] bin = p.marshall();
            // recycle is safe here because marshall has already copied the bytes out of the
            // Parcel.
            p.recycle();
            cv.put("intent", bin);
        } else {
            // With no Intent, the title and intent columns are left out. An update keeps the old
            // values in place, but avail 0 makes loadAll skip the row.
            cv.put("avail", 0);
        }

        if (set.contains(index)) {
            // The int is formatted straight into the selection, so index 6 gives "type = 6" and no
            // selection arguments are needed.
            String selection = String.format("%s = %d", "type", index);
            list.add(ContentProviderOperation.newUpdate(mDao.getUpdateUri("fix_nt")).withValues(cv).withSelection(selection, null).build());
        } else {
            list.add(ContentProviderOperation.newInsert(mDao.getInsertUri("fix_nt")).withValues(cv).build());
        }
    }

    public int getRedType(){
        SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, 0);
        // Falls back to 5, the same default that reset writes and NtManager uses.
        return preferences.getInt(KEY_RED_TYPE, 5);
    }

    /**
     * Returns -9 if either map is null, -999 if any Exception or Error was caught, and 0
     * otherwise, including when the cursor is null. The maps are added to, not cleared, so rows
     * overwrite entries with the same type and other entries remain.
     */
    public int loadAll(Map<Integer, String> redTitle, Map<Integer, Intent> redContext) {
        if (redTitle == null || redContext == null) return -9;
        int ret = -999;
        Cursor cursor = null;
        try {
            cursor = mDao.query("fix_nt", null, null, null, null);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Rows with avail 0 are skipped, so a type saved without an Intent never comes
                    // back.
                    if (cursor.getInt(cursor.getColumnIndex("avail")) == 1) {
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        byte[] bin = cursor.getBlob(cursor.getColumnIndex("intent"));
                        Parcel p = Parcel.obtain();
                        // unmarshall leaves the read position at the end of the data, so
                        // setDataPosition(0) is needed before readFromParcel can read the Intent.
                        p.unmarshall(bin, 0, bin.length);
                        p.setDataPosition(0);
                        Intent i = new Intent();
                        i.readFromParcel(p);
                        // Both maps are updated only after the Intent has been read. If a later
                        // row fails, the rows already added stay in the maps and the method
                        // returns -999.
                        redTitle.put(type, title);
                        redContext.put(type, i);
                        p.recycle();
                    }
                }
            }
            ret = 0;
        } catch (Exception e) {
            String str = "loadMap exception: "+e.getMessage();
        } catch (Error e) {
            String str = "loadMap error: "+e.getMessage();
        } finally {
            // Runs on success and on every caught failure, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Writes the same defaults that the getters assume (type 5, counters 0) and then empties the
     * table. The open status key is left alone.
     */
    public void reset() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_RED_TYPE, 5);
        editor.putInt(KEY_SMS_NUM, 0);
        editor.putInt(KEY_CALL_NUM, 0);
        editor.putInt(KEY_AUTHOR_NUM, 0);
        editor.putInt(KEY_ADVERTISE_NUM, 0);
        editor.commit();

        mDao.clearTable("fix_nt");
    }

    public void setOpenStatus(boolean isOpen) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_OPEN_STATUS, isOpen);
        editor.commit();
    }

    public boolean isOpen() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREF_NAME, 0);
        // Until setOpenStatus has been called once, the answer follows
        // AdaptManager.isNativeSupported.
        return preferences.getBoolean(KEY_OPEN_STATUS, AdaptManager.getInstance().isNativeSupported());
    }

}
