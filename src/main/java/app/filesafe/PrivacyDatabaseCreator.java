/*
 * Queues the SQL that builds two tables as provider operations rather than running it: a file
 * record table keyed by an integer id, and a table keyed by a Module name that holds two text
 * values.
 */
package app.filesafe;

import android.content.ContentProviderOperation;

import com.tencent.wesecure.dao.DbHelper;
import com.tencent.wesecure.dao.TableDefinition;

import java.util.ArrayList;

public final class PrivacyDatabaseCreator extends TableDefinition {

	public PrivacyDatabaseCreator() {
		super("PrivacyFileSafe", 1);
	}

	@Override
	public void onCreate(DbHelper db, ArrayList<ContentProviderOperation> operations) {
		String sql = "CREATE TABLE IF NOT EXISTS file_safe_file_info"
				+ " (id INTEGER PRIMARY KEY,"
				+ "mFileSrcPath TEXT,"
				+ "mFileDstPath TEXT,"
				+ "mFileType TEXT,"
				+ "mFileState BOOLEAN,"
				+ "mFileSuffix TEXT,"
				+ "mReserved1 TEXT,"
				+ "mReserved2 TEXT,"
				+ "mReserved3 TEXT "
				+ ")";
		operations.add(db.createExecSqlOperation(sql));
		
		sql = "CREATE TABLE IF NOT EXISTS privacy_secret_info ("
				+ "Module TEXT PRIMARY KEY,"
				+ "PP TEXT,"
				+ "PQ TEXT "
				+ ")";
		operations.add(db.createExecSqlOperation(sql));
		
	}

	@Override
	public void onUpgrade(DbHelper db, ArrayList<ContentProviderOperation> operations,
			int from, int to) {
		// Upgrading replays creation; because each statement uses IF NOT EXISTS, only missing
		// tables are added, and existing tables keep their columns.
		onCreate(db, operations);
	}

	@Override
	public void onDowngrade(DbHelper db,
			ArrayList<ContentProviderOperation> operations, int from, int to) {		
	}
}
