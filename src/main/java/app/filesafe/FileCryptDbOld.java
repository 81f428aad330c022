/*
 * Loads the old safe's mapping rows that have a given mFileState from FileSafeDatabase into
 * FileCryptInfoOld objects, in id order, then closes the cursor and the database.
 */
package app.filesafe;

import android.database.Cursor;

import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfoOld;

import java.util.ArrayList;
import java.util.List;

/** Reads the file mapping of the old safe database (FileSafeDatabase, version 28). */
public class FileCryptDbOld {

    public List<FileCryptInfoOld> findByState(int state) {
        List<FileCryptInfoOld> list = new ArrayList<FileCryptInfoOld>();
        FileSafeDatabase db = FileSafeDatabase.getInstance();
        Cursor c = db.query("file_safe_file_info", null, "mFileState=?", new String[] { "" + state }, null, null, "id ASC");
        // A null cursor skips the loop, so the caller gets an empty list rather than an exception.
        while (c != null && c.moveToNext()) {
            FileCryptInfoOld info = new FileCryptInfoOld();
            info.setSrcPath(c.getString(c.getColumnIndex("mFileSrcPath")));
            info.setDstPath(c.getString(c.getColumnIndex("mFileDstPath")));
            info.setFileType(c.getInt(c.getColumnIndex("mFileType")));
            info.setStatus(c.getInt(c.getColumnIndex("mFileState")));
            info.setSuffix(c.getString(c.getColumnIndex("mFileSuffix")));
            list.add(info);
        }
        if (c != null)
            c.close();
        // The database taken from getInstance is closed after every read, so each call fetches it
        // again through getInstance.
        db.close();
        return list;
    }
}
