/*
 * Stores and reads FileCryptInfo records in the file_safe_file_info table of a FileSafeDb, one row
 * per file, with updates and deletes picking rows by source path. Writes turn each record into
 * ContentValues through fillValues. Single inserts go straight to the database, while list inserts
 * and updates are gathered into one batch of ContentProviderOperations. Reads go through
 * queryInfos, which rebuilds records from a cursor and closes the cursor and the database before
 * returning; insertInfo also closes the database after its insert.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.wesecure.dao.FileSafeDb;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;

import java.util.ArrayList;
import java.util.List;

public class FileSafeInfoDao {
	private FileSafeDb database;

	public FileSafeInfoDao() {
		database = new FileSafeDb();
	}

	/**
	 * Lets a subclass or a caller in the same package supply the database, instead of getting a
	 * new FileSafeDb.
	 */
	protected FileSafeInfoDao(FileSafeDb db) {
		database = db;
	}

	/**
	 * Clears values first so a reused instance carries no stale columns; the three reserved
	 * columns hold the last-modify, taken and encrypt times.
	 */
	private ContentValues fillValues(ContentValues values, FileCryptInfo info) {
		values.clear();
		values.put("mFileSrcPath", info.srcPath);
		values.put("mFileDstPath", info.dstPath);
		values.put("mFileType", info.fileType);
		values.put("mFileState", info.status);
		values.put("mFileSuffix", info.suffix);
		values.put("mReserved1", info.lastModifyTime);
		values.put("mReserved2", info.takenTime);
		values.put("mReserved3", info.encryptTime);
		return values;
	}

	public long insertInfo(FileCryptInfo info) {
		ContentValues values = new ContentValues();
		fillValues(values, info);
		long ret = database
				.insert("file_safe_file_info", values);
		database.close();
		return ret;
	}

	/**
	 * Returns false without touching the database for a null or empty list; otherwise it returns
	 * true only when applyBatch returns a non-null result.
	 */
	public boolean insertAll(List<FileCryptInfo> infoList) {
		boolean ret = false;
		if (infoList != null && infoList.size() != 0) {
			ArrayList<ContentProviderOperation> oplist = new ArrayList<ContentProviderOperation>();
			for (FileCryptInfo info : infoList) {
				ContentProviderOperation op = null;
				ContentValues values = new ContentValues();
				fillValues(values, info);
				op = ContentProviderOperation
						.newInsert(
								database.getInsertUri(
										"file_safe_file_info"))
						.withValues(values).build();
				oplist.add(op);
			}
			ret = (database.applyBatch(oplist) != null);
		}
		return ret;
	}

	public boolean clearAll() {
		database.clearTable("file_safe_file_info");
		// Returns true in every case; nothing from clearTable is checked.
		return true;
	}

	public int deleteBySrcPath(String path) {
		String[] args = new String[1];
		args[0] = path;
		return database.delete("file_safe_file_info",
				"mFileSrcPath=?", args);
	}

	/**
	 * Pairs each record with the source path at the same index, so infoList[2] rewrites the row
	 * whose mFileSrcPath equals srcPathList[2]; srcPathList needs at least as many entries as
	 * infoList, and extra paths are ignored.
	 */
	public boolean updateAll(List<FileCryptInfo> infoList,
			List<String> srcPathList) {
		boolean ret = false;
		if (infoList != null && infoList.size() != 0) {
			ArrayList<ContentProviderOperation> oplist = new ArrayList<ContentProviderOperation>();
			for (int index = 0; index < infoList.size(); ++index) {
				FileCryptInfo info = infoList.get(index);
				ContentProviderOperation op = null;
				ContentValues values = new ContentValues();
				fillValues(values, info);
				String[] args = new String[1];
				args[0] = srcPathList.get(index);
				op = ContentProviderOperation
						.newUpdate(
								database.getUpdateUri(
										"file_safe_file_info"))
						.withSelection("mFileSrcPath=?", args).withValues(values)
						.build();
				oplist.add(op);
			}
			ret = (database.applyBatch(oplist) != null);
		}
		return ret;
	}

	protected List<FileCryptInfo> queryInfos(String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		Cursor cursor = database.query(table, columns, selection,
				selectionArgs, orderBy);
		List<FileCryptInfo> infoList = new ArrayList<FileCryptInfo>();
		while (cursor != null && cursor.moveToNext()) {
			FileCryptInfo info = new FileCryptInfo();
			info.setSrcPath(cursor.getString(cursor
					.getColumnIndex("mFileSrcPath")));
			info.setDstPath(cursor.getString(cursor
					.getColumnIndex("mFileDstPath")));
			// Type and state are read as strings and parsed, so a non-numeric stored value throws
			// NumberFormatException.
			info.setFileType(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("mFileType"))));
			info.setStatus(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("mFileState"))));
			info.setSuffix(cursor.getString(cursor
					.getColumnIndex("mFileSuffix")));
			// empty reserved columns are read as 0
			String modifyTime = cursor.getString(cursor
					.getColumnIndex("mReserved1"));
			if (modifyTime.equals("")) {
				modifyTime = Long.toString(0L);
			}
			info.setLastModifyTime(Long.parseLong(modifyTime));
			String takenTime = cursor.getString(cursor
					.getColumnIndex("mReserved2"));
			if (takenTime.equals("")) {
				takenTime = Long.toString(0L);
			}
			info.setTakenTime(Long.parseLong(takenTime));
			String encryptTime = cursor.getString(cursor
					.getColumnIndex("mReserved3"));
			if (encryptTime.equals("")) {
				encryptTime = Long.toString(0L);
			}
			info.setEncryptTime(Long.parseLong(encryptTime));
			infoList.add(info);
		}
		// A null cursor leaves the loop at once and yields an empty list; the database is closed
		// in either case.
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return infoList;
	}

	/**
	 * The state is bound as text, for example 3 becomes "3", and rows come back in ascending id
	 * order.
	 */
	public List<FileCryptInfo> findByState(int state) {
		return queryInfos(
				"file_safe_file_info",
				null,
				"mFileState=?",
				new String[] { "" + state },
				"id ASC");
	}
}
