/*
 * Keeps scanned gallery files as PhotoFileInfo rows in the filesafe_gallery_scan_file table of a
 * GalleryScanDb. fillValues maps a file onto columns for both batch inserts and single-row
 * updates, and queryFiles maps cursor rows back, closing the cursor and the database afterwards.
 * Paths pick the rows for delete and update, while bucket id and type pick them for lookup.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.wesecure.dao.GalleryScanDb;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFileDao {
	private GalleryScanDb database;

	public GalleryFileDao() {
		database = new GalleryScanDb();
	}

	/**
	 * The file name goes into bucket_id and the remark into thumbname, and queryFiles reads them
	 * back from those same columns.
	 */
	private void fillValues(ContentValues values, PhotoFileInfo file) {
		values.clear();
		values.put("fullpath",
				file.getPath());
		values.put("type",
				file.getFileType());
		values.put("bucket_id",
				file.getFileName());
		values.put("modifytime",
				file.getLastModifyTime());
		values.put("size", file.getSize());
		values.put("thumbname",
				file.getRemark());
		values.put("takentime",
				file.getTakenTime());
	}

	/**
	 * A null or empty list returns false with no database call; otherwise the result is whether
	 * applyBatch returned non-null.
	 */
	public boolean insertFiles(List<PhotoFileInfo> files) {
		boolean ret = false;
		if (files != null && files.size() != 0) {
			ArrayList<ContentProviderOperation> oplist = new ArrayList<ContentProviderOperation>();
			for (PhotoFileInfo file : files) {
				ContentProviderOperation op = null;
				ContentValues values = new ContentValues();
				fillValues(values, file);
				op = ContentProviderOperation
						.newInsert(
								database.getInsertUri(
										"filesafe_gallery_scan_file"))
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
		return database.delete("filesafe_gallery_scan_file", 
				"fullpath=?",
				args);
	}

	private List<PhotoFileInfo> queryFiles(String str, String[] columns,
			String whereClause, String[] whereArgs, String orderBy) {
		Cursor cursor = database.query(str, columns, whereClause, whereArgs, orderBy);
		List<PhotoFileInfo> files = new ArrayList<PhotoFileInfo>();
		while (cursor != null && cursor.moveToNext()) {
			PhotoFileInfo file = new PhotoFileInfo();
			file.setPath(cursor
					.getString(cursor
							.getColumnIndex("fullpath")));
			// Type, modify time, size and taken time are read as strings and parsed, so a
			// non-numeric stored value throws NumberFormatException.
			file.setFileType(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("type"))));
			file.setFileName(cursor
					.getString(cursor
							.getColumnIndex("bucket_id")));
			file.setLastModifyTime(Long.parseLong(cursor
					.getString(cursor
							.getColumnIndex("modifytime"))));
			file.setSize(Long.parseLong(cursor
					.getString(cursor
							.getColumnIndex("size"))));
			file.setRemark(cursor
					.getString(cursor
							.getColumnIndex("thumbname")));
			file.setTakenTime(Long.parseLong(cursor
					.getString(cursor
							.getColumnIndex("takentime"))));
			files.add(file);
		}
		// A null cursor gives an empty list; the database is closed either way.
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return files;
	}

	/**
	 * The type is bound as text next to the bucket id, for example 2 becomes "2", and results come
	 * in ascending id order.
	 */
	public List<PhotoFileInfo> findByBucket(String bucketId, int type) {
		return queryFiles(
				"filesafe_gallery_scan_file",
				null,
				"bucket_id=? and type=?",
				new String[] { bucketId, "" + type },
				"id ASC");
	}

	private int updateFile(String str, PhotoFileInfo file,
			String whereClause, String[] whereArgs) {
		ContentValues values = new ContentValues();
		fillValues(values, file);
		return database.update(str, values, whereClause, whereArgs);
	}

	/**
	 * True only when exactly one row changed: no match, or several rows sharing the path, both
	 * give false.
	 */
	public boolean updateByPath(PhotoFileInfo file, String path) {
		return this.updateFile(
				"filesafe_gallery_scan_file",
				file,
				"fullpath=?",
				new String[] { path }) == 1;
	}
}
