/*
 * Keeps scanned gallery folders as FolderFileInfo rows in the filesafe_gallery_scan_folder table
 * of a GalleryScanDb. fillValues maps a folder onto columns, including its file count, for batch
 * inserts and single-row updates. queryFolders rebuilds every matching row and queryFolder only
 * the first, and both close the cursor and the database before returning. Wherever the type is
 * part of a selection it is bound as text.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.wesecure.dao.GalleryScanDb;
import com.tencent.wesecure.plugin.privacyspace.model.FolderFileInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFolderDao {
	private GalleryScanDb database;

	public GalleryFolderDao() {
		database = new GalleryScanDb();
	}

	/**
	 * A null folder leaves values untouched, so the caller's new, empty ContentValues stays empty;
	 * otherwise values is cleared and refilled, with the file name in bucket_id and the remark in
	 * thumbname.
	 */
	private void fillValues(ContentValues values, FolderFileInfo folder) {
		if (folder != null) {
			values.clear();
			values.put("fullpath",
					folder.getPath());
			values.put("type",
					folder.getFileType());
			values.put("bucket_id",
					folder.getFileName());
			values.put("modifytime",
					folder.getLastModifyTime());
			values.put("size", 
					folder.getSize());
			values.put("thumbname",
					folder.getRemark());
			values.put("count",
					folder.getFileCount());
		}
	}

	/**
	 * Returns false with no database call for a null or empty list, else whether applyBatch
	 * returned non-null; a null entry still adds an insert that carries no values.
	 */
	public boolean insertFolders(List<FolderFileInfo> folders) {
		boolean ret = false;
		if (folders != null && folders.size() != 0) {
			ArrayList<ContentProviderOperation> oplist = new ArrayList<ContentProviderOperation>();
			for (FolderFileInfo folder : folders) {
				ContentProviderOperation op = null;
				ContentValues values = new ContentValues();
				fillValues(values, folder);
				op = ContentProviderOperation
						.newInsert(
								database.getInsertUri(
										"filesafe_gallery_scan_folder"))
						.withValues(values).build();
				oplist.add(op);
			}
			ret = (database.applyBatch(oplist) != null);
		}
		return ret;
	}

	public int deleteByPath(String path) {
		String[] args = new String[1];
		args[0] = path;
		return database.delete(
				"filesafe_gallery_scan_folder",
				"fullpath=?", args);
	}

	private List<FolderFileInfo> queryFolders(String tablename, String[] columns,
			String whereClause, String[] whereArgs, String orderBy) {
		Cursor cursor = database.query(tablename, columns, whereClause, whereArgs, orderBy);
		List<FolderFileInfo> folders = new ArrayList<FolderFileInfo>();
		while (cursor != null && cursor.moveToNext()) {
			FolderFileInfo folder = new FolderFileInfo();
			folder.setPath(cursor
					.getString(cursor.getColumnIndex("fullpath")));
			// Type, count, modify time and size are parsed from strings, so a non-numeric stored
			// value throws NumberFormatException.
			folder.setFileType(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("type"))));
			folder.setFileCount(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("count"))));
			folder.setFileName(cursor
					.getString(cursor.getColumnIndex("bucket_id")));
			folder.setLastModifyTime(Long
					.parseLong(cursor.getString(cursor
							.getColumnIndex("modifytime"))));
			folder.setSize(Long.parseLong(cursor
					.getString(cursor.getColumnIndex("size"))));
			folder.setRemark(cursor
					.getString(cursor.getColumnIndex("thumbname")));
			folders.add(folder);
		}
		// A null cursor yields an empty list; the database is closed in both cases.
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return folders;
	}

	/**
	 * The type is bound as text, for example 1 becomes "1", and folders come back in ascending id
	 * order.
	 */
	public List<FolderFileInfo> findByType(int type) {
		return queryFolders("filesafe_gallery_scan_folder", null,
				"type=?",
				new String[] { "" + type }, "id ASC");
	}

	public List<FolderFileInfo> findByBucketAndType(String bucketId, int type) {
		return queryFolders(
				"filesafe_gallery_scan_folder",
				null,
				"bucket_id=? and type=?",
				new String[] { bucketId, "" + type },
				"id ASC");
	}

	// returns the first matching folder, or null if none
	private FolderFileInfo queryFolder(String str, String[] columns,
			String whereClause, String[] whereArgs, String orderBy) {
		Cursor cursor = database.query(str, columns, whereClause, whereArgs, orderBy);
		FolderFileInfo folder = null;
		// Only the cursor's first row is read; with the id ASC ordering passed by
		// findByPathAndType, that is the match with the lowest id.
		if (cursor != null && cursor.moveToNext()) {
			folder = new FolderFileInfo();
			folder.setPath(cursor
					.getString(cursor.getColumnIndex("fullpath")));
			folder.setFileType(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("type"))));
			folder.setFileCount(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("count"))));
			folder.setLastModifyTime(Long
					.parseLong(cursor.getString(cursor
							.getColumnIndex("modifytime"))));
			folder.setSize(Long.parseLong(cursor
					.getString(cursor.getColumnIndex("size"))));
			folder.setRemark(cursor
					.getString(cursor.getColumnIndex("thumbname")));
			folder.setFileName(cursor
					.getString(cursor.getColumnIndex("bucket_id")));
		}
		if (cursor != null) {
			cursor.close();
		}
		// The database is closed even when nothing matched and null is returned.
		database.close();
		return folder;
	}

	public FolderFileInfo findByPathAndType(String path, int type) {
		return queryFolder(
				"filesafe_gallery_scan_folder",
				null,
				"fullpath=? and type=?",
				new String[] { path, "" + type },
				"id ASC");
	}

	private int updateFolder(String str, FolderFileInfo folder,
			String whereClause, String[] whereArgs) {
		ContentValues c = new ContentValues();
		fillValues(c, folder);
		return database.update(str, c, whereClause, whereArgs);
	}

	/**
	 * True only if exactly one row changed; zero matches, or several rows with the same path and
	 * type, give false.
	 */
	public boolean updateByPathAndType(FolderFileInfo folder, String path, int type) {
		return this.updateFolder(
				"filesafe_gallery_scan_folder",
				folder,
				"fullpath=? and type=?",
				new String[] { path, "" + type }) == 1;
	}
}
