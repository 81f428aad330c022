/*
 * Saves and restores an ordered list of switch ids in the switch_position_config table through a
 * DataProvider held by a lazily created singleton.
 */
package app.filesafe;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SwitchPositionStore {
    private static SwitchPositionStore instance = null;
    com.tencent.wesecure.dao.DataProvider db;

    private SwitchPositionStore() {
        this.db = new com.tencent.wesecure.dao.DataProvider();
    }

    public static synchronized SwitchPositionStore getInstance() {
        if (instance == null) {
            instance = new SwitchPositionStore();
        }
        return instance;
    }

    public List<Integer> loadPositions() {
        Cursor cursor = null;
        try {
            // An IllegalStateException from the query is treated like a null cursor.
            cursor = this.db.query("switch_position_config", null, null, null, "id");
        } catch (IllegalStateException e) {
            cursor = null;
        }
        // Null is returned both when the query fails and when the table is empty, so callers
        // cannot tell the two apart.
        if (cursor == null) {
            this.db.close();
            return null;
        }
        if (cursor.getCount() <= 0) {
            this.db.close();
            cursor.close();
            return null;
        }
        List<Integer> iconPositionList = new ArrayList<Integer>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            iconPositionList.add(cursor.getInt(cursor.getColumnIndex("switch_id")));
        }
        this.db.close();
        cursor.close();
        return iconPositionList;
    }

    public void savePositions(List<Integer> iconIds) {
        // Rewrites the table: all rows are deleted, then one row is added per list entry with id
        // equal to its index and count 0, e.g. [7, 3] becomes (0, 7, 0) and (1, 3, 0); an empty
        // list leaves the table empty.
        db.delete("switch_position_config", null, null);
        ContentValues values = new ContentValues();
        for (int i = 0; i < iconIds.size(); i++) {
            values.put("id", i);
            values.put("switch_id", iconIds.get(i));
            values.put("count", Integer.valueOf(0));
            this.db.insert("switch_position_config", values);
        }
        this.db.close();
    }
}
