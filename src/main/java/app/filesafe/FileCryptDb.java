/*
 * Reads and writes file-safe mapping rows in table file_safe_file_info through the inherited
 * FileSafeInfoDao helpers, on the database reached through the named SDCardDBProvider; each query
 * orders rows by id ascending.
 */
package app.filesafe;

import com.tencent.wesecure.dao.FileSafeDb;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;

import java.util.List;

/** The file mapping kept in the SD-card database (SDCardDBProvider, filesafe_db.sqlite). */
public class FileCryptDb extends FileSafeInfoDao {

	public FileCryptDb() {
		super(new FileSafeDb("com.tencent.wesecure.dao.SDCardDBProvider"));
	}

	public long insert(FileCryptInfo info) {
		return insertInfo(info);
	}

	/** The mapping of an original path, or null. */
	public FileCryptInfo findBySrcPath(String srcPath) {
		// When several rows share one source path, the row with the lowest id is returned; no
		// matching row gives null.
		List<FileCryptInfo> list = queryInfos("file_safe_file_info", null, "mFileSrcPath=?", new String[] { srcPath }, "id ASC");
		return list.isEmpty() ? null : list.get(0);
	}

	public List<FileCryptInfo> query(int type, int state) {
		return queryInfos("file_safe_file_info", null, "mFileType=? AND mFileState=?", new String[] { "" + type, "" + state }, "id ASC");
	}

	public int countFiles(int type, int state) {
		// Counts by loading every matching row into a list, so the cost grows with the number of
		// rows.
		return query(type, state).size();
	}

	public int getFileCount() {
		return queryInfos("file_safe_file_info", null, null, null, "id ASC").size();
	}
}
