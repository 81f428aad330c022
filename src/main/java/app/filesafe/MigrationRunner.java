/*
 * Replaces every FileSafeInfoDao record with FileCryptDb's state 1 and 2 records, returning true
 * when there is nothing to insert.
 */
package app.filesafe;

import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;

import java.util.List;

public class MigrationRunner {
	
	public static boolean runMigration() {
		FileSafeInfoDao dao = new FileSafeInfoDao();
		FileCryptDb db = new FileCryptDb();
		
		List<FileCryptInfo> infos = db.findByState(1);
		infos.addAll(db.findByState(2));
		dao.clearAll();
		return infos.size() > 0 ? dao.insertAll(infos) : true;
	}

}
